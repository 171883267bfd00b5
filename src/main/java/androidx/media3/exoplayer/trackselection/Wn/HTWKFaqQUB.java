package androidx.media3.exoplayer.trackselection.Wn;

/**
 * Stands in for a hidden-string holder that is absent from the repo. Its values are unknown and were
 * not decoded: each field holds its own name as an opaque key.
 */
public class HTWKFaqQUB {
    public static String BUkYCUsutw = "BUkYCUsutw";
    public static String avFKlvMDvTNVNgt = "avFKlvMDvTNVNgt";
}
