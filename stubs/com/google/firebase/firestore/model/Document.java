// Stand-in for an internal class of Cloud Firestore (Firebase) (com.google.firebase.firestore.model.Document) that a
// merged branch of ad/cache/KeyComparator.java calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.google.firebase.firestore.model;

/** A stored document; only used as the type both compared documents are cast to. */
public interface Document {
}
