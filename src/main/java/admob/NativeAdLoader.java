/*
 * Loads one AdMob native ad and renders it in an inflated template view. load() builds an
 * AdLoader: its NativeAdLoadListener stores the ad in nativeAd, and its AdEventForwarder kind 0
 * reports clicks, impressions and errors to this loader. createView binds whatever nativeAd holds
 * when called, so it belongs after a completed load.
 */
package admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.nativetemplates.TemplateView;

import adconfig.LayoutIds;
import templatestyles.TemplateStyles;

public final class NativeAdLoader extends AdMobNativeBase {
    public NativeAdLoader(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public final View createView(Context context) {
        TemplateView templateView = (TemplateView) LayoutInflater.from(context).inflate(LayoutIds.view_amob_template, null);
        templateView.setStyles((TemplateStyles) new org.bouncycastle.jcajce.util.a_2(4).b);
        templateView.setNativeAd(this.nativeAd);
        return templateView;
    }

    @Override
    public final boolean isLoaded() {
        return this.nativeAd != null;
    }

    @Override
    public final void load() {
        AdUtils.configureTestDevices();
        // Requests exactly one ad (count 1) with default native options; the results arrive later
        // through the two listeners.
        new AdLoader.Builder(this.context, this.adUnitId).forNativeAd(new NativeAdLoadListener(this)).withAdListener(new AdEventForwarder(this, 0)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAds(new AdRequest.Builder().build(), 1);
    }

    @Override
    public final void release() {
        // Nothing happens when no ad was ever loaded.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
