// Stand-in for the Smart AdServer SDK's SASMediationSDKAdapter: the type that the SDK loads mediation adapters as.
package com.smartadserver.android.library.mediation;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

import java.util.HashMap;

public interface SASMediationSDKAdapter {
    interface AdRequestHandler {
        void adRequestFailed(String errorMessage);

        boolean adRequestSucceeded();

        void adWasClicked();
    }

    boolean isSDKAvailable();

    void requestAd(Context context, SASAdView sasAdView, HashMap<String, String> placementParameters, AdRequestHandler adRequestHandler);

    SASMediationAdContent getMediationAdContent();

    void destroy();
}
