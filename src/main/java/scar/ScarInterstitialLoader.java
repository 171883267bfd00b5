/*
 * Loads and shows a Google interstitial for a signal query. The constructor sets the ad unit id
 * from the callback before any load happens. performLoad attaches the holder's forwarder and
 * stores the load listener before it starts the request. show() plays the ad only once it has
 * loaded.
 */
package scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import gma.events.ErrorHandler;
import gma.events.GmaAdError;
import scar.core.AdLoaderCallback;
import scar.core.AdLoadListener;

public final class ScarInterstitialLoader extends AdQueryLoader {
    public InterstitialAd interstitialAd;
    public ScarInterstitialHandlerHolder listenerHolder;

    public ScarInterstitialLoader(Context context, QueryInfo queryInfo, AdLoaderCallback adLoaderCallback, ErrorHandler errorHandler, ScarInterstitialAdHandler handler) {
        super(context, adLoaderCallback, queryInfo, errorHandler);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(listener.getAdUnitId());
        listenerHolder = new ScarInterstitialHandlerHolder(handler);
    }

    @Override
    public final void show(Activity activity) {
        // The activity argument is not used because this InterstitialAd shows without one, and an
        // unloaded ad is reported through errorHandler rather than thrown.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(GmaAdError.adNotLoadedError(listener));
        }
    }

    @Override
    public final void performLoad(AdRequest request, AdLoadListener listener) {
        interstitialAd.setAdListener(listenerHolder.getListener());
        listenerHolder.setCallback(listener);
        interstitialAd.loadAd(request);
    }
}
