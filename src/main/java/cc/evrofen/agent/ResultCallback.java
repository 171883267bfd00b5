/*
 * Single-method callback that receives a VpnStopReason as an outcome.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnStopReason;

public interface ResultCallback {
    void onResult(VpnStopReason vpnStopReason);
}
