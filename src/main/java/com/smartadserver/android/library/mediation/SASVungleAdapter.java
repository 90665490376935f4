/*
 * Loads an interstitial or rewarded ad through the Vungle SDK for a SASAdView and reports the
 * outcome to the Smart mediation handler. requestAd checks the view type and its Activity context,
 * parses an optional reward, builds a content object and an event listener, then initializes
 * VunglePub for the single placement. When initialization succeeds, the listener is registered and
 * success is reported to the handler. A non-rewarded ad is played at once, while a rewarded one
 * waits for the content object's show. When the ad ends, the listener reports clicks, fires the
 * reward after a successful view and closes the SAS view; destroy unregisters the listener.
 */
package com.smartadserver.android.library.mediation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.rewarded.SASRewardedInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.util.SASUtil;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;

import org.json.JSONObject;

public class SASVungleAdapter implements SASMediationSDKAdapter {

    private String placementID;

    private SASMediationAdContent mediationAdContent;

    private SASAdView sasAdView;

    private AdRequestHandler adRequestHandler;

    private SASReward sasReward;

    /**
     * Decides whether a playable ad is started as soon as initialization succeeds or only when
     * show is called.
     */
    private boolean isRewarded = false;

    private static final String TAG = "SASVungleAdapter";

    private static final String PLACEMENT_ID_KEY = "placementID";

    private static final String REWARD_KEY = "reward";

    /**
     * Created on the first request only; later requests keep this same instance.
     */
    VungleAdEventListener vungleAdEventListener;

    private VunglePub vunglePub;

