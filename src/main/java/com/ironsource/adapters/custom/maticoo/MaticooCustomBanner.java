/*
 * Bridges ironSource banner requests to a Maticoo BannerAd. loadAd checks its inputs and reports
 * an event through AdsUtil. It then builds a BannerAd for the placement ID taken from the ad data,
 * attaches a SimpleBannerAdListener and a local extra tagging the mediation as ironsource, and
 * starts the load. The BannerAd stays in a field until destroyAd releases it.
 * SimpleBannerAdListener turns Maticoo callbacks into ironSource listener calls: load success
 * hands over the view with its size, and load failure is classed as no fill or internal.
 */
package com.ironsource.adapters.custom.maticoo;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.ad.utils.AdsUtil;
import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.utils.log.AdLog;

import java.util.HashMap;
import java.util.Map;

public class MaticooCustomBanner extends BaseBanner<MaticooCustomAdapter> {

    /**
     * Holds the banner built by the latest loadAd. destroyAd destroys it and resets it to null, so
     * a repeated destroy does nothing.
     */
    private BannerAd adView;

    public MaticooCustomBanner(NetworkSettings networkSettings) {
        super(networkSettings);
    }

    @Override
    public void destroyAd(AdData adData) {
        if(adView != null){
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void loadAd(AdData adData, Activity activity, ISBannerSize isBannerSize, BannerAdListener bannerAdListener) {
        // With missing ad data or activity, no BannerAd is built. The failure is reported as
        // internal with code -1, and only when a listener exists; otherwise the call returns
        // silently.
        if(adData == null || activity == null){
            if(bannerAdListener != null){
                AdLog.getSingleton().LogD("[IronSource_Banner] loadAd, params error, adData = " + adData + "   activity = " + activity);
                bannerAdListener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, -1, "params is error");
            }
        }else{
            String placementId = adData.getString(Constant.PLACEMENT_ID);
            // The second argument is 1 for banners, against 2 in the interstitial adapter and 3 in
            // the rewarded adapter.
            AdsUtil.reportEventWithAdapter(placementId, 201, 1, Constant.ADAPTER_PLAT);
            AdLog.getSingleton().LogD("[IronSource_Banner] loadAd, placementId = " + placementId);
            BannerAdOptions bannerAdOptions = new BannerAdOptions.Builder(placementId)
                    .build();
            // The listener and local extras are attached before loadAd, so both are in place when
            // the load starts.
            adView = new BannerAd(activity, bannerAdOptions);
            adView.setAdListener(new SimpleBannerAdListener(bannerAdListener));
            Map<String, Object> localExtrasMap = new HashMap<>();
            localExtrasMap.put("mediation", Constant.ADAPTER_PLAT);
            adView.setLocalExtra(localExtrasMap);
            adView.loadAd();
        }

    }

    /**
     * Forwards Maticoo banner callbacks to the wrapped ironSource listener. Each forward checks
     * for a null listener, so with a null one only the logging and AdsUtil reports remain.
     */
    public static class SimpleBannerAdListener extends com.maticoo.sdk.ad.banner.BannerAdListener{
        private com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener ironSourceListener;
        public SimpleBannerAdListener(com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener listener){
            ironSourceListener = listener;
        }
        @Override
        public void onBannerAdReady(String placementId, View view) {
            AdLog.getSingleton().LogD("[IronSource_Banner] onAdLoadSuccess, placementId = " + placementId);
            AdsUtil.reportEventWithAdapter(placementId, 205, 1, Constant.ADAPTER_PLAT);
            if(ironSourceListener != null){

                // ironSource receives a FrameLayout.LayoutParams that copies the width and height
                // already set on the Maticoo view.
                FrameLayout.LayoutParams valueLayoutParams =
                        new FrameLayout.LayoutParams(view.getLayoutParams().width, view.getLayoutParams().height);
                ironSourceListener.onAdLoadSuccess(view, valueLayoutParams);
            }
        }
        @Override
        public void onBannerAdShow(String placementId) {
            AdLog.getSingleton().LogD("[IronSource_Banner] onBannerAdShow, placementId = " + placementId);
            AdsUtil.reportEventWithAdapter(placementId, 207, 1, Constant.ADAPTER_PLAT);
            if(ironSourceListener != null){
                ironSourceListener.onAdOpened();
            }

        }
        @Override
        public void onBannerAdClosed(String placementId) {

        }
        @Override
        public void onBannerAdClicked(String placementId) {
            AdLog.getSingleton().LogD("[IronSource_Banner] onBannerAdClicked, placementId = " + placementId);
            AdsUtil.reportEventWithAdapter(placementId, 209, 1, Constant.ADAPTER_PLAT);
            if(ironSourceListener != null){
                ironSourceListener.onAdClicked();
            }
        }
        @Override
        public void onBannerAdShowFailed(String placementId, Error error) {

        }
        @Override
        public void onBannerAdFailed(String placementId, Error error) {
            AdLog.getSingleton().LogD("[IronSource_Banner] onBannerAdFailed, placementId = " + placementId + "  error = " + error);
            // The type starts as internal and switches to no fill only for a non-null error with
            // code 209.
            AdapterErrorType adapterErrorType = AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
            // error code 209 means no ad was available
            if(error != null && error.getCode() == 209){
                adapterErrorType = AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL;
            }
            // Without an error object, the code is 212 and the message empty; otherwise both are
            // read from the error.
            int errorCode = 212;
            String errorMsg = "";
            if(error != null){
                errorCode = error.getCode();
                errorMsg = error.getMessage();
            }
            // The report joins code and message with a colon. For example, code 500 with message
            // timeout yields 500:timeout, and a null error yields 212: with nothing after the
            // colon.
            AdsUtil.reportErrorEventWithAdapter(placementId, 206, 1, Constant.ADAPTER_PLAT, errorCode + ":" + errorMsg);
            if(ironSourceListener != null){
                ironSourceListener.onAdLoadFailed(adapterErrorType, errorCode, errorMsg);
            }
        }

    }

}
