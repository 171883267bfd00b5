/*
 * Runs on the SDK queue for two kinds of event. Kind 0 applies a new VPN status, named by the
 * string payload, to the Sdk owner. It updates vpnStatus, carries the change to the IPC service,
 * the tunnel client and the direct client, and then notifies every monitor still registered. Any
 * other kind handles the IPC service's disconnection for a TunnelServiceConnection owner. Nothing
 * happens when the status is unchanged.
 */
package cc.evrofen.sdk;

import android.content.ComponentName;

import cc.evrofen.mode.VpnStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class VpnStatusTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Comparable payload;

    public VpnStatusTask(Object obj, Comparable comparable, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = comparable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                String statusName = (String) this.payload;
                Sdk sdk = (Sdk) this.owner;
                // valueOf throws IllegalArgumentException for a name that is not a VpnStatus
                // constant.
                VpnStatus status = VpnStatus.valueOf(statusName);
                VpnStatus current = sdk.vpnStatus;
                if (current != status) {
                    current.toString();
                    status.toString();
                    // The status is stored before the clients react, so anything they run reads
                    // the new value.
                    sdk.vpnStatus = status;
                    IpcService ipc = sdk.ipcService;
                    if (ipc != null) {
                        // A VPN that is On moves the IPC service to Connecting, Off or
                        // Disconnecting turns it Off, and Connecting leaves it as it is.
                        switch (status) {
                            case Off:
                            case Disconnecting:
                                ipc.setState(VpnConnectState.Off);
                                break;
                            case On:
                                ipc.setState(VpnConnectState.Connecting);
                                break;
                            default:
                                break;
                        }
                    }
                    TunnelClient tunnelClient = sdk.tunnelService;
                    if (tunnelClient != null) {
                        // On starts the runtime-info query. A stopped VPN turns the tunnel Off,
                        // which fails its requests with Closed if it was On.
                        switch (status) {
                            case On:
                                tunnelClient.setState(VpnCheckState.Query);
                                break;
                            case Off:
                            case Disconnecting:
                                tunnelClient.setState(VpnCheckState.Off);
                                break;
                            default:
                                break;
                        }
                    }
                    DirectClient directClient = sdk.directService;
                    if (directClient != null) {
                        Sdk.HttpRequestDirectErrorReason reason = null;
                        String message = null;
                        switch (status) {
                            case On:
                            case Off:
                                // Start requests that were waiting for a settled VPN state
                                for (Integer key : directClient.pending.keySet()) {
                                    int id = key;
                                    DirectRequest request = directClient.pending.get(id);
                                    // Requests already Runing were sent before and are skipped;
                                    // only ones left Init while the VPN was changing state are
                                    // started.
                                    if (request != null && request.state == SessionState.Init) {
                                        directClient.execute(id, request);
                                    }
                                }
                                break;
                            // A VPN that starts or stops fails every pending direct request; going
                            // to Disconnecting, for example, fails each one with Stoping and the
                            // message stoping.
                            case Connecting:
                                reason = Sdk.HttpRequestDirectErrorReason.Starting;
                                message = "starting";
                                break;
                            case Disconnecting:
                                reason = Sdk.HttpRequestDirectErrorReason.Stoping;
                                message = "stoping";
                                break;
                            default:
                                break;
                        }
                        if (reason != null) {
                            // Keys are copied because removeRequest changes the map during the
                            // loop.
                            for (Integer key : new ArrayList<>(directClient.pending.keySet())) {
                                DirectRequest request = directClient.removeRequest(key);
                                if (request != null) {
                                    request.fail(reason, message);
                                }
                            }
                        }
                    }
                    // Iterating a snapshot array lets a monitor add or remove monitors without
                    // breaking this loop.
                    for (Sdk.Monitor monitor : (Sdk.Monitor[]) sdk.monitors.toArray(new Sdk.Monitor[0])) {
                        // Skip monitors that were removed by an earlier monitor
                        Iterator iterator = sdk.monitors.iterator();
                        boolean registered = false;
                        while (iterator.hasNext()) {
                            // Registration is checked by identity (==), not equals.
                            if ((Sdk.Monitor) iterator.next() == monitor) {
                                registered = true;
                                break;
                            }
                        }
                        if (registered) {
                            try {
                                monitor.process();
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.toString();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                TunnelServiceConnection connection = (TunnelServiceConnection) this.owner;
                ComponentName name = (ComponentName) this.payload;
                Objects.toString(name);
                IpcService service = connection.service;
                service.messenger = null;
                // The messenger is cleared in every case, but only an On service moves to
                // WaitReconnect; other states keep their value.
                if (service.state == VpnConnectState.On) {
                    service.setState(VpnConnectState.WaitReconnect);
                }
                return;
            }
        }
    }
}
