package app.task;

import app.net.AddressFormatException;

import com.google.common.net.InetAddresses;

import java.net.InetAddress;

/**
 * Parses an IPv4 or IPv6 address literal; host names are rejected, so no lookup is made.
 */
public final class IpAddressParser {
    private IpAddressParser() {
    }

    public static InetAddress parse(String text) throws AddressFormatException {
        try {
            return InetAddresses.forString(text);
        } catch (IllegalArgumentException e) {
            throw new AddressFormatException("not an IP address: " + text);
        }
    }
}
