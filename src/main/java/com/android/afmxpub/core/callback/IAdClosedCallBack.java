/*
 * Listener for a single event: the ad has closed.
 */
package com.android.afmxpub.core.callback;

public interface IAdClosedCallBack {
    void onClosed();
}
