/*
 * Copies a peer builder's public key, allowed IPs, endpoint and keepalive into an unmodifiable
 * peer section.
 */
package wgmodel;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import wgbuilder.PeerBuilder;
import wgcrypto.WgKey;

/** A [Peer] section of a config. */
public final class WgPeer {
    public final WgKey publicKey;
    public final Set<IpNetwork> allowedIps;
    public final Endpoint endpoint;
    public final Integer persistentKeepalive;

    public WgPeer(PeerBuilder builder) {
        publicKey = builder.publicKey;
        // The copy into an ordered set collapses duplicate networks through IpNetwork's equals and
        // isolates this set from later builder changes.
        allowedIps = Collections.unmodifiableSet(new LinkedHashSet<>(builder.allowedIps));
        endpoint = builder.endpoint;
        persistentKeepalive = builder.persistentKeepalive;
    }
}
