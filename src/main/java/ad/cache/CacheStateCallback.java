package ad.cache;

import app.ads.AdSession;
import callback.AdCallback;
import callback.AdLoadCallback;
import model.AdError2;

/**
 * Does the same cache updates as CacheLoadCallback but tells no listener. Used for preloads that
 * nobody waits on.
 */
public final class CacheStateCallback implements AdCallback, AdLoadCallback {
    public final AdSession ad;
    public final String key;

    public CacheStateCallback(AdSession ad, String key) {
        this.ad = ad;
        this.key = key;
    }

    @Override
    public final void onError(AdError2 error) {
        AdCache.removeFromCache(ad, key);
    }

    @Override
    public final void onLoaded() {
        AdCache.putToCache(ad, key);
    }
}
