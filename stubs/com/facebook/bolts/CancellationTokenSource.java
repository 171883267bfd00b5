// Stand-in for an internal class of the Facebook SDK (com.facebook.bolts.CancellationTokenSource) that a merged
// branch of androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real
// work: nothing in this build constructs the kind that reaches it.
package com.facebook.bolts;

public final class CancellationTokenSource {
    private CancellationTokenSource() {
    }

    /** A step of cancelling; the stand-in does nothing. */
    public static void a(CancellationTokenSource source) {
    }
}
