// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which cannot be had here. Written from the callers in
// this project: initialising succeeds, and every ad request ends in "no fill" (no ad server is reached).
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

/** Sends a request for a slot: no ad server can be reached here, so every request ends in "no fill". */
public abstract class AdLoader<T> {
    private final AdLoadListener<T> listener;

    AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    void request(String slotId) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill for slot " + slotId)));
        }
    }
}
