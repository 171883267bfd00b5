/*
 * Provides a banner ad slot that turns a network config into a matching banner implementation and
 * converts that implementation's callbacks into reported events. The overridden base hooks wrap a
 * chosen strategy in a BannerContext, read it back, load it and release it. load() clears the
 * per-load click flag before calling checkAdConfig. The inherited field t is null-checked before
 * each use and set to null by release(), so after a release addView does nothing and isLoaded
 * returns false.
 */
package com.android.afmxpub.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.core.banner.BannerContext;
import com.android.afmxpub.core.banner.IBannerStrategy;
import com.android.afmxpub.core.callback.ICommonAdCallBack;
import com.android.afmxpub.core.callback.IRewardAdCallback;
import com.android.afmxpub.db.CacheUtils;
import com.android.afmxpub.mediation.admob.AmBanner;
import com.android.afmxpub.mediation.bigo.BgBanner;
import com.android.afmxpub.mediation.mate.MtBanner;
import com.android.afmxpub.mediation.mytarget.MTBanner;
import com.android.afmxpub.mediation.tapsell.TSBanner;
import com.android.afmxpub.mediation.tradplus.TDBanner;
import com.android.afmxpub.mediation.unity.UtBanner;
import com.android.afmxpub.mediation.vungle.VgBanner;
import com.android.afmxpub.mediation.xiaomi.XmBanner;
import com.android.afmxpub.mediation.yandex.YdBanner;
import com.android.afmxpub.mediation.zmaticoo.ZMBanner;
import com.android.afmxpub.utils.LogUtils;

public class XBanner extends BaseAd<BannerContext, IBannerStrategy> implements ICommonAdCallBack {
    /**
     * Allows one click event per load: load() clears the flag, and onClick() sets it after the
     * first report.
     */
    private boolean hasClicked = false;

    /**
     * The Activity is stored in the inherited mContext, and the (Activity) casts in
     * getStrategyConfig rely on that field still holding an Activity.
     */
    public XBanner(Activity mContext, String positionKey, boolean isPreLoad) {
        super(positionKey, isPreLoad);
        this.mContext = mContext;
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
    public BannerContext buildContext(IBannerStrategy adStrategy) {
        return new BannerContext(adStrategy);
    }

    @Override
    public IBannerStrategy buildStrategy(BannerContext context) {
        return context.getStrategy();
    }

    @Override
    public AdType getAdType() {
        return AdType.Banner;
    }

    @Override
    public IBannerStrategy getStrategyConfig(NwConfig sourceConfig, long delay) {
        String placement = sourceConfig.getPlacement();
        IBannerStrategy strategy = null;
        try {
            // Chooses an implementation by network key. A key with no case, or a network that
            // XPubRouter reports as disabled, leaves strategy null, and null is returned.
            switch (sourceConfig.getNetwork()) {
                case "admob": {
                    //admob 广告
                    if (XPubRouter.isUseAdmob()) {
                        strategy = new AmBanner(mContext, placement);
                    }
                    break;
                }
                //tapsell banner
                case "tapsell":
                    if (XPubRouter.isInitTapsell()) {
                        strategy = new TSBanner((Activity) mContext, placement);
                    }
                    break;
                case "yandex": {
                    //yandex banner
                    if (XPubRouter.isUseYandex()) {
                        strategy = new YdBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "unity": {
                    if (XPubRouter.isUseUnity()) {
                        strategy = new UtBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "facebook": {
                    if (XPubRouter.isUseFb()) {
                        strategy = new MtBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "maticoo": {
                    if (XPubRouter.isInitZMaticoo()) {
                        strategy = new ZMBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "bigo": {
                    if (XPubRouter.isUseBigo()) {
                        strategy = new BgBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "vungle": {
                    if (XPubRouter.isUseVungle()) {
                        strategy = new VgBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "mytarget":
                    if (XPubRouter.isInitMyTarget()) {
                        strategy = new MTBanner((Activity) mContext, placement);
                    }
                    break;
                case "tradplus": {
                    if (XPubRouter.isInitTradPlus()) {
                        strategy = new TDBanner((Activity) mContext, placement);
                    }
                    break;
                }
                case "xiaomi": {
                    if (XPubRouter.isInitXiaomi()) {
                        strategy = new XmBanner((Activity) mContext, placement);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            if (strategy != null) {
                // Size comes from the config's style and is applied only once an implementation
                // exists, so a null result carries no size.
                strategy.setSize(sourceConfig.getStyle());
            }
        } catch (Exception e) {
            // Any exception thrown while building or sizing is printed and swallowed. If setSize
            // throws, the strategy that was already built is still returned, without its size.
            e.printStackTrace();
        }
        return strategy;
    }

    @Override
    public boolean isLoaded() {
        // Returns false both when t is null, as after release(), and when t reports that it is not
        // loaded.
        return t != null && t.isLoaded();
    }

    @Override
    public void load() {
        // Cleared before the new request so that ad's first click is reported. For example, click,
        // click, load(), click gives two click events.
        hasClicked = false;
        checkAdConfig(false);
    }

    @Override
    public void onClick() {
        if (!hasClicked) {
            reportEvent("click");
            hasClicked = true;
        }
    }

    @Override
    public void onClosed() {
        //banner do nothing
    }

    @Override
    public void onError(XAdError error) {
        // The error is reported before it is logged; the log line reads the network name from
        // requestConfig.
        reportError(error);
        LogUtils.d(positionKey + "--> " + requestConfig.getNetwork() + "# load error:" + error.toString());
    }

    @Override
    public void onImpression(String network) {
        // Keeps the network that delivered the impression, reports show, and stores an impression
        // for this position key through CacheUtils.
        impressionAdNetwork = network;
        reportEvent("show");
        CacheUtils.saveImpression(positionKey);
    }

    @Override
    public void onLoaded() {
        // Also reached from setAdCallBackAndNotifyLoaded, right after this object is registered as
        // the strategy's callback.
        reportEvent("filled");
        LogUtils.d(positionKey + "--> " + requestConfig.getNetwork() + "# load success :" + requestConfig.toString());
        notifyAdLoaded();
    }

    @Override
    public void onXAdError(XAdError error) {
        // Network-level errors take the same path as load errors.
        onError(error);
    }

    @Override
    public void release() {
        // The base release runs first. Then t is released and nulled, so a second release() skips
        // it.
        super.release();
        if (t != null) {
            t.release();
            t = null;
        }
    }

    @Override
    public void release(BannerContext bannerContext) {
        bannerContext.release();
    }

    @Override
    public void setAdCallBackAndNotifyLoaded(IBannerStrategy irtStrategy) {
        // Registering this object before onLoaded() means the strategy's later click, impression
        // and error callbacks arrive here.
        irtStrategy.setAdCallBack(this);
        onLoaded();
    }

    @Override
    public void setCallbackAndLoad(BannerContext bannerContext, IBannerStrategy irtStrategy, IRewardAdCallback adCallBack) {
        // The strategy receives the supplied callback rather than this object. The callback is
        // attached before context.load() starts the request.
        irtStrategy.setAdCallBack(adCallBack);
        bannerContext.load();
    }
}
