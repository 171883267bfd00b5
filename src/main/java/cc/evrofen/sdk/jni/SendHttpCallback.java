/*
 * Hands HTTP results to native code: the duration, the okhttp Response object and any error go to
 * a native method together with the stored handle, and finalization reports that same handle.
 */
package cc.evrofen.sdk.jni;

import cc.evrofen.sdk.Sdk;

import okhttp3.Response;

public class SendHttpCallback implements Sdk.SendHttpCallback {
    private final long nativeHandle;

    public SendHttpCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public void finalize() {
        finalize(nativeHandle);
    }

    @Override
    public void onResult(
            double durationMs, Response response, cc.evrofen.sdk.Error<Sdk.HttpErrorReason> error
    ) {
        // The Response object is passed as is; nothing here reads or closes it.
        onResult(nativeHandle, durationMs, response, error);
    }

    private native void finalize(long nativeHandle);

    private native void onResult(
            long nativeHandle,
            double durationMs,
            Response response,
            cc.evrofen.sdk.Error<Sdk.HttpErrorReason> error
    );
}
