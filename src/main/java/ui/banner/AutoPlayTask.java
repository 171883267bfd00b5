/*
 * Runnable that moves a banner to its next page while holding the banner only weakly.
 */
package ui.banner;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.lang.ref.WeakReference;

/**
 * 自动播放任务
 */
public final class AutoPlayTask implements Runnable {
    public final WeakReference bannerRef;

    public AutoPlayTask(BGABanner banner) {
        this.bannerRef = new WeakReference(banner);
    }

    /**
     * Does nothing once the banner has been collected; otherwise calls startAutoPlay before
     * switching page.
     */
    public final void run() {
        BGABanner banner = (BGABanner) this.bannerRef.get();
        if (banner != null) {
            banner.startAutoPlay();
            banner.switchToNextPage();
        }
    }
}
