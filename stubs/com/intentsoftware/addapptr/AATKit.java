// Stand-in for the AATKit ad SDK: no ad network; every placement loads a placeholder ad while an activity is in
// front, and a shown ad covers the app until the app's activity resumes.
package com.intentsoftware.addapptr;

import android.app.Activity;

import com.intentsoftware.addapptr.ad.VASTAdData;

import java.util.HashSet;
import java.util.Set;

public class AATKit {
    public interface Delegate {
        void aatkitHaveAd(int placementId);

        void aatkitNoAd(int placementId);

        void aatkitPauseForAd(int placementId);

        void aatkitResumeAfterAd(int placementId);

        void aatkitShowingEmpty(int placementId);

        void aatkitObtainedAdRules(boolean adRulesFound);

        void aatkitUnknownBundleId();

        void aatkitHaveAdForPlacementWithBannerView(int placementId, BannerPlacementLayout bannerPlacementLayout);

        void aatkitHaveVASTAd(int placementId, VASTAdData vastAdData);

        void aatkitUserEarnedIncentive(int placementId);
    }

    private static Delegate delegate;
    private static Activity activityInFront;
    private static int placementCount;
    private static final Set<Integer> loaded = new HashSet<>();
    private static int shownPlacementId = -1;

    public static void init(AATKitConfiguration configuration) {
        delegate = configuration.delegate;
        placementCount = 0;
        loaded.clear();
        shownPlacementId = -1;
    }

    /**
     * Ignores name and size and counts from 0 again after each init; AATKit itself creates a
     * placement of the given name and size.
     */
    public static int createPlacement(String name, PlacementSize size) {
        return placementCount++;
    }

    public static void onActivityResume(Activity activity) {
        activityInFront = activity;
        if (shownPlacementId != -1) {
            int placementId = shownPlacementId;
            shownPlacementId = -1;
            delegate.aatkitResumeAfterAd(placementId);
        }
    }

    public static void onActivityPause(Activity activity) {
        activityInFront = null;
    }

    /**
     * Answers at once, while the real AATKit loads ads from networks and calls its delegate later.
     */
    public static void reloadPlacement(int placementId) {
        if (activityInFront == null) {
            delegate.aatkitNoAd(placementId);
            return;
        }
        loaded.add(placementId);
        delegate.aatkitHaveAd(placementId);
    }

    public static boolean showPlacement(int placementId) {
        if (activityInFront == null || !loaded.remove(placementId)) {
            return false;
        }
        shownPlacementId = placementId;
        delegate.aatkitPauseForAd(placementId);
        return true;
    }
}
