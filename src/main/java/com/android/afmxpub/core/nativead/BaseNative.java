/*
 * Base for native ad implementations. It keeps the context, placement id, style key, target
 * container and one event listener, and relays ad events to that listener. Showing takes two
 * steps: addView stores the container and posts a task to it. Then the static postAddView inflates
 * the subclass's ad view with the stored context and puts it into the given container, replacing
 * its children.
 */
package com.android.afmxpub.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.lansadex.client.pro.widgets.ReleaseEntryTask;

import com.android.afmxpub.bean.XAdError;
import com.android.afmxpub.core.callback.ICommonAdCallBack;

public abstract class BaseNative implements INativeStrategy {
    protected Context mContext;
    protected ViewGroup viewGroup ;
    protected String style ;
    public String mPlacementId;

    private ICommonAdCallBack nativeCallBack;

    public static void postAddView( BaseNative baseNative ,final ViewGroup viewGroup){
        baseNative.attachInflatedView( viewGroup );
    };

    public BaseNative(Context context , String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void addView(ViewGroup viewGroup) {
        if (viewGroup == null ) return; ;
        this.viewGroup = viewGroup ;
        // View.post defers the task to the UI thread, so it runs after this method returns; the
        // number 6 is passed through as is.
        viewGroup.post(new ReleaseEntryTask(this ,viewGroup, 6));
    }

    private void attachInflatedView(ViewGroup parent){
        final View nativeView = inflate(mContext);
        // A null result from inflate leaves the container as it was, including its visibility.
        if (nativeView != null) {
            parent.setVisibility(View.VISIBLE) ;
           parent.removeAllViews();

            // An Android view may have only one parent, and adding it to a second one throws
            // IllegalStateException. So any previous container is cleared first.
            if (nativeView.getParent() != null){
                ViewGroup p = ((ViewGroup) nativeView.getParent());
                p.removeAllViews();
            }

            parent.addView(nativeView);
        }
    }

    @Override
    public void setStyle(String style) {
        this.style = style ;
    }

    public void setAdCallBack(ICommonAdCallBack bannerCallBack) {
        this.nativeCallBack = bannerCallBack;
    }

    public void notifyLoaded(){
        // Unlike the other notify methods, this one skips the call when no listener is set. A load
        // can therefore finish before setAdCallBack without throwing.
        if (nativeCallBack != null) nativeCallBack.onLoaded();
    }

    public void notifyClick(){
        nativeCallBack.onClick();
    }

    public void notifyClosed(){
        nativeCallBack.onClosed();
    }

    public void notifyError(XAdError error){
        nativeCallBack.onError(error);
    }

    /**
     * Passes the string on as the impression's ad source argument.
     */
    public void notifyImpression(String error){
        nativeCallBack.onImpression(error);
    }

}
