// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project. Like the SDK, it serves test ads to a registered test
// device and nothing else here: every other request ends in "No fill". A test ad shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The request side of the stand-in. A device is a test device when its id (MD5 of ANDROID_ID,
 * upper-case hex, as the SDK prints it) is among the test device ids of the request configuration.
 */
public final class TestAds {
    private static final String TAG = "Ads";

    private TestAds() {
    }

    public static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((androidId == null ? "" : androidId).getBytes());
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers a request on the main thread: fill on a test device, else "No fill". */
    public static void answer(Context context, String adUnitId, Runnable fill, Runnable noFill) {
        String id = deviceId(context);
        boolean test = MobileAds.getRequestConfiguration().getTestDeviceIds().contains(id);
        if (!test) {
            Log.i(TAG, "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + id
                    + "\")) to get test ads on this device.");
        }
        new Handler(Looper.getMainLooper()).post(test ? fill : noFill);
    }

    /** A shown test ad: it opens, makes its impression, grants the reward if any, and is closed. */
    public static void showFullScreen(FullScreenContentCallback callback, Runnable onReward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onReward != null) {
                onReward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Response info of a test ad. */
    public static ResponseInfo responseInfo() {
        return new ResponseInfo("test-" + Long.toHexString(System.nanoTime()));
    }
}
