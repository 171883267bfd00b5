// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.ml.Model) that a merged branch of
// cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in this build
// constructs the kind that reaches it.
package com.facebook.appevents.ml;

/** An on-device model; only used as the type the branch casts to. */
public final class Model {
    private Model() {
    }
}
