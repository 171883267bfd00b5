/*
 * Provides an interstitial ad slot whose network implementations are cached per placement.
 * getStrategyConfig first asks the shared InterstitialCacheQueue for a strategy under the config's
 * placement, and builds and inserts a new one only when none is found. Load, click, impression,
 * error and close callbacks become reported events, and load() resets the click flag each time. A
 * close also stores the time of the last full-screen ad through XpubSpUtils and then notifies an
 * optional listener. showAd() displays through t only when t exists and reports that it is loaded.
 */
package com.android.afmxpub.ad;

import android.app.Activity;

import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.core.callback.IAdClosedCallBack;
import com.android.afmxpub.core.callback.ICommonAdCallBack;
import com.android.afmxpub.core.callback.IRewardAdCallback;
import com.android.afmxpub.core.interstitial.BaseInterstitialWithCache;
import com.android.afmxpub.core.interstitial.InterStrategy;
import com.android.afmxpub.core.interstitial.InterstitialCacheQueue;
import com.android.afmxpub.core.interstitial.InterstitialContext;
import com.android.afmxpub.db.CacheUtils;
import com.android.afmxpub.mediation.admob.AmInterstitial;
import com.android.afmxpub.mediation.bigo.BgInterstitial;
import com.android.afmxpub.mediation.cool.CoolInterstitial;
import com.android.afmxpub.mediation.mate.MtInterstitial;
import com.android.afmxpub.mediation.mytarget.MTInterstitial;
import com.android.afmxpub.mediation.tapsell.TSInterstitial;
import com.android.afmxpub.mediation.tradplus.TDInterstitial;
import com.android.afmxpub.mediation.unity.UtInterstitial;
import com.android.afmxpub.mediation.vungle.VgInterstitial;
import com.android.afmxpub.mediation.xiaomi.XmInterstitial;
import com.android.afmxpub.mediation.yandex.YdInterstitial;
import com.android.afmxpub.mediation.zmaticoo.ZMInterstitial;
import com.android.afmxpub.utils.LogUtils;
import com.android.afmxpub.utils.XpubSpUtils;

public class XInterstitial extends BaseAd<InterstitialContext, InterStrategy> implements ICommonAdCallBack {
    /**
     * Allows one click event per load; load() clears it.
     */
    private boolean hasClicked = false;
    /**
     * Holds a single optional listener, replaced by each addClosedListener call and invoked at the
     * end of onClosed().
     */
    private IAdClosedCallBack closedListener;

    public XInterstitial(Activity mContext, String positionKey, boolean isPreLoad) {
        super(positionKey, isPreLoad);
        this.mContext = mContext;
    }

    /**
     * Declared to throw InterruptedException, which getStrategyConfig passes on unchanged to its
     * caller.
     */
    private InterStrategy getInterstitialWithCache(NwConfig sourceConfig) throws InterruptedException {
        InterStrategy strategy = null;
        String placement = sourceConfig.getPlacement();
        InterstitialCacheQueue cacheQueue = InterstitialCacheQueue.INSTANCE;
        // A cache hit for the placement is returned as is, whatever network the config now names,
        // and it skips both the network switch and the insert below.
        strategy = cacheQueue.query(placement);
        if (strategy != null) {
            return strategy;
        }
        BaseInterstitialWithCache strategyWithCache = null;
        // Builds a new implementation for the config's network. A disabled network or an unknown
        // key leaves it null; null is returned and not cached.
        switch (sourceConfig.getNetwork()) {
            case "facebook": {
                //fan 广告
                if (XPubRouter.isUseFb()) {
                    strategyWithCache = new MtInterstitial(mContext, placement);
                }
                break;
            }
            case "tapsell": {
                if (XPubRouter.isInitTapsell()) {
                    strategyWithCache = new TSInterstitial(mContext, placement);
                }
                break;
            }
            case "admob": {
                //admob 广告
                if (XPubRouter.isUseAdmob()) {
                    strategyWithCache = new AmInterstitial(mContext, placement);
                }
                break;
            }
            case "yandex": {
                //yandex interstitial
                if (XPubRouter.isUseYandex()) {
                    strategyWithCache = new YdInterstitial(mContext, placement);
                }
                break;
            }
            case "unity":
                if (XPubRouter.isUseUnity()) {
                    strategyWithCache = new UtInterstitial(mContext, placement);
                }
                break;
            case "maticoo":
                if (XPubRouter.isInitZMaticoo()) {
                    strategyWithCache = new ZMInterstitial(mContext, placement);
                }
                break;
            case "bigo":
                if (XPubRouter.isUseBigo()) {
                    strategyWithCache = new BgInterstitial(mContext, placement);
                }
                break;
            case "vungle":
                if (XPubRouter.isUseVungle()) {
                    strategyWithCache = new VgInterstitial(mContext, placement);
                }
                break;
            case "mytarget":
                if (XPubRouter.isInitMyTarget()) {
                    strategyWithCache = new MTInterstitial(mContext, placement);
                }
                break;
            // Unlike the other keys, this one has no XPubRouter check, so the implementation is
            // built whenever this key is named.
            case "cooladv":
                //coolapp 广告
                strategyWithCache = new CoolInterstitial(mContext, placement);
                break;
            case "tradplus": {
                if (XPubRouter.isInitTradPlus()) {
                    strategyWithCache = new TDInterstitial(mContext, placement);
                }
                break;
            }
            case "xiaomi": {
                if (XPubRouter.isInitXiaomi()) {
                    strategyWithCache = new XmInterstitial(mContext, placement);
                }
                break;
            }
            default: {
                break;
            }
        }
        LogUtils.d("InterstitialCacheQueue network = " + sourceConfig.getNetwork());
        LogUtils.d("InterstitialCacheQueue strategy = " + strategyWithCache);
        if (strategyWithCache != null) {
            // Only newly built strategies are inserted, keyed by placement together with the
            // network key.
            cacheQueue.insert(placement, strategyWithCache, sourceConfig.getNetwork());
        }
        return strategyWithCache;
    }

