package cc.evrofen.common;

/** The time between two instants; valid when the second comes after the first. */
public final class Interval {
    private final long millis;

    private Interval(long millis) {
        this.millis = millis;
    }

    public static Interval between(Instant start, Instant end) {
        return new Interval(end.getMillis() - start.getMillis());
    }

    public boolean isValid() {
        return millis > 0;
    }

    public long millis() {
        return millis;
    }
}
