package kotlin.jvm.internal;

import cc.lansadex.core.database.Profile;

/** Holds the profile the VPN service is running with. */
public final class r_2 {
    public static Profile f;

    /** Reads exactly len bytes into buf from off, or fewer at the end of the stream; returns the count read. */
    public static int F(java.io.InputStream in, byte[] buf, int off, int len) throws java.io.IOException {
        return org.bouncycastle.util.io.Streams.readFully(in, buf, off, len);
    }
}
