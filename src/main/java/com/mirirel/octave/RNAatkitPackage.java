/*
 * Gives React Native one native module, an RNAatkit bound to the React context the bridge passes
 * in.
 */
package com.mirirel.octave;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Listed by the React Native app so that JS finds the RNAatkit module.
 */
public class RNAatkitPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is built on every call, and the singleton list cannot be added to or
        // changed.
        return Collections.<NativeModule>singletonList(new RNAatkit(reactContext));
    }
}
