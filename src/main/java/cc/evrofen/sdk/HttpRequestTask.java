/*
 * Runs on the SDK queue to register and start one HTTP request: direct when kind is 0 and the
 * owner is a DirectClient, through the tunnel for any other kind with a TunnelClient owner. Each
 * path takes the next id from the client's nextId, stores the request in its pending map and
 * schedules a timeout task. It then starts, defers or fails the request depending on the VPN
 * status and, for the tunnel, the client's check state. Deferred requests wait in the map until a
 * later state change starts or fails them.
 */
package cc.evrofen.sdk;

import cc.evrofen.agent.OperationQueue;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Request;

public final class HttpRequestTask implements Runnable {
    public final int kind;
    public final Object callback;
    public final double timeout;
    public final Object owner;
    public final Request request;

    public HttpRequestTask(Object obj, Request request, Object obj2, double d, int i) {
        this.kind = i;
        this.owner = obj;
        this.request = request;
        this.callback = obj2;
        this.timeout = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                DirectClient directClient = (DirectClient) this.owner;
                Request request = this.request;
                Sdk.SendHttpRequestDirectCallback sendHttpRequestDirectCallback = (Sdk.SendHttpRequestDirectCallback) this.callback;
                double d = this.timeout;
                // Ids are pre-incremented, so with nextId at 0 the first request gets id 1.
                int i2 = directClient.nextId + 1;
                directClient.nextId = i2;
                DirectRequest directRequest = new DirectRequest(request, sendHttpRequestDirectCallback);
                directClient.pending.put(i2, directRequest);
                // A timeout of 0 or less schedules no timer for a direct request.
                if (d > 0.0) {
                    directClient.sdk.executor.scheduleAfter(d, new androidx.core.content.res.a_2(directClient, i2, 4));
                }
                // Only a settled status (On or Off) sends now. During Connecting or Disconnecting
                // the request stays Init in pending until VpnStatusTask starts or fails it.
                switch (directClient.sdk.vpnStatus) {
                    case On:
                    case Off:
                        directClient.execute(i2, directRequest);
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                TunnelClient tunnelClient = (TunnelClient) this.owner;
                Request request2 = this.request;
                Sdk.SendHttpRequestViaTunnelCallback sendHttpRequestViaTunnelCallback = (Sdk.SendHttpRequestViaTunnelCallback) this.callback;
                double d2 = this.timeout;
                int i3 = tunnelClient.nextId + 1;
                tunnelClient.nextId = i3;
                TunnelRequest tunnelRequest = new TunnelRequest(request2, sendHttpRequestViaTunnelCallback);
                tunnelClient.pending.put(i3, tunnelRequest);
                // Kind 0 of TunnelTimeoutTask fails the request with Timeout if it is still
                // pending when this fires.
                tunnelClient.sdk.executor.scheduleAfter(d2, new TunnelTimeoutTask(tunnelClient, i3, 0));
                OperationQueue executor;
                Runnable runnable;
                switch (tunnelClient.state) {
                    case Off:
                        // While the tunnel is Off, a VPN that is On or Connecting triggers the
                        // runtime-info query, and the request waits for the On state. A stopped or
                        // stopping VPN gets it failed with NotRuning through a posted
                        // TunnelTimeoutTask.
                        switch (tunnelClient.sdk.vpnStatus) {
                            case On:
                            case Connecting:
                                tunnelClient.setState(VpnCheckState.Query);
                                return;
                            case Off:
                            case Disconnecting:
                                executor = tunnelClient.sdk.executor;
                                runnable = new TunnelTimeoutTask(tunnelClient, i3, 1);
                                executor.post(runnable);
                                return;
                            default:
                                return;
                        }
                    case On:
                        tunnelRequest.state = ShadowsocksRunState.Runing;
                        // The proxy client already exists, so the request is marked Runing, which
                        // stops setState's On loop from sending it again, and sent at once.
                        FirebasePerfOkHttpClient.enqueue(tunnelClient.client.newCall(tunnelRequest.request), new TunnelCallback(tunnelClient, i3));
                        return;
                    case NotSupport:
                        executor = tunnelClient.sdk.executor;
                        runnable = new androidx.constraintlayout.helper.widget.ActionRunnable(tunnelClient, 12);
                        break;
                    default:
                        return;
                }
                executor.post(runnable);
                return;
            }
        }
    }
}
