/*
 * Renders a loaded AdMob native ad into the bundled layout view_native_admob_custome. load()
 * builds an AdLoader whose NativeLoadedListener and AdEventListener both receive this instance,
 * and the ad itself is held in the inherited mNativeAd. inflate(Context) and CustomeView bind each
 * asset of that ad to fixed views in the layout, hiding optional ones that are empty.
 */
package com.android.afmxpub.mediation.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.afmxpub.R;
import com.android.afmxpub.utils.GlideUtils;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AmNative extends BaseAmNative {
    public AmNative(Context context, String pid) {
        super(context, pid);
    }

    @Override
    public void load() {
        AdMobUtils.checkTestDevice();
        // Default NativeAdOptions are used, and loadAd on the built loader requests one ad.
        AdLoader adLoader = new AdLoader.Builder(mContext, mPlacementId)
                .forNativeAd(new NativeLoadedListener(this))
                .withAdListener(new AdEventListener(this, 1))
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View inflate(Context context) {
        // With no custom layout given, the single-argument inflate uses the bundled layout.
        return CustomeView(context);
    }

    @Override
    public void release() {
        // The ad is destroyed but the mNativeAd reference is kept.
        if (null != mNativeAd) {
            mNativeAd.destroy();
        }
    }

    @Override
    public View CustomeView(Context context) {
        // Inflating with a null parent means the root's XML layout params take effect only once
        // the caller adds the view to a parent.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.view_native_admob_custome, null);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The call-to-action is a Button in the layout, held as a TextView so setText can be used
        // later.
        TextView calltoView = (Button) adView.findViewById(R.id.ad_call_to_action);
        ImageView mIconView = adView.findViewById(R.id.ad_icon);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // mNativeAd is dereferenced without a check, so CustomeView may only run after an ad has
        // been loaded.
        adView.getMediaView().setMediaContent(mNativeAd.getMediaContent());
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(calltoView);
        adView.setIconView(mIconView);
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(mNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(mNativeAd.getBody());
        ((TextView) calltoView).setText(mNativeAd.getCallToAction());

        NativeAd.Image icon = mNativeAd.getIcon();
        fixMediaSize(adView.getMediaView());
        // A missing icon is made INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            // A decoded drawable is used directly; otherwise GlideUtils loads the image from the
            // icon URI.
            if (icon.getDrawable() != null) {
                mIconView.setImageDrawable(icon.getDrawable());
            } else {
                GlideUtils.load(icon.getUri(), mIconView);
            }
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // A null or empty price hides its view with GONE; the store below is handled the same way.
        if (TextUtils.isEmpty(mNativeAd.getPrice())) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(mNativeAd.getPrice());
        }

        if (TextUtils.isEmpty(mNativeAd.getStore())) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(mNativeAd.getStore());
        }
        // A null, zero or negative rating hides the stars; a rating of 4.5 is passed to the
        // RatingBar as 4.5f.
        if (mNativeAd.getStarRating() == null || mNativeAd.getStarRating() <= 0) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(mNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mNativeAd.getAdvertiser())) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(mNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is registered last, after every asset view has been set on the NativeAdView.
        adView.setNativeAd(mNativeAd);
        return adView;
    }
}
