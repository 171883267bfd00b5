// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.bundle.NamedQuery)
// that a merged branch of cc/cool/core/ads/DelayedAdTask.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.google.firebase.firestore.bundle;

/** Only used as the type the branch casts to. */
public final class NamedQuery {
    private NamedQuery() {
    }
}
