/*
 * Holds one direct request, the caller's callback and its progress, which stays Init until
 * DirectClient.execute marks it Runing.
 */
package cc.evrofen.sdk;

import okhttp3.Request;

public final class DirectRequest {
    public Sdk.SendHttpRequestDirectCallback callback;
    public Request request;
    public SessionState state = SessionState.Init;

    public DirectRequest(Request request, Sdk.SendHttpRequestDirectCallback sendHttpRequestDirectCallback) {
        this.request = request;
        this.callback = sendHttpRequestDirectCallback;
    }

    public final void fail(Sdk.HttpRequestDirectErrorReason httpRequestDirectErrorReason, String str) {
        // An exception thrown by the callback is caught and printed, so code that fails several
        // requests in a loop keeps going.
        try {
            this.callback.onResult(null, new Error<>(httpRequestDirectErrorReason, str));
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
        }
    }
}
