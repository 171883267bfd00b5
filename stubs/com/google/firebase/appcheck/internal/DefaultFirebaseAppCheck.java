// Stand-in for an internal class of Firebase App Check (com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;

public final class DefaultFirebaseAppCheck {
    private DefaultFirebaseAppCheck() {
    }

    /** A step once a token task completes; the stand-in does nothing. */
    public static void d(Task<?> task) {
    }
}
