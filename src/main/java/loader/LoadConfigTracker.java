package loader;

import com.android.afmxpub.bean.AdConfig;
import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.XAdListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records the outcome of one entry of a batch load on the entry and moves it into the loaded or the
 * failed queue, which LoadAllThread reads (as ad.cache.AdLoadListener does for the app's batch).
 */
public final class LoadConfigTracker implements XAdListener {
    public final AdConfig adConfig;
    public final ConcurrentLinkedQueue<AdConfig> fails;
    public final ConcurrentLinkedQueue<AdConfig> loadeds;

    public LoadConfigTracker(AdConfig adConfig, ConcurrentLinkedQueue<AdConfig> fails,
            ConcurrentLinkedQueue<AdConfig> loadeds) {
        this.adConfig = adConfig;
        this.fails = fails;
        this.loadeds = loadeds;
    }

    @Override
    public void onLoaded() {
        adConfig.state = AdConfig.STATE_LOADED;
        loadeds.add(adConfig);
    }

    @Override
    public void onError(XAdError adError) {
        adConfig.state = adError.getCode();
        fails.add(adConfig);
    }
}
