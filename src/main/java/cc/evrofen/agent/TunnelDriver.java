package cc.evrofen.agent;

import android.os.ParcelFileDescriptor;

import cc.evrofen.mode.VpnRuntimeInfo;

/** An engine that carries the tunnel device itself (WireGuard): it sets up the builder, then runs on the device. */
public interface TunnelDriver {
    void configure(android.net.VpnService.Builder builder, VpnRuntimeInfo runtime);

    void initialize(VpnRuntimeInfo runtime, ResultCallback callback);

    void start(ParcelFileDescriptor fd, ResultCallback callback);

    void stop();

    void queryTraffic(VpnRuntimeInfo runtime, TrafficCallback callback);
}
