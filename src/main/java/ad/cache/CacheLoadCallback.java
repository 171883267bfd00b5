package ad.cache;

import app.ads.AdSession;
import callback.AdCallback;
import callback.AdListener2;
import callback.AdLoadCallback;
import model.AdError2;

/**
 * Caches the ad when it loads and evicts it when it fails, then forwards the outcome to the
 * optional listener. The listener is told only after the cache has been updated.
 */
public final class CacheLoadCallback implements AdLoadCallback, AdCallback {
    public final AdSession ad;
    public final AdListener2 listener;
    public final String key;

    public CacheLoadCallback(AdSession ad, String key, AdListener2 listener) {
        this.ad = ad;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onError(AdError2 error) {
        AdSession ad = this.ad;
        String key = this.key;
        AdListener2 listener2 = listener;
        AdCache.removeFromCache(ad, key);
        if (listener2 != null) {
            // The error gets the failing session's id before it reaches the listener.
            error.sessionId = ad.sessionId;
            listener2.onError(error);
        }
    }

    @Override
    public final void onLoaded() {
        AdSession ad = this.ad;
        String key = this.key;
        AdListener2 listener2 = listener;
        AdCache.putToCache(ad, key);
        if (listener2 != null) {
            listener2.onLoaded();
        }
    }
}
