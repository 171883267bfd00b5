/*
 * Forwards miner request results to native code, passing the stored native handle with each result
 * and on finalization; the coin amount, delay string and error go through unchanged.
 */
package cc.evrofen.sdk.jni;

import cc.evrofen.sdk.Sdk;

public class MinerRequestCallback implements Sdk.MinerRequestCallback {
    /**
     * Set once in the constructor and never changed, so every native call made for this object
     * sees the same handle.
     */
    private final long nativeHandle;

    public MinerRequestCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public void finalize() {
        finalize(nativeHandle);
    }

    @Override
    public void onResult(
            double sfoxCoins,
            String nextRequestDelay,
            cc.evrofen.sdk.Error<Sdk.MinerRequestErrorReason> error
    ) {
        onResult(nativeHandle, sfoxCoins, nextRequestDelay, error);
    }

    private native void finalize(long nativeHandle);

    private native void onResult(
            long nativeHandle,
            double sfoxCoins,
            String nextRequestDelay,
            cc.evrofen.sdk.Error<Sdk.MinerRequestErrorReason> error
    );
}
