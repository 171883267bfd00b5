/*
 * Native ad contract: load, isLoaded and release from IStrategy, plus building the ad's view with
 * or without a caller's XNativeAdLayout of resource ids. It also covers a style key, placing the
 * view into a container and an event listener.
 */
package com.android.afmxpub.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.afmxpub.core.IStrategy;
import com.android.afmxpub.core.callback.ICommonAdCallBack;

public interface INativeStrategy extends IStrategy {
    View inflate(Context context);

    View inflate(Context context, XNativeAdLayout chosenViews);

    void setStyle(String style);

    void addView(ViewGroup viewGroup);

    void setAdCallBack(ICommonAdCallBack nativeCallBack);
}
