/*
 * Runs a Callable and captures its outcome in a CallResult instead of throwing: the value on
 * success, the Exception on failure.
 */
package cc.evrofen.sdk;

import cc.evrofen.agent.OperationQueue;

import java.util.concurrent.Callable;

public final class SafeCallable implements Callable<CallResult> {
    public final OperationQueue scheduler;
    public final Callable<?> task;

    public SafeCallable(OperationQueue operationQueue, Callable<?> callable) {
        this.scheduler = operationQueue;
        this.task = callable;
    }

    @Override // java.util.concurrent.Callable
    public final CallResult call() {
        Callable<?> callable = this.task;
        CallResult callResult;
        // Only Exception is caught; an Error still propagates to the caller.
        try {
            callResult = new CallResult(callable.call(), null);
        } catch (Exception e) {
            callResult = new CallResult(null, e);
        }
        return callResult;
    }
}
