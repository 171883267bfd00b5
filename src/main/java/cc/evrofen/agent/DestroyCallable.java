/*
 * Callable that tears down the given VpnService, first filling in a generic unknown stop reason if
 * none was recorded, and returns null.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnStopReason;

import java.util.concurrent.Callable;

public final class DestroyCallable implements Callable {
    public final VpnService vpnService;

    public DestroyCallable(VpnService vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public final Object call() {
        if (this.vpnService.stopReason == null) {
            this.vpnService.stopReason = VpnStopReason.unknownReason("unknown reason destory");
        }
        this.vpnService.teardown();
        return null;
    }
}
