/*
 * Receives OkHttp's completion callbacks for one direct request. It re-posts each one, with its
 * request id, onto the SDK's operation queue through CallbackRunner, so handling happens there and
 * not on OkHttp's thread.
 */
package cc.evrofen.sdk;

import java.io.IOException;

import app.core.CallbackRunner;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DirectCallback implements Callback {
    public final DirectClient client;
    public final int requestId;

    public DirectCallback(DirectClient client, int requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        iOException.getLocalizedMessage();
        // Failure and success go through the same runner and are told apart by its integer kind
        // argument.
        this.client.sdk.executor.runOnQueue(new CallbackRunner(this, this.requestId, 3, iOException));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        response.code();
        this.client.sdk.executor.runOnQueue(new CallbackRunner(this, this.requestId, 4, response));
    }
}
