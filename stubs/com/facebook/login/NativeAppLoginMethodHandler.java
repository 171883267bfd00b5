// Stand-in for an internal class of the Facebook SDK (com.facebook.login.NativeAppLoginMethodHandler) that a merged
// branch of app/core/DispatchRunnable.java calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.facebook.login;

import android.os.Bundle;

public final class NativeAppLoginMethodHandler {
    private NativeAppLoginMethodHandler() {
    }

    /** A step of a login attempt; there is no Facebook login in this build, so it does nothing. */
    public static void a(NativeAppLoginMethodHandler handler, LoginClient.Request request, Bundle values) {
    }
}
