package app.core;

import android.net.ProxyInfo;
import android.net.VpnService;

/**
 * VpnService.Builder calls that exist only from a given API level; callers check the level first.
 */
public final class VpnBuilderUtil {
    private VpnBuilderUtil() {
    }

    /** API 29+: sets the HTTP proxy the VPN network offers to apps. */
    public static VpnService.Builder setHttpProxy(VpnService.Builder builder, ProxyInfo proxyInfo) {
        return builder.setHttpProxy(proxyInfo);
    }
}
