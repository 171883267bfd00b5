/*
 * Moves OkHttp callbacks off the network thread and onto the client's OperationQueue. A failure is
 * posted as a task carrying the IOException, and a response as a task carrying the Response. Both
 * tasks also carry the caller's JsonCallback.
 */
package cc.evrofen.agent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    public final ControlClient client;
    public final JsonCallback callback;

    public ResponseCallback(final ControlClient client, final JsonCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.client.queue.post(new VpnTask(5, e, this.callback));
    }

    @Override
    public final void onResponse(Call call, Response resp) {
        this.client.queue.post(new AgentTask(this, 3, resp, this.callback));
    }

}
