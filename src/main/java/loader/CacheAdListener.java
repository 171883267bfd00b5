package loader;

import com.android.afmxpub.ad.XAdLoader;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.core.callback.ILoadedCallback;

/**
 * Listener of a preload nobody waits on: puts the ad into XAdLoader's cache when it loads, drops
 * the request when it fails (as ad.cache.CacheStateCallback does for the app's cache).
 */
public final class CacheAdListener implements ILoadedCallback, IAdErrorCallBack {
    public final BaseAd ad;
    public final String positionKey;

    public CacheAdListener(BaseAd ad, String positionKey) {
        this.ad = ad;
        this.positionKey = positionKey;
    }

    @Override
    public void onLoaded() {
        XAdLoader.onCacheAdSuccess(ad, positionKey);
    }

    @Override
    public void onError(XAdError error) {
        XAdLoader.onCacheAdError(ad, positionKey, error);
    }
}
