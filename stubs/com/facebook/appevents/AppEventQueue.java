// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.AppEventQueue) that a merged branch of
// androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook.appevents;

public final class AppEventQueue {
    private AppEventQueue() {
    }

    /** A step of flushing queued events; the stand-in queues nothing. */
    public static void e(FlushReason reason) {
    }
}
