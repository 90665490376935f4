/*
 * Loads an interstitial or rewarded ad through the Tapjoy SDK for a SASAdView and reports the
 * outcome to the Smart mediation handler. requestAd checks the view type and the key and placement
 * parameters, then connects to Tapjoy; only after the connection succeeds is a TJPlacement built
 * and asked for content. Request and content callbacks come back through one cached placement
 * listener, which reports failure or success and sets the view's MRAID state. The placement, view,
 * handler and pending reward live in fields shared by the callbacks, so each new request replaces
 * what earlier callbacks will read.
 */
package com.smartadserver.android.library.mediation;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.exception.SASAdDisplayException;
import com.smartadserver.android.library.model.SASReward;
import com.smartadserver.android.library.ui.SASAdView;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SASTapJoyAdapter implements SASMediationSDKAdapter {

    private static final String TAG = "SASTapJoyAdapter";


    /**
     * Stays null until a Tapjoy connection succeeds and is nulled again by destroy; show and
     * hasRewardedVideo check for null before use.
     */
    private TJPlacement placement;

    private String placementName;
    private SASAdView sasAdView;
    /**
     * Built on first use and then reused, so placements from later requests share one listener
     * that reads the current view and handler fields.
     */
    private TJPlacementListener placementListener;
    private AdRequestHandler adRequestHandler;
    /**
     * Set when a video completes and consumed when the content is dismissed, then reset to null so
     * one completion fires at most one reward.
     */
    private SASReward reward;

    private static final String REWARD_KEY = "reward";
    private static final String SDK_KEY_KEY = "appSDKKey";
    private static final String PLACEMENT_NAME_KEY = "placementName";


    public SASTapJoyAdapter(){

    }

    @Override
    public boolean isSDKAvailable() {
        boolean result = false;
        // A ClassNotFoundException is caught here as an Exception, so the method returns false
        // when the Tapjoy library is not packaged with the app.
        try{
            Class.forName("com.tapjoy.TJPlacement");
            result = true;
        }
        catch (Exception ignored){

        }

        return result;
    }

    @Override
    public void requestAd(Context context, SASAdView sasAdView, HashMap<String, String> placementParameters, AdRequestHandler adRequestHandler) {

        // Any view that is not a SASInterstitialView is rejected before any field of this adapter
        // is changed.
        if(!(sasAdView instanceof SASInterstitialView)){
            // This ad adapter only supports interstitial and rewarded placements. Display an error response
            adRequestHandler.adRequestFailed("TapJoy ad mediation only supports interstitial and rewarded ad placements");
            return;
        }

        // TapJoy SDKKey must be passed as a parameter
        String appSDKKey = placementParameters.get(SDK_KEY_KEY);
        this.placementName = placementParameters.get(PLACEMENT_NAME_KEY);

        // The view and handler are stored before the parameters are checked, so a request that
        // fails on a missing key still replaces the ones held from an earlier request.
        this.sasAdView = sasAdView;
        this.adRequestHandler = adRequestHandler;
        // An empty string counts as missing, so a key of "" fails here without contacting Tapjoy.
        if(appSDKKey == null || appSDKKey.length() == 0 || this.placementName == null || this.placementName.length() == 0){
            adRequestHandler.adRequestFailed("TapJoy's SDKKey or PlacementName is null or empty.");
            return;
        }

        // Connect with TapJoy
        Tapjoy.connect(context, appSDKKey, null, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {

                // Uses the placementName field, so it reads the value set by the latest requestAd
                // call.
                placement = new TJPlacement(context, placementName, getPlacementListener());
                placement.setVideoListener(new TJPlacementVideoListener() {
                    @Override
                    public void onVideoStart(TJPlacement tjPlacement) {
                        Log.i(TAG, "onVideoStart: ");
                    }

                    @Override
                    public void onVideoError(TJPlacement tjPlacement, String s) {
                        Log.i(TAG, "onVideoError: ");
                    }

                    @Override
                    public void onVideoComplete(TJPlacement tjPlacement) {
                        Log.i(TAG, "onVideoComplete: ");
                        // The reward parameter is read when the video completes rather than when
                        // the ad is requested.
                        String rewardString = placementParameters.get(REWARD_KEY);
                        // placements without reward parameter grant no reward
                        if (rewardString == null) {
                            return;
                        }
                        try {
                            // For {"currency":"coins","amount":5} this gives SASReward("coins",
                            // 5); a malformed string or a missing key throws JSONException and
                            // leaves reward unchanged.
                            JSONObject jsonObject = new JSONObject(rewardString);
                            reward = new SASReward(jsonObject.getString("currency"), jsonObject.getInt("amount"));
                        }catch (JSONException e){
                            e.printStackTrace();
                            
                        }
                    }
                });

                // The outcome of this request arrives through the placement listener:
                // onRequestSuccess, then onContentReady or onRequestFailure.
                placement.requestContent();
            }

            @Override
            public void onConnectFailure() {
                adRequestHandler.adRequestFailed("TapJoy connection failure.");
            }
        });
    }

    @Override
    public SASMediationAdContent getMediationAdContent() {
        return new SASMediationAdContent() {
            @Override
            public void show() throws SASAdDisplayException {
                // When no content is ready this returns without showing anything and throws no
                // exception.
                if(placement != null && placement.isContentReady()){
                    placement.showContent();
                }
            }

            @Override
            public boolean hasRewardedVideo() {
                // Returns true whenever content is ready, whether or not a reward parameter was
                // supplied.
                return placement != null && placement.isContentReady();
            }

            @Override
            public View getAdView() {
                // Tapjoy presents the content itself, so no view is handed to the SAS view.
                return null;
            }

            @Override
            public NativeAdContent getNativeAdContent() {
                return null;
            }

        };
    }

    @Override
    public void destroy() {
        // Clear TapJoy Placement reference
        this.placement = null;
    }

    private TJPlacementListener getPlacementListener(){
        if(placementListener == null){
            placementListener = new TJPlacementListener() {


                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    Log.i(TAG, "onRequestSuccess:");

                    // Success with no available content is reported as a failure; when content is
                    // available, success is reported later from onContentReady.
                    if (!tjPlacement.isContentAvailable()){
                        adRequestHandler.adRequestFailed("request succeed but content is not available");
                    }
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {

                    Log.i(TAG, "onRequestFailure: " + tjError.message);
                    adRequestHandler.adRequestFailed(tjError.message);
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    Log.i(TAG, "onContentReady: ");

                    // The MRAID state is set only when the handler returns true.
                    if(adRequestHandler.adRequestSucceeded()){
                        sasAdView.getMRAIDController().setState("default");

                        // Custom close is required for disabling auto presentation of default close button
                        sasAdView.getMRAIDController().setExpandUseCustomCloseProperty(true);
                    }
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                    Log.i(TAG, "onContentShow: ");
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                    Log.i(TAG, "onContentDismiss: ");
                    // The view is closed before the reward fires, and the reward is cleared
                    // afterwards so a later dismiss cannot fire it again.
                    sasAdView.close();

                    if(reward!=null){
                        sasAdView.fireReward(reward);
                        reward = null;
                    }
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                    Log.i(TAG, "onPurchaseRequest: ");
                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                    // Only logged; the reward fired by this adapter comes from the placement
                    // parameters instead.
                    Log.i(TAG, "onRewardRequest: ");

                }
            };
        }

        return placementListener;
    }

}
