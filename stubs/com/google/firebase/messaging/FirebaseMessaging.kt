// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging is not available in this
// build).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException

class FirebaseMessaging private constructor() {
    /** Fails: this build has no messaging server to subscribe with. */
    fun subscribeToTopic(topic: String): Task<Void?> =
        TaskCompletionSource<Void?>().also { it.setException(IOException("no messaging server in this build")) }.task

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
