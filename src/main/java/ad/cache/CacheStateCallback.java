/*
 * Cache-only callback used by preload: onLoaded puts the session into its type's queue under key,
 * onError removes it, and nothing else is told.
 */
package ad.cache;

import app.ads.AdSession;
import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.core.callback.ILoadedCallback;
import com.android.afmxpub.bean.XAdError;

public final class CacheStateCallback implements IAdErrorCallBack, ILoadedCallback {
    public final AdSession ad;
    public final String key;

    public CacheStateCallback(AdSession ad, String key) {
        this.ad = ad;
        this.key = key;
    }

    @Override
    public final void onError(XAdError error) {
        AdCache.removeFromCache(ad, key);
    }

    @Override
    public final void onLoaded() {
        AdCache.putToCache(ad, key);
    }
}
