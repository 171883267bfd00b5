/*
 * Interface for tunnel-side operations: configure takes a VpnService.Builder and runtime info,
 * attachTunnel and start report through a ResultCallback, subscribeTraffic reports through a
 * TrafficCallback, and stop takes nothing.
 */
package cc.evrofen.agent;

import android.os.ParcelFileDescriptor;

import cc.evrofen.mode.VpnRuntimeInfo;

public interface VpnController {
    void configure(android.net.VpnService.Builder builder, VpnRuntimeInfo vpnRuntimeInfo);

    void notifyRuntimeInfo(VpnRuntimeInfo vpnRuntimeInfo, Integer num);

    void attachTunnel(ParcelFileDescriptor parcelFileDescriptor, ResultCallback resultCallback);

    void start(VpnRuntimeInfo vpnRuntimeInfo, ResultCallback resultCallback);

    void subscribeTraffic(VpnRuntimeInfo vpnRuntimeInfo, TrafficCallback trafficCallback);

    void stop();
}
