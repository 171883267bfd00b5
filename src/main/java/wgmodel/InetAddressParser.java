package wgmodel;

import java.net.InetAddress;
import java.net.UnknownHostException;

import wgbuilder.WgParseException;

/** Parses numeric IPv4 / IPv6 addresses only, so no name lookup runs while a config is read. */
public final class InetAddressParser {
    private InetAddressParser() {
    }

    public static InetAddress parse(String text) throws WgParseException {
        String s = text.startsWith("[") && text.endsWith("]") ? text.substring(1, text.length() - 1) : text;
        boolean numeric = s.indexOf(':') >= 0 || s.matches("\\d{1,3}(\\.\\d{1,3}){3}");
        if (s.isEmpty() || !numeric) throw new WgParseException(text, "not a numeric address");
        try {
            return InetAddress.getByName(s);
        } catch (UnknownHostException e) {
            throw new WgParseException(text, "bad address");
        }
    }
}
