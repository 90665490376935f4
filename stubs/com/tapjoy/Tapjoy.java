// Stand-in for the TapJoy SDK's Tapjoy: there is no TapJoy server here to refuse a connection, so connect succeeds.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    /**
     * Ignores key and flags; success comes synchronously.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        listener.onConnectSuccess();
    }
}
