/*
 * Copies an interface builder's key, addresses, DNS servers, search domains and MTU into an
 * unmodifiable section.
 */
package wgmodel;

import java.net.InetAddress;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import wgbuilder.InterfaceBuilder;
import wgkeys.PrivateKeyWrapper;

/** The [Interface] section of a config. */
public final class WgInterface {
    public final PrivateKeyWrapper keyPair;
    public final Set<IpNetwork> addresses;
    public final Set<InetAddress> dnsServers;
    public final Set<String> searchDomains;
    public final Integer mtu;

    public WgInterface(InterfaceBuilder builder) {
        keyPair = builder.keyPair;
        // Each collection is copied into a LinkedHashSet before wrapping. Later builder changes do
        // not show here, duplicates collapse and insertion order is kept.
        addresses = Collections.unmodifiableSet(new LinkedHashSet<>(builder.addresses));
        dnsServers = Collections.unmodifiableSet(new LinkedHashSet<>(builder.dnsServers));
        searchDomains = Collections.unmodifiableSet(new LinkedHashSet<>(builder.searchDomains));
        mtu = builder.mtu;
    }
}
