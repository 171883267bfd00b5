// Stand-in for the Vungle / Liftoff Monetize SDK (com.vungle.ads, v7 API), which cannot be had here.
// Written from the callers in this project: initialising succeeds, and every ad request ends in
// "no fill" (no ad server is reached).
package com.vungle.ads;

/** Banner sizes in dp. */
public final class BannerAdSize {
    public static final BannerAdSize BANNER = new BannerAdSize(320, 50);
    public static final BannerAdSize VUNGLE_MREC = new BannerAdSize(300, 250);

    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
