// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.local.LocalStore) that
// a merged branch of cc/cool/core/ads/DelayedAdTask.kt calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.google.firebase.firestore.local;

import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.bundle.NamedQuery;

public final class LocalStore {
    private LocalStore() {
    }

    /** A step of saving a named query; the stand-in stores nothing. */
    public static void d(LocalStore store, NamedQuery query, TargetData target, int targetId, ImmutableSortedSet<?> keys) {
    }
}
