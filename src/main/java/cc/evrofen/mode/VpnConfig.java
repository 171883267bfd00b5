/*
 * Optional VPN start settings carried as Intent extras. Every field is nullable, and null means
 * absent. fromIntent sets only the fields whose key is present, and setupIntent writes only the
 * non-null fields under the same key names, so a config keeps its set fields through a round trip.
 * Numbers travel as long extras, the flag as a boolean extra, and the two app lists as string
 * arrays.
 */
package cc.evrofen.mode;

import android.content.Intent;

public class VpnConfig
{
    public String 	remoteDns;
    public String 	network;
    public String 	network2;
    /**
     * Boxed types, so an unset setting stays null instead of reading as 0.
     */
    public Long 	durationMs;
    public Long 	expiredMs;
    public Long 	usableTraffic;
    public Long 	rateLimit;
    public Long 	expiredRateLimit;
    public String 	aclPath;
    /**
     * Boolean rather than boolean, so "not given" is kept apart from false.
     */
    public Boolean 	rejectBittorrent;
    public String 	appSessionId;
    public Long 	adjMtu;
    public String[]	allowedApps;
    public String[]	disallowedApps;

    public static VpnConfig fromIntent(Intent intent)
    {
        VpnConfig out = new VpnConfig();

        // Each read is guarded by hasExtra, so a missing key leaves its field null.
        if (intent.hasExtra("remoteDns"))
        {
            out.remoteDns = intent.getStringExtra("remoteDns");
        }

        if (intent.hasExtra("network"))
        {
            out.network = intent.getStringExtra("network");
        }

        if (intent.hasExtra("network2"))
        {
            out.network2 = intent.getStringExtra("network2");
        }

        if (intent.hasExtra("durationMs"))
        {
            // The 0 default is returned only when the key exists but its getter yields no long
            // value. In that case the field becomes 0, not null.
            out.durationMs = intent.getLongExtra("durationMs", 0);
        }

        if (intent.hasExtra("expiredMs"))
        {
            out.expiredMs = intent.getLongExtra("expiredMs", 0);
        }

        if (intent.hasExtra("usableTraffic"))
        {
            out.usableTraffic = intent.getLongExtra("usableTraffic", 0);
        }

        if (intent.hasExtra("rateLimit"))
        {
            out.rateLimit = intent.getLongExtra("rateLimit", 0);
        }

        if (intent.hasExtra("expiredRateLimit"))
        {
            out.expiredRateLimit = intent.getLongExtra("expiredRateLimit", 0);
        }

        if (intent.hasExtra("aclPath"))
        {
            out.aclPath = intent.getStringExtra("aclPath");
        }

        if (intent.hasExtra("rejectBittorrent"))
        {
            // Likewise, a present key whose value is not a boolean gives false here.
            out.rejectBittorrent = intent.getBooleanExtra("rejectBittorrent", false);
        }

        if (intent.hasExtra("appSessionId"))
        {
            out.appSessionId = intent.getStringExtra("appSessionId");
        }

        if (intent.hasExtra("adjMtu"))
        {
            out.adjMtu = intent.getLongExtra("adjMtu", 0);
        }

        if (intent.hasExtra("allowedApps"))
        {
            // getStringArrayExtra can return null for a key holding another type, so the field may
            // stay null even though the key exists.
            out.allowedApps = intent.getStringArrayExtra("allowedApps");
        }
        if (intent.hasExtra("disallowedApps"))
        {
            out.disallowedApps = intent.getStringArrayExtra("disallowedApps");
        }
        return out;
    }

    /**
     * Writes into a caller-supplied intent, so its other extras remain. Keys for null fields are
     * neither written nor removed, so any earlier value under such a key survives.
     */
    public void setupIntent(Intent intent)
    {
        if (remoteDns != null)
        {
            intent.putExtra("remoteDns", remoteDns);
        }
        if (network != null)
        {
            intent.putExtra("network", network);
        }
        if (network2 != null)
        {
            intent.putExtra("network2", network2);
        }
        if (durationMs != null)
        {
            intent.putExtra("durationMs", durationMs);
        }
        if (expiredMs != null)
        {
            intent.putExtra("expiredMs", expiredMs);
        }
        if (usableTraffic != null)
        {
            intent.putExtra("usableTraffic", usableTraffic);
        }
        if (rateLimit != null)
        {
            intent.putExtra("rateLimit", rateLimit);
        }
        if (expiredRateLimit != null)
        {
            intent.putExtra("expiredRateLimit", expiredRateLimit);
        }
        if (aclPath != null)
        {
            intent.putExtra("aclPath", aclPath);
        }
        if (rejectBittorrent != null)
        {
            intent.putExtra("rejectBittorrent", rejectBittorrent);
        }
        if (appSessionId != null)
        {
            intent.putExtra("appSessionId", appSessionId);
        }
        if (adjMtu != null)
        {
            intent.putExtra("adjMtu", adjMtu);
        }
        if (allowedApps != null)
        {
            intent.putExtra("allowedApps", allowedApps);
        }
        if (disallowedApps != null)
        {
            intent.putExtra("disallowedApps", disallowedApps);
        }
    }

}
