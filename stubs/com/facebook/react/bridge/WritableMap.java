// Stand-in for React Native's WritableMap: a plain Java map instead of a native one that JavaScript reads.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A HashMap here; React Native's WritableMap is an interface.
 */
public class WritableMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }
}
