package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Traffic;

/**
 * Traffic counted in one time slot that starts at time.
 */
public final class TimedTraffic {
    public final Instant time;
    public Traffic traffic;

    public TimedTraffic(Instant time, Traffic traffic) {
        this.time = time;
        this.traffic = traffic;
    }
}
