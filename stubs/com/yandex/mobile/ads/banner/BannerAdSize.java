// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads), which cannot be had here. Written
// from the callers in this project: initialising succeeds, and every ad request ends in "no fill"
// (no ad server is reached).
package com.yandex.mobile.ads.banner;

import android.content.Context;

/** A banner size in pixels. */
public final class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Full width, the SDK's sticky height (50 dp here). */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, (int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize(width, maxHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
