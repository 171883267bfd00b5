/*
 * Adapts Yandex app-open ads to the TradPlus splash adapter contract. loadCustomAd reads the
 * placement id, bidding payload and display name from the server map. It then initialises the SDK
 * through the shared YandexInitManager, and only on success does requestSplash load an AppOpenAd
 * whose result goes to mLoadAdapterListener. showAd later attaches the event listener and shows
 * the stored ad on the current activity, forwarding impression, click, close and show errors to
 * mShowListener. getBiddingToken fetches a token for server-side bidding on its own, without
 * needing a load.
 */
package com.tradplus.ads.yandex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.TPInitMediation;
import com.tradplus.ads.base.adapter.splash.TPSplashAdapter;
import com.tradplus.ads.base.common.TPError;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.AdType;
import com.yandex.mobile.ads.common.BidderTokenLoadListener;
import com.yandex.mobile.ads.common.BidderTokenLoader;
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.Map;

public class YandexSplash extends TPSplashAdapter {


    public static final String TAG = "YandexSplash";
    /**
     * Set by a successful load and cleared by clean; showAd reports an error instead of showing
     * while it is null.
     */
    private AppOpenAd mAppOpenAd;
    private String mPlacementId;
    private String mName;
    /**
     * Bidding payload from the server map; it is attached to the request only when it is
     * non-empty.
     */
    private String payload;

    /**
     * Builds the request for mPlacementId, adds bidding data when present and attaches the adapter
     * info map from YandexInitManager as request parameters. loadCustomAd calls this only from the
     * init success callback, so the SDK is initialised first.
     */
    private void requestSplash(Context context) {
        AppOpenAdLoader appOpenAdLoader = new AppOpenAdLoader(context);
        AdRequestConfiguration.Builder builder = new AdRequestConfiguration.Builder(mPlacementId);
        if (!TextUtils.isEmpty(payload)) {
            builder.setBiddingData(payload);
        }
        Map<String, String> finalMap = YandexInitManager.getInstance().putAdapterInfo();
        builder.setParameters(finalMap);
        appOpenAdLoader.setAdLoadListener(new AppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                // The ad is stored before the listener check, so showAd can use it even if no load
                // listener is present.
                mAppOpenAd = appOpenAd;
                if (mLoadAdapterListener != null) {
                    // The native ad object is handed to the mediation layer before success is
                    // reported.
                    setNetworkObjectAd(appOpenAd);
                    mLoadAdapterListener.loadAdapterLoaded(null);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // When the SDK supplies an error, its description and code replace the defaults;
                // the code is kept as text, so code 4 becomes "4".
                TPError tpError = new TPError("Third-party network failed to provide an ad.");
                if (adRequestError != null) {
                    int errorId = adRequestError.getCode();
                    String errorMsg = adRequestError.getDescription();
                    tpError.setErrorMessage(errorMsg);
                    tpError.setErrorCode("" + errorId);
                }
                if (mLoadAdapterListener != null) {
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }
        });
        appOpenAdLoader.loadAd(builder.build());
    }


    @Override
    public String getNetworkVersion() {
        return MobileAds.getLibraryVersion();
    }

    @Override
    public void clean() {
        if (mAppOpenAd != null) {
            // Detaching the event listener before dropping the reference stops later ad events
            // from reaching this adapter's callbacks.
            mAppOpenAd.setAdEventListener(null);
            mAppOpenAd = null;
        }
    }

    @Override
    public String getNetworkName() {
        // Falls back to "Yandex" when the server map gave no name or an empty one.
        return TextUtils.isEmpty(mName) ? "Yandex" : mName;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadCustomAd(Context context, Map<String, Object> localMap, Map<String, String> serverMap) {

        // With no load listener no result could be reported, so nothing is loaded.
        if (mLoadAdapterListener == null) {
            return;
        }
        // Fields change only when the server map has entries; a null or empty map leaves earlier
        // values, or null on a first load.
        if (serverMap != null && serverMap.size() > 0) {
            mPlacementId = serverMap.get("placementId");
            payload = serverMap.get("Bidding-Payload");
            mName = serverMap.get("name");
        }
        // Initialisation is asynchronous: the ad request starts from onSuccess, and an init
        // failure is reported as a load failure carrying the SDK's error code and description.
        YandexInitManager.getInstance().initSDK(context, localMap, serverMap, new TPInitMediation.InitCallback() {
            @Override
            public void onSuccess() {
                requestSplash(context);
            }

            @Override
            public void onFailed(String error, String desc) {
                if (mLoadAdapterListener != null) {
                    TPError tpError = new TPError("Third-party network SDK failed to init");
                    tpError.setErrorMessage(desc);
                    tpError.setErrorCode(error);
                    mLoadAdapterListener.loadAdapterLoadFailed(tpError);
                }
            }
        });
    }

    @Override
    public void showAd() {
        // The ad is shown on the activity tracked globally by TradPlus, not on the context used
        // when loading.
        Activity activity = GlobalTradPlus.getInstance().getActivity();
        if (activity == null) {
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Context is not Acvitiy context"));
            }
            return;
        }
        if (mAppOpenAd == null) {
            if (mShowListener != null) {
                mShowListener.onAdVideoError(new TPError("Unspecified error."));
            }
            return;
        }
        // The event listener is attached at show time rather than at load, and clean removes it
        // again.
        mAppOpenAd.setAdEventListener(appOpenAdEventListener);
        mAppOpenAd.show(activity);
    }

    @Override
    public void getBiddingToken(Context context, Map<String, String> serverMap, Map<String, Object> mediationExtraInfo, OnS2STokenListener onS2STokenListener) {
        // Requests a token for the app-open ad type. Each callback calls onTokenResult once; a
        // failure yields an empty token instead of an error.
        BidderTokenLoader.loadBidderToken(context, new BidderTokenRequestConfiguration.Builder(AdType.APP_OPEN_AD).build(), new BidderTokenLoadListener() {
            @Override
            public void onBidderTokenLoaded(@NonNull String rtbToken) {
                onS2STokenListener.onTokenResult(rtbToken, null);
            }

            @Override
            public void onBidderTokenFailedToLoad(@NonNull String error) {
                onS2STokenListener.onTokenResult("", null);
            }
        });
    }

    /**
     * One listener instance serves every show of this adapter. onAdShown does nothing;
     * onAdImpression is what reports the ad as shown to mShowListener.
     */
    private final AppOpenAdEventListener appOpenAdEventListener = new AppOpenAdEventListener() {
        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdFailedToShow(@NonNull AdError adError) {
            if (mShowListener != null) {
                TPError tpError = new TPError("Didn't find valid adv.Show Failed");
                if (null != adError) {
                    tpError.setErrorMessage(adError.getDescription());
                }
                mShowListener.onAdVideoError(tpError);
            }
        }

        @Override
        public void onAdDismissed() {
            if (mShowListener != null) {
                mShowListener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            if (mShowListener != null) {
                mShowListener.onAdClicked();
            }
        }

        @Override
        public void onAdImpression(@Nullable ImpressionData impressionData) {
            if (mShowListener != null) {
                mShowListener.onAdShown();
            }
        }
    };
}
