/*
 * Base for loaders that request an ad from a signal query. loadAd builds an AdRequest that carries
 * AdInfo made from the stored QueryInfo and the callback's ad string, then hands it to the
 * subclass's performLoad.
 */
package scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

import gma.events.ErrorHandler;
import gma.events.GmaAdError;
import scar.core.AdLoaderCallback;
import scar.core.AdLoadListener;
import scar.core.AdLoaderContract;

public abstract class AdQueryLoader implements AdLoaderContract {
    public Context context;
    public AdLoaderCallback listener;
    public QueryInfo queryInfo;
    public ErrorHandler errorHandler;
    public AdQueryLoader(Context context, AdLoaderCallback adLoaderCallback, QueryInfo queryInfo, ErrorHandler errorHandler) {
        this.context = context;
        this.listener = adLoaderCallback;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    public final void loadAd(AdLoadListener loadListener) {
        // Without QueryInfo no request is made: the error goes to errorHandler, performLoad is
        // never called, and loadListener receives nothing.
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, listener.adString);
            AdRequest adRequest = (new AdRequest.Builder()).setAdInfo(adInfo).build();
            performLoad(adRequest, loadListener);
        } else {
            errorHandler.handleError(GmaAdError.queryNotFoundError(listener));
        }
    }

    public abstract void performLoad(AdRequest request, AdLoadListener loadListener);
}
