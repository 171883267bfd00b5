/*
 * Debounced banner click handler: a click counts only if more than one second has passed since the
 * last accepted one, and the ClickAction's kind decides what it does.
 */
package ui.banner;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import cc.lansadex.client.pro.ui.grade.GradePagerAdapter;
import cc.lansadex.client.pro.ui.home.HomeResultCallback;
import kotlinx.coroutines.AppUtilsKt;

public abstract class BannerClickListener2 implements View.OnClickListener {
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
     */
    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, after a click accepted at 0 ms, one at 800 ms is dropped and one at 1200 ms
        // is accepted; a gap of exactly 1000 ms is dropped.
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            // This cast requires the listener to be a ClickAction; any other subclass fails with
            // ClassCastException.
            ClickAction clickAction = (ClickAction) this;
            switch (clickAction.kind) {
                case 0:
                    // Kind 0 treats target as a BGABanner and calls a() only when
                    // BGABanner.access$000 returns non-null.
                    if (BGABanner.access$000((BGABanner) clickAction.target) != null) {
                        BGABanner.access$000((BGABanner) clickAction.target).a();
                        return;
                    }
                    return;
                default:
                    //处理点击事件
                    int currentItem = ((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mViewPager.getCurrentItem();

                    // Maps the pager item to a view index, so item 7 with 3 views gives 1; an
                    // empty mViews makes % throw ArithmeticException.
                    int realPosition = currentItem % ((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mViews.size();
                    // The HomeResultCallback delegate is told realPosition when models hold that
                    // index or when models are empty; a shorter non-empty list leaves the click
                    // unhandled.
                    if (!AppUtilsKt.isAnyEmpty(((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mModels) && realPosition < ((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mModels.size()) {
                        BannerClickListener bannerClickListener = ((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mDelegate;
                        Object obj = ((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mModels.get(realPosition);
                        ((HomeResultCallback) bannerClickListener).onBannerClicked(realPosition);
                        return;
                    } else if (AppUtilsKt.isAnyEmpty(((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mModels)) {
                        BannerClickListener bannerClickListener2 = ((BGABanner) ((GradePagerAdapter) ((ClickAction) this).target).source).mDelegate;
                        Object obj2 = ((GradePagerAdapter) ((ClickAction) this).target).source;
                        ((HomeResultCallback) bannerClickListener2).onBannerClicked(realPosition);
                        return;
                    } else {
                        return;
                    }
            }
        }
    }
}
