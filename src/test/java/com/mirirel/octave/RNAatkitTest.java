/*
 * Checks RNAatkit under Robolectric against the AATKit and React classes these tests compile with.
 * setUp builds a started activity, a context whose event emitter records each event, and the
 * module through its package; it does not tell the context about the activity, so each test
 * chooses when to call onHostResume. Promises are dynamic proxies that record each call. Events
 * come either from the module's own methods or from calling AATKit.reloadPlacement directly.
 */
package com.mirirel.octave;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.intentsoftware.addapptr.AATKit;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RNAatkitTest {

    /**
     * Each event is recorded as its event name, a colon and the payload's name entry; an event
     * named InterstitialPlacement whose name is AATKitHaveAd becomes
     * InterstitialPlacement:AATKitHaveAd.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each promise call is recorded as method:firstArgument, for example resolve:true.
     */
    private final List<Object> resolved = new ArrayList<>();
    private ActivityController<Activity> activityController;
    private ReactApplicationContext reactContext;
    private NativeModule module;

    @Before
    public void setUp() {
        activityController = Robolectric.buildActivity(Activity.class).setup();
        reactContext = new ReactApplicationContext(activityController.get().getApplication());
        reactContext.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (eventName, data) -> events.add(eventName + ":" + ((Map<?, ?>) data).get("name")));
        module = new RNAatkitPackage().createNativeModules(reactContext).get(0);
    }

    private RNAatkit rnAatkit() {
        // The package's only module is an RNAatkit, so the cast reaches its methods without
        // reflection.
        return (RNAatkit) module;
    }

    private Promise promise() {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> resolved.add(method.getName() + ":" + args[0]));
    }

    @Test
    public void packageRegistersModuleUnderItsName() {
        assertEquals("RNAatkit", module.getName());
    }

    @Test
    public void initializeCreatesPlacementWithModuleAsDelegate() {
        reactContext.onHostResume(activityController.get());
        rnAatkit().initialize(promise());

        // Exactly one resolve and no reject.
        assertEquals(List.of("resolve:true"), resolved);
        // AATKit reloading the first placement on its own reaches JS through the module.
        AATKit.reloadPlacement(0);
        // The event name before the colon is empty, unlike the InterstitialPlacement events from
        // loadInterstitial.
        assertEquals(List.of(":AATKitHaveAd"), events);
    }

    @Test
    public void initializeWithoutActivityResolvesAndLaterCallInitializes() {
        // There is no current activity yet, and the test still expects this call to resolve true.
        rnAatkit().initialize(promise());
        reactContext.onHostResume(activityController.get());
        rnAatkit().initialize(promise());

        assertEquals(List.of("resolve:true", "resolve:true"), resolved);
        // After the second call, placement 0 reports to JS exactly once, so the delegate is in
        // place even though the first call had no activity.
        AATKit.reloadPlacement(0);
        assertEquals(List.of(":AATKitHaveAd"), events);
    }

    @Test
    public void loadInterstitialShowsAdAndResumeAfterAdFollows() {
        reactContext.onHostResume(activityController.get());
        // loadInterstitial needs no earlier initialize, and with an activity in front AATKitHaveAd
        // arrives before the call returns.
        rnAatkit().loadInterstitial();
        assertEquals(List.of("InterstitialPlacement:AATKitHaveAd"), events);

        activityController.pause().resume();
        // No pause event is expected in between; the resume alone adds AATKitResumeAfterAd for the
        // shown interstitial.
        assertEquals(List.of("InterstitialPlacement:AATKitHaveAd", "InterstitialPlacement:AATKitResumeAfterAd"), events);
    }

    @Test
    public void stopAdSilencesAdEventsButNotResume() {
        reactContext.onHostResume(activityController.get());
        rnAatkit().loadInterstitial();
        rnAatkit().stopAd();
        // After stopAd, this direct reload adds no event, while the resume below still adds
        // AATKitResumeAfterAd.
        AATKit.reloadPlacement(0);
        activityController.pause().resume();

        assertEquals(List.of("InterstitialPlacement:AATKitHaveAd", "InterstitialPlacement:AATKitResumeAfterAd"), events);
    }

    @Test
    public void pauseOfInitializingActivityGivesNoAdUntilResume() {
        reactContext.onHostResume(activityController.get());
        rnAatkit().initialize(promise());
        // While paused there is no activity in front, so the first load is expected to answer
        // AATKitHaveNoAds and the load after resume AATKitHaveAd.
        activityController.pause();
        rnAatkit().loadInterstitial();
        activityController.resume();
        rnAatkit().loadInterstitial();

        assertEquals(List.of("InterstitialPlacement:AATKitHaveNoAds", "InterstitialPlacement:AATKitHaveAd"), events);
    }
}
