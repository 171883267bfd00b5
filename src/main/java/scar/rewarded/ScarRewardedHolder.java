package scar.rewarded;

import admob.FullScreenCallback;
import scar.core.AdLoadListener;
import scar.core.FullScreenAdListener;

/** Ties a SCAR rewarded ad to its listener: the load and full-screen callbacks report to callback and loadListener. */
public final class ScarRewardedHolder {
    public FullScreenAdListener callback;
    /** The same listener, under the names the load and reward callbacks read it by. */
    public FullScreenAdListener adListener;
    public FullScreenAdListener rewardListener;
    public RewardedAdContainer adContainer = new RewardedAdContainer();
    public FullScreenCallback fullScreenContentCallback = new FullScreenCallback(this, 3);
    public AdLoadListener loadListener;

    public ScarRewardedHolder(FullScreenAdListener callback) {
        this.callback = callback;
        this.adListener = callback;
        this.rewardListener = callback;
    }
}
