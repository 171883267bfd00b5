/*
 * Holds an IronSourceError and, when run, passes it to onGetOfferwallCreditsFailed on the owner's
 * c field, on whichever thread executes the task.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.i_2;

public final class OfferwallCreditsFailedTask implements Runnable {
    public i_2 owner;
    public IronSourceError error;

    public OfferwallCreditsFailedTask(i_2 arg2, IronSourceError arg3) {
        super();
        this.owner = arg2;
        this.error = arg3;
    }

    @Override
    public void run() {
        this.owner.c.onGetOfferwallCreditsFailed(this.error);
    }
}
