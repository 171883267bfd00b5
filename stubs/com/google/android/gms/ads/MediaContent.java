// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which cannot be had here.
// Written from the callers in this project; it loads no ads: every load reports no fill.
package com.google.android.gms.ads;

/** The media (image or video) of a native ad. */
public interface MediaContent {
    float getAspectRatio();
}
