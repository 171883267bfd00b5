/*
 * Adapter that turns the VPN layer's stop callback into a stopInternal call on the service and
 * passes the reason through unchanged.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnStopReason;

public final class StopForwarder implements VpnManip.StopCallback {
    public final VpnService vpnService;

    public StopForwarder(VpnService vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public final void onStop(VpnStopReason r) {
        this.vpnService.stopInternal(r);
    }
}
