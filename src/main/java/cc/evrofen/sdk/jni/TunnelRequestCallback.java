/*
 * Forwards tunnel request results, an Android Bundle plus an error, to native code with the handle
 * captured at construction; finalization passes the same handle to a native finalize.
 */
package cc.evrofen.sdk.jni;

import android.os.Bundle;

import cc.evrofen.sdk.Sdk;

public class TunnelRequestCallback implements Sdk.TunnelRequestCallback {
    private final long nativeHandle;

    public TunnelRequestCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public void finalize() {
        finalize(nativeHandle);
    }

    /**
     * The Bundle reference goes to native code unchanged, with no copy or null check here.
     */
    @Override
    public void onResult(
            Bundle result, cc.evrofen.sdk.Error<Sdk.TunnelRequestErrorReason> error
    ) {
        onResult(nativeHandle, result, error);
    }

    private native void finalize(long nativeHandle);

    private native void onResult(
            long nativeHandle,
            Bundle result,
            cc.evrofen.sdk.Error<Sdk.TunnelRequestErrorReason> error
    );
}
