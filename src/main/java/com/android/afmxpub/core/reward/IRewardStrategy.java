package com.android.afmxpub.core.reward;

import android.app.Activity;

import com.android.afmxpub.core.IStrategy;
import com.android.afmxpub.core.callback.IRewardAdCallback;

/**
 * Rewarded contract: the IStrategy lifecycle, plus showing on an Activity and a callback for
 * events and the reward.
 */
public interface IRewardStrategy extends IStrategy {
    void show(Activity activity);

    void setAdCallBack(IRewardAdCallback listener);
}
