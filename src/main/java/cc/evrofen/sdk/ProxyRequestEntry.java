package cc.evrofen.sdk;

import android.os.Bundle;

/**
 * One request to the VPN service waiting in IpcService: its id, request type (the message what),
 * extras and the callback that gets the reply or the failure.
 */
public final class ProxyRequestEntry {
    public final int id;
    public final int type;
    public final Bundle extras;
    public final ResultCallback callback;

    public ProxyRequestEntry(int id, int type, Bundle extras, ResultCallback callback) {
        this.id = id;
        this.type = type;
        this.extras = extras;
        this.callback = callback;
    }

    public void fail(Sdk.TunnelRequestErrorReason reason, String message) {
        callback.onResult(null, new Error<Sdk.TunnelRequestErrorReason>(reason, message));
    }
}
