// Stand-in for the myTarget SDK (com.my.target), which cannot be had here. Written from the callers
// in this project: every ad request ends in "no fill" (no ad server is reached).
package com.my.target.common.models;

import android.os.Handler;
import android.os.Looper;

/** Why a request brought no ad. */
public interface IAdLoadingError {
    int NO_AD = 1000;

    int getCode();

    String getMessage();

    /** The answer to every request here: "no ad", handed to the callback on the main thread. */
    static void noAd(java.util.function.Consumer<IAdLoadingError> callback) {
        IAdLoadingError error = new IAdLoadingError() {
            @Override
            public int getCode() {
                return NO_AD;
            }

            @Override
            public String getMessage() {
                return "No ad";
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
