/*
 * Describes a VPN driver that is set up in two steps: configure fills a VpnService.Builder from
 * the runtime info, then establish receives the descriptor that builder's establish() returned.
 * The start methods run without a descriptor, and a StopListener passed to them or to establish
 * receives the reason a run ended.
 */
package cc.evrofen.agent;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnStopReason;

public interface Driver {

    interface StopListener {
        void onResult(VpnStopReason reason);
    }

    interface TrafficListener {
        void onTrafficUpdated(Traffic t, Speed s);
    }

    interface Callback {
        void onResult();
    }

    void configure(VpnService.Builder builder, VpnRuntimeInfo runtimeInfo);

    /**
     * @param fd Descriptor returned by {@link VpnService.Builder#establish()}
     */
    void establish(ParcelFileDescriptor fd, VpnRuntimeInfo runtimeInfo, Long duration,
                   StopListener listener, Instant epoch);

    void startWithStopListener(VpnRuntimeInfo runtimeInfo, Long duration,
                               StopListener listener, Instant epoch);

    void start(VpnRuntimeInfo runtimeInfo, Long duration);

    void setCallback(Callback callback);
}
