// Stand-in for an internal class of Firebase Remote Config
// (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) that a merged branch of
// cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;

public final class ConfigFetchHandler {
    private ConfigFetchHandler() {
    }

    /** The outcome of one fetch; only used as the type a merged branch of cc/cool/core/data/SwitchDispatcher.kt casts to. */
    public static final class FetchResponse {
        private FetchResponse() {
        }
    }

    /** A step of a fetch once a task completes; there is no config server, so it gives null. */
    public static Object c(ConfigFetchHandler handler, Date currentTime, Task<?> task) {
        return null;
    }
}
