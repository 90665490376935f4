// Stand-in for the Smart AdServer SDK's SASUtil: debug logging to android.util.Log.
package com.smartadserver.android.library.util;

import android.util.Log;

public class SASUtil {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
