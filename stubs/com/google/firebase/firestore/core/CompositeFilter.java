// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.core.CompositeFilter)
// that a merged branch of cc/cool/core/data/SwitchDispatcher.kt calls. It is a stand-in that does no real work:
// nothing in this build constructs the kind that reaches it.
package com.google.firebase.firestore.core;

public final class CompositeFilter {
    private CompositeFilter() {
    }

    /** A mapping step over one field filter; the stand-in does nothing. */
    public static void a(FieldFilter filter) {
    }
}
