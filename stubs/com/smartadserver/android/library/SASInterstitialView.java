// Stand-in for the Smart AdServer SDK's SASInterstitialView: an ad view for interstitial placements.
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {
    public SASInterstitialView(Context context) {
        super(context);
    }
}
