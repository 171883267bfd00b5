// Stand-in for an internal class of Firebase Cloud Messaging (com.google.firebase.messaging.FcmBroadcastProcessor) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FcmBroadcastProcessor {
    private FcmBroadcastProcessor() {
    }

    /** A step once a task completes; the stand-in does nothing. */
    public static void b(Task<?> task) {
    }
}
