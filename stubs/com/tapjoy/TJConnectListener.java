// Stand-in for the TapJoy SDK's TJConnectListener: hears how Tapjoy.connect ended.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
