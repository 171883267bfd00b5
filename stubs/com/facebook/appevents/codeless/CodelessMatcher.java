// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.codeless.CodelessMatcher) that a merged
// branch of androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real
// work: nothing in this build constructs the kind that reaches it.
package com.facebook.appevents.codeless;

public final class CodelessMatcher {
    private CodelessMatcher() {
    }

    /** A step of matching views; the stand-in does nothing. */
    public static void a(CodelessMatcher matcher) {
    }
}
