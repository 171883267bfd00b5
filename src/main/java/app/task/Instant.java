package app.task;

/**
 * A point in time as milliseconds since the epoch (wall clock). Immutable.
 */
public final class Instant {
    public final long epochMillis;

    public Instant(long epochMillis) {
        this.epochMillis = epochMillis;
    }

    public Instant plus(long millis) {
        return new Instant(epochMillis + millis);
    }

    public Instant plusMillis(long millis) {
        return new Instant(epochMillis + millis);
    }

    public boolean isBefore(Instant other) {
        return epochMillis < other.epochMillis;
    }

    public boolean isAfter(Instant other) {
        return epochMillis > other.epochMillis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Instant && ((Instant) o).epochMillis == epochMillis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(epochMillis);
    }

    @Override
    public String toString() {
        return String.valueOf(epochMillis);
    }
}
