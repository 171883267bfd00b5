/*
 * Holds one tunnelled request, its caller's callback and its progress, which stays Init until the
 * request is enqueued and marked Runing.
 */
package cc.evrofen.sdk;

import okhttp3.Request;

public final class TunnelRequest {
    public Sdk.SendHttpRequestViaTunnelCallback callback;
    public Request request;
    public ShadowsocksRunState state = ShadowsocksRunState.Init;

    public TunnelRequest(Request request, Sdk.SendHttpRequestViaTunnelCallback sendHttpRequestViaTunnelCallback) {
        this.request = request;
        this.callback = sendHttpRequestViaTunnelCallback;
    }

    public final void fail(Sdk.HttpRequestViaTunnelErrorReason httpRequestViaTunnelErrorReason, String str) {
        // Callback exceptions are caught and printed so failAll keeps failing the remaining
        // requests.
        try {
            this.callback.onResult(null, new Error<>(httpRequestViaTunnelErrorReason, str));
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }
}
