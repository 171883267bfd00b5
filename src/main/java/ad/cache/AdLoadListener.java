/*
 * Records one load outcome on an AdConfig and files it in one of two caller-supplied queues.
 * onLoaded sets state to 1 and adds the config to loadedQueue; onError copies error.code into
 * state and adds it to errorQueue.
 */
package ad.cache;

import com.android.afmxpub.core.callback.XAdListener;
import com.android.afmxpub.bean.AdConfig;
import com.android.afmxpub.bean.XAdError;
import org.slf4j.helpers.c_2;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class AdLoadListener implements XAdListener {

    public final AdConfig ad;
    public final ConcurrentLinkedQueue loadedQueue;
    public final ConcurrentLinkedQueue errorQueue;

    public AdLoadListener(AdConfig ad, ConcurrentLinkedQueue mList, ConcurrentLinkedQueue aList) {
        this.ad = ad;
        loadedQueue = mList;
        errorQueue = aList;
    }

    @Override
    public final void onLoaded() {
        c_2.e0("on ad Loaded");
        ad.state = 1;
        loadedQueue.add(ad);
    }

    @Override
    public final void onError(XAdError error) {
        c_2.e0("on ad error");
        ad.state = error.code;
        errorQueue.add(ad);
    }
}