    @Override
    public void requestAd(Context context, final SASAdView sasAdView, HashMap<String, String> placementParameters, final AdRequestHandler adRequestHandler) {
        if(!(sasAdView instanceof SASInterstitialView)){
            // This ad adapter only supports interstitial and rewarded placements. Display an error response
            adRequestHandler.adRequestFailed("Vungle ad mediation only supports interstitial and rewarded ad placements");
            return;
        }
        // The Activity cast a few lines below relies on this check.
        if(!(sasAdView.getContext() instanceof Activity)){
            adRequestHandler.adRequestFailed("Vungle ad mediation requires that the smart AdServer SASAdView be created with an Activity as context parameter");
            return;
        }

        isRewarded = sasAdView instanceof SASRewardedInterstitialView;

        SASUtil.logDebug(TAG, "Vungle adRequest() called");

        this.sasAdView = sasAdView;
        this.adRequestHandler = adRequestHandler;

        String appID = placementParameters.get("applicationID");
        placementID = placementParameters.get(PLACEMENT_ID_KEY);
        Activity activity = (Activity) sasAdView.getContext();

        vunglePub = VunglePub.getInstance();
        try {
            // For {"currency":"gems","amount":"2.5"} this gives SASReward("gems", 2.5); any
            // exception, including from a missing or malformed reward parameter, leaves sasReward
            // as it was.
            JSONObject jsonObject = new JSONObject(placementParameters.get(REWARD_KEY));
            sasReward = new SASReward(jsonObject.getString("currency"), Double.parseDouble(jsonObject.getString("amount")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //create the ad event listener
        if(vungleAdEventListener == null){

            // The listener is built only once per adapter instance and reused on later requests, so
            // it reads the latest request's handler and view from the fields.
            vungleAdEventListener = new VungleAdEventListener() {
                @Override
                public void onAdEnd(@NonNull String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                    SASUtil.logDebug(TAG, "Vungle onAdEnd:" + placementId + " needReward:" + wasSuccessfulView + " adClicked:" + wasCallToActionClicked);
                    // The click is reported before any reward and before the view is closed.
                    if (wasCallToActionClicked) {
                        SASVungleAdapter.this.adRequestHandler.adWasClicked();
                    }

                    // The reward fires only after a view Vungle marks as successful and when a
                    // reward was parsed; this does not check isRewarded.
                    if (wasSuccessfulView && sasReward!= null) {
                        SASVungleAdapter.this.sasAdView.fireReward(sasReward);
                    }

                    // The SAS view is closed at the end of every ad, whether or not it was clicked
                    // or rewarded.
                    SASVungleAdapter.this.sasAdView.close();
                }

                @Override
                public void onAdStart(@NonNull String placementId) {
                    SASUtil.logDebug(TAG, "Vungle onAdStart:" + placementId);
                }

                @Override
                public void onUnableToPlayAd(@NonNull String placementReferenceId, String reason) {
                    Log.i("VungleAdapter", "Unable to play ad");
                    // A playback failure is reported to the handler as a failed request.
                    SASVungleAdapter.this.adRequestHandler.adRequestFailed("Unable to play vungle ad with placementID: " + placementReferenceId);
                }

                @Override
                public void onAdAvailabilityUpdate(@NonNull String placementId, boolean isAdAvailable) {
                    SASUtil.logDebug(TAG, "Vungle onAdAvailabilityUpdate isAdAvailable:" + isAdAvailable);
                }
            };
        }

        // Rebuilt on every request; its methods read the placementID field when called, not when
        // built.
        mediationAdContent = new SASMediationAdContent() {
            @Override
            public void show() throws SASAdDisplayException {
                vunglePub.playAd(placementID, null);
            }

            @Override
            public boolean hasRewardedVideo() {
                return vunglePub.isAdPlayable(placementID);
            }

            @Override
            public View getAdView() {
                return null;
            }

            @Override
            public NativeAdContent getNativeAdContent() {
                return null;
            }
        };

        // Only the one placement from the parameters is passed in, and the outcome comes back
        // through the listener below.
        vunglePub.init(activity, appID, new String[]{placementID}, new VungleInitListener()
        {
            @Override
            public void onSuccess()
            {
                // Initialization has succeeded
                // At this point you can start loading & playing ads
                boolean isAdPlayable = vunglePub.isAdPlayable(placementID);
                SASUtil.logDebug(TAG, "Vungle initOnSuccess() isAdPlayable:" + isAdPlayable);

                // The event listener is registered only here, after a successful init, and destroy
                // removes it.
                vunglePub.clearAndSetEventListeners(vungleAdEventListener);

                // If an ad is playable but the handler returns false, nothing further happens: no
                // failure is reported and no ad is played.
                if(isAdPlayable && adRequestHandler.adRequestSucceeded()){
                    // Initialize default mraid state
                    sasAdView.getMRAIDController().setState("default");

                    // But custom close is required for disabling auto presentation of default close button
                    sasAdView.getMRAIDController().setExpandUseCustomCloseProperty(true);

                    // Rewarded ads are not started here; they play when show is called on the
                    // mediation content.
                    if (!isRewarded) {
                        vunglePub.playAd(placementID, null);
                    }
                } else if (!isAdPlayable) {
                    adRequestHandler.adRequestFailed("No Vungle ad is playable for placementID: " + placementID);
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                // Initialization has failed
                SASUtil.logDebug(TAG, "Vungle initOnFailure()");
                adRequestHandler.adRequestFailed("Error while initializing VunglePub");
            }
        });
    }

    @Override
    public SASMediationAdContent getMediationAdContent() {
        return mediationAdContent;
    }

    @Override
    public boolean isSDKAvailable() {
        try {
            Class.forName("com.vungle.publisher.VunglePub");
            return true;
        }
        catch (Exception e){

        }
        return false;
    }

    @Override
    public void destroy() {
        SASUtil.logDebug(TAG, "Vungle  destroy method has been called");
        // vunglePub is still null when requestAd returned before reaching VunglePub.getInstance,
        // so there is then no listener to remove.
        if (vunglePub != null) {
            vunglePub.removeEventListeners(vungleAdEventListener);
        }
    }
}
