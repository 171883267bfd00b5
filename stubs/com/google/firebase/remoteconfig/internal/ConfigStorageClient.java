// Stand-in for an internal class of Firebase Remote Config
// (com.google.firebase.remoteconfig.internal.ConfigStorageClient) that a merged branch of
// cc/evrofen/sdk/SdkCallable.java calls. It is a stand-in that does no real work: nothing in this build constructs
// the kind that reaches it.
package com.google.firebase.remoteconfig.internal;

public final class ConfigStorageClient {
    private ConfigStorageClient() {
    }

    /** Reads the stored config; the stand-in stores none, so it gives null. */
    public Object read() {
        return null;
    }
}
