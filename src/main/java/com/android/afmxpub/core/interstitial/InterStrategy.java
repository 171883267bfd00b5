/*
 * Interstitial ad contract: load, isLoaded and release from IStrategy, plus showing over an
 * activity and setting an event listener.
 */
package com.android.afmxpub.core.interstitial;

import android.app.Activity;

import com.android.afmxpub.core.IStrategy;
import com.android.afmxpub.core.callback.ICommonAdCallBack;

public interface InterStrategy extends IStrategy {
    void show(Activity activity);

    void setAdCallBack( ICommonAdCallBack listener );
}
