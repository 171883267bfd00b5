/*
 * Layout resource id for the banner image item, kept as a literal int.
 */
package ui.banner;

/**
 * 布局资源 id
 */
public abstract class BannerItemIds {

    public static final int bga_banner_item_image = 2131492927;


}
