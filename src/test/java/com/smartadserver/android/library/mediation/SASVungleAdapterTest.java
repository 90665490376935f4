/*
 * Checks SASVungleAdapter under Robolectric, with every request carrying the same reward. request
 * sets applicationID and placementID, puts the reward listener on the given view and records the
 * adapter's callbacks in a RecordingHandler. The tests expect a rewarded view to wait for show and
 * a plain SASInterstitialView to play during the request. Two tests call the adapter's
 * vungleAdEventListener directly to play the end of an ad.
 */
package com.smartadserver.android.library.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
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
public class SASVungleAdapterTest {

    /**
     * The amount is a JSON string that the tests expect to become the double 2.5.
     */
    private static final String REWARD = "{\"currency\":\"coins\",\"amount\":\"2.5\"}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SASAdView rewardedView = new SASRewardedInterstitialView(activity);
    private final SASVungleAdapter adapter = new SASVungleAdapter();
    private final List<SASReward> rewards = new ArrayList<>();
    private final RecordingHandler handler = new RecordingHandler();

    private void request(SASAdView view, String applicationID, String placementID) {
        // The reward is always present, so a request can fail only through the view, the context
        // or the two IDs.
        HashMap<String, String> parameters = new HashMap<>(Map.of("applicationID", applicationID, "placementID", placementID, "reward", REWARD));
        view.setOnRewardListener(rewards::add);
        adapter.requestAd(activity, view, parameters, handler);
    }

    @Test
    public void sdkIsAvailable() {
        assertTrue(adapter.isSDKAvailable());
    }

    @Test
    public void rewardedRequestSucceedsAndWaitsForShow() {
        request(rewardedView, "app", "rewarded");

        assertEquals(List.of("succeeded"), handler.heard);
        assertEquals("default", rewardedView.getMRAIDController().getState());
        assertTrue(rewardedView.getMRAIDController().getExpandUseCustomCloseProperty());
        assertTrue(adapter.getMediationAdContent().hasRewardedVideo());
        // Nothing has been shown yet, so the rewarded view is still visible.
        assertEquals(View.VISIBLE, rewardedView.getVisibility());
    }

    @Test
    public void plainInterstitialPlaysAtOnce() {
        // For a plain interstitial the ad plays inside requestAd, so the view is already closed
        // and the reward has fired without any call to show.
        SASAdView view = new SASInterstitialView(activity);
        request(view, "app", "interstitial");

        assertEquals(List.of("succeeded"), handler.heard);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1, rewards.size());
    }

    @Test
    public void requestIsRefusedForNonInterstitialViewNonActivityContextFailedInitOrNoPlayableAd() {
        // Refused in turn for a plain SASAdView, for an interstitial built on the Application
        // rather than an Activity, for an empty applicationID at init, and for an empty
        // placementID, whose message ends with that empty ID after the colon.
        request(new SASAdView(activity), "app", "refused");
        request(new SASInterstitialView(activity.getApplication()), "app", "refused");
        request(rewardedView, "", "refused");
        request(rewardedView, "app", "");

        assertEquals(List.of(
                "failed: Vungle ad mediation only supports interstitial and rewarded ad placements",
                "failed: Vungle ad mediation requires that the smart AdServer SASAdView be created with an Activity as context parameter",
                "failed: Error while initializing VunglePub",
                "failed: No Vungle ad is playable for placementID: "), handler.heard);
        // After only refused requests, the content reports no rewarded video.
        assertFalse(adapter.getMediationAdContent().hasRewardedVideo());
    }

    @Test
    public void successfulViewFiresRewardAndClosesView() throws Exception {
        request(rewardedView, "app", "rewarded");
        adapter.getMediationAdContent().show();

        assertEquals(View.GONE, rewardedView.getVisibility());
        assertEquals(1, rewards.size());
        assertEquals("coins", rewards.get(0).getCurrency());
        // The string "2.5" arrives as the double 2.5, and a delta of 0 asks for an exact match.
        assertEquals(2.5, rewards.get(0).getAmount(), 0);
    }

    @Test
    public void clickReachesHandlerAndUnsuccessfulViewClosesWithoutReward() {
        request(rewardedView, "app", "rewarded");
        // The second argument, false, means the view did not complete, so no reward fires; the
        // third, true, reaches the handler as a click.
        adapter.vungleAdEventListener.onAdEnd("rewarded", false, true);

        assertEquals(List.of("succeeded", "clicked"), handler.heard);
        assertEquals(View.GONE, rewardedView.getVisibility());
        assertEquals(List.of(), rewards);
    }

    @Test
    public void laterRequestOnTheSameAdapterGetsTheClickAndReward() {
        RecordingHandler first = new RecordingHandler();
        // The first view has no reward listener, so a reward fired on it would be dropped; a count
        // of one below therefore means the reward went to the second view.
        adapter.requestAd(activity, new SASRewardedInterstitialView(activity), new HashMap<>(Map.of("applicationID", "app", "placementID", "first", "reward", REWARD)), first);
        request(rewardedView, "app", "rewarded");
        // The click and the reward go to the latest request's handler and view, and the first
        // handler hears only its own success.
        adapter.vungleAdEventListener.onAdEnd("rewarded", true, true);

        assertEquals(List.of("succeeded"), first.heard);
        assertEquals(List.of("succeeded", "clicked"), handler.heard);
        assertEquals(1, rewards.size());
    }
}
