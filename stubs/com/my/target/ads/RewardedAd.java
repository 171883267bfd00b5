// Stand-in for the myTarget SDK (com.my.target), which cannot be had here. Written from the callers
// in this project: every ad request ends in "no fill" (no ad server is reached).
package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

/** A rewarded ad of one slot; every request brings no ad. */
public class RewardedAd {
    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onDisplay(RewardedAd ad);
    }

    private final int slotId;
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        RewardedAdListener l = listener;
        if (l != null) {
            IAdLoadingError.noAd(error -> l.onNoAd(error, this));
        }
    }

    /** Shows the loaded ad; nothing is ever loaded here. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
