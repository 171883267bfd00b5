// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.core.FirestoreClient)
// that merged branches of app/core/DispatchRunnable.java and cc/cool/core/data/SwitchDispatcher.kt call. It is a
// stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;

import java.util.List;

public final class FirestoreClient {
    private FirestoreClient() {
    }

    /** A step of a bundle load; the stand-in does nothing. */
    public static void v(FirestoreClient client, BundleReader reader, LoadBundleTask task) {
    }

    /** A step of a named query lookup; the stand-in does nothing. */
    public static void i(FirestoreClient client, String name, TaskCompletionSource<?> source) {
    }

    /** A step of a write; the stand-in does nothing. */
    public static void g(FirestoreClient client, List<?> mutations, TaskCompletionSource<?> source) {
    }

    /** A step of a query; the stand-in does nothing. */
    public static void r(FirestoreClient client, Query query, TaskCompletionSource<?> source) {
    }

    /** A step once a task completes; the stand-in does nothing. */
    public static void b(Task<?> task) {
    }

    /** A step handed one string value; the stand-in does nothing. */
    public static void l(String value) {
    }
}
