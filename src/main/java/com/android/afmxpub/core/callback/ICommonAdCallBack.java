/*
 * Listener for every event an ad reports: loaded, impression with its ad source string, click,
 * close and error.
 */
package com.android.afmxpub.core.callback;

import com.android.afmxpub.bean.XAdError;

public interface ICommonAdCallBack {
    void onLoaded();

    void onImpression(String adSource);

    void onClick();

    void onClosed();

    void onError(XAdError adError);
}
