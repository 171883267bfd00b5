// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (Firebase Remote Config is not available
// in this build).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigInfo(val fetchTimeMillis: Long)
