/*
 * Bridges the SDK's connect callback to native code: the handle kept from construction is passed,
 * with each result or finalization, to private native methods.
 */
package cc.evrofen.sdk.jni;

import cc.evrofen.sdk.Sdk;

public class ConnectCallback implements Sdk.ConnectCallback {
    private final long nativeHandle;

    public ConnectCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Public finalize hands the same handle to native code when the collector reclaims the object.
     */
    @Override
    public void finalize() {
        finalize(nativeHandle);
    }

    @Override
    public void onResult(cc.evrofen.sdk.Error<Sdk.ConnectErrorReason> error) {
        onResult(nativeHandle, error);
    }

    private native void finalize(long nativeHandle);

    private native void onResult(long nativeHandle, cc.evrofen.sdk.Error<Sdk.ConnectErrorReason> error);
}
