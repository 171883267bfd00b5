// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore is not available in this build).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** One document, addressed by its path "collection/id". */
class DocumentReference internal constructor(val path: String) {
    /**
     * Reads the document. The Firestore server can't be reached from this build and nothing in it writes documents,
     * so from either [source] the read finds no document: the task completes with a snapshot whose data is null.
     */
    fun get(source: Source): Task<DocumentSnapshot> {
        val completion = TaskCompletionSource<DocumentSnapshot>()
        completion.setResult(DocumentSnapshot(null))
        return completion.task
    }
}
