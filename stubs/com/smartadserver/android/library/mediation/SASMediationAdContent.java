// Stand-in for the Smart AdServer SDK's SASMediationAdContent: what an adapter hands the SDK to show its ad.
package com.smartadserver.android.library.mediation;

import android.view.View;

import com.smartadserver.android.library.exception.SASAdDisplayException;

public interface SASMediationAdContent {
    interface NativeAdContent {
    }

    void show() throws SASAdDisplayException;

    boolean hasRewardedVideo();

    View getAdView();

    NativeAdContent getNativeAdContent();
}
