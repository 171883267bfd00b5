package common;

import java.util.ArrayList;
import java.util.List;

import wgmodel.WgInterface;
import wgmodel.WgPeer;

/** Collects the sections of a WgConfig; capacity is the expected number of peers. */
public final class WgConfigBuilder {
    public WgInterface wgInterface;
    public final List<WgPeer> peers;

    public WgConfigBuilder(int capacity) {
        peers = new ArrayList<>(capacity);
    }
}
