/*
 * Mutable record of one tunnel session. The start source, ids and start time are fixed at
 * construction, and traffic can be replaced later. Stop time, connected time, end code, end
 * message and the bittorrent flag stay null until they are set.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;

import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnSessionInfo;

public final class SessionRecord {
    public final VpnSessionInfo.TunnelStartSource startSource;
    public final String id;
    public final String appSessionId;
    public final String deviceId;
    public final Instant startTime;
    /**
     * Stays null while the session is running. In that case SessionStore.toJson measures elapsed
     * time up to the current moment.
     */
    public Instant stopTime;
    public Traffic traffic;
    public Instant connectedTime;
    public VpnSessionInfo.TunnelEndCode endCode;
    public String endMessage;
    /**
     * Boxed so that null can mean the flag was never recorded, as distinct from false.
     */
    public Boolean rejectBittorrent;

    public SessionRecord(
            VpnSessionInfo.TunnelStartSource startSource,
            String id, String appSessionId,
            String deviceId,
            Traffic traffic,
            Instant startTime) {
        this.startSource = startSource;
        this.deviceId = deviceId;
        this.id = id;
        this.appSessionId = appSessionId;
        this.traffic = traffic;
        this.startTime = startTime;
    }
}
