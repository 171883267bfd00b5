package com.android.afmxpub.mediation.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.nativead.BaseNative;
import com.android.afmxpub.core.nativead.XNativeAdLayout;
import com.android.afmxpub.utils.GlideUtils;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class BaseAmNative extends BaseNative {
    protected NativeAd mNativeAd;

    public BaseAmNative(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public View inflate(Context context, XNativeAdLayout adLayout) {
        // A null context returns null without reporting anything, while a zero layout id or a
        // failed inflation reports 3002 and also returns null.
        if (context == null) {
            return null;
        }
        if (adLayout == null) {
            return CustomeView(context);
        }
        // Android never uses 0 as a resource id, so it is rejected before inflating.
        if (adLayout.getLayoutId() == 0) {
            notifyError(new XAdError(3002, "layout id can't be empty"));
            return null;
        }
        View inflatedView = LayoutInflater.from(context).inflate(adLayout.getLayoutId(), null);
        if (inflatedView == null) {
            notifyError(new XAdError(3002,
                    "layout id :" + adLayout.getLayoutId() + " inflate error"));
            return null;
        }
        // The inflated layout goes inside a new NativeAdView, because the SDK only tracks asset
        // views that sit inside it.
        NativeAdView adView = new NativeAdView(context);
        adView.addView(inflatedView);
        // Each slot id is looked up in the inflated view, and an id that is not found leaves that
        // asset unset, so a layout may provide any subset of slots.
        ViewGroup mediaFrame = inflatedView.findViewById(adLayout.getMediaLayout());
        if (mediaFrame != null) {
            MediaView mediaView = new MediaView(context);
            // The frame is resized before the MediaView is created in code and added to it.
            fixMediaSize(mediaFrame);
            mediaFrame.addView(mediaView);
            adView.setMediaView(mediaView);
            // mNativeAd must already be set; a null ad throws here.
            adView.getMediaView().setMediaContent(mNativeAd.getMediaContent());
        }

        ViewGroup iconFrame = inflatedView.findViewById(adLayout.getIconFrame());
        if (iconFrame != null) {
            NativeAd.Image icon = mNativeAd.getIcon();
            // Without an icon the frame stays empty and no icon view is registered.
            if (icon != null) {
                ImageView mIconView = new ImageView(context);
                if (icon.getDrawable() != null) {
                    mIconView.setImageDrawable(icon.getDrawable());
                } else
                    GlideUtils.load(icon.getUri(), mIconView);
                iconFrame.addView(mIconView);
                adView.setIconView(mIconView);
            }
        }

        Button callButton = inflatedView.findViewById(adLayout.getCallButton());
        if (callButton != null) {
            callButton.setText(mNativeAd.getCallToAction());
            adView.setCallToActionView(callButton);
        }

        // Each text slot that exists is filled and registered, whether or not the ad has a value
        // for it.
        TextView bodyText = inflatedView.findViewById(adLayout.getBodyText());
        if (bodyText != null) {
            AdMobUtils.setTextView(bodyText, mNativeAd.getBody());
            adView.setBodyView(bodyText);
        }

        TextView priceText = inflatedView.findViewById(adLayout.getPriceText());
        if (priceText != null) {
            AdMobUtils.setTextView(priceText, mNativeAd.getPrice());
            adView.setPriceView(priceText);
        }

        TextView headlineText = inflatedView.findViewById(adLayout.getTitleText());
        if (headlineText != null) {
            AdMobUtils.setTextView(headlineText, mNativeAd.getHeadline());
            adView.setHeadlineView(headlineText);
        }

        TextView advertiserText = inflatedView.findViewById(adLayout.getAdvertiserText());
        if (advertiserText != null) {
            AdMobUtils.setTextView(advertiserText, mNativeAd.getAdvertiser());
            adView.setAdvertiserView(advertiserText);
        }

        TextView storeText = inflatedView.findViewById(adLayout.getStoreText());
        if (storeText != null) {
            AdMobUtils.setTextView(storeText, mNativeAd.getStore());
            adView.setStoreView(storeText);
        }

        // The ad is registered after all asset views have been set.
        adView.setNativeAd(mNativeAd);
        return adView;
    }

    /**
     * Turns the media aspect ratio into a ConstraintLayout dimensionRatio, with the width matching
     * the parent and a height of 0, so the height follows from the width. Portrait ratios are
     * raised to square: 0.75 gives "h,1:1", while 1.91 gives "h,1.91:1", so a frame 360 wide
     * becomes about 188 tall.
     */
    public void fixMediaSize(ViewGroup mediaFrame) {
        try {
            if (mNativeAd.getMediaContent() != null) {
                float ratio = mNativeAd.getMediaContent().getAspectRatio();
                // A ratio of zero or less leaves the layout params untouched.
                if (ratio > 0) {
                    // Params that are not ConstraintLayout params throw ClassCastException, and
                    // null params or a null ad throw NullPointerException; all of these are caught
                    // below.
                    ConstraintLayout.LayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) mediaFrame.getLayoutParams();
                    if (ratio < 1) {
                        layoutParams.dimensionRatio = "h,1:1";
                    } else {
                        layoutParams.dimensionRatio = "h," + ratio + ":1";
                    }
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 0;
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the frame keeps its size from the XML.
            e.printStackTrace();
        }
    }

    /**
     * Subclasses supply the default view used when no XNativeAdLayout is given.
     */
    public abstract View CustomeView(Context context);

    @Override
    public boolean isLoaded() {
        return false;
    }

}
