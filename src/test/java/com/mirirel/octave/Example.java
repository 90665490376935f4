/*
 * Drives both integrations the way their hosts would, printing each step instead of asserting
 * anything. reactNative builds a Robolectric activity and a React context that knows it as
 * current, routes device events and a Promise proxy to stdout, then calls the module's JS-exposed
 * methods by reflection and pauses and resumes the activity as a user closing a full-screen ad.
 * mediation loads each adapter by class name, requests a rewarded ad with that adapter's placement
 * parameters, shows it, reports whether the view closed and destroys the adapter.
 */
package com.mirirel.octave;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.smartadserver.android.library.mediation.SASMediationSDKAdapter;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the hosts' part: React Native's bridge for RNAatkit, then the Smart AdServer SDK's for both adapters.
 * Run with: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void reactNative() throws Exception {
        ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();
        ReactApplicationContext reactContext = new ReactApplicationContext(activityController.get().getApplication());
        // Makes this activity the one the module's getCurrentActivity returns; it has to happen
        // before any call from JS so that initialize and loadInterstitial find an activity.
        reactContext.onHostResume(activityController.get());
        // Takes the JS side of device events: each event the module emits is printed with its
        // payload map.
        reactContext.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (eventName, data) -> System.out.println("JS event " + eventName + " " + data));

        NativeModule module = new RNAatkitPackage().createNativeModules(reactContext).get(0);
        // A dynamic proxy answers every Promise method by printing its name and first argument, so
        // resolve and any reject overload all show up; returning null suits their void results.
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> { System.out.println("JS promise " + method.getName() + " " + args[0]); return null; });
        // The promise travels through the varargs to Method.invoke as initialize's only argument.
        callFromJS(module, "initialize", promise);
        callFromJS(module, "loadInterstitial");
        System.out.println("the user closes the ad");
        // Pausing and then resuming plays the end of the full-screen ad; RNAatkitTest expects this
        // to bring AATKitResumeAfterAd for the interstitial.
        activityController.pause().resume();
    }

    private static void callFromJS(NativeModule module, String name, Object... args) throws Exception {
        for (Method method : module.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(ReactMethod.class) && method.getName().equals(name)) {
                System.out.println("JS calls NativeModules." + module.getName() + "." + name + "()");
                // Allows a non-public annotated method to be invoked as well.
                method.setAccessible(true);
                method.invoke(module, args);
            }
        }
    }

    @Test
    public void mediation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TapJoy reads appSDKKey and placementName, and its reward JSON gives the amount as an
        // integer.
        mediate(activity, "SASTapJoyAdapter", Map.of("appSDKKey", "sdk-key", "placementName", "rewarded",
                "reward", "{\"currency\":\"coins\",\"amount\":10}"));
        // Vungle reads applicationID and placementID; here the reward amount is the string "2.5",
        // which SASVungleAdapterTest expects to arrive as the double 2.5.
        mediate(activity, "SASVungleAdapter", Map.of("applicationID", "app-id", "placementID", "rewarded",
                "reward", "{\"currency\":\"coins\",\"amount\":\"2.5\"}"));
    }

    private static void mediate(Activity activity, String adapterName, Map<String, String> placementParameters) throws Exception {
        // The adapter class is looked up by name and built through its no-argument constructor; an
        // unknown name throws ClassNotFoundException.
        SASMediationSDKAdapter adapter = (SASMediationSDKAdapter) Class.forName(
                "com.smartadserver.android.library.mediation." + adapterName).getDeclaredConstructor().newInstance();
        System.out.println(adapterName + " isSDKAvailable: " + adapter.isSDKAvailable());
        // The view is a rewarded interstitial because both adapter tests show a plain SASAdView
        // being refused.
        SASAdView adView = new SASRewardedInterstitialView(activity);
        adView.setOnRewardListener(reward ->
                System.out.println(adapterName + " reward: " + reward.getAmount() + " " + reward.getCurrency()));
        // The map is copied because requestAd takes a HashMap and Map.of gives an immutable map.
        adapter.requestAd(activity, adView, new HashMap<>(placementParameters), new SASMediationSDKAdapter.AdRequestHandler() {
            @Override
            public void adRequestFailed(String errorMessage) {
                System.out.println(adapterName + " request failed: " + errorMessage);
            }

            @Override
            public boolean adRequestSucceeded() {
                System.out.println(adapterName + " request succeeded");
                return true;
            }

            @Override
            public void adWasClicked() {
                System.out.println(adapterName + " ad clicked");
            }
        });
        // show may throw SASAdDisplayException, which mediate passes on to the test.
        adapter.getMediationAdContent().show();
        // Both adapter tests expect a show to close the view, so this prints true for each
        // adapter.
        System.out.println(adapterName + " view closed: " + (adView.getVisibility() == SASAdView.GONE));
        // Comes last, because SASTapJoyAdapterTest shows that a show after destroy does nothing.
        adapter.destroy();
    }
}
