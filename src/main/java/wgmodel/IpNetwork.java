/*
 * Parses and holds an address with a prefix length, as kept in the interface addresses and peer
 * allowed IPs of a tunnel config. Parsing checks the prefix against the address family.
 */
package wgmodel;

import java.net.Inet4Address;
import java.net.InetAddress;

import wgbuilder.WgParseException;

/** An address with its prefix length ("10.0.0.2/32"); without a prefix the whole address is meant. */
public final class IpNetwork {
    public final InetAddress address;
    public final int cidr;

    public IpNetwork(InetAddress address, int cidr) {
        this.address = address;
        this.cidr = cidr;
    }

    public static IpNetwork parse(String text) throws WgParseException {
        int slash = text.indexOf('/');
        // The address part goes through InetAddressParser, so host names are rejected before any
        // lookup.
        InetAddress address = InetAddressParser.parse(slash < 0 ? text : text.substring(0, slash));
        int max = address instanceof Inet4Address ? 32 : 128;
        int cidr = max;
        if (slash >= 0) {
            try {
                cidr = Integer.parseInt(text.substring(slash + 1));
            } catch (NumberFormatException e) {
                throw new WgParseException(text, "bad prefix length");
            }
            if (cidr < 0 || cidr > max) throw new WgParseException(text, "prefix length out of range");
        }
        return new IpNetwork(address, cidr);
    }

    @Override
    public boolean equals(Object o) {
        // Address and prefix both count, so the builders' sets drop a repeated network.
        return o instanceof IpNetwork && ((IpNetwork) o).address.equals(address) && ((IpNetwork) o).cidr == cidr;
    }

    @Override
    public int hashCode() {
        return address.hashCode() * 31 + cidr;
    }

    @Override
    public String toString() {
        return address.getHostAddress() + "/" + cidr;
    }
}
