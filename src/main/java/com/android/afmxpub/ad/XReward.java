/*
 * Wraps one rewarded ad slot: it turns a network config into a network-specific strategy object
 * and receives that strategy's callbacks as its IRewardAdCallback. Loading starts through load(),
 * which clears the click flag and then calls the inherited checkAdConfig(false). Each callback
 * logs, reports an AdAction event and, for close and reward, forwards to the single listener
 * registered for it. showAd plays the current strategy t only when it reports loaded.
 */
package com.android.afmxpub.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.android.afmxpub.bean.AdType;
import com.android.afmxpub.bean.NwConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.constant.AdAction;
import com.android.afmxpub.constant.INetWork;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.XPubRouter;
import com.android.afmxpub.core.callback.IAdClosedCallBack;
import com.android.afmxpub.core.callback.IRewardAdCallback;
import com.android.afmxpub.core.callback.IRewardCallback;
import com.android.afmxpub.core.reward.IRewardStrategy;
import com.android.afmxpub.core.reward.RewardContext;
import com.android.afmxpub.db.CacheUtils;
import com.android.afmxpub.mediation.admob.AmInterReward;
import com.android.afmxpub.mediation.admob.AmReward;
import com.android.afmxpub.mediation.bigo.BgReward;
import com.android.afmxpub.mediation.mate.MtReward;
import com.android.afmxpub.mediation.mytarget.MTReward;
import com.android.afmxpub.mediation.tapsell.TSReward;
import com.android.afmxpub.mediation.tradplus.TDReward;
import com.android.afmxpub.mediation.unity.UtReward;
import com.android.afmxpub.mediation.vungle.VgReward;
import com.android.afmxpub.mediation.xiaomi.XmReward;
import com.android.afmxpub.mediation.yandex.YdReward;
import com.android.afmxpub.mediation.zmaticoo.ZMReward;
import com.android.afmxpub.utils.LogUtils;
import com.android.afmxpub.utils.XpubSpUtils;

import java.util.Map;

public class XReward extends BaseAd<RewardContext, IRewardStrategy> implements IRewardAdCallback {

    private IAdClosedCallBack closedListener;
    private IRewardCallback rewardCallback;


    /**
     * Ensures only the first click per load is reported; load() resets it.
     */
    private boolean hasClicked = false;

    public XReward(Activity activity, String unitName, boolean isAutoLoad) {
        super(unitName, isAutoLoad);
        // This activity is the context handed to every strategy built in getStrategyConfig.
        mContext = activity;
    }

    public void addClosedListener(IAdClosedCallBack iAdClosed) {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# add  onClosed--");
        // Only one close listener is kept; a later call replaces the earlier one.
        closedListener = iAdClosed;
    }

    public void addRewardListener(IRewardCallback rewardListener) {
        rewardCallback = rewardListener;
    }

    @Override
    public RewardContext buildContext(IRewardStrategy target) {
        return new RewardContext(target);
    }

    @Override
    public IRewardStrategy buildStrategy(RewardContext context) {
        return context.getStrategy();
    }

    @Override
    public AdType getAdType() {
        return AdType.Reward;
    }

