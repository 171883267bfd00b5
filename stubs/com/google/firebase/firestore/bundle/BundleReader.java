// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.bundle.BundleReader)
// that a merged branch of app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.google.firebase.firestore.bundle;

/** Only used as the type the branch casts to. */
public final class BundleReader {
    private BundleReader() {
    }
}
