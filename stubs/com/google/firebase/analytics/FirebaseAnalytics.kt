// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics is not available in this build).
// Nothing is sent anywhere: events, user properties and consent are kept in memory, where tests can read them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics private constructor() {
    enum class ConsentStatus { GRANTED, DENIED }

    /** Every logged event, oldest first, as (name, parameters). */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(ArrayList())

    val userProperties: MutableMap<String, String?> = Collections.synchronizedMap(HashMap())

    /** Consent by storage name ("analyticsStorage", "adStorage"). */
    val consent: MutableMap<String, ConsentStatus> = Collections.synchronizedMap(HashMap())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
