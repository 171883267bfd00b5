/*
 * Holds a Placement and, when run, passes it to onRewardedVideoAdClicked on the owner's a_4 field,
 * on whichever thread executes the task.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.i_2;

public final class RewardedVideoClickedTask implements Runnable {
    public i_2 owner;
    public Placement placement;

    public RewardedVideoClickedTask(i_2 arg2, Placement arg3) {
        super();
        this.owner = arg2;
        this.placement = arg3;
    }

    @Override
    public void run() {
        this.owner.a_4.onRewardedVideoAdClicked(this.placement);
    }
}
