// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads, v7 API), which cannot be had here.
// Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.vungle.ads;

/** Why a load or a play failed. */
public class VungleError extends Exception {
    public static final int NO_SERVE = 10001;

    private final int code;
    private final String errorMessage;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
