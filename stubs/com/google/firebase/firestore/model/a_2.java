// Stand-in for an obfuscated internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.model.a_2)
// that a merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.google.firebase.firestore.model;

/** Holds a shrunk comparator step of the model package. */
public final class a_2 {
    private a_2() {
    }

    /** Ordering of two documents; the stand-in stores no documents and ranks every pair equal. */
    public static int a(Document first, Document second) {
        return 0;
    }
}
