// Stand-in for the TradPlus SDK (com.tradplus.ads), which cannot be had here. Written from the callers
// in this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is
// reached).
package com.tradplus.ads.base.bean;

import android.os.Handler;
import android.os.Looper;

/** Why a load or a show failed. */
public class TPAdError {
    public static final int NO_FILL = 12;

    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The answer to every request here: "no fill", handed to the callback on the main thread. */
    public static void noFill(String unitId, java.util.function.Consumer<TPAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(new TPAdError(NO_FILL, "no fill for " + unitId)));
    }
}
