/*
 * Passes each queried VPN status, and finalization, to native code along with the native handle
 * captured at construction.
 */
package cc.evrofen.sdk.jni;

import cc.evrofen.mode.VpnStatus;
import cc.evrofen.sdk.Sdk;

public class QueryVpnStatusCallback implements Sdk.QueryVpnStatusCallback {
    private final long nativeHandle;

    public QueryVpnStatusCallback(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public void finalize() {
        finalize(nativeHandle);
    }

    /**
     * Only the status is reported; this callback carries no error argument.
     */
    @Override
    public void onResult(VpnStatus status) {
        onResult(nativeHandle, status);
    }

    private native void finalize(long nativeHandle);

    private native void onResult(long nativeHandle, VpnStatus status);
}
