package res;

import cc.lansadex.client.pro.R;

/** Layout resource ids of the AdMob native ad views. */
public final class LayoutIds {
    public static final int view_native_admob_custome = R.layout.view_native_admob_custome;

    private LayoutIds() {
    }
}
