// Part of the Firebase Authentication stand-in: the account a sign-in gives. Package-private: the app cannot reach
// it; only test code in this package puts one in, so outside the tests every sign-in fails.
package com.google.firebase.auth;

final class AuthServer {
    static FirebaseUser user;

    private AuthServer() {
    }
}
