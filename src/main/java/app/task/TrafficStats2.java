package app.task;

import cc.evrofen.common.Instant;

import cc.evrofen.mode.Traffic;

/**
 * Speed meter of the VPN session: a ring of 500 ms traffic buckets that VpnTask fills from the
 * running traffic totals and averages into the current speed. lastTime/lastTraffic hold the
 * previous sample, bucketStart the start of the bucket at index.
 */
public final class TrafficStats2 {
    public Instant lastTime;
    public Traffic lastTraffic;
    public Instant bucketStart;
    public final Traffic[] buckets = new Traffic[10];
    public int index;
}
