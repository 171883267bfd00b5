// Stand-in for the Firebase Analytics Kotlin extensions (com.google.firebase.analytics.ktx), not available in this
// build. Works on the in-memory FirebaseAnalytics stand-in.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

/** Logs [name] with the parameters [block] puts into a fresh bundle. */
inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)

    fun param(key: String, value: Long) = bundle.putLong(key, value)

    fun param(key: String, value: Double) = bundle.putDouble(key, value)

    fun param(key: String, value: Bundle) = bundle.putBundle(key, value)
}

/** Stores the consent set in [block]; a storage left unset keeps its former state. */
fun FirebaseAnalytics.setConsent(block: ConsentBuilder.() -> Unit) {
    val builder = ConsentBuilder().apply(block)
    builder.analyticsStorage?.let { consent["analyticsStorage"] = it }
    builder.adStorage?.let { consent["adStorage"] = it }
}

class ConsentBuilder {
    var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null
    var adStorage: FirebaseAnalytics.ConsentStatus? = null
}
