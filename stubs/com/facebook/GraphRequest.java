// Stand-in for an internal class of the Facebook SDK (com.facebook.GraphRequest) that a merged branch of
// androidx/constraintlayout/helper/widget/ActionRunnable.kt calls. It is a stand-in that does no real work: nothing
// in this build constructs the kind that reaches it.
package com.facebook;

/** Only used as the type the branch casts to. */
public final class GraphRequest {
    private GraphRequest() {
    }
}
