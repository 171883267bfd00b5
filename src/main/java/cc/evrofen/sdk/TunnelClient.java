package cc.evrofen.sdk;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.OkHttpClient;

public final class TunnelClient {
    public VpnCheckState state = VpnCheckState.Off;
    public int port = 0;
    public int nextId = 0;
    public HashMap<Integer, TunnelRequest> pending = new HashMap<>();
    public OkHttpClient client = null;

    public final Sdk sdk;

    public TunnelClient(Sdk sdk) {
        this.sdk = sdk;
    }

    public final void failAll(Sdk.HttpRequestViaTunnelErrorReason httpRequestViaTunnelErrorReason, String str) {
        // Keys are copied first because removeRequest changes the map while the loop walks it,
        // which would otherwise throw ConcurrentModificationException.
        for (Integer num : new ArrayList<>(this.pending.keySet())) {
            TunnelRequest removeRequest = removeRequest(num.intValue());
            if (removeRequest != null) {
                removeRequest.fail(httpRequestViaTunnelErrorReason, str);
            }
        }
    }

    public final void setState(VpnCheckState newState) {
        VpnCheckState oldState = this.state;
        if (oldState == newState) {
            return;
        }
        Objects.toString(oldState);
        Objects.toString(newState);
        // Switches on the old state, still held in this.state, so teardown runs before the new
        // state is assigned.
        switch (this.state) {
            case On: {
                failAll(Sdk.HttpRequestViaTunnelErrorReason.Closed, "CloseUnknownReason");
                OkHttpClient current = this.client;
                if (current != null) {
                    current.dispatcher().executorService().shutdown();
                    this.client.connectionPool().evictAll();
                    this.client = null;
                }
                // The port is cleared so a later On needs a fresh runtime-info query to set it
                // again.
                this.port = 0;
                break;
            }
            default:
                break;
        }
        this.state = newState;
        switch (newState) {
            case Query:
                this.sdk.ipcService.sendRequest(1, new RuntimeInfoCallback(this));
                break;
            case Checking:
                // The nested call sees Checking as the old state, so no On teardown runs.
                setState(VpnCheckState.On);
                break;
            case On:
                // Route requests through the VPN's local HTTP proxy
                this.client = new OkHttpClient().newBuilder()
                        .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", this.port))).build();
                for (Integer num : this.pending.keySet()) {
                    int id = num;
                    TunnelRequest request = this.pending.get(id);
                    // Only Init requests are sent; ones already Runing were enqueued earlier.
                    if (request.state == ShadowsocksRunState.Init) {
                        request.state = ShadowsocksRunState.Runing;
                        FirebasePerfOkHttpClient.enqueue(this.client.newCall(request.request), new TunnelCallback(this, id));
                    }
                }
                break;
            case NotSupport:
                failAll(Sdk.HttpRequestViaTunnelErrorReason.NotSupport, "NotSupport");
                break;
            default:
                break;
        }
    }

    public final TunnelRequest removeRequest(int i) {
        return this.pending.remove(Integer.valueOf(i));
    }
}
