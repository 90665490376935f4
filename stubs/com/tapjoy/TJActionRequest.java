// Stand-in for the TapJoy SDK's TJActionRequest: the stand-in makes no purchase or reward requests, so it stays empty.
package com.tapjoy;

public interface TJActionRequest {
}
