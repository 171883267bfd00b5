/*
 * Wraps a Callable so that its outcome is returned as a CallResult instead of thrown: the value on
 * success, or the caught Exception with a null result.
 */
package cc.evrofen.agent;

import java.util.concurrent.Callable;

public final class SafeCallable implements Callable {
    public final OperationQueue owner;
    public final Callable task;

    public SafeCallable(OperationQueue owner, Callable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Object call() {
        CallResult result;
        try {
            result = new CallResult(this.task.call(), null);
        } catch (Exception e) {
            result = new CallResult(null, e);
        }
        return result;
    }
}
