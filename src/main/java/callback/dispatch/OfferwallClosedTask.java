/*
 * Runs onOfferwallClosed on the object in the owner's c field, on whichever thread executes this
 * task.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.sdk.i_2;

public final class OfferwallClosedTask implements Runnable {
    public i_2 owner;

    public OfferwallClosedTask(i_2 arg2) {
        super();
        this.owner = arg2;
    }

    @Override
    public void run() {
        this.owner.c.onOfferwallClosed();
    }
}
