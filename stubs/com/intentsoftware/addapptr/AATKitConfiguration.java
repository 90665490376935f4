// Stand-in for AATKit's AATKitConfiguration: holds the application and the delegate that AATKit.init takes.
package com.intentsoftware.addapptr;

import android.app.Application;

public class AATKitConfiguration {
    final Application application;
    AATKit.Delegate delegate;

    public AATKitConfiguration(Application application) {
        this.application = application;
    }

    public void setDelegate(AATKit.Delegate delegate) {
        this.delegate = delegate;
    }
}
