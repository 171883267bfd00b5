/*
 * Drawable resource ids for banner points and point selectors, stored as literal ints rather than
 * read from R.
 */
package ui.banner;

/**
 * drawable 资源 id
 */
public abstract class BgaBannerDrawableIds {
    public static final int bga_banner_point_disabled = 2131230980;

    public static final int bga_banner_point_enabled = 2131230981;

    public static final int bga_banner_selector_point_hollow = 2131230982;

    public static final int bga_banner_selector_point_solid = 2131230983;
}
