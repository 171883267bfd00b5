/*
 * Handles the reply to TunnelClient's runtime-info query and moves the tunnel to its next check
 * state. An error gives Off, a missing HTTP proxy port gives NotSupport, and otherwise the port is
 * stored and the state becomes Checking.
 */
package cc.evrofen.sdk;

import android.os.Bundle;

import cc.evrofen.mode.VpnRuntimeInfo;

import java.util.Objects;

public final class RuntimeInfoCallback implements ResultCallback {
    public final TunnelClient tunnel;

    public RuntimeInfoCallback(TunnelClient tunnelClient) {
        this.tunnel = tunnelClient;
    }

    @Override // cc.evrofen.sdk.ResultCallback
    public final void onResult(Bundle bundle, Error error) {
        VpnCheckState vpnCheckState = this.tunnel.state;
        VpnCheckState vpnCheckState2 = VpnCheckState.Query;
        // A reply that arrives after the tunnel has left Query is ignored, so it can't override a
        // newer state.
        if (vpnCheckState != vpnCheckState2) {
            Objects.toString(vpnCheckState);
            return;
        }
        if (error != null) {
            error.toString();
            this.tunnel.setState(VpnCheckState.Off);
            return;
        }
        VpnRuntimeInfo vpnRuntimeInfo = bundle == null ? null : new VpnRuntimeInfo(bundle);
        if (vpnRuntimeInfo == null || vpnRuntimeInfo.httpProxyPort == 0) {
            this.tunnel.setState(VpnCheckState.NotSupport);
            return;
        }
        TunnelClient tunnelClient = this.tunnel;
        tunnelClient.port = (int) vpnRuntimeInfo.httpProxyPort;
        tunnelClient.setState(VpnCheckState.Checking);
    }
}
