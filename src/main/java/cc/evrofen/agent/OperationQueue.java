/*
 * Serial work queue backed by a single scheduled thread; work can be posted, delayed, or run
 * synchronously. The constructor submits a task to learn which thread the executor uses, so
 * isOnQueueThread can later check whether the caller is already on it. Calls made from that thread
 * run inline, which keeps dispatchSync from waiting on its own queue and deadlocking. The mode
 * field selects which family of wrappers, agent or sdk, wraps submitted work.
 */
package cc.evrofen.agent;


import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class OperationQueue {
    // 0 uses the agent helpers, any other value the sdk helpers
    public final int mode;
    public final Thread thread;
    public final ScheduledExecutorService executor;

    public OperationQueue(int mode) {
        this.mode = mode;
        executor = Executors.newSingleThreadScheduledExecutor();
        try {
            // Construction blocks until the executor thread is running and has reported itself. A
            // mode of 1 passes 1 and any other mode passes 0. A failure turns into a
            // RuntimeException, so no queue is built without a known thread.
            Future<Thread> f = executor.submit(new CurrentThreadCallable(mode != 1 ? 0 : 1));
            this.thread = f.get();
        } catch (Exception e) {
            throw new RuntimeException("OperationQueue get thread exception: " + e);
        }
    }

    public final void scheduleAfter(final double delaySecs, final Runnable r) {
        if (mode == 0) {
            // Example: 1.5 seconds becomes 1500 ms. The cast truncates, so 0.0009 seconds becomes
            // 0 ms and runs as soon as possible.
            executor.schedule(new SafeRunnable(r, 1), (long) (delaySecs * 1000.0), TimeUnit.MILLISECONDS);
        } else {
            executor.schedule(new cc.evrofen.sdk.SafeRunnable(r, 1), (long) (delaySecs * 1000.0), TimeUnit.MILLISECONDS);
        }
    }

    public final void post(final Runnable r) {
        if (mode == 0) {
            // Posted work is scheduled with a fixed 10 ms delay rather than run at once, in both
            // modes.
            executor.schedule(new SafeRunnable(r, 0), 10L, TimeUnit.MILLISECONDS);
        } else {
            executor.schedule(new cc.evrofen.sdk.SafeRunnable(r, 0), 10L, TimeUnit.MILLISECONDS);
        }
    }

    public final boolean isOnQueueThread() {
        return thread == Thread.currentThread();
    }

    public final Object dispatchSync(final Callable callable) {
        // This runs inline on the queue thread. Submitting the work and waiting for it would block
        // forever, because the single thread would be waiting on itself.
        if (isOnQueueThread()) {
            try {
                return callable.call();
            } catch (Exception ex) {
                throw new RuntimeException("dispatchSync exec exception", ex);
            }
        } else if (mode == 0) {
            CallResult callResult;
            try {
                // The wrapper returns the outcome as a CallResult. If the wait itself fails, for
                // example through interruption or an execution error, a CallResult holding that
                // exception is built instead. Both paths then end in the same error check, which
                // rethrows wrapped.
                callResult = (CallResult) executor.submit(new SafeCallable(this, callable)).get();
            } catch (Exception e) {
                callResult = new CallResult(null, e);
            }
            if (callResult.error == null) {
                return callResult.result;
            } else {
                throw new RuntimeException("dispatchSync exec exception", callResult.error);
            }
        } else {
            cc.evrofen.sdk.CallResult callResult;
            try {
                callResult = executor.submit(new cc.evrofen.sdk.SafeCallable(this, callable)).get();
            } catch (Exception e) {
                callResult = new cc.evrofen.sdk.CallResult(null, e);
            }
            if (callResult.error == null) {
                return callResult.result;
            } else {
                throw new RuntimeException("dispatchSync exec exception", callResult.error);
            }
        }
    }

    /**
     * On the queue thread the runnable runs immediately, and its exceptions are printed rather
     * than thrown. From any other thread it is posted with the 10 ms delay.
     */
    final public void runOnQueue(final Runnable r) {
        if (isOnQueueThread()) {
            try {
                r.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            post(r);
        }
    }
}
