// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Sign-In is not available in this
// build).
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor(val idTokenClientId: String?, val requestsEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var idTokenClientId = options.idTokenClientId
        private var requestsEmail = options.requestsEmail

        /**
         * The library rejects a second, different server client id; this stub overwrites it.
         */
        fun requestIdToken(serverClientId: String): Builder = apply { idTokenClientId = serverClientId }

        fun requestEmail(): Builder = apply { requestsEmail = true }

        fun build() = GoogleSignInOptions(idTokenClientId, requestsEmail)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
