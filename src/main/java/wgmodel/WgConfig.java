package wgmodel;

import java.util.Collections;
import java.util.List;

import common.WgConfigBuilder;

/** A whole tunnel config: one interface and its peers. */
public final class WgConfig {
    public final WgInterface wgInterface;
    public final List<WgPeer> peers;

    public WgConfig(WgConfigBuilder builder) {
        wgInterface = builder.wgInterface;
        peers = Collections.unmodifiableList(builder.peers);
    }
}
