/*
 * Immutable point in time stored as epoch milliseconds, with value equality, before/after
 * comparison and plus/minus arithmetic that returns a new Instant each time.
 */
package cc.evrofen.common;

public class Instant {
  final long millis;

  public Instant(long millis) {
    this.millis = millis;
  }

  public static Instant now() {
    return new Instant(System.currentTimeMillis());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Instant)) return false;
    Instant instant = (Instant) o;
    return millis == instant.millis;
  }

  @Override
  public int hashCode() {
    // Folds the high 32 bits into the low 32, the same scheme as Long.hashCode, so equal millis
    // always give equal hashes.
    return (int) (millis ^ (millis >>> 32));
  }

  public long getMillis() {
    return millis;
  }

  public boolean isAfter(Instant instant) {
    return millis > instant.millis;
  }

  public boolean isBefore(Instant instant) {
    return millis < instant.millis;
  }

  public Instant minusMillis(long millis) {
    return new Instant(this.millis - millis);
  }

  public Instant minusSeconds(long seconds) {
    // Seconds are scaled by 1000; e.g. minusSeconds(2) on an Instant of 5000 yields 3000.
    return new Instant(this.millis - seconds * 1000);
  }

  public Instant plusMillis(long millis) {
    return new Instant(this.millis + millis);
  }

  public Instant plusSeconds(long seconds) {
    return new Instant(this.millis + seconds * 1000);
  }

  @Override
  public String toString() {
    // Renders only the millisecond count, e.g. "1500".
    return millis + "";
  }
}
