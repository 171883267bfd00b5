// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which cannot be had here. Written
// from the callers in this project: initialising succeeds, and every ad request ends in "no fill"
// (no ad server is reached).
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

/** Why a request failed. */
public class AdRequestError {
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** The answer to every request here: "no fill", handed to the callback on the main thread. */
    public static void noFill(java.util.function.Consumer<AdRequestError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new AdRequestError(NO_FILL, "Ad request completed successfully, but there are no ads available.")));
    }
}
