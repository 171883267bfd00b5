// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.suggestedevents.ViewObserver) that a
// merged branch of androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no
// real work: nothing in this build constructs the kind that reaches it.
package com.facebook.appevents.suggestedevents;

public final class ViewObserver {
    private ViewObserver() {
    }

    /** A step of observing views; the stand-in does nothing. */
    public static void a(ViewObserver observer) {
    }
}
