/*
 * Turns the reward the ad SDK reports into a map with keys type and amount, then hands it to the
 * ad object given at construction, cast by kind only when the reward arrives.
 */
package com.android.afmxpub.mediation.admob;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the earned reward on: kind 0 to AmInterReward, kind 1 to AmReward.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    private final Object ad;
    private final int kind;

    public RewardEarnedListener(Object ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", rewardItem.getType());
        map.put("amount", rewardItem.getAmount());
        // Any kind other than 0, not only 1, takes the AmReward cast.
        if (kind == 0) {
            ((AmInterReward) ad).notifyReward(map);
        } else {
            ((AmReward) ad).notifyReward(map);
        }
    }
}
