/*
 * Listener for just the two load outcomes: loaded, or failed with an error.
 */
package com.android.afmxpub.core.callback;

import com.android.afmxpub.bean.XAdError;

public interface XAdListener {
    void onLoaded();

    void onError(XAdError adError);
}
