/*
 * Runs on its own thread as the waiter of a batch load. Other listeners fill the shared loaded and
 * failed queues, and this loop compares their combined size with the batch size until they cover
 * it or time runs out. It then reports once.
 */
package loader;

import com.android.afmxpub.bean.AdConfig;
import com.android.afmxpub.core.callback.XAdsLoadCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Waits for a batch load: polls every 200 ms until every entry is loaded or failed or the timeout
 * passes, then tells the listener success (all loaded), time out, or complete (some failed), as
 * ad.cache.AdLoadWaiter does for the app's batch.
 */
public final class LoadAllThread extends Thread {
    private final int timeoutSeconds;
    private final long startTime;
    private final List<AdConfig> adConfigs;
    private final ConcurrentLinkedQueue<AdConfig> fails;
    private final ConcurrentLinkedQueue<AdConfig> loadeds;
    private final XAdsLoadCompleteListener listener;

    public LoadAllThread(int timeoutSeconds, long startTime, List<AdConfig> adConfigs,
            ConcurrentLinkedQueue<AdConfig> fails, ConcurrentLinkedQueue<AdConfig> loadeds,
            XAdsLoadCompleteListener listener) {
        this.timeoutSeconds = timeoutSeconds;
        this.startTime = startTime;
        this.adConfigs = adConfigs;
        this.fails = fails;
        this.loadeds = loadeds;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The timeout counts from startTime, not from when this thread starts. For timeoutSeconds
        // 5 the loop stops once 5000 ms have passed since then.
        long timeout = timeoutSeconds * 1000L;
        long currentTime = System.currentTimeMillis();
        while (currentTime - startTime < timeout) {
            if (adConfigs.size() == loadeds.size() + fails.size()) {
                break;
            }
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            currentTime = System.currentTimeMillis();
        }
        int state = XAdsLoadCompleteListener.STATE_SUCCESS;
        // Success needs every entry loaded, otherwise elapsed time decides. With 3 configs, 2
        // loaded and 1 failed at 1200 ms of 5000, the result is complete. With 2 loaded and none
        // failed at 5000 ms, it is time out.
        if (adConfigs.size() != loadeds.size()) {
            state = currentTime - startTime >= timeout
                    ? XAdsLoadCompleteListener.STATE_TIME_OUT : XAdsLoadCompleteListener.STATE_COMPLETE;
        }
        if (listener != null) {
            // The listener gets fresh list copies, so later queue additions don't change them.
            listener.onComplete(state, new ArrayList<>(loadeds), new ArrayList<>(fails));
        }
    }
}
