package loader;

import com.android.afmxpub.ad.XAdLoader;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.BaseAd;
import com.android.afmxpub.core.callback.IAdErrorCallBack;
import com.android.afmxpub.core.callback.ILoadedCallback;
import com.android.afmxpub.core.callback.XAdListener;

/**
 * Listener of a load the caller waits on: XAdLoader updates its cache, then tells the caller's
 * listener (as ad.cache.CacheLoadCallback does for the app's cache).
 */
public final class LoadAdListener implements ILoadedCallback, IAdErrorCallBack {
    public final BaseAd ad;
    public final String positionKey;
    public final XAdListener listener;

    public LoadAdListener(BaseAd ad, String positionKey, XAdListener listener) {
        this.ad = ad;
        this.positionKey = positionKey;
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        XAdLoader.onLoadAdSuccess(ad, positionKey, listener);
    }

    @Override
    public void onError(XAdError error) {
        XAdLoader.onLoadAdError(ad, positionKey, listener, error);
    }
}
