// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore is not available in this build).
package com.google.firebase.firestore

/** A named collection of documents. */
class CollectionReference internal constructor(private val path: String) {
    fun document(documentPath: String): DocumentReference = DocumentReference("$path/$documentPath")
}
