package app.task;

import cc.evrofen.common.Instant;

import app.core.MultiHolder;
import cc.evrofen.mode.Traffic;

/**
 * Traffic counted over the window from start to end, taken as spread evenly over that time.
 * A null end means the window is still open and is treated as ending at start.
 */
public final class TrafficWindow {
    public final Traffic traffic;
    public final Instant start;
    public final Instant end;

    public TrafficWindow(Traffic traffic, Instant start, Instant end) {
        this.traffic = traffic;
        this.start = start;
        this.end = end != null ? end : start;
    }

    /**
     * Cuts the window at time: primary is the part before time, secondary the part from time on,
     * each with its share of the traffic in proportion to its length; a side with no time is null.
     */
    public MultiHolder splitAt(Instant time) {
        if (!time.isAfter(start)) {
            return new MultiHolder(null, this);
        }
        if (!time.isBefore(end)) {
            return new MultiHolder(this, null);
        }
        double frac = (time.getMillis() - start.getMillis()) / (double) (end.getMillis() - start.getMillis());
        Traffic before = traffic.multi(frac);
        return new MultiHolder(new TrafficWindow(before, start, time), new TrafficWindow(traffic.sub(before), time, end));
    }
}
