// Stand-in for an internal class of the Facebook SDK (com.facebook.internal.FetchedAppGateKeepersManager) that a
// merged branch of androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no
// real work: nothing in this build constructs the kind that reaches it.
package com.facebook.internal;

public final class FetchedAppGateKeepersManager {
    private FetchedAppGateKeepersManager() {
    }

    /** Only used as the type the branch casts to; no member of it is called. */
    public interface Callback {
    }

    /** A step that would report fetched settings to the callback; nothing is fetched, so it does nothing. */
    public static void a(Callback callback) {
    }
}
