// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner view; see BaseAdView. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
