/*
 * Queues one IPC request to the VPN service on the SDK queue, wrapping its id, type, extras
 * (always null from this constructor) and callback in a ProxyRequestEntry. A stopped or stopping
 * VPN fails the entry at once with NotRunning. Otherwise the entry joins the service's pending
 * list, with a follow-up task for the request id scheduled after 5.0.
 */
package cc.evrofen.sdk;

import android.os.Bundle;

public final class RequestTask implements Runnable {
    public final ResultCallback callback;
    public final Bundle extras;
    public final int requestId;
    public final int requestType;
    public final IpcService service;

    public RequestTask(IpcService ipcService, int i, int i2, ResultCallback resultCallback) {
        this.service = ipcService;
        this.requestId = i;
        this.requestType = i2;
        this.extras = null;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IpcService service = this.service;
        int requestId = this.requestId;
        int requestType = this.requestType;
        Bundle extras = this.extras;
        ResultCallback callback = this.callback;
        ProxyRequestEntry entry = new ProxyRequestEntry(requestId, requestType, extras, callback);
        switch (service.sdk.vpnStatus) {
            case Off:
            case Disconnecting:
                entry.fail(Sdk.TunnelRequestErrorReason.NotRunning, null);
                break;
            case Connecting: {
                // While Connecting, the entry only waits in pending for a later flush.
                service.pending.add(entry);
                service.sdk.executor.scheduleAfter(5.0, new androidx.core.content.res.a_2(service, requestId, 5));
                break;
            }
            case On: {
                service.pending.add(entry);
                service.sdk.executor.scheduleAfter(5.0, new androidx.core.content.res.a_2(service, requestId, 5));
                // Send right away when connected and this is the only queued request
                if (service.state == VpnConnectState.On && service.retryTask == null && service.pending.size() == 1) {
                    service.flushPending();
                }
                break;
            }
            default:
                break;
        }
    }
}
