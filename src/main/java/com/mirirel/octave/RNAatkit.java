package com.mirirel.octave;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.intentsoftware.addapptr.AATKit;
import com.intentsoftware.addapptr.AATKitConfiguration;
import com.intentsoftware.addapptr.BannerPlacementLayout;
import com.intentsoftware.addapptr.PlacementSize;
import com.intentsoftware.addapptr.ad.VASTAdData;

import javax.annotation.Nullable;

public class RNAatkit extends ReactContextBaseJavaModule implements AATKit.Delegate {

    /**
     * Stays -1 until init creates the placement; after that it holds the id that
     * AATKit.createPlacement returned.
     */
    private int fullscreenPlacementId = -1;
    /**
     * When true, the have-ad and no-ad callbacks return without showing anything or emitting an
     * event.
     */
    private boolean stopAd = false;
    /**
     * Set before setup starts and reset if setup fails, so a later call can retry.
     */
    private boolean alreadyInitialized = false;
    /**
     * Used as the event name for every emit in sendEvent, with the ad result carried in the
     * payload's "name" field.
     */
    private String _placementName = "";
    /**
     * Simple class name of the activity that was current at init; only activities matching it are
     * forwarded to AATKit on resume and pause.
     */
    private String baseActivityClass = "";


    public RNAatkit(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    void initialize(final Promise promise) {
        Log.d("RNAatkit initialize", "java initialize");
        init(promise);
    }

    /**
     * The promise resolves with true whether setup ran, was skipped because it had already run, or
     * hit the no-activity case.
     */
    void init(Promise promise) {
        if( !alreadyInitialized ) {
            alreadyInitialized = true;

            try {

                AATKitConfiguration configuration = new AATKitConfiguration(getCurrentActivity().getApplication());
                configuration.setDelegate(this);

                // Captured before the callbacks are registered, because they compare each activity
                // against this name.
                baseActivityClass = getCurrentActivity().getClass().getSimpleName();
                getCurrentActivity().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // The comparison is case-insensitive and uses only the simple name, so
                        // another activity class with the same simple name also matches.
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(baseActivityClass)) {
                            AATKit.onActivityResume(activity);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (activity.getClass().getSimpleName().equalsIgnoreCase(baseActivityClass)) {
                            AATKit.onActivityPause(activity);
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }
                });
                AATKit.init(configuration);
                // The placement name here is the same string that loadInterstitial later stores as
                // the event name.
                fullscreenPlacementId = AATKit.createPlacement("InterstitialPlacement", PlacementSize.Fullscreen);

                // Resumes the SDK for the current activity directly, since that activity's own
                // resume happened before the callbacks were registered.
                AATKit.onActivityResume(getCurrentActivity());
            } catch (NullPointerException e) {
                // getCurrentActivity() returns null when no activity is attached; clearing the
                // flag lets the next call attempt setup again.
                alreadyInitialized = false;
                Log.d("AATKit", "No activity to initialize AATKit");
            }
        }
        promise.resolve(true);

    }

    private void sendEvent(String eventName) {
        Log.d("RNAatkit sendEvent", eventName);
        WritableMap params = Arguments.createMap();
        params.putString("name", eventName );
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(this._placementName, params);

    }

    @ReactMethod
    void loadInterstitial() {
        // init calls only resolve, so only that override does work and the reject overrides stay
        // empty.
        init(new Promise() {
            @Override
            public void resolve(@Nullable Object value) {
                Log.d("RNAatkit", "loadInterstitial");

                _placementName = "InterstitialPlacement";
                try {

                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Cleared on the UI thread just before the reload, so a stopAd request
                            // from an earlier load does not suppress this one.
                            stopAd = false;
                            AATKit.reloadPlacement(fullscreenPlacementId);
                        }
                    });

                } catch (NullPointerException e) {
                    Log.d("AATKit", "no activity to launch ad");
                }
            }

            @Override
            public void reject(String code) {

            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(String code, Throwable e) {

            }

            @Override
            public void reject(String code, String message, Throwable e) {

            }

            @Override
            public void reject(Throwable reason) {

            }
        });
    }

    @ReactMethod
    void stopAd() {
        // Does not cancel a load already in progress; it only makes the delegate ignore the
        // results.
        stopAd = true;
    }

    @Override
    public void aatkitHaveAd(final int placementId) {
        Log.d("AATKit", "AATKitHaveAd");
        if( stopAd ) {
            return;
        }
        try {

            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String eventName = "AATKitHaveNoAds";
                    // showPlacement returns false when the ad cannot be displayed, and that case
                    // is reported to JavaScript as no ads.
                    if (AATKit.showPlacement(placementId)) {
                        eventName = "AATKitHaveAd";
                    }
                    sendEvent(eventName);
                }
            });

        } catch (NullPointerException e) {
            Log.d("AATKit", "no activity to launch ad");
            // Reached when there is no activity to run the show on, so JavaScript is told no ad
            // could be shown.
            sendEvent("AATKitHaveNoAds");
        }


    }

    @Override
    public void aatkitNoAd(int placementId) {
        Log.d("AATKit", "AATKitHaveNoAds");
        if( stopAd ) {
            return;
        }

        sendEvent("AATKitHaveNoAds");
    }

    @Override
    public void aatkitPauseForAd(int placementId) {

    }

    @Override
    public void aatkitResumeAfterAd(int placementId) {
        Log.d("AATKit", "AATKitResumeAfterAd");
        // Emitted even when stopAd is set, unlike the have-ad and no-ad events.
        sendEvent("AATKitResumeAfterAd");
    }

    @Override
    public void aatkitShowingEmpty(int placementId) {

    }

    @Override
    public void aatkitObtainedAdRules(boolean adRulesFound) {
        Log.d("AATKit", "aatkitObtainedAdRules");
    }

    @Override
    public void aatkitUnknownBundleId() {
        Log.d("AATKit", "aatkitUnknownBundleId");

    }

    @Override
    public void aatkitHaveAdForPlacementWithBannerView(int placementId, BannerPlacementLayout bannerPlacementLayout) {

    }

    @Override
    public void aatkitHaveVASTAd(int placementId, VASTAdData vastAdData) {
        Log.d("AATKit", "aatkitHaveVASTAd");
    }

    @Override
    public void aatkitUserEarnedIncentive(int placementId) {

    }

    @Override
    public String getName() {
        // JavaScript looks up this module by this name in NativeModules.
        return "RNAatkit";
    }
}
