// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.utils.error;

/** Why starting the SDK failed. */
public class InternalError {
    private final int code;
    private final String message;

    public InternalError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
