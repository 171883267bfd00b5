// Stand-in for an internal class of the Facebook SDK (com.facebook.login.LoginClient) that a merged branch of
// app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in this build constructs
// the kind that reaches it.
package com.facebook.login;

public final class LoginClient {
    private LoginClient() {
    }

    /** A login request; only used as the type the branch casts to. */
    public static final class Request {
        private Request() {
        }
    }
}
