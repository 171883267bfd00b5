// Stand-in for an internal class of Firebase Remote Config
// (com.google.firebase.remoteconfig.internal.ConfigContainer) that a merged branch of app/core/DispatchRunnable.java
// calls. It is a stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.remoteconfig.internal;

/** Only used as the type the branch casts to. */
public final class ConfigContainer {
    private ConfigContainer() {
    }
}
