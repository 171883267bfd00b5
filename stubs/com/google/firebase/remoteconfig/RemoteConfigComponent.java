// Stand-in for an internal class of Firebase Remote Config (com.google.firebase.remoteconfig.RemoteConfigComponent)
// that a merged branch of cc/evrofen/sdk/SdkCallable.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.google.firebase.remoteconfig;

public final class RemoteConfigComponent {
    private RemoteConfigComponent() {
    }

    /** The default config instance; the stand-in has none, so it gives null. */
    public Object getDefault() {
        return null;
    }
}
