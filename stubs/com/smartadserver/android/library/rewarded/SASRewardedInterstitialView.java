// Stand-in for the Smart AdServer SDK's SASRewardedInterstitialView: an interstitial view for rewarded placements.
package com.smartadserver.android.library.rewarded;

import android.content.Context;

import com.smartadserver.android.library.SASInterstitialView;

public class SASRewardedInterstitialView extends SASInterstitialView {
    public SASRewardedInterstitialView(Context context) {
        super(context);
    }
}
