// Stand-in for an internal class of Google's datatransport runtime
// (com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer) that a merged branch of
// androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class WorkInitializer {
    private WorkInitializer() {
    }

    /** A step of scheduling uploads; the stand-in schedules nothing. */
    public static void b(WorkInitializer initializer) {
    }
}
