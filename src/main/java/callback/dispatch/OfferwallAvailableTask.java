/*
 * Holds an availability flag and, when run, passes it to onOfferwallAvailable on the owner's c
 * field.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.sdk.i_2;

public final class OfferwallAvailableTask implements Runnable {
    public i_2 owner;
    public boolean available;

    public OfferwallAvailableTask(i_2 arg2, boolean arg3) {
        super();
        this.owner = arg2;
        this.available = arg3;
    }

    @Override
    public void run() {
        this.owner.c.onOfferwallAvailable(this.available);
    }
}
