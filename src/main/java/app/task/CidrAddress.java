/*
 * Parses and holds an address with a prefix length. The address must be an IP literal and the
 * prefix a decimal number; any failure is reported as AddressFormatException.
 */
package app.task;

import app.net.AddressFormatException;

import java.net.InetAddress;

/**
 * An address with a prefix length, written "address/prefix" (e.g. "10.1.0.2/24").
 */
public final class CidrAddress {
    public final InetAddress address;
    public final int prefixLength;

    public CidrAddress(InetAddress address, int prefixLength) {
        this.address = address;
        this.prefixLength = prefixLength;
    }

    public static CidrAddress parse(String text) throws AddressFormatException {
        int slash = text.indexOf('/');
        if (slash == -1) {
            throw new AddressFormatException("missing prefix length: " + text);
        }
        InetAddress address = IpAddressParser.parse(text.substring(0, slash));
        int prefixLength;
        try {
            prefixLength = Integer.parseInt(text.substring(slash + 1), 10);
        } catch (NumberFormatException e) {
            throw new AddressFormatException("bad prefix length: " + text);
        }
        int max = address.getAddress().length * 8;
        if (prefixLength < 0 || prefixLength > max) {
            throw new AddressFormatException("prefix length out of range: " + text);
        }
        return new CidrAddress(address, prefixLength);
    }
}
