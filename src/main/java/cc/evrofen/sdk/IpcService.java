package cc.evrofen.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cc.evrofen.agent.VpnMessageHandler;

import java.util.LinkedList;

/**
 * Messenger client of the running VPN service. Requests wait in pending and go out one at a time
 * (currentRequest) while the binding is On; the service answers with what 255 and the request id in
 * arg1, which VpnMessageHandler kind 1 hands back here on the SDK executor. All state is changed on
 * the SDK executor queue.
 */
public final class IpcService {
    public final Sdk sdk;
    public VpnConnectState state = VpnConnectState.Off;
    public Messenger messenger;
    public final LinkedList<ProxyRequestEntry> pending = new LinkedList<>();
    public ProxyRequestEntry currentRequest;
    public Runnable retryTask;
    public int lastRequestId;
    public TunnelServiceConnection connection;
    public final Messenger replyTo;

    public IpcService(Sdk sdk) {
        this.sdk = sdk;
        this.replyTo = new Messenger(new VpnMessageHandler(this, 1));
    }

    /**
     * Queues a request of the given type; the callback gets the reply bundle or an error.
     */
    public void sendRequest(int type, ResultCallback callback) {
        int id = (Integer) sdk.executor.dispatchSync(new SdkCallable(this, 1));
        sdk.executor.runOnQueue(new RequestTask(this, id, type, callback));
    }

    /**
     * Connecting binds the service, On sends what is pending, Off unbinds and fails every pending
     * request as NotRunning. WaitReconnect keeps the requests until the binding comes back.
     */
    public void setState(VpnConnectState newState) {
        if (state == newState) return;
        state = newState;
        switch (newState) {
            case Connecting:
                if (connection == null && sdk.vpnServiceClass != null) {
                    connection = new TunnelServiceConnection(this);
                    sdk.context.bindService(new Intent(sdk.context, sdk.vpnServiceClass), connection, Context.BIND_AUTO_CREATE);
                }
                break;
            case On:
                flushPending();
                break;
            case Off:
                if (connection != null) {
                    try {
                        sdk.context.unbindService(connection);
                    } catch (IllegalArgumentException ignored) {
                    }
                    connection = null;
                }
                messenger = null;
                currentRequest = null;
                while (!pending.isEmpty()) {
                    pending.removeFirst().fail(Sdk.TunnelRequestErrorReason.NotRunning, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the first pending request unless one is already out. A failed send is retried after
     * one second through runScheduled.
     */
    public void flushPending() {
        if (state != VpnConnectState.On || messenger == null || currentRequest != null || pending.isEmpty()) return;
        ProxyRequestEntry entry = pending.getFirst();
        Message msg = Message.obtain(null, entry.type, entry.id, 0);
        if (entry.extras != null) msg.setData(entry.extras);
        msg.replyTo = replyTo;
        try {
            messenger.send(msg);
            currentRequest = entry;
        } catch (RemoteException e) {
            retryTask = () -> runScheduled(this);
            sdk.executor.scheduleAfter(1.0, retryTask);
        }
    }

    /**
     * The pending entry with this id; it is taken out of the queue and the next request is sent.
     */
    public ProxyRequestEntry removeRequest(int id) {
        ProxyRequestEntry found = null;
        for (ProxyRequestEntry entry : pending) {
            if (entry.id == id) {
                found = entry;
                break;
            }
        }
        if (found != null) pending.remove(found);
        if (currentRequest != null && currentRequest.id == id) {
            currentRequest = null;
            flushPending();
        }
        return found;
    }

    public static void runScheduled(IpcService service) {
        service.retryTask = null;
        service.flushPending();
    }
}
