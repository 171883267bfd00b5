// Stand-in for the Firebase Authentication Kotlin extensions (com.google.firebase.auth.ktx), not available in this
// build.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
