/*
 * Base for rewarded network ads: it keeps the context, the placement id and one event callback,
 * and passes each network event through a notify method to that callback. setAdCallBack must run
 * before any notify call, because every notify method calls the callback without a null check.
 */
package com.android.afmxpub.core.reward;

import android.content.Context;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.IRewardAdCallback;

import java.util.Map;

/**
 * Holds the callback that the network rewards fire through the notify methods below, as
 * BaseInterstitial does, plus the reward.
 */
public abstract class BaseReward implements IRewardStrategy {
    protected Context mContext;
    public String mPlacementId;

    /**
     * Set by setAdCallBack; a later call replaces the earlier listener, so events reach only the
     * last one set.
     */
    private IRewardAdCallback mRewardCallback;

    public BaseReward(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdCallBack(IRewardAdCallback listener) {
        mRewardCallback = listener;
    }

    public void notifyClick() {
        mRewardCallback.onClick();
    }

    public void notifyClosed() {
        mRewardCallback.onClosed();
    }

    public void notifyError(XAdError error) {
        mRewardCallback.onError(error);
    }

    public void notifyImpression(String adSource) {
        mRewardCallback.onImpression(adSource);
    }

    public void notifyLoaded() {
        mRewardCallback.onLoaded();
    }

    public void notifyReward(Map<String, Object> map) {
        mRewardCallback.onReward(map);
    }
}
