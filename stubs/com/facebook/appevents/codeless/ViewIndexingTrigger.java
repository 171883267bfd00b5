// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.codeless.ViewIndexingTrigger) that a
// merged branch of cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in
// this build constructs the kind that reaches it.
package com.facebook.appevents.codeless;

public final class ViewIndexingTrigger {
    private ViewIndexingTrigger() {
    }

    /** Implemented by the project's merged callback class. */
    public interface OnShakeListener {
        void onShake();
    }
}
