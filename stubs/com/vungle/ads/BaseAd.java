// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads, v7 API), which cannot be had here.
// Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An ad of one placement; every load ends in "no fill", so nothing is ever playable. */
public abstract class BaseAd {
    protected final Context context;
    private final String placementId;
    private BaseAdListener adListener;

    protected BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseAdListener l = adListener;
            if (l != null) {
                l.onAdFailedToLoad(this, new VungleError(VungleError.NO_SERVE, "No ad to serve for placement " + placementId));
            }
        });
    }

    public boolean canPlayAd() {
        return false;
    }
}
