// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.core.Transaction) that
// merged branches of cc/cool/core/ads/MultiTaskCallback.kt and cc/cool/core/data/SwitchDispatcher.kt call. It is a
// stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;

/** Used as the type the branch casts to. */
public final class Transaction {
    private Transaction() {
    }

    /** A step once a task completes; the stand-in does nothing. */
    public static void a(Task<?> task) {
    }
}
