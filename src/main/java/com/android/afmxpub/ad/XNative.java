/*
 * Provides a native ad slot. getStrategyConfig maps a network config to a network-specific native
 * implementation, and the overridden base hooks wrap it in a NativeContext, load it and release
 * it. Callbacks report filled, show and click events and errors, while a close only reaches an
 * optional listener. load() clears the per-load click flag before checkAdConfig. t is null-checked
 * before every use and nulled by release(), after which addView does nothing and isLoaded returns
 * false.
 */
package com.android.afmxpub.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.core.callback.IAdClosedCallBack;
import com.android.afmxpub.core.callback.ICommonAdCallBack;
import com.android.afmxpub.core.callback.IRewardAdCallback;
import com.android.afmxpub.core.nativead.INativeStrategy;
import com.android.afmxpub.core.nativead.NativeContext;
import com.android.afmxpub.db.CacheUtils;
import com.android.afmxpub.mediation.admob.AmNative;
import com.android.afmxpub.mediation.bigo.BgNative;
import com.android.afmxpub.mediation.mate.MtNative;
import com.android.afmxpub.mediation.mytarget.MTNative;
import com.android.afmxpub.mediation.tapsell.TSNative;
import com.android.afmxpub.mediation.tradplus.TDNative;
import com.android.afmxpub.mediation.unity.UtNative;
import com.android.afmxpub.mediation.vungle.VgNative;
import com.android.afmxpub.mediation.xiaomi.XmNative;
import com.android.afmxpub.mediation.yandex.YdNative;
import com.android.afmxpub.mediation.zmaticoo.ZMNative;
import com.android.afmxpub.utils.LogUtils;

public class XNative extends BaseAd<NativeContext, INativeStrategy> implements ICommonAdCallBack {

    /**
     * Limits click reporting to the first click after each load().
     */
    private boolean hasClicked = false;
    private View adView;
    /**
     * Holds a single optional listener; each addClosedListener call replaces the previous one.
     */
    private IAdClosedCallBack closedListener;

    /**
     * Stores the Activity in the inherited mContext, which getStrategyConfig casts back to
     * Activity for every network except one.
     */
    public XNative(Activity mContext, String positionKey, boolean isPreLoad) {
        super(positionKey, isPreLoad);
        this.mContext = mContext;
    }

    public void addClosedListener(IAdClosedCallBack closedListener) {
        this.closedListener = closedListener;
    }

    /**
     * Does nothing before a context exists, and again after release(), which sets t to
     * null.
     */
    public void addView(ViewGroup viewGroup) {
        if (t != null) {
            t.addView(viewGroup);
        }
    }

    @Override
    public NativeContext buildContext(INativeStrategy adStrategy) {
        return new NativeContext(adStrategy);
    }

    @Override
    public INativeStrategy buildStrategy(NativeContext context) {
        return context.getStrategy();
    }

    @Override
    public AdType getAdType() {
        return AdType.Native;
    }

