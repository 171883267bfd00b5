// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads, v7 API), which cannot be had here.
// Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point of the SDK. */
public final class VungleAds {
    private static boolean initialized;

    public static void init(Context context, String appId, InitializationListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
