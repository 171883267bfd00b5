// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.util.Util) that a
// merged branch of ad/cache/KeyComparator.java (and of cc/cool/core/data/SwitchDispatcher.kt) calls. It is a
// stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Task;

public final class Util {
    private Util() {
    }

    /** A shrunk comparison step; the stand-in ranks every pair equal. */
    public static int b(Comparable<?> first, Comparable<?> second) {
        return 0;
    }

    /** A step once a task completes; the stand-in does nothing. */
    public static void e(Task<?> task) {
    }
}
