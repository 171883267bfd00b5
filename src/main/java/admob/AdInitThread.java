/*
 * Runs one deferred task on a new thread, chosen by kind. Kind 0 calls AdUtils.getGaid with the
 * listener's context, whose advertising id lookup blocks and so stays off the caller's thread.
 */
package admob;

import app.core.StringUtils;
import functions.Function0;

public final class AdInitThread extends Thread {
    /**
     * Picks the branch in run() and therefore the type target is cast to.
     */
    public final int kind;
    public final Object target;

    public AdInitThread(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 needs an AdInitListener target, and every other kind needs a Function0.
        switch (this.kind) {
            case 0:
                org.slf4j.helpers.c_2.J0(StringUtils.builderOf("admob init complete ").append(Thread.currentThread().getName()).toString());
                AdUtils.getGaid(((AdInitListener) this.target).context);
                return;
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
