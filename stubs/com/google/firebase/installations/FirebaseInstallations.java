// Stand-in for an internal class of Firebase Installations (com.google.firebase.installations.FirebaseInstallations)
// that a merged branch of cc/evrofen/sdk/SdkCallable.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.google.firebase.installations;

public final class FirebaseInstallations {
    private FirebaseInstallations() {
    }

    /** A shrunk step of the installations client; the stand-in has no installation, so it gives null. */
    public static Object e(FirebaseInstallations installations) {
        return null;
    }
}
