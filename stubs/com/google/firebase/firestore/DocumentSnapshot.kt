// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Cloud Firestore is not available in this build).
package com.google.firebase.firestore

/** The state of one document at the time it was read; [data] is null when the document does not exist. */
class DocumentSnapshot internal constructor(val data: Map<String, Any>?)
