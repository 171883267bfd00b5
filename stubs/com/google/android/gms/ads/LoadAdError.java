// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads;

/** A failed ad load. */
public class LoadAdError extends AdError {
    /** No ad was returned for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    /** Stand-in only: the error every load of this stand-in ends with, code 3 "No fill". */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads", null);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
