/*
 * Runnable that acts on a VpnService by name: kind 0 removes the command handler registered under
 * name, and any other kind stops the service with a user stop reason built from name.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnStopReason;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final VpnService vpnService;
    public final String name;

    public ServiceTask(VpnService vpnService, String name, int kind) {
        this.kind = kind;
        this.vpnService = vpnService;
        this.name = name;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.vpnService.commandRegistry.handlers.remove(this.name);
                return;
            default:
                this.vpnService.stopInternal(VpnStopReason.user(this.name));
                return;
        }
    }
}
