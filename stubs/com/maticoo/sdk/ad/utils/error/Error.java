// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.ad.utils.error;

import android.os.Handler;
import android.os.Looper;

/** Why a load or a show failed. */
public class Error {
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The answer to every request here: "no fill", handed to the callback on the main thread. */
    public static void noFill(String placementId, java.util.function.Consumer<Error> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new Error(NO_FILL, "no fill for " + placementId)));
    }
}
