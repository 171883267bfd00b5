// Stand-in for com.google.firebase.firestore.Source (Cloud Firestore is not available in this build).
package com.google.firebase.firestore

/** Where a document read is served from. */
enum class Source {
    SERVER,
    CACHE,
}
