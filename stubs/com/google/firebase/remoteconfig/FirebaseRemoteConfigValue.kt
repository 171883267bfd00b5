// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase Remote Config is not available
// in this build).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}
