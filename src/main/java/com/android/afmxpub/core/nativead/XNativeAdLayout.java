/*
 * Carries the resource ids needed to show a native ad in a custom layout. These are one layout
 * resource, plus view ids for the call button, icon, media, title, ad-choice area, body, price,
 * store, advertiser and rating. The nested Builder starts every view id at a default id from this
 * module's R class, and callers override them one at a time. build copies all eleven values into a
 * new instance through the static setters. Instances expose only getters, so after build the
 * values change only through those public static setters.
 */
package com.android.afmxpub.core.nativead;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.android.afmxpub.R;

/**
 * 原生广告自定义布局参数
 */

public class XNativeAdLayout {

    /**
     * Fluent builder: each setter returns this so calls chain, and a later call for the same field
     * overwrites an earlier one.
     */
    public static final class Builder {

        /**
         * No default: if layoutId is never called, this keeps Java's int default of 0, and build
         * copies that value on unchanged.
         */
        private int layoutId;

        /**
         * Each view id below defaults to an id from this module's R class. A custom layout that
         * reuses those ids needs only layoutId set.
         */
        private int callButton = R.id.xpub_button_call;

        private int iconFrame = R.id.xpub_icon_framelayout;

        private int mediaLayout = R.id.xpub_media_framelayout;

        private int titleText = R.id.xpub_title_textview;

        private int adChoiceLayout = R.id.xpub_adChoice_Layout;

        private int bodyText = R.id.xpub_body_textview;

        private int priceText = R.id.xpub_price_textview;

        private int storeText = R.id.xpub_store_textview;

        private int advertiserText = R.id.xpub_advertiser_textview;

        private int startsRating = R.id.xpub_starts_ratingbar;

        /**
         * Static factory, equivalent to new Builder(); every field starts at its default.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder adChoiceLayout(int resId) {
            this.adChoiceLayout = resId;
            return this;
        }

        public Builder advertiserText(int resId) {
            this.advertiserText = resId;
            return this;
        }

        public Builder bodyText(int resId) {
            this.bodyText = resId;
            return this;
        }

        /**
         * Creates a fresh instance on each call, so one builder can produce several layouts. The
         * values are copied ints, so later builder changes leave already built instances
         * unchanged.
         */
        public XNativeAdLayout build() {
            XNativeAdLayout chosenViews = new XNativeAdLayout();
            XNativeAdLayout.setLayoutId(chosenViews, layoutId);
            XNativeAdLayout.setCallButton(chosenViews, callButton);
            XNativeAdLayout.setMediaLayout(chosenViews, mediaLayout);
            XNativeAdLayout.setAdChoiceLayout(chosenViews, adChoiceLayout);
            XNativeAdLayout.setAdvertiserText(chosenViews, advertiserText);
            XNativeAdLayout.setBodyText(chosenViews, bodyText);
            XNativeAdLayout.setPriceText(chosenViews, priceText);
            XNativeAdLayout.setTitleText(chosenViews, titleText);
            XNativeAdLayout.setStartsRating(chosenViews, startsRating);
            XNativeAdLayout.setIconFrame(chosenViews, iconFrame);
            XNativeAdLayout.setStoreText(chosenViews, storeText);
            return chosenViews;
        }

        public Builder callButton(int resId) {
            this.callButton = resId;
            return this;
        }

        public Builder iconFrame(int resId) {
            this.iconFrame = resId;
            return this;
        }

        /**
         * Sets the layout resource to inflate; unlike the view ids, it has no default.
         */
        public Builder layoutId(int resId) {
            this.layoutId = resId;
            return this;
        }

        public Builder mediaLayout(int resId) {
            this.mediaLayout = resId;
            return this;
        }

        public Builder priceText(int resId) {
            this.priceText = resId;
            return this;
        }

        public Builder startsRating(int resId) {
            this.startsRating = resId;
            return this;
        }

        public Builder storeText(int resId) {
            this.storeText = resId;
            return this;
        }

        public Builder titleText(int resId) {
            this.titleText = resId;
            return this;
        }
    }


    /**
     * Each static setter takes the instance first and overwrites one field. build uses them, and
     * any caller can also use them to change a layout after it is built.
     */
    public static void setAdChoiceLayout(XNativeAdLayout XNativeAdLayout, int adChoiceLayout) {
        XNativeAdLayout.adChoiceLayout = adChoiceLayout;
    }

    public static void setAdvertiserText(XNativeAdLayout XNativeAdLayout, int advertiserText) {
        XNativeAdLayout.advertiserText = advertiserText;
    }

    public static void setBodyText(XNativeAdLayout XNativeAdLayout, int bodyText) {
        XNativeAdLayout.bodyText = bodyText;
    }

    public static void setCallButton(XNativeAdLayout XNativeAdLayout, int callButton) {
        XNativeAdLayout.callButton = callButton;
    }

    public static void setIconFrame(XNativeAdLayout XNativeAdLayout, int iconFrame) {
        XNativeAdLayout.iconFrame = iconFrame;
    }

    public static void setLayoutId(XNativeAdLayout XNativeAdLayout, int layoutId) {
        XNativeAdLayout.layoutId = layoutId;
    }

    public static void setMediaLayout(XNativeAdLayout XNativeAdLayout, int mediaLayout) {
        XNativeAdLayout.mediaLayout = mediaLayout;
    }

    public static void setPriceText(XNativeAdLayout XNativeAdLayout, int priceText) {
        XNativeAdLayout.priceText = priceText;
    }

    public static void setStartsRating(XNativeAdLayout XNativeAdLayout, int startsRating) {
        XNativeAdLayout.startsRating = startsRating;
    }

    public static void setStoreText(XNativeAdLayout XNativeAdLayout, int storeText) {
        XNativeAdLayout.storeText = storeText;
    }

    public static void setTitleText(XNativeAdLayout XNativeAdLayout, int titleText) {
        XNativeAdLayout.titleText = titleText;
    }

    @IdRes
    private int adChoiceLayout;

    @IdRes
    private int advertiserText;

    @IdRes
    private int bodyText;

    @IdRes
    private int callButton;

    @IdRes
    private int iconFrame;

    @LayoutRes
    private int layoutId;

    @IdRes
    private int mediaLayout;

    @IdRes
    private int priceText;

    @IdRes
    private int startsRating;

    @IdRes
    private int storeText;

    @IdRes
    private int titleText;

    /**
     * Getters return the values build copied in, or those set later through the static setters. A
     * view id never overridden in the Builder comes back as its R default.
     */
    public int getAdChoiceLayout() {
        return adChoiceLayout;
    }

    public int getAdvertiserText() {
        return advertiserText;
    }

    public int getBodyText() {
        return bodyText;
    }

    public int getCallButton() {
        return callButton;
    }

    public int getIconFrame() {
        return iconFrame;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getMediaLayout() {
        return mediaLayout;
    }

    public int getPriceText() {
        return priceText;
    }

    public int getStartsRating() {
        return startsRating;
    }

    public int getStoreText() {
        return storeText;
    }

    public int getTitleText() {
        return titleText;
    }
}