    public void addClosedListener(IAdClosedCallBack closedListener) {
        this.closedListener = closedListener;
    }

    @Override
    public InterstitialContext buildContext(InterStrategy adStrategy) {
        return new InterstitialContext(adStrategy);
    }

    @Override
    public InterStrategy buildStrategy(InterstitialContext context) {
        return context.getStrategy();
    }

    @Override
    public AdType getAdType() {
        return AdType.Interstitial;
    }

    @Override
    public InterStrategy getStrategyConfig(NwConfig sourceConfig, long delay) throws InterruptedException {
        return getInterstitialWithCache(sourceConfig);
    }

    @Override
    public boolean isLoaded() {
        return t != null && t.isLoaded();
    }

    @Override
    public void load() {
        // Cleared before checkAdConfig so that the first click on the newly requested ad is
        // reported.
        hasClicked = false;
        checkAdConfig(false);
        LogUtils.d(positionKey +" load interstitial----------------");
    }

    @Override
    public void onClick() {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClick");
        // Every click is logged, but only the first after a load() is reported. For example,
        // click, click gives one click event.
        if (!hasClicked) {
            hasClicked = true;
            reportEvent("click");
        }
    }

    @Override
    public void onClosed() {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClosed");
        // The close event and the millisecond timestamp from System.currentTimeMillis() are
        // recorded before the listener runs. Code inside the listener that reads
        // last_fullscreen_impression therefore sees this close.
        reportEvent("close");
        XpubSpUtils.instance().put("last_fullscreen_impression", System.currentTimeMillis());
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    @Override
    public void onError(XAdError error) {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# load error:" + error.toString());
        reportError(error);
    }

    @Override
    public void onImpression(String network) {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onImpression");
        // Stores the network that delivered the impression, reports show, and records an
        // impression for this position key through CacheUtils.
        impressionAdNetwork = network;
        reportEvent("show");
        CacheUtils.saveImpression(positionKey);
    }

    @Override
    public void onLoaded() {
        reportEvent("filled");
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# load success ");
        // Reached from setAdCallBackAndNotifyLoaded right after this object becomes the strategy's
        // callback.
        notifyAdLoaded();
    }

    @Override
    public void onXAdError(XAdError error) {
        // Network-level errors follow the same path as load errors.
        onError(error);
    }

    @Override
    public void release() {
        // The base release runs before t.release().
        super.release();
        // t is released but not set to null here, so isLoaded() and showAd() still call
        // into it after release.
        if (t != null) {
            t.release();
        }
    }

    @Override
    public void release(InterstitialContext context) {
    }

    @Override
    public void setAdCallBackAndNotifyLoaded(InterStrategy adStrategy) {
        // This object must be the callback before onLoaded(), so the strategy's later impression,
        // click and close callbacks come back here.
        adStrategy.setAdCallBack(this);
        onLoaded();
    }

    @Override
    public void setCallbackAndLoad(InterstitialContext context, InterStrategy adStrategy, IRewardAdCallback adCallBack) {
        // The supplied callback is attached before context.load() starts the request.
        adStrategy.setAdCallBack(adCallBack);
        context.load();
    }

    public boolean showAd(Activity activity) {
        // Shows on the given activity only when t exists and reports that it is loaded. Otherwise
        // it returns false without showing anything, so the caller can tell that nothing was
        // displayed.
        if (t != null && t.isLoaded()) {
            t.show(activity);
            return true;
        }
        return false;
    }
}
