// Stand-in for an internal class of Firebase Remote Config
// (com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler) that a merged branch of
// app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in this build constructs
// the kind that reaches it.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

public final class ConfigGetParameterHandler {
    private ConfigGetParameterHandler() {
    }

    /** Hands the key and the config to the given listener. */
    public static void a(BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}
