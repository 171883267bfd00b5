package com.android.afmxpub.utils;

import android.util.Log;

/**
 * Log output of the ad library under one tag. Debug and info lines are written only after
 * init(true) (XPubRouter passes the config's show-log flag); errors are always written.
 */
public final class LogUtils {
    private static final String TAG = "XPub";
    private static boolean showLog = false;

    private LogUtils() {
    }

    public static void init(boolean show) {
        showLog = show;
    }

    public static void d(Object msg) {
        if (showLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /** A debug line of one part of the library: the part's tag, then the text. */
    public static void d(String tag, String msg) {
        d(tag + ": " + msg);
    }

    public static void i(String msg) {
        if (showLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
