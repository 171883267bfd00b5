/*
 * Base for banner ad implementations. It keeps the context, placement id, size key, target
 * container and one event listener, and forwards ad events to that listener. Showing takes two
 * steps: addView stores the container and posts a task to it. Then the static postAddView puts the
 * subclass's ad view into a container, replacing whatever it held.
 */
package com.android.afmxpub.core.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.lansadex.client.pro.widgets.ReleaseEntryTask;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.ICommonAdCallBack;

public abstract class BaseBanner implements IBannerStrategy {
    protected Context mContext;
    protected ViewGroup viewGroup ;
    public String mPlacementId;
    protected String type ;
    private ICommonAdCallBack bannerCallBack ;
    /**
     * Set true by notifyLoaded and never reset in this class; subclasses can read it.
     */
    protected boolean hasLoaed = false ;

    public static void postAddView(BaseBanner bannerAdapter , final ViewGroup viewGroup) {

        bannerAdapter.attachAdView( viewGroup );
    }

    public BaseBanner(Context context , String placementId) {
        mContext = context;
        mPlacementId = placementId ;
    }

    public void addView(ViewGroup viewGroup) {
        if (viewGroup == null ) return; ;
        this.viewGroup = viewGroup ;
        // View.post defers the task to the UI thread, so it runs after this method returns; the
        // number 5 is passed through as is.
        viewGroup.post(new ReleaseEntryTask(this ,viewGroup, 5));
    }

    private void attachAdView(ViewGroup viewGroup) {
        final View view = getAdView();
        // When getAdView returns null, the container is left untouched, including its visibility
        // and children.
        if (view != null) {
            viewGroup.setVisibility(View.VISIBLE) ;
            viewGroup.removeAllViews();

            // An Android view may have only one parent, and adding it to a second one throws
            // IllegalStateException. So any previous container is cleared first.
            if (view.getParent() != null){
                ViewGroup parent = ((ViewGroup) view.getParent());
                parent.removeAllViews();
            }

            viewGroup.addView(view);
        }
    }

    @Override
    public void setSize(String size) {
        this.type = size;
    }

    @Override
    public void setAdCallBack(ICommonAdCallBack bannerCallBack) {
        this.bannerCallBack = bannerCallBack;
    }

    public void notifyClick(){
        bannerCallBack.onClick();
    }

    public void notifyClosed(){
        bannerCallBack.onClosed();
    }

    public void notifyError(XAdError error){
        bannerCallBack.onError(error);
    }

    /**
     * Passes the string on as the impression's ad source argument.
     */
    public void notifyImpression(String error){
        bannerCallBack.onImpression(error);
    }

    public void notifyLoaded(){
        hasLoaed = true ;
        bannerCallBack.onLoaded();
    }
}
