package adconfig;

import cc.lansadex.client.pro.R;

/** Layout resource ids of the native ad templates. */
public final class LayoutIds {
    public static final int view_amob_template = R.layout.view_amob_template;

    private LayoutIds() {
    }
}
