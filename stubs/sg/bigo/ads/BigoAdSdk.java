// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

/** Entry point of the SDK. */
public final class BigoAdSdk {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitialized);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
