package wgbuilder;

import java.net.InetAddress;
import java.util.LinkedHashSet;
import java.util.Set;

import wgkeys.PrivateKeyWrapper;
import wgmodel.IpNetwork;

/** Collects the [Interface] section before it is frozen into a WgInterface. */
public final class InterfaceBuilder {
    public PrivateKeyWrapper keyPair;
    public final Set<IpNetwork> addresses = new LinkedHashSet<>();
    public final Set<InetAddress> dnsServers = new LinkedHashSet<>();
    public final Set<String> searchDomains = new LinkedHashSet<>();
    public Integer mtu;
}
