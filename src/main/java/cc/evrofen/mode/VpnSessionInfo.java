/*
 * Describes one tunnel session: its id, start source, start time and traffic, plus an end code and
 * message once it has ended. It converts to and from a Bundle. toBundle writes optional fields
 * only when they are set, and the Bundle constructor reads missing ones back as null. Both enums
 * travel as their constant names.
 */
package cc.evrofen.mode;

import android.os.Bundle;

public class VpnSessionInfo
{
    public final String sessionId;
    public final TunnelStartSource startSource;
    public final long startTimeMs;

    public String appSessionId;

    public Long startElapsedMs;

    public Long elapsedMs;

    public Traffic traffic;

    public TunnelEndCode endCode;

    public String endMsg;

    public VpnSessionInfo(String sid, TunnelStartSource src, long startMs, Traffic traffic)
    {
        this.sessionId = sid;
        this.startSource = src;
        this.startTimeMs = startMs;
        this.traffic = traffic;
    }

    public VpnSessionInfo(Bundle bundle)
    {
        this.sessionId = bundle.getString("sessionId");
        // valueOf needs an exact constant name (App, Widget or System). A missing or unknown name
        // throws, so the bundle must carry a valid startSource.
        this.startSource = TunnelStartSource.valueOf(bundle.getString("startSource"));
        this.startTimeMs = bundle.getLong("startTimeMs");
        long tx = bundle.getLong("tx");
        long rx = bundle.getLong("rx");
        // Missing tx or rx keys read as 0.
        this.traffic = new Traffic(tx, rx);
        this.startElapsedMs = VpnSessionInfo.longOrNull(bundle, "startElapsedMs");
        this.elapsedMs = VpnSessionInfo.longOrNull(bundle, "elapsedMs");
        // endCode is optional: only a present name is converted, and otherwise the field stays
        // null.
        String code = bundle.getString("endCode");
        if (code != null)
        {
            this.endCode = TunnelEndCode.valueOf(code);
        }
        this.appSessionId = bundle.getString("appSessionId");
        this.endMsg = bundle.getString("endMsg");
    }

    /**
     * Turns 0, which getLong also returns for a missing key, into null. A stored value of exactly
     * 0 ms therefore reads back as null.
     */
    public static Long longOrNull(Bundle bundle, String key)
    {
        long l = bundle.getLong(key);
        return l == 0 ? null : l;
    }

    public Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", this.sessionId);
        bundle.putString("startSource", this.startSource.toString());
        bundle.putLong("startTimeMs", this.startTimeMs);
        if (this.appSessionId != null)
        {
            bundle.putString("appSessionId", this.appSessionId);
        }
        if (startElapsedMs != null)
        {
            bundle.putLong("startElapsedMs", this.startElapsedMs);
        }
        if (elapsedMs != null)
        {
            bundle.putLong("elapsedMs", this.elapsedMs);
        }
        // Written without a null check, so traffic must be set before calling toBundle.
        bundle.putLong("tx", traffic.tx);
        bundle.putLong("rx", traffic.rx);
        if (this.endCode != null)
        {
            bundle.putString("endCode", this.endCode.toString());
        }
        if (this.endMsg != null)
        {
            bundle.putString("endMsg", this.endMsg);
        }
        return bundle;
    }

    public enum TunnelStartSource
    {
        App, Widget, System
    }

    public enum TunnelEndCode
    {
        On, Unknown,
        UserInapp, UserWidget, UserSystem,
        Expired, Error
    }
}
