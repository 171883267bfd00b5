// Stand-in for the Xiaomi Global Ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which cannot be had
// here. Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.os.Handler;
import android.os.Looper;

/** Why a request failed. */
public class InterstitialAdError {
    public static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    public InterstitialAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The answer to every request here: "no fill", handed to the callback on the main thread. */
    public static void noFill(String placeId, java.util.function.Consumer<InterstitialAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new InterstitialAdError(NO_FILL, "no fill for " + placeId)));
    }
}
