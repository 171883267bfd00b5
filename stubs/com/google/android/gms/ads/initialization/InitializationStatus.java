// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** The state of each mediation adapter after initialization. */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
