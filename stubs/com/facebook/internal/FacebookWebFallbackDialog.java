// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.FacebookWebFallbackDialog) that a merged
// branch of androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real
// work: nothing in this build constructs the kind that reaches it.
package com.facebook.internal;

public final class FacebookWebFallbackDialog {
    private FacebookWebFallbackDialog() {
    }

    /** A step of the fallback dialog; the stand-in does nothing. */
    public static void d(FacebookWebFallbackDialog dialog) {
    }
}
