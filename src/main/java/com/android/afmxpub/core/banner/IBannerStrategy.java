/*
 * Banner ad contract: load, isLoaded and release from IStrategy, plus a size key, the ad's view,
 * placing it into a container and an event listener.
 */
package com.android.afmxpub.core.banner;

import android.view.View;
import android.view.ViewGroup;

import com.android.afmxpub.core.IStrategy;
import com.android.afmxpub.core.callback.ICommonAdCallBack;

public interface IBannerStrategy extends IStrategy {

    void setSize(String size);

    View getAdView() ;

    void addView( ViewGroup viewGroup );

    void setAdCallBack(ICommonAdCallBack bannerCallBack);

}
