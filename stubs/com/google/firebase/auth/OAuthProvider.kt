// Stand-in for com.google.firebase.auth.OAuthProvider (Firebase Authentication is not available in this build).
package com.google.firebase.auth

/** A provider sign-in (such as "apple.com") with the scopes asked for. */
class OAuthProvider private constructor(val providerId: String, val scopes: List<String>) {
    class Builder internal constructor(private val providerId: String) {
        private var scopes: List<String> = emptyList()

        fun setScopes(scopes: List<String>): Builder = apply { this.scopes = scopes }

        fun build() = OAuthProvider(providerId, scopes)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String) = Builder(providerId)
    }
}
