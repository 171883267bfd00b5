/*
 * Forwards ping results, a duration in milliseconds plus an error, to native code together with
 * the stored handle, which is also passed to native finalization.
 */
package cc.evrofen.sdk.jni;

import cc.evrofen.sdk.Sdk;

public class PingCallback implements Sdk.PingCallback {
    private final long nativeHandle;

    public PingCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Overrides Object.finalize with wider, public access; it may run when the collector reclaims
     * the object.
     */
    @Override
    public void finalize() {
        finalize(nativeHandle);
    }

    @Override
    public void onResult(double pingMs, cc.evrofen.sdk.Error<Sdk.PingErrorReason> error) {
        onResult(nativeHandle, pingMs, error);
    }

    private native void finalize(long nativeHandle);

    private native void onResult(
            long nativeHandle, double pingMs, cc.evrofen.sdk.Error<Sdk.PingErrorReason> error
    );
}
