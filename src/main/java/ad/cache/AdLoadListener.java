package ad.cache;

import callback.AdListener2;
import model.AdEntry;
import model.AdError2;
import org.slf4j.helpers.c_2;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records the outcome on the entry and moves it into one of two caller-owned queues, which the
 * caller drains.
 */
public final class AdLoadListener implements AdListener2 {

    public final AdEntry ad;
    public final ConcurrentLinkedQueue loadedQueue;
    public final ConcurrentLinkedQueue errorQueue;

    public AdLoadListener(AdEntry ad, ConcurrentLinkedQueue mList, ConcurrentLinkedQueue aList) {
        this.ad = ad;
        loadedQueue = mList;
        errorQueue = aList;
    }

    @Override
    public final void onLoaded() {
        c_2.e0("on ad Loaded");
        // 1 marks loaded. On failure, state holds the error code instead.
        ad.state = 1;
        loadedQueue.add(ad);
    }

    @Override
    public final void onError(AdError2 error) {
        c_2.e0("on ad error");
        ad.state = error.code;
        errorQueue.add(ad);
    }
}
