// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics is not available in this
// build). Log lines, recorded exceptions and custom keys are kept in memory; there is no server to send them to.
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {
    val logLines: MutableList<String> = Collections.synchronizedList(ArrayList())
    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(ArrayList())
    val customKeys: MutableMap<String, String> = Collections.synchronizedMap(HashMap())

    fun log(message: String) {
        logLines.add(message)
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    /** No reporting server exists in this build, so the reports stay where they are. */
    fun sendUnsentReports() {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
