// Stand-in for an internal class of Firebase Performance Monitoring
// (com.google.firebase.perf.session.SessionManager) that a merged branch of app/core/DispatchRunnable.java calls. It
// is a stand-in that does no real work: nothing in this build constructs the kind that reaches it.
package com.google.firebase.perf.session;

import android.content.Context;

public final class SessionManager {
    private SessionManager() {
    }

    /** A step of session setup; the stand-in does nothing. */
    public static void a(SessionManager manager, Context context, PerfSession session) {
    }
}
