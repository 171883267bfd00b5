/*
 * Runs the wrapped Runnable and prints the stack trace of any Exception it throws instead of
 * passing it to the caller; both kind branches do the same. Errors are not Exceptions, so they
 * still propagate.
 */
package cc.evrofen.agent;

public final class SafeRunnable implements Runnable {
    public final int kind;
    public final Runnable task;

    public SafeRunnable(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    this.task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    this.task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
