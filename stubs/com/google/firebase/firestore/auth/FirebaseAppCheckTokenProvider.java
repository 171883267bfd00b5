// Stand-in for an internal class of Cloud Firestore (Firebase)
// (com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Task;

public final class FirebaseAppCheckTokenProvider {
    private FirebaseAppCheckTokenProvider() {
    }

    /** A step once a token task completes; the stand-in does nothing. */
    public static void a(Task<?> task) {
    }
}
