/*
 * Four local port numbers of a running VPN, converted to and from a Bundle. toBundle and the
 * Bundle constructor use the same keys, so a round trip keeps all four values.
 */
package cc.evrofen.mode;

import android.os.Bundle;

public class VpnRuntimeInfo
{
    public long socksProxyPort;
    public long httpProxyPort;
    public long localDnsPort;
    public long controlPort;

    public VpnRuntimeInfo()
    {
    }

    public VpnRuntimeInfo(Bundle bundle)
    {
        // getLong returns 0 for a missing key, so an absent port reads as 0.
        this.socksProxyPort = bundle.getLong("socksProxyPort");
        this.httpProxyPort = bundle.getLong("httpProxyPort");
        this.localDnsPort = bundle.getLong("localDnsPort");
        this.controlPort = bundle.getLong("controlPort");
    }

    /**
     * Copy constructor. All four fields are primitives, so the copy shares no state with the
     * source.
     */
    public VpnRuntimeInfo(VpnRuntimeInfo other)
    {
        this.socksProxyPort = other.socksProxyPort;
        this.httpProxyPort = other.httpProxyPort;
        this.localDnsPort = other.localDnsPort;
        this.controlPort = other.controlPort;
    }

    /**
     * Always writes all four keys, including ports that are 0.
     */
    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putLong("socksProxyPort", this.socksProxyPort);
        bundle.putLong("httpProxyPort", this.httpProxyPort);
        bundle.putLong("localDnsPort", this.localDnsPort);
        bundle.putLong("controlPort", this.controlPort);
        return bundle;
    }
}
