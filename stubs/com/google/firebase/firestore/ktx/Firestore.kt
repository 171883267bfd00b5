// Stand-in for the Cloud Firestore Kotlin extensions (com.google.firebase.firestore.ktx), not available in this
// build.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