    @Override
    public IRewardStrategy getStrategyConfig(NwConfig config, long delayTime) {
        // Network names are matched by String equality, so case must match INetWork exactly. An
        // unlisted network, such as ironsource, or one whose SDK check returns false ends at the
        // final return null.
        String placementId = config.getPlacement();
        switch (config.getNetwork()) {
            case INetWork.FACEBOOK:
                if (XPubRouter.isUseFb()) {
                    return new MtReward(mContext, placementId);
                }
                break;
            case INetWork.ADMOB:
                if (XPubRouter.isUseAdmob()) {
                    // TextUtils.equals tolerates a null style, so a missing style selects
                    // AmReward. For example, style "inter" gives AmInterReward and style "video"
                    // gives AmReward.
                    if (TextUtils.equals("inter", config.getStyle())) {
                        return new AmInterReward(mContext, placementId);
                    } else {
                        return new AmReward(mContext, placementId);
                    }
                }
                break;
            case INetWork.MyTarget:
                // Unlike the other cases, MyTarget and TapSell return null directly instead of
                // breaking, which gives the same result.
                return (XPubRouter.isInitMyTarget()) ? new MTReward(mContext, placementId) : null;
            case INetWork.TapSell:
                return (XPubRouter.isInitTapsell()) ? new TSReward(mContext, placementId) : null;
            case INetWork.Unity:
                if (XPubRouter.isUseUnity()) {
                    return new UtReward(mContext, placementId);
                }
                break;
            case INetWork.VUNGLE:
                if (XPubRouter.isUseVungle()) {
                    return new VgReward(mContext, placementId);
                }
                break;
            case INetWork.Bigo:
                if (XPubRouter.isUseBigo()) {
                    return new BgReward(mContext, placementId);
                }
                break;
            case INetWork.Xiaomi:
                if (XPubRouter.isInitXiaomi()) {
                    return new XmReward(mContext, placementId);
                }
                break;
            case INetWork.Yandex:
                if (XPubRouter.isUseYandex()) {
                    return new YdReward(mContext, placementId);
                }
                break;
            case INetWork.Maticoo:
                if (XPubRouter.isInitZMaticoo()) {
                    return new ZMReward(mContext, placementId);
                }
                break;
            case INetWork.Tradplus:
                if (XPubRouter.isInitTradPlus()) {
                    return new TDReward(mContext, placementId);
                }
                break;
        }
        return null;
    }


    @Override
    public boolean isLoaded() {
        // False both when no strategy has been built yet and when the built one has no ad ready.
        return (t != null) && t.isLoaded();
    }

    @Override
    public void load() {
        hasClicked = false;
        checkAdConfig(false);
        LogUtils.d(positionKey + "--> load reward ad");
    }

    @Override
    public void onClick() {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClick--");
        // Repeated onClick calls for the same ad log each time but report CLICK once.
        if (!hasClicked) {
            hasClicked = true;
            reportEvent(AdAction.CLICK);
        }
    }

    @Override
    public void onClosed() {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClosed--");
        // Stores the close time in epoch milliseconds before reporting. Any code reading
        // "last_fullscreen_impression" sees the value even if the listener below throws.
        XpubSpUtils.instance().put("last_fullscreen_impression", System.currentTimeMillis());
        reportEvent(AdAction.CLOSE);
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onClosed-- " + (closedListener != null));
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
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onImpression--");
        // The network that actually showed the ad is stored before reporting, and may differ from
        // requestConfig's network.
        impressionAdNetwork = network;
        reportEvent(AdAction.IMPRESSION);
        // Impressions are counted per positionKey, not per network.
        CacheUtils.saveImpression(positionKey);
    }

    @Override
    public void onLoaded() {
        // FILLED is reported before notifyAdLoaded so the event is recorded before waiting callers
        // react.
        reportEvent(AdAction.FILLED);
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# load success :" + requestConfig.toString());
        notifyAdLoaded();
    }


    @Override
    public void onReward(Map<String, Object> map) {
        LogUtils.d(positionKey + "-->" + requestConfig.getNetwork() + "# onReward--");
        // The reward map is passed through unchanged. REWARD is reported even when no listener is
        // set.
        if (rewardCallback != null) {
            rewardCallback.onReward(map);
        }
        reportEvent(AdAction.REWARD);
    }

    @Override
    public void onXAdError(XAdError error) {
        // Both error entry points share onError, so logging and reporting stay identical.
        onError(error);
    }

    @Override
    public void release() {
        // The base cleanup runs first, then the current strategy's own resources.
        super.release();
        if (t != null) {
            t.release();
        }
    }

    @Override
    public void release(RewardContext context) {
        context.release();
    }

    @Override
    public void setAdCallBackAndNotifyLoaded(IRewardStrategy strategy) {
        // Attaches this object to a strategy that already has an ad and then treats it as just
        // loaded, skipping context.load().
        strategy.setAdCallBack(this);
        onLoaded();
    }

    @Override
    public void setCallbackAndLoad(RewardContext context, IRewardStrategy strategy, IRewardAdCallback adCallback) {
        // The callback must be set before context.load(), otherwise results from the load would
        // not reach adCallback.
        strategy.setAdCallBack(adCallback);
        context.load();
    }

    public boolean showAd(Activity activity) {
        if (isLoaded()) {
            // Returns false without side effects when nothing is loaded, so callers should load
            // and wait for onLoaded first.
            t.show(activity);
            return true;
        } else {
            return false;
        }
    }


}
