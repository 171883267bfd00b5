/*
 * Listener for a single event: an ad failed, reported as XAdError.
 */
package com.android.afmxpub.core.callback;

import com.android.afmxpub.bean.XAdError;

public interface IAdErrorCallBack {
    void onError(XAdError error);
}
