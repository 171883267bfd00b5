/*
 * Handles completion of the Mobile Ads SDK start begun by AdUtils.init. It passes a text with the
 * current thread name to c_2.J0, then starts an AdInitThread of kind 0 so the advertising id is
 * read on a separate thread. Last, it formats one line per adapter in the status map, with its
 * description and latency, and passes each to c_2.Z.
 */
package admob;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import app.core.StringUtils;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final Context context;

    public AdInitListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        org.slf4j.helpers.c_2.J0(StringUtils.builderOf("admob init complete ").append(Thread.currentThread().getName()).toString());
        new AdInitThread(this, 0).start();
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus adapterStatus = statusMap.get(adapterClass);
            org.slf4j.helpers.c_2.Z(String.format("Admob Adapter name: %s, Description: %s, Latency: %d", adapterClass, adapterStatus.getDescription(), Integer.valueOf(adapterStatus.getLatency())));
        }
    }
}
