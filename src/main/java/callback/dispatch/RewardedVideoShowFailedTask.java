/*
 * Holds an IronSourceError and, when run, passes it to onRewardedVideoAdShowFailed on the owner's
 * a_4 field, on whichever thread executes the task.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.i_2;

public final class RewardedVideoShowFailedTask implements Runnable {
    public i_2 owner;
    public IronSourceError error;

    public RewardedVideoShowFailedTask(i_2 arg2, IronSourceError arg3) {
        super();
        this.owner = arg2;
        this.error = arg3;
    }

    @Override
    public void run() {
        this.owner.a_4.onRewardedVideoAdShowFailed(this.error);
    }
}
