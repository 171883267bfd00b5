package cc.evrofen.agent;

import cc.evrofen.common.Instant;

/**
 * The conditions a traffic monitor can wait for, and why a trigger fired.
 */
public final class TrafficMonitor {
    public enum TrigReason {
        ByInit,
        ByTimer,
        ByCondition
    }

    public abstract static class Condition {
    }

    /** Traffic (bytes) of the current session reaches the limit. */
    public static final class SessionTraffic extends Condition {
        public final long traffic;

        public SessionTraffic(long traffic) {
            this.traffic = traffic;
        }
    }

    /** Speed (bytes per second) reaches the limit. */
    public static final class SpeedReached extends Condition {
        public final long bps;

        public SpeedReached(long bps) {
            this.bps = bps;
        }
    }

    /** Traffic counted since a point in time reaches the limit. */
    public static final class TotalTrafficSince extends Condition {
        public final Instant since;
        public final long traffic;

        public TotalTrafficSince(Instant since, long traffic) {
            this.since = since;
            this.traffic = traffic;
        }
    }

    /** Traffic of the current day reaches the limit. */
    public static final class TotalTrafficToday extends Condition {
        public final long traffic;

        public TotalTrafficToday(long traffic) {
            this.traffic = traffic;
        }
    }

    /** Traffic within the last durationSecond seconds, counted in slots of slotStep seconds, reaches the limit. */
    public static final class TotalTrafficDuration extends Condition {
        public final long traffic;
        public final long durationSecond;
        public final long slotStep;

        public TotalTrafficDuration(long traffic, long durationSecond, long slotStep) {
            this.traffic = traffic;
            this.durationSecond = durationSecond;
            this.slotStep = slotStep;
        }
    }
}
