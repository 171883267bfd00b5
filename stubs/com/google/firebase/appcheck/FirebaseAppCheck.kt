// Stand-in for com.google.firebase.appcheck.FirebaseAppCheck (Firebase App Check is not available in this build).
package com.google.firebase.appcheck

class FirebaseAppCheck private constructor() {
    /** The installed provider factory; this build has no backend that asks it for tokens. */
    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
