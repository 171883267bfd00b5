// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk.IronSource), which cannot
// be had here. Written from the callers in this project: it serves no ads and only keeps whether
// the app's activity is in the foreground, which is what onPause/onResume tell the SDK.
package com.ironsource.mediationsdk;

import android.app.Activity;

/** The SDK's entry point; the project only tells it of its activities' pause and resume. */
public final class IronSource {
    /** The SDK's ad units. */
    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static boolean inForeground;

    private IronSource() {
    }

    public static void onResume(Activity activity) {
        inForeground = true;
    }

    public static void onPause(Activity activity) {
        inForeground = false;
    }
}
