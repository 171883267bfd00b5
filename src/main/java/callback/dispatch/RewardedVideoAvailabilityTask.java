/*
 * Holds an availability flag and, when run, passes it to onRewardedVideoAvailabilityChanged on the
 * owner's a_4 field, on the executing thread.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.sdk.i_2;

public final class RewardedVideoAvailabilityTask implements Runnable {
    public i_2 owner;
    public boolean available;

    public RewardedVideoAvailabilityTask(i_2 arg2, boolean arg3) {
        super();
        this.owner = arg2;
        this.available = arg3;
    }

    @Override
    public void run() {
        this.owner.a_4.onRewardedVideoAvailabilityChanged(this.available);
    }
}
