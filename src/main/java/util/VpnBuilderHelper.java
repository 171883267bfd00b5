package util;

import android.net.VpnService;

/** Routes of a tunnel device. */
public final class VpnBuilderHelper {
    private VpnBuilderHelper() {
    }

    /** All IPv4 traffic into the tunnel. */
    public static void addDefaultRoute(VpnService.Builder builder) {
        builder.addRoute("0.0.0.0", 0);
    }

    public static void addRoute(VpnService.Builder builder, String address, int prefix) {
        builder.addRoute(address, prefix);
    }
}
