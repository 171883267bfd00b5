/*
 * Callback pair for loadAd that updates the cache first and then passes the result on to the
 * caller's listener. onLoaded puts the session under key before calling listener.onLoaded. onError
 * removes the session, then writes its sessionId into the error's adId before forwarding it. With
 * a null listener, only the cache changes.
 */
package ad.cache;

import app.ads.AdSession;
import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.core.callback.XAdListener;
import com.android.afmxpub.core.callback.ILoadedCallback;
import com.android.afmxpub.bean.XAdError;

public final class CacheLoadCallback implements ILoadedCallback, IAdErrorCallBack {
    public final AdSession ad;
    public final XAdListener listener;
    public final String key;

    public CacheLoadCallback(AdSession ad, String key, XAdListener listener) {
        this.ad = ad;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onError(XAdError error) {
        AdSession ad = this.ad;
        String key = this.key;
        XAdListener listener2 = listener;
        AdCache.removeFromCache(ad, key);
        if (listener2 != null) {
            error.adId = ad.sessionId;
            listener2.onError(error);
        }
    }

    @Override
    public final void onLoaded() {
        AdSession ad = this.ad;
        String key = this.key;
        XAdListener listener2 = listener;
        AdCache.putToCache(ad, key);
        if (listener2 != null) {
            listener2.onLoaded();
        }
    }
}
