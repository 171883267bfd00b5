package kotlin.jvm.internal;

import cc.lansadex.core.database.Profile;

/** Holds the profile the VPN service is running with. */
public final class r_2 {
    public static Profile f;
}
