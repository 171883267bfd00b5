// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.model.FieldIndex) that
// a merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in this
// build constructs the kind that reaches it.
package com.google.firebase.firestore.model;

public final class FieldIndex {
    private FieldIndex() {
    }

    /** Ordering of two indexes; the stand-in keeps no indexes and ranks every pair equal. */
    public static int a(FieldIndex first, FieldIndex second) {
        return 0;
    }

    public static final class IndexOffset {
        private IndexOffset() {
        }

        /** Ordering of two documents; the stand-in stores no documents and ranks every pair equal. */
        public static int a(MutableDocument first, MutableDocument second) {
            return 0;
        }
    }
}
