/*
 * Sends requests that bypass the VPN tunnel. It owns one OkHttpClient with no proxy, a
 * ProtectSocketFactory for its sockets, and 1-second connect, write and read timeouts. It also
 * keeps a map of pending requests keyed by ids drawn from nextId. HttpRequestTask registers
 * requests here, execute starts one, and DirectCallback routes the result back to the SDK queue.
 */
package cc.evrofen.sdk;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class DirectClient {
    public final OkHttpClient client;
    public int nextId = 0;
    public HashMap<Integer, DirectRequest> pending = new HashMap<>();
    public final Sdk sdk;

    public DirectClient(Sdk sdk) {
        OkHttpClient build = new OkHttpClient().newBuilder().proxy(Proxy.NO_PROXY).socketFactory(new ProtectSocketFactory()).connectTimeout(1L, TimeUnit.SECONDS).writeTimeout(1L, TimeUnit.SECONDS).readTimeout(1L, TimeUnit.SECONDS).build();
        this.client = build;
        this.sdk = sdk;
    }

    public final void execute(int id, DirectRequest request) {
        // Marking Runing before enqueueing keeps VpnStatusTask's pending loop from starting this
        // request again, since that loop only starts Init requests.
        request.state = SessionState.Runing;
        Call call = this.client.newCall(request.request);
        Objects.toString(request.request.url());
        FirebasePerfOkHttpClient.enqueue(call, new DirectCallback(this, id));
    }

    public final DirectRequest removeRequest(int i) {
        return this.pending.remove(Integer.valueOf(i));
    }
}
