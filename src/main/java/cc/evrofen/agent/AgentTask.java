/*
 * Carries an owner, a type code and two arguments and, when run, casts them by type. Code 0 builds
 * the tunnel device and starts the engine. Code 1 stores a new config and session on VpnService
 * and starts the VPN. Code 2 registers a command handler. Any other code hands an HTTP response
 * body to a JSON callback. The owner and both arguments must have the types the chosen branch
 * casts to, or run throws ClassCastException.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnStatus;
import cc.evrofen.mode.VpnStopReason;

import okhttp3.Response;

import org.json.JSONObject;

public final class AgentTask implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object owner;
    public final int type;
    /**
     * The order of the arguments differs from the field order; arg1 and arg2 keep their roles per
     * type as read in run.
     */
    public AgentTask(Object owner, int type, Object arg1, Object arg2) {
        this.type = type;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0:
                VpnManip vpnManip = (VpnManip) this.owner;
                VpnConfig config = (VpnConfig) this.arg1;
                VpnManip.StartVpnCallback callback = (VpnManip.StartVpnCallback) this.arg2;
                try {
                    // If building the device fails, the callback gets an internal stop reason and
                    // the engine is never started.
                    vpnManip.buildDevice(config);
                } catch (Exception e) {
                    callback.onResult(VpnStopReason.internal("buildDevice exception " + e.getMessage()));
                    return;
                }
                // Uses the device that buildDevice just set on the owner.
                vpnManip.engine.start(vpnManip.device, callback);
                return;
            case 1:
                VpnService vpnService = (VpnService) this.owner;
                VpnConfig config1 = (VpnConfig) this.arg1;
                SessionRecord session = (SessionRecord) this.arg2;
                // Config and session are stored before the status change, so the Connecting
                // broadcast and hook already see the new session.
                vpnService.config = config1;
                vpnService.session = session;
                vpnService.setStatus(VpnStatus.Connecting);
                // Two local socket handlers are made, mode 0 on the protect file and mode 1 on the
                // state file; teardown stops both and deletes the files.
                vpnService.fdProtector = new LocalSocketHandler(vpnService, "FdProtector", vpnService.protectFile, 0);
                vpnService.trafficMonitor = new LocalSocketHandler(vpnService, "TrafficMonitor", vpnService.stateFile, 1);
                // The start outcome is reported to a StartResultHandler bound to this service.
                vpnService.vpnManip.startVpn(vpnService.config, new StartResultHandler(vpnService));
                return;
            case 2:
                VpnService vpnService2 = (VpnService) this.owner;
                String path = (String) this.arg1;
                CommandHandler command = (CommandHandler) this.arg2;
                CommandRegistry commandRegistry = vpnService2.commandRegistry;
                // Registering a path that already has a handler throws instead of replacing it;
                // the exception surfaces on the thread that runs this task, not at createCommand.
                if (commandRegistry.handlers.get(path) != null) {
                    throw new RuntimeException("command " + path + " already exists");
                }
                commandRegistry.handlers.put(path, command);
                return;
            default:
                // Every type other than 0, 1 and 2 lands here, with a Response in arg1 and a
                // JsonCallback in arg2.
                Response resp2 = (Response) this.arg1;
                JsonCallback callback3 = (JsonCallback) this.arg2;
                try {
                    String error;
                    if (resp2.isSuccessful()) {
                        try {
                            String body = resp2.body().string();
                            // An empty successful body delivers neither a result nor an error.
                            if (body.isEmpty()) {
                                ControlClient.deliver(callback3, null, null);
                                return;
                            }
                            ControlClient.deliver(callback3, new JSONObject(body), null);
                            return;
                        } catch (Exception e2) {
                            // A failure while reading the body or parsing the JSON becomes an
                            // error string instead of propagating.
                            error = "body json parse error: " + e2;
                        }
                    } else {
                        error = "Unexpected code " + resp2;
                    }
                    ControlClient.deliver(callback3, null, error);
                } finally {
                    // The response is closed on every path, including the early returns above.
                    resp2.close();
                }
                return;
        }
    }
}
