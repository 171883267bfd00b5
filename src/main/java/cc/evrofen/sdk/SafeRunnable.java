/*
 * Runs a wrapped Runnable so that an Exception it throws is printed and swallowed instead of
 * reaching the thread or queue that runs this wrapper.
 */
package cc.evrofen.sdk;

public final class SafeRunnable implements Runnable {
    public final int kind;
    public final Runnable task;

    public SafeRunnable(Runnable runnable, int i) {
        this.kind = i;
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Only Exception subclasses are caught; an Error still propagates.
            case 0:
                Runnable runnable = this.task;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                Runnable runnable2 = this.task;
                try {
                    runnable2.run();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
