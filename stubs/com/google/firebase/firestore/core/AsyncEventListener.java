// Stand-in for an internal class of Cloud Firestore (Firebase)
// (com.google.firebase.firestore.core.AsyncEventListener) that a merged branch of app/core/DispatchRunnable.java
// calls. It is a stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class AsyncEventListener {
    private AsyncEventListener() {
    }

    /** A step that would hand an event to the listener; the stand-in does nothing. */
    public static void a(AsyncEventListener listener, Object value, FirebaseFirestoreException error) {
    }
}
