// Stand-in for an internal class of the Facebook SDK
// (com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests) that a merged branch of
// androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphRequest;

public final class AppEventsConversionsAPITransformerWebRequests {
    private AppEventsConversionsAPITransformerWebRequests() {
    }

    /** A step of forwarding a request; the stand-in sends nothing. */
    public static void a(GraphRequest request) {
    }
}
