package cc.lansadex.client.pro.widgets;

import android.view.ViewGroup;

import com.android.afmxpub.core.banner.BaseBanner;
import com.android.afmxpub.core.nativead.BaseNative;

/**
 * Posted to the container by the ad library: kind 5 attaches a banner's view, kind 6 a native ad's
 * inflated view.
 */
public final class ReleaseEntryTask implements Runnable {
    private final Object ad;
    private final ViewGroup viewGroup;
    private final int kind;

    public ReleaseEntryTask(Object ad, ViewGroup viewGroup, int kind) {
        this.ad = ad;
        this.viewGroup = viewGroup;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            BaseBanner.postAddView((BaseBanner) ad, viewGroup);
        } else {
            BaseNative.postAddView((BaseNative) ad, viewGroup);
        }
    }
}
