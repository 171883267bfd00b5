// Stand-in for com.google.firebase.ktx.Firebase (Firebase Kotlin extensions, not available in this build): the
// receiver the project's `Firebase.analytics`, `Firebase.auth`, ... calls hang on.
package com.google.firebase.ktx

import android.content.Context

object Firebase

/** The Firebase stand-ins keep their state in memory and need no set-up, so there is nothing to initialize. */
fun Firebase.initialize(context: Context) {
}
