/*
 * Receives OkHttp's completion callbacks for one tunnelled request and re-posts each, with its
 * request id, onto the SDK queue through CallbackRunner, keeping TunnelClient's state work off
 * OkHttp's threads.
 */
package cc.evrofen.sdk;

import java.io.IOException;

import app.core.CallbackRunner;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class TunnelCallback implements Callback {
    public final TunnelClient tunnel;
    public final int requestId;

    public TunnelCallback(TunnelClient client, int requestId) {
        this.tunnel = client;
        this.requestId = requestId;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.getMessage();
        // Failure and response reuse CallbackRunner with different kind values, 5 and 6 here.
        this.tunnel.sdk.executor.runOnQueue(new CallbackRunner(this, this.requestId, 5, iOException));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        this.tunnel.sdk.executor.runOnQueue(new CallbackRunner(this, this.requestId, 6, response));
    }
}
