// Stand-in for React Native's ReactApplicationContext: keeps the activity in front and the JavaScript modules
// that the host registered, instead of reaching them through the native JavaScript bridge.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<Class<?>, Object> jsModules = new HashMap<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    /**
     * Only records the activity; React Native's ReactContext also notifies its lifecycle listeners
     * here.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T> void registerJSModule(Class<T> moduleInterface, T module) {
        jsModules.put(moduleInterface, module);
    }

    public <T> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(jsModules.get(moduleInterface));
    }
}
