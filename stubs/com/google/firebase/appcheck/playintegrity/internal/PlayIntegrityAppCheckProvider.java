// Stand-in for an internal class of Firebase App Check (Play Integrity) (com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider) that a merged branch of
// cc/cool/core/data/SwitchDispatcher.kt calls; does no real work (nothing in this build constructs the kind that
// reaches it).
package com.google.firebase.appcheck.playintegrity.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;

import java.io.IOException;

public final class PlayIntegrityAppCheckProvider {
    private PlayIntegrityAppCheckProvider() {
    }

    /** The step after a token exchange; this build has no App Check backend, so the task fails. */
    public static Task<Object> e(AppCheckTokenResponse response) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setException(new IOException("no App Check backend in this build"));
        return source.getTask();
    }
}
