/*
 * Receives Android's bind callbacks for the VPN's IPC service and forwards each one onto the SDK
 * queue. On connect, handleConnected wraps the binder in a Messenger and marks the service On. On
 * disconnect, a VpnStatusTask clears the messenger and moves an On service to WaitReconnect.
 */
package cc.evrofen.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import java.util.Objects;

import app.core.DispatchRunnable;

public final class TunnelServiceConnection implements ServiceConnection {
    public final IpcService service;

    public TunnelServiceConnection(IpcService ipcService) {
        this.service = ipcService;
    }

    public static void handleConnected(TunnelServiceConnection connection, ComponentName componentName, IBinder iBinder) {
        Objects.toString(componentName);
        connection.service.messenger = new Messenger(iBinder);
        // The messenger is set before the state change, so work started by the On state can use
        // it.
        connection.service.setState(VpnConnectState.On);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        this.service.sdk.executor.runOnQueue(new DispatchRunnable(this, 2, componentName, iBinder));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.service.sdk.executor.runOnQueue(new VpnStatusTask(this, componentName, 1));
    }
}
