package app.task;

import cc.evrofen.common.Instant;

/**
 * A length of time in milliseconds.
 */
public final class TimeSpan {
    public final long value;
    /** The same length under the names some callers read. */
    public final long millis;
    public final long length;

    public TimeSpan(long value) {
        this.value = value;
        this.millis = value;
        this.length = value;
    }

    /** The time from start to end; negative when end is before start. */
    public static TimeSpan between(Instant start, Instant end) {
        return new TimeSpan(end.getMillis() - start.getMillis());
    }
}
