// Stand-in for com.google.firebase.ktx.Firebase (Firebase Kotlin extensions, not available in this build): the
// receiver the project's `Firebase.analytics`, `Firebase.auth`, ... calls hang on.
package com.google.firebase.ktx

import android.content.Context

object Firebase

/** The Firebase stand-ins keep their state in memory; Remote Config keeps the context to read the app's assets. */
fun Firebase.initialize(context: Context) {
    com.google.firebase.remoteconfig.FirebaseRemoteConfig.appContext = context.applicationContext ?: context
}
