// Stand-in for the Firebase Messaging Kotlin extensions (com.google.firebase.messaging.ktx), not available in this
// build.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
