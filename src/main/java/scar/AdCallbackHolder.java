/*
 * Pairs a rewarded load callback with an empty RewardedAdCallback. Kind 1 matches no handled case,
 * so load results reach only the base callback.
 */
package scar;

import admob.RewardedLoadCallback2;

public final class AdCallbackHolder {
    public RewardedLoadCallback2 rewardedCallback;
    public EmptyRewardedCallback adCallback;
    public AdCallbackHolder(){
        this.rewardedCallback = new RewardedLoadCallback2(this, 1);
        this.adCallback = new EmptyRewardedCallback();
    }
}
