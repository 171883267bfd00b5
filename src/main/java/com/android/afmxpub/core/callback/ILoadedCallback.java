/*
 * Listener for a single event: an ad has finished loading.
 */
package com.android.afmxpub.core.callback;

public interface ILoadedCallback {
    void onLoaded();
}
