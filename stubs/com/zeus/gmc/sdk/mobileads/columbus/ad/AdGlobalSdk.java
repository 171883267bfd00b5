// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad;

import android.content.Context;

/** Entry point of the SDK. */
public final class AdGlobalSdk {
    private static boolean gdprConsent;
    private static boolean initialized;

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void initialize(Context context, String appKey, String appSecret) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
