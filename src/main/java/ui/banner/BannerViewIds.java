/*
 * Gathers the banner library's R.id values for its page transition effects and its indicator as
 * constants in one class.
 */
package ui.banner;

import cn.bingoogolapple.bgabanner.R;

public abstract class BannerViewIds {
    //过度模式id
    public static final int defaultEffect = R.id.defaultEffect;

    public static final int flip = R.id.flip;

    public static final int zoom = R.id.zoom;

    public static final int depth = R.id.depth;

    public static final int rotate = R.id.rotate;

    public static final int cube = R.id.cube;

    public static final int fade = R.id.fade;

    public static final int alpha = R.id.alpha;

    public static final int accordion = R.id.accordion;
    public static final int zoomStack = R.id.zoomStack;
    public static final int zoomFade = R.id.zoomFade;
    public static final int zoomCenter = R.id.zoomCenter;
    public static final int stack = R.id.stack;
    /**
     * Unlike the constants above it, this id names the indicator rather than a transition effect.
     */
    public static final int banner_indicatorId = R.id.banner_indicatorId;
}
