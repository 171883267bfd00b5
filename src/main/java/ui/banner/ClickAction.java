/*
 * Concrete click listener: kind 0 expects a BGABanner target, and any other kind expects a
 * GradePagerAdapter.
 */
package ui.banner;

/**
 * 轮播点击事件
 */
public final class ClickAction extends BannerClickListener2 {

    public final Object target;

    public final int kind;

    public ClickAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
