/*
 * Runs onRewardedVideoAdOpened on the object in the owner's a_4 field, on whichever thread
 * executes this task.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.sdk.i_2;

public final class RewardedVideoOpenedTask implements Runnable {
    public i_2 owner;

    public RewardedVideoOpenedTask(i_2 arg2) {
        super();
        this.owner = arg2;
    }

    @Override
    public void run() {
        this.owner.a_4.onRewardedVideoAdOpened();
    }
}
