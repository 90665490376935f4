// Stand-in for AATKit's AATKitConfiguration: holds the delegate that AATKit.init takes; the stand-in needs nothing
// from the application.
package com.intentsoftware.addapptr;

import android.app.Application;

public class AATKitConfiguration {
    AATKit.Delegate delegate;

    /**
     * Ignores the application, which AATKit itself needs.
     */
    public AATKitConfiguration(Application application) {
    }

    public void setDelegate(AATKit.Delegate delegate) {
        this.delegate = delegate;
    }
}
