/*
 * Loads one AdMob native ad and renders it into an inflated NativeAdView layout. load() starts an
 * AdLoader that sends native-ad results to a NativeAdLoadRelay and ad events to an
 * AdEventForwarder. isLoaded() reports whether the inherited nativeAd field is set.
 * createView(Context) reads nativeAd without a null check, so it must run only after a load has
 * succeeded. It binds the asset views, fills or hides each one, sizes the media view and then
 * registers the ad. release() destroys any ad that is held.
 */
package admob;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import res.ViewIds;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.bouncycastle.x509.k_2;

public final class AdMobNativeAd extends AdMobNativeBase {
    public AdMobNativeAd(Context c, String s) {
        super(c, s);
    }

    @Override
    public final View createView(Context c) {
        // The layout root must be a NativeAdView for the cast below, and the media view must sit
        // in a ConstraintLayout for the sizing step further down.
        final View view = LayoutInflater.from(c).inflate(LayoutIds.view_native_admob_custome, null);

        final NativeAdView nativeAdView = (NativeAdView) view;
        nativeAdView.setMediaView((MediaView) view.findViewById(ViewIds.ad_media));

        nativeAdView.setHeadlineView(view.findViewById(ViewIds.ad_headline));
        // This throws NullPointerException if no ad is loaded, so callers check isLoaded() first.
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        nativeAdView.setBodyView(view.findViewById(ViewIds.ad_body));
        Button button = (Button) view.findViewById(ViewIds.ad_call_to_action);
        nativeAdView.setCallToActionView(button);
        NativeAd.Image iv = nativeAd.getIcon();
        ImageView imgView = (ImageView)view.findViewById(ViewIds.ad_icon);
        nativeAdView.setIconView(imgView);
        nativeAdView.setPriceView(view.findViewById(ViewIds.ad_price));
        nativeAdView.setStarRatingView(view.findViewById(ViewIds.ad_stars));
        nativeAdView.setStoreView(view.findViewById(ViewIds.ad_store));
        nativeAdView.setAdvertiserView(view.findViewById(ViewIds.ad_advertiser));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        button.setText(nativeAd.getCallToAction());

        // A missing icon is made INVISIBLE, which keeps its space in the layout, while the
        // optional fields below use GONE and collapse.
        if (iv == null)
        {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        }
        else
        {
            // A drawable supplied by the ad is used first, and the URI is loaded only when there
            // is no drawable. If the ad has neither, the icon view is still made visible but stays
            // empty.
            if(iv.getDrawable() != null)
            {
                imgView.setImageDrawable(iv.getDrawable());
            }
            else
            {
                Uri iconUri = iv.getUri();
                if(iconUri != null)
                {
                    try
                    {
                        // Glide is bound to the application context rather than to c. A load
                        // failure is printed rather than thrown, so the rest of the view still
                        // gets filled.
                        Glide.with(cc.cool.core.CoreApp.Context).load(iconUri).into(imgView);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty treats null and "" alike, so either one removes the field from the
        // layout.
        if (TextUtils.isEmpty(nativeAd.getPrice())) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        }
        else
        {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (TextUtils.isEmpty(nativeAd.getStore())) {
            nativeAdView.getStoreView().setVisibility(View.GONE);
        }
        else
        {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // A null or non-positive rating hides the bar: a rating of 4.5 shows 4.5 stars, while 0 is
        // hidden.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating() <= 0)
        {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        }
        else
        {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue() );
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(nativeAd.getAdvertiser()))
        {
            nativeAdView.getAdvertiserView().setVisibility(View.GONE);
        }
        else
        {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        try
        {
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null)
            {
                float mf = mediaContent.getAspectRatio();
                if (mf > 0)
                {
                    // The cast needs a ConstraintLayout parent; a ClassCastException here is
                    // caught below, and the media view keeps its XML size.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) nativeAdView.getMediaView().getLayoutParams();
                    // Portrait media is clamped to a square: ratio 0.75 gives "h,1:1", while
                    // 1.7777778 gives "h,1.7777778:1". Width MATCH_PARENT (-1) with height 0
                    // (match constraint) lets ConstraintLayout derive the height from the width.
                    final String ratioStr = mf < 1f ? "h,1:1" : "h," + mf + ":1";
                    params.dimensionRatio = ratioStr;
                    params.width = -1;
                    params.height = 0;
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // The ad is registered only after every asset view has been set and filled, so the SDK
        // works with the final views.
        nativeAdView.setNativeAd(nativeAd);


        return view;
    }

    @Override
    public final boolean isLoaded() {
        return nativeAd != null;
    }

    @Override
    public final void load() {
        //create the ad loaded listener
        NativeAdLoadRelay adLoadListener = new NativeAdLoadRelay(this);

        // Test devices are configured before the request is built, so the setting covers this
        // load.
        AdUtils.configureTestDevices();

        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(adLoadListener)
                .withAdListener(new AdEventForwarder(this,2)).withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call starts a new request, and the results arrive asynchronously through the relay
        // and the forwarder rather than as a return value.
        adLoader.loadAd(adRequest);
    }

    @Override
    public final void release() {
        // Does nothing when no ad has been loaded.
        if (nativeAd != null) nativeAd.destroy();
    }

}
