/*
 * Runnable with two jobs chosen by kind: kind 0 clears the underlying network on the callback's
 * VpnManip, and any other kind stops the receiver's service with a user stop reason.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnStopReason;

public final class StopTask implements Runnable {
    public final int kind;
    public final Object target;

    public StopTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VpnManip.setUnderlyingNetwork(((VpnNetworkCallback) this.target).manip, null);
                return;
            default:
                ((StopReceiver) this.target).service.stopInternal(VpnStopReason.user("user stoped "));
                return;
        }
    }
}
