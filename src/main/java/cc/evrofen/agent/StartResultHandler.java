/*
 * Handles the result of starting the tunnel. A non-null stop reason stops the service with that
 * reason. A null reason means success: the connected time is stamped before the session is saved,
 * so the saved record holds it. Then the status becomes On and the next check is scheduled.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnStatus;
import cc.evrofen.mode.VpnStopReason;

public final class StartResultHandler implements VpnManip.StartVpnCallback {
    public final VpnService vpnService;

    public StartResultHandler(VpnService vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public final void onResult(VpnStopReason reason) {
        if (reason != null) {
            this.vpnService.stopInternal(reason);
            return;
        }
        this.vpnService.session.connectedTime = this.vpnService.now();
        this.vpnService.saveSession();
        this.vpnService.setStatus(VpnStatus.On);
        this.vpnService.onTunnelStarted();
        this.vpnService.scheduleNextCheck();
    }
}
