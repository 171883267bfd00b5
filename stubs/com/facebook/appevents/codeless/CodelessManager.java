// Stand-in for an internal class of the Facebook SDK (com.facebook.appevents.codeless.CodelessManager) that a merged
// branch of cc/cool/core/ads/MultiTaskCallback.kt calls. It is a stand-in that does no real work: nothing in this
// build constructs the kind that reaches it.
package com.facebook.appevents.codeless;

import com.facebook.internal.FetchedAppSettings;

public final class CodelessManager {
    private CodelessManager() {
    }

    /** A step of codeless event setup; the stand-in does nothing. */
    public static void b(FetchedAppSettings settings, String gateUrl) {
    }
}
