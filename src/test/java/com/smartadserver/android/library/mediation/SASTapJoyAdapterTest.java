/*
 * Checks SASTapJoyAdapter under Robolectric with fresh fixtures for each test. request builds the
 * placement parameters, puts the reward listener on the given view and asks the adapter for an ad
 * through a RecordingHandler. TJPlacement here readies content synchronously and plays a video
 * through on show, so every outcome can be asserted right after the call that causes it.
 */
package com.smartadserver.android.library.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SASTapJoyAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SASAdView adView = new SASRewardedInterstitialView(activity);
    private final SASTapJoyAdapter adapter = new SASTapJoyAdapter();
    private final List<SASReward> rewards = new ArrayList<>();
    private final RecordingHandler handler = new RecordingHandler();

    /**
     * A null reward leaves the reward key out; Map.of is copied because requestAd takes a mutable
     * HashMap.
     */
    private void request(SASAdView view, String sdkKey, String placementName, String reward) {
        HashMap<String, String> parameters = new HashMap<>(Map.of("appSDKKey", sdkKey, "placementName", placementName));
        if (reward != null) {
            parameters.put("reward", reward);
        }
        // The listener goes on the view that was passed in, which may be a view other than adView.
        view.setOnRewardListener(rewards::add);
        adapter.requestAd(activity, view, parameters, handler);
    }

    @Test
    public void sdkIsAvailable() {
        assertTrue(adapter.isSDKAvailable());
    }

    @Test
    public void requestSucceedsWhenContentIsReady() {
        // The request succeeds without any reward parameter.
        request(adView, "key", "placement", null);

        assertEquals(List.of("succeeded"), handler.heard);
        assertEquals("default", adView.getMRAIDController().getState());
        assertTrue(adView.getMRAIDController().getExpandUseCustomCloseProperty());
        assertTrue(adapter.getMediationAdContent().hasRewardedVideo());
    }

    @Test
    public void requestIsRefusedForNonInterstitialViewOrMissingParameters() {
        // Each call fails on its own: the first because of the plain SASAdView, the next two
        // because of an empty key or an empty placement name. All three messages reach the same
        // handler, in this order.
        request(new SASAdView(activity), "key", "placement", null);
        request(adView, "", "placement", null);
        request(adView, "key", "", null);

        assertEquals(List.of(
                "failed: TapJoy ad mediation only supports interstitial and rewarded ad placements",
                "failed: TapJoy's SDKKey or PlacementName is null or empty.",
                "failed: TapJoy's SDKKey or PlacementName is null or empty."), handler.heard);
    }

    @Test
    public void showClosesViewAndFiresRewardOnce() throws Exception {
        request(adView, "key", "placement", "{\"currency\":\"coins\",\"amount\":10}");
        adapter.getMediationAdContent().show();
        // The second show adds nothing, because TJPlacement clears its ready flag on the first
        // show.
        adapter.getMediationAdContent().show();

        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(1, rewards.size());
        assertEquals("coins", rewards.get(0).getCurrency());
        // The JSON amount 10 arrives as the double 10.0, and a delta of 0 asks for an exact match.
        assertEquals(10, rewards.get(0).getAmount(), 0);
    }

    @Test
    public void rewardWithNonIntegerAmountFiresNone() throws Exception {
        // "ten" cannot be read as an integer, so the view still closes but no reward fires.
        request(adView, "key", "placement", "{\"currency\":\"coins\",\"amount\":\"ten\"}");
        adapter.getMediationAdContent().show();

        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(List.of(), rewards);
    }

    @Test
    public void showAfterDestroyDoesNothing() throws Exception {
        request(adView, "key", "placement", "{\"currency\":\"coins\",\"amount\":10}");
        adapter.destroy();
        // A show after destroy must not play anything: the view stays visible and no reward fires.
        adapter.getMediationAdContent().show();

        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(List.of(), rewards);
    }
}
