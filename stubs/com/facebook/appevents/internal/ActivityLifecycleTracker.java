// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.internal.ActivityLifecycleTracker) that
// a merged branch of cc/cool/core/data/NodeCacheTask.kt calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.facebook.appevents.internal;

import android.content.Context;

public final class ActivityLifecycleTracker {
    private ActivityLifecycleTracker() {
    }

    /** A step of session tracking; the stand-in tracks nothing. */
    public static void b(long time, String activityName, Context context) {
    }
}
