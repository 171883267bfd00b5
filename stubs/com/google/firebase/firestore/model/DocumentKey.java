// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.model.DocumentKey)
// that a merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.google.firebase.firestore.model;

/** Key of a stored document. No key is ever made here, so every pair compares equal. */
public final class DocumentKey implements Comparable<DocumentKey> {
    private DocumentKey() {
    }

    @Override
    public int compareTo(DocumentKey other) {
        return 0;
    }
}
