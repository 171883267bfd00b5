// Stand-in for Meta Audience Network (com.facebook.ads), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The answer to every request here: "no fill", on the main thread. */
final class NoFill {
    private NoFill() {
    }

    static void answer(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }
}
