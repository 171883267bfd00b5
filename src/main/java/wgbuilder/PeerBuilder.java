package wgbuilder;

import java.util.LinkedHashSet;
import java.util.Set;

import wgcrypto.WgKey;
import wgmodel.Endpoint;
import wgmodel.IpNetwork;

/** Collects a [Peer] section before it is frozen into a WgPeer. */
public final class PeerBuilder {
    public WgKey publicKey;
    public final Set<IpNetwork> allowedIps = new LinkedHashSet<>();
    public Endpoint endpoint;
    public Integer persistentKeepalive;
}
