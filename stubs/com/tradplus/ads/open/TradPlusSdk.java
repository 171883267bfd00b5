// Stand-in for the TradPlus SDK (com.tradplus.ads), which cannot be had here. Written from the callers
// in this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is
// reached).
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point of the SDK. */
public final class TradPlusSdk {
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static TradPlusInitListener initListener;
    private static boolean initialized;

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        initialized = true;
        TradPlusInitListener l = initListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l::onInitSuccess);
        }
    }

    public static boolean getIsInit() {
        return initialized;
    }
}
