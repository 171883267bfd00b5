// Stand-in for the Maticoo (zMaticoo) SDK (com.maticoo.sdk), which cannot be had here. Written from the
// callers in this project: initialising succeeds, and every ad request ends in "no fill" (no ad
// server is reached).
package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

/** Result of starting the SDK. */
public interface InitCallback {
    void onSuccess();

    void onError(InternalError error);
}
