/*
 * Runs onInterstitialAdReady on the object in the owner's b field, on whichever thread executes
 * this task.
 */
package callback.dispatch;

import com.ironsource.mediationsdk.sdk.i_2;

public final class InterstitialReadyTask implements Runnable {
    public i_2 owner;

    public InterstitialReadyTask(i_2 arg2) {
        super();
        this.owner = arg2;
    }

    @Override
    public void run() {
        this.owner.b.onInterstitialAdReady();
    }
}
