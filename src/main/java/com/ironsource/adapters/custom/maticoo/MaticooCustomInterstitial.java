/*
 * Connects ironSource interstitial calls to Maticoo's static InterstitialAd API, where the
 * placement ID read from the ad data addresses availability, listener, extras, load and show.
 * loadAd registers a SimpleInterstitialAdListener and a mediation extra before starting the load.
 * showAd registers a fresh listener before showing, so show-time callbacks go to the listener
 * ironSource passed to showAd. The nested listener forwards Maticoo callbacks to ironSource and
 * reports most of them through AdsUtil, with 2 as the second argument throughout.
 */
package com.ironsource.adapters.custom.maticoo;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.utils.AdsUtil;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.utils.log.AdLog;

import java.util.HashMap;
import java.util.Map;

public class MaticooCustomInterstitial extends BaseInterstitial<MaticooCustomAdapter> {

    public MaticooCustomInterstitial(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public boolean isAdAvailable(AdData data) {
        String placementId = data.getString(Constant.PLACEMENT_ID);
        boolean isReady = InterstitialAd.isReady(placementId);
        AdLog.getSingleton().LogD("[IronSource_Interstitial] isAdAvailable, placementId = " + placementId + "  isReady = " + isReady);
        return isReady;
    }

    @Override
    public void loadAd(AdData data, Activity activity, InterstitialAdListener interstitialAdListener) {
        String placementId = data.getString(Constant.PLACEMENT_ID);
        AdsUtil.reportEventWithAdapter(placementId, 201, 2, Constant.ADAPTER_PLAT);
        AdLog.getSingleton().LogD("[IronSource_Interstitial] loadAd, placementId = " + placementId);
        // With a null ironSource listener, no listener is set here, yet the extras are still
        // applied and the load still runs.
        if(interstitialAdListener != null){
            InterstitialAd.setAdListener(placementId, new SimpleInterstitialAdListener(interstitialAdListener));
        }
        // The extras go in before loadAd so they are set when the load begins.
        Map<String, Object> localExtrasMap = new HashMap<>();
        localExtrasMap.put("mediation", Constant.ADAPTER_PLAT);
        InterstitialAd.setLocalExtra(placementId, localExtrasMap);
        InterstitialAd.loadAd(placementId);

    }

    @Override
    public void showAd(AdData data, InterstitialAdListener interstitialAdListener) {
        String placementId = data.getString(Constant.PLACEMENT_ID);
        AdsUtil.reportEventWithAdapter(placementId, 202, 2, Constant.ADAPTER_PLAT);
        AdLog.getSingleton().LogD("[IronSource_Interstitial] showAd, placementId = " + placementId);
        // Registering again here points display, close and click callbacks at the listener given
        // for this show.
        if(interstitialAdListener != null){
            InterstitialAd.setAdListener(placementId, new SimpleInterstitialAdListener(interstitialAdListener));
        }
        InterstitialAd.showAd(placementId);
    }

    /**
     * Adapts Maticoo interstitial callbacks to ironSource. When the wrapped listener is null, only
     * the AdsUtil reports and logs remain, and onAdClosed then does nothing at all.
     */
    public static class SimpleInterstitialAdListener extends com.maticoo.sdk.ad.interstitial.InterstitialAdListener{
        private InterstitialAdListener adapterListener;

        public SimpleInterstitialAdListener(InterstitialAdListener adListener){
            adapterListener = adListener;
        }

        @Override
        public void onAdLoadSuccess(String placementId) {
            AdsUtil.reportEventWithAdapter(placementId, 205, 2, Constant.ADAPTER_PLAT);
            AdLog.getSingleton().LogD("[IronSource_Interstitial] onAdLoadSuccess, placementId = " + placementId);
            if(adapterListener != null){
                adapterListener.onAdLoadSuccess();
            }
        }
        @Override
        public void onAdLoadFailed(String placementId, Error error) {
            // A null error leaves code 0 and an empty message. Unlike the banner adapter, the
            // error report carries only the message, not the code.
            int errorCode = 0;
            String errorMsg = "";
            if(error != null){
                errorCode = error.getCode();
                errorMsg = error.getMessage();
            }
            AdsUtil.reportErrorEventWithAdapter(placementId, 206, 2, Constant.ADAPTER_PLAT, errorMsg);
            AdLog.getSingleton().LogD("[IronSource_Interstitial] onAdLoadFailed, placementId = " + placementId + " error = " + error);
            if(adapterListener != null){
                // The error type comes from AdUtils.getErrorType, which receives the error even
                // when it is null.
                adapterListener.onAdLoadFailed(AdUtils.getErrorType(error), errorCode, errorMsg);
            }
        }

        @Override
        public void onAdDisplayed(String placementId) {
            AdsUtil.reportEventWithAdapter(placementId, 207, 2, Constant.ADAPTER_PLAT);
            if(adapterListener != null){
                // One Maticoo display event fires both ironSource callbacks: opened first, then
                // show success.
                adapterListener.onAdOpened();
                adapterListener.onAdShowSuccess();
            }
        }
        @Override
        public void onAdClosed(String placementId) {
            if(adapterListener != null){
                adapterListener.onAdClosed();
            }
        }
        @Override
        public void onAdDisplayFailed(String placementId, Error error) {
            // The defaults match load failure: code 0 and an empty message when no error object
            // arrives. The report uses 208 and carries the message only.
            int errorCode = 0;
            String errorMsg = "";
            if(error != null){
                errorCode = error.getCode();
                errorMsg = error.getMessage();
            }
            AdsUtil.reportErrorEventWithAdapter(placementId, 208, 2, Constant.ADAPTER_PLAT, errorMsg);

            if(adapterListener != null){
                adapterListener.onAdShowFailed(errorCode, errorMsg);
            }

        }
        @Override
        public void onAdClicked(String placementId) {
            AdsUtil.reportEventWithAdapter(placementId, 209, 2, Constant.ADAPTER_PLAT);
            if(adapterListener != null){
                adapterListener.onAdClicked();
            }
        }

    }
}
