// Stand-in for an internal class of Cloud Firestore (Firebase)
// (com.google.firebase.firestore.core.TransactionRunner) that a merged branch of
// cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;

public final class TransactionRunner {
    private TransactionRunner() {
    }

    /** A step of a transaction once a task completes; the stand-in does nothing. */
    public static void a(TransactionRunner runner, Transaction transaction, Task<?> task) {
    }

    /** A step of a transaction once a task completes; the stand-in does nothing. */
    public static void b(TransactionRunner runner, Task<?> userTask, Task<?> task) {
    }
}
