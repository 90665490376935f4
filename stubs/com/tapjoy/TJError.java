// Stand-in for the TapJoy SDK's TJError: the message of a failed request.
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