    @Override
    public INativeStrategy getStrategyConfig(NwConfig sourceConfig, long delay) {
        INativeStrategy strategy = null;
        String placement = sourceConfig.getPlacement();
        // Chooses an implementation by network key; an unknown key or a network that XPubRouter
        // reports as disabled returns null. There is no try/catch here, so an exception from a
        // constructor reaches the caller, and no size is applied.
        switch (sourceConfig.getNetwork()) {
            case "admob":
                //admob 广告
                if (XPubRouter.isUseAdmob()) {
                    // This is the only branch that passes mContext without the Activity cast.
                    strategy = new AmNative(mContext, placement);
                }
                break;
            //tapsell native
            case "tapsell":
                if (XPubRouter.isInitTapsell()) {
                    strategy = new TSNative((Activity) mContext, placement);
                }
                break;
            case "facebook":
                //fan native 广告
                if (XPubRouter.isUseFb()) {
                    strategy = new MtNative((Activity) mContext, placement);
                }
                break;
            case "yandex":
                //yandex native
                if (XPubRouter.isUseYandex()) {
                    strategy = new YdNative((Activity) mContext, placement);
                }
                break;
            case "unity":
                if (XPubRouter.isUseUnity()) {
                    strategy = new UtNative((Activity) mContext, placement);
                }
                break;
            case "maticoo":
                if (XPubRouter.isInitZMaticoo()) {
                    strategy = new ZMNative((Activity) mContext, placement);
                }
                break;
            case "bigo":
                if (XPubRouter.isUseBigo()) {
                    strategy = new BgNative((Activity) mContext, placement);
                }
                break;
            case "vungle":
                if (XPubRouter.isUseVungle()) {
                    strategy = new VgNative((Activity) mContext, placement);
                }
                break;
            case "mytarget":
                if (XPubRouter.isInitMyTarget()) {
                    strategy = new MTNative((Activity) mContext, placement);
                }
                break;
            case "tradplus": {
                if (XPubRouter.isInitTradPlus()) {
                    strategy = new TDNative((Activity) mContext, placement);
                }
                break;
            }
            case "xiaomi": {
                if (XPubRouter.isInitXiaomi()) {
                    strategy = new XmNative((Activity) mContext, placement);
                }
                break;
            }
            default:

                break;
        }
        return strategy;
    }

    @Override
    public boolean isLoaded() {
        // Returns false when t is null, as after release(), or when t reports that it is not yet
        // loaded.
        return t != null && t.isLoaded();
    }

    @Override
    public void load() {
        // Cleared so that the new ad's first click is reported.
        hasClicked = false;
        LogUtils.d(positionKey + "--> load native ad");
        checkAdConfig(false);
    }

    @Override
    public void onClick() {
        LogUtils.d(positionKey + " --> " + requestConfig.getNetwork() + "# onClick--");
        // After one load(), click, click reports one click event; later clicks are only logged.
        if (!hasClicked) {
            hasClicked = true;
            reportEvent("click");
        }
    }

    @Override
    public void onClosed() {
        LogUtils.d(positionKey + " --> " + requestConfig.getNetwork() + "# onClosed--");
        // Native closes send no close event; they only reach the listener, if one was added.
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    @Override
    public void onError(XAdError error) {
        // The error is reported first, then logged with the network name from requestConfig.
        reportError(error);
        LogUtils.d(positionKey + " --> " + requestConfig.getNetwork() + "# load error:" + error.toString());
    }

    @Override
    public void onImpression(String network) {
        LogUtils.d(positionKey + " --> " + requestConfig.getNetwork() + "# onImpression--");
        // Records the network that delivered the impression, reports show, and stores an
        // impression for the position key through CacheUtils.
        impressionAdNetwork = network;
        reportEvent("show");
        CacheUtils.saveImpression(positionKey);
    }

    @Override
    public void onLoaded() {
        reportEvent("filled");
        LogUtils.d(positionKey + " --> " + requestConfig.getNetwork() + "# load success :" + requestConfig.toString());
        notifyAdLoaded();
    }

    @Override
    public void onXAdError(XAdError error) {
        // Network-level errors follow the same path as load errors.
        onError(error);
    }

    @Override
    public void release() {
        // After the base release, t is released and nulled, so a repeat release() skips it.
        super.release();
        if (t != null) {
            t.release();
            t = null;
        }
    }

    @Override
    public void release(NativeContext context) {
        context.release();
    }

    @Override
    public void setAdCallBackAndNotifyLoaded(INativeStrategy adStrategy) {
        // Registered before onLoaded() so the strategy's later click, impression and close
        // callbacks reach this slot.
        adStrategy.setAdCallBack(this);
        onLoaded();
    }

    @Override
    public void setCallbackAndLoad(NativeContext context, INativeStrategy adStrategy, IRewardAdCallback adCallBack) {
        // The given callback is attached before context.load(), so it is in place when the load
        // result arrives.
        adStrategy.setAdCallBack(adCallBack);
        context.load();
    }
}
