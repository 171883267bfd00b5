/*
 * Fixed record of a URL's text, host and effective port, where equality and hashing use only the
 * text.
 */
package net.norvilor;

import net.http.AdError2;

/**
 * url
 */
public final class ParsedUrl {

    public final String url;

    public final String host;

    public final int port;

    public ParsedUrl(AdError2 adError2) {
        String scheme = adError2.scheme;
        this.host = adError2.host;
        int port = adError2.port;
        // A port of -1 becomes 80 for "http" and 443 for "https". The match is case-sensitive, so
        // any other scheme keeps -1.
        if (port == -1) {
            if (scheme.equals("http")) {
                port = 80;
            } else {
                port = scheme.equals("https") ? 443 : -1;
            }
        }
        this.port = port;
        this.url = adError2.toString();
    }

    /**
     * Gives a hex digit's value in either case, so 'b' or 'B' gives 11, and -1 for any other char.
     */
    public static int hexValue(char c) {
        if (c >= '0') {
            if (c <= '9') {
                return c - 48;
            }
            if (c >= 'a') {
                if (c <= 'f') {
                    return c - 'a' + 10;
                }
            }
            if (c >= 'A') {
                if (c <= 'F') {
                    return c - 'A' + 10;
                }
            }
            return -1;
        }
        return -1;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ParsedUrl) {
            return ((ParsedUrl) obj).url.equals(this.url);
        }
        return false;
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return this.url;
    }
}
