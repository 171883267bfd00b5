/*
 * Adapts Mobile Ads SDK AdListener callbacks to several owner types, picked by the integer kind
 * given at construction: 0 is a NativeAdLoader, 1 a BannerAdHolder, 2 an AdMobNativeAd, 3 a
 * ScarNativeListenerHolder and 4 a ScarNativeHandlerHolder. Each callback casts target to the type
 * its kind implies without checking, so a mismatched pair throws ClassCastException. Load failures
 * for kinds 0 to 2 are wrapped in an XAdError with code 3001, whose text is built from the SDK
 * code and message. Kind 4 instead receives the raw code and the error's string form. Kind 3 falls
 * through to the base class on load failure.
 */
package admob;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import com.android.afmxpub.bean.XAdError;
import app.core.StringUtils;
import bannerad.AdHolder;
import kotlinx.coroutines.AppUtilsKt;
import scar.core.AdLoadListener;
import scarnative.ScarNativeListenerHolder;
import scarnativealt.ScarNativeHandlerHolder;

/** Forwards AdMob ad events to the owner selected by {@code kind}. */
public final class AdEventForwarder extends AdListener {
    /**
     * Chooses the branch each callback takes and the type target must have; it is fixed for the
     * life of the instance.
     */
    public final int kind;
    /**
     * The owner that events are forwarded to; its runtime class must match kind, because every
     * branch casts it unchecked.
     */
    public final Object target;

    public AdEventForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked() {
        // Kind 1 (banner) does nothing on click here; banner clicks reach the owner through
        // onAdOpened instead.
        switch (this.kind) {
            case 0:
                super.onAdClicked();
                ((NativeAdLoader) this.target).callback.onClicked();
                return;
            case 1:
                break;
            case 2:
                super.onAdClicked();
                ((AdMobNativeAd) this.target).callback.onClicked();
                break;
            case 3:
                ((ScarNativeListenerHolder) this.target).callback.onAdClicked();
                return;
            default:
                ((ScarNativeHandlerHolder) this.target).callback.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdClosed() {
        // Kinds 0 and 2 fall to the default, so native owners get no close notice from here.
        switch (this.kind) {
            case 1:
                ((BannerAdHolder) this.target).callback.onClosed();
                return;
            case 3:
                ((ScarNativeListenerHolder) this.target).callback.onAdClosed();
                return;
            case 4:
                ((ScarNativeHandlerHolder) this.target).callback.onAdClosed();
                return;
            default:
                super.onAdClosed();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                {
                    // Example: SDK code 3 with message "m" gives the text "admob native error-->
                    // code: 3 msg: m" under error code 3001, handed to the loader's notifyError.
                    XAdError adError = new XAdError(3001,
                            StringUtils.builderOf("admob native error--> code: ").append(loadAdError.getCode())
                            .append(" msg: ").append(loadAdError.getMessage()).toString());
                    ((NativeAdLoader) this.target).notifyError(adError);
                    return;
                }
            case 1:
                {
                    XAdError adError = new XAdError(3001,
                            StringUtils.builderOf("admob banner error-->code:").append(loadAdError.getCode())
                            .append(" msg: ").append(loadAdError.getMessage()).toString());
                    ((BannerAdHolder) this.target).callback.onError(adError);
                    return;
                }
            case 2:
                {
                    XAdError adError = new XAdError(3001,
                            StringUtils.builderOf("admob native error--> code: ").append(loadAdError.getCode())
                            .append(" msg ").append(loadAdError.getMessage()).toString());
                    ((AdMobNativeAd) this.target).notifyError(adError);
                    return;
                }
            case 4:
                ((ScarNativeHandlerHolder) this.target).callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
                return;
            // Kind 3 reaches this default too, so its owner gets no load-failure call from this
            // class.
            default:
                super.onAdFailedToLoad(loadAdError);
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            // Impressions mark the native owners as shown; banners report shown from onAdLoaded
            // instead.
            case 0:
                super.onAdImpression();
                ((NativeAdLoader) this.target).notifyShown();
                return;
            case 2:
                super.onAdImpression();
                ((AdMobNativeAd) this.target).notifyShown();
                return;
            default:
                super.onAdImpression();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
            case 1:
                {
                    BaseAdView adView = ((BannerAdHolder) this.target).adView;
                    // Response info can be absent, so the owner's ad unit id and the response id
                    // are passed to setCrashlyticsKey only when both the view and its response
                    // info exist.
                    if (adView != null && adView.getResponseInfo() != null) {
                        String responseId = ((BannerAdHolder) this.target).adView.getResponseInfo().getResponseId();
                        AppUtilsKt.setCrashlyticsKey(((BannerAdHolder) this.target).adUnitId, responseId);
                    }
                    AdHolder holder = (BannerAdHolder) this.target;
                    // Set before onLoaded so that BannerAdHolder.isLoaded() already returns true
                    // inside that callback.
                    holder.loaded = true;
                    holder.callback.onLoaded();
                    BannerAdHolder banner = (BannerAdHolder) this.target;
                    View bannerView = banner.adView;
                    // With no container the view is not attached anywhere, yet onShown is still
                    // called below.
                    if (banner.container != null) {
                        // A View may have only one parent, and addView throws
                        // IllegalStateException otherwise, so every child of any earlier parent is
                        // removed first.
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeAllViews();
                        }
                        // 0 is View.VISIBLE; the container is shown and emptied before the banner
                        // goes in, so it holds only this view.
                        banner.container.setVisibility(0);
                        banner.container.removeAllViews();
                        banner.container.addView(bannerView);
                    }
                    ((BannerAdHolder) this.target).callback.onShown();
                    return;
                }
            case 3:
                {
                    ((ScarNativeListenerHolder) this.target).callback.onAdLoaded();
                    // The optional load listener is told after the owner's own callback, and only
                    // if one is set.
                    AdLoadListener adLoadListener = ((ScarNativeListenerHolder) this.target).loadListener;
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    return;
                }
            case 4:
                {
                    ((ScarNativeHandlerHolder) this.target).callback.onAdLoaded();
                    AdLoadListener adLoadListener = ((ScarNativeHandlerHolder) this.target).loadListener;
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                    return;
                }
            default:
                super.onAdLoaded();
                return;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            // For banners the SDK's opened event is what the owner receives as a click.
            case 1:
                ((BannerAdHolder) this.target).callback.onClicked();
                return;
            case 3:
                ((ScarNativeListenerHolder) this.target).callback.onAdOpened();
                return;
            case 4:
                ((ScarNativeHandlerHolder) this.target).callback.onAdOpened();
                return;
            default:
                super.onAdOpened();
                return;
        }
    }
}
