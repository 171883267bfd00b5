// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.util.AsyncQueue) that
// a merged branch of ad/cache/KeyComparator.java and app/core/DispatchRunnable.java call. It is a stand-in that
// does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public final class AsyncQueue {
    private AsyncQueue() {
    }

    /** A queued task; only used as the type both compared tasks are cast to. */
    public static final class DelayedTask {
        private DelayedTask() {
        }
    }

    /** Ordering of two queued tasks; the stand-in queues nothing and ranks every pair equal. */
    public static int c(DelayedTask first, DelayedTask second) {
        return 0;
    }

    /** A step that would run the callable for the completion source; the stand-in does nothing. */
    public static void e(Callable<?> callable, Executor executor, TaskCompletionSource<?> source) {
    }

    /** Runs the given runnable, keeps what it throws in the first slot and releases the semaphore. */
    public static void g(Runnable runnable, Throwable[] thrown, Semaphore done) {
        try {
            runnable.run();
        } catch (Throwable t) {
            thrown[0] = t;
        } finally {
            done.release();
        }
    }
}
