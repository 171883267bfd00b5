/*
 * Connects ironSource rewarded-video calls to Maticoo's static RewardedVideoAd API, keyed by the
 * placement ID read from the ad data. loadAd registers a SimpleRewardedVideoListener and a
 * mediation extra, then loads. showAd registers a new listener and then shows. The nested listener
 * turns Maticoo load, show, click, reward, start, completion and close callbacks into ironSource
 * calls, reporting some through AdsUtil with 3 as the second argument. Readiness is answered by
 * the SDK per placement, and the class has no fields holding ad state.
 */
package com.ironsource.adapters.custom.maticoo;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo;
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.maticoo.sdk.ad.utils.AdsUtil;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.utils.log.AdLog;

import java.util.HashMap;
import java.util.Map;

public class MaticooCustomRewardedVideo extends BaseRewardedVideo<MaticooCustomAdapter> {

    public MaticooCustomRewardedVideo(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public boolean isAdAvailable(AdData data) {
        String placementId = data.getString(Constant.PLACEMENT_ID);
        boolean isReady = RewardedVideoAd.isReady(placementId);
        AdLog.getSingleton().LogD("[IronSource_Reward] isAdAvailable, placementId = " + placementId + "  isReady = " + isReady);
        return isReady;
    }


    @Override
    public void loadAd(AdData data, Activity activity, RewardedVideoAdListener rewardedVideoAdListener) {
        String placementId = data.getString(Constant.PLACEMENT_ID);
        AdsUtil.reportEventWithAdapter(placementId, 201, 3, Constant.ADAPTER_PLAT);
        AdLog.getSingleton().LogD("[IronSource_Reward] loadAd, placementId = " + placementId);
        // Without an ironSource listener, nothing is registered here, but the extras are still set
        // and the load still starts.
        if(rewardedVideoAdListener != null){
            RewardedVideoAd.setAdListener(placementId, new SimpleRewardedVideoListener(rewardedVideoAdListener));
        }
        // The extras are set before loadAd so the mediation tag is in place when loading begins.
        Map<String, Object> localExtrasMap = new HashMap<>();
        localExtrasMap.put("mediation", Constant.ADAPTER_PLAT);
        RewardedVideoAd.setLocalExtra(placementId, localExtrasMap);
        RewardedVideoAd.loadAd(placementId);
    }

    @Override
    public void showAd(AdData data, RewardedVideoAdListener rewardedVideoAdListener) {
        String placementId = data.getString(Constant.PLACEMENT_ID);
        AdsUtil.reportEventWithAdapter(placementId, 202, 3, Constant.ADAPTER_PLAT);
        AdLog.getSingleton().LogD("[IronSource_Reward] showAd, placementId = " + placementId);
        // A new listener is registered at show time so show, reward and close callbacks reach the
        // listener passed to showAd. The close override only calls the parent.
        if(rewardedVideoAdListener != null){
            RewardedVideoAd.setAdListener(placementId, new SimpleRewardedVideoListener(rewardedVideoAdListener){
                @Override
                public void onRewardedVideoAdClosed(String placementId) {
                    super.onRewardedVideoAdClosed(placementId);
                }
            });
        }
        RewardedVideoAd.showAd(placementId);
    }

    private void tryLoadRewardAd(String placementId){
        boolean isReady = RewardedVideoAd.isReady(placementId);
        AdLog.getSingleton().LogD("[IronSource_Reward] tryLoadRewardAd, placementId = " + placementId + "  isReady = " + isReady);
        if(!isReady){
            RewardedVideoAd.loadAd(placementId);
        }
    }

    /**
     * Relays Maticoo rewarded-video callbacks to ironSource. Each relay skips the call when the
     * wrapped listener is null, so any reporting still happens but nothing is forwarded.
     */
    public static class SimpleRewardedVideoListener extends RewardedVideoListener {
        private RewardedVideoAdListener adapterListener;

        public SimpleRewardedVideoListener(RewardedVideoAdListener adapterListener){
            this.adapterListener = adapterListener;
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String placementId) {
            AdsUtil.reportEventWithAdapter(placementId, 205, 3, Constant.ADAPTER_PLAT);
            AdLog.getSingleton().LogD("[IronSource_Reward] onAdLoadSuccess, placementId = " + placementId);
            if(adapterListener != null){
                adapterListener.onAdLoadSuccess();
            }
        }
        @Override
        public void onRewardedVideoAdLoadFailed(String placementId, Error error) {
            // A null error gives code 0 and an empty message, and the report carries only the
            // message.
            int errorCode = 0;
            String errorMsg = "";
            if(error != null){
                errorCode = error.getCode();
                errorMsg = error.getMessage();
            }
            AdsUtil.reportErrorEventWithAdapter(placementId, 206, 3, Constant.ADAPTER_PLAT, errorMsg);
            AdLog.getSingleton().LogD("[IronSource_Reward] onAdLoadFailed, placementId = " + placementId + " error = " + error);
            if(adapterListener != null){
                // AdUtils.getErrorType derives the type from the possibly null error, while code
                // and message are passed on as read above.
                adapterListener.onAdLoadFailed(AdUtils.getErrorType(error), errorCode, errorMsg);
            }
        }
        @Override
        public void onRewardedVideoAdShowed(String placementId) {
            AdsUtil.reportEventWithAdapter(placementId, 207, 3, Constant.ADAPTER_PLAT);
            if(adapterListener != null){
                // The order differs from the interstitial adapter: show success is signalled
                // before opened.
                adapterListener.onAdShowSuccess();
                adapterListener.onAdOpened();
            }
        }
        @Override
        public void onRewardedVideoAdShowFailed(String placementId, Error error) {
            // The defaults match load failure. The report uses 208 and, like the other error
            // reports here, carries only the message.
            int errorCode = 0;
            String errorMsg = "";
            if(error != null){
                errorCode = error.getCode();
                errorMsg = error.getMessage();
            }
            AdsUtil.reportErrorEventWithAdapter(placementId, 208, 3, Constant.ADAPTER_PLAT, errorMsg);
            if(adapterListener != null){
                adapterListener.onAdShowFailed(errorCode, errorMsg);
            }
        }
        @Override
        public void onRewardedVideoAdClicked(String placementId) {
            AdsUtil.reportEventWithAdapter(placementId, 209, 3, Constant.ADAPTER_PLAT);
            if(adapterListener != null){
                adapterListener.onAdClicked();
            }
        }
        /**
         * Rewarded, started and completed are forwarded without an AdsUtil report or log, and
         * completion maps to onAdEnded.
         */
        @Override
        public void onRewardedVideoAdRewarded(String placementId) {
            if(adapterListener != null){
                adapterListener.onAdRewarded();
            }
        }
        @Override
        public void onRewardedVideoAdClosed(String placementId) {

            // Close has no report either; it only forwards onAdClosed.
            if(adapterListener != null){
                adapterListener.onAdClosed();
            }
        }

        @Override
        public void onRewardedVideoAdStarted(String placementId) {
            if(adapterListener != null){
                adapterListener.onAdStarted();
            }
        }

        @Override
        public void onRewardedVideoAdCompleted(String placementId) {
            if(adapterListener != null){
                adapterListener.onAdEnded();
            }
        }
    }
}
