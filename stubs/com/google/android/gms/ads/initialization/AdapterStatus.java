// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project.
package com.google.android.gms.ads.initialization;

/** The state of one adapter after initialization. */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
