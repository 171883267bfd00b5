/*
 * Counts a day's traffic for one trigger and calls tick on it once the count reaches the limit.
 * init rebuilds the day's total from stored session records, scaling each by the share of its time
 * since midnight. evaluate is then fed cumulative counter samples, turns each into a delta against
 * the previous sample and adds it to the trigger's lastTraffic. The total starts over whenever a
 * sample lands on a new calendar day. The rule's own lastTraffic is only the baseline, and the
 * running total lives on the TrafficTrigger.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import app.task.TimeSpan;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

import java.util.Calendar;
import java.util.Date;

public final class DailyTrafficLimit implements TrafficRule {
    /**
     * Byte total for one day; once the trigger's total reaches it, evaluate calls tick.
     */
    public long limit;
    /**
     * Last cumulative counter seen, used as the baseline for the next delta; null until the first
     * evaluate after construction.
     */
    public Traffic lastTraffic;
    /**
     * Midnight of the day being counted; when it changes, the trigger's total is reset.
     */
    public Instant lastDay = null;

    public DailyTrafficLimit(TrafficMonitor.TotalTrafficToday tt) {
        this.limit = tt.traffic;
        this.lastTraffic = null;
    }

    // Midnight of the day the given time falls on
    public static Instant truncateToDay(Instant timePoint) {
        // Uses the default time zone of Calendar.getInstance(); 12 and 14 are Calendar.MINUTE and
        // Calendar.MILLISECOND.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timePoint.getMillis()));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(12, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(14, 0);
        return new Instant(cal.getTime().getTime());
    }

    @Override
    public final Instant nextDeadline(Instant lastTime) {
        // Returns the start of the day that holds lastTime, as computed by truncateToDay.
        return truncateToDay(lastTime);
    }

    @Override
    public final void evaluate(TrafficTrigger trig, Instant now, Traffic acc, Speed spd) {
        Instant day = truncateToDay(now);
        // On a new day the trigger's total starts again from a fresh Traffic, but the baseline is
        // kept, so bytes sent across midnight count toward the new day.
        if (!day.equals(this.lastDay)) {
            trig.lastTraffic = new Traffic();
            this.lastDay = day;
        }

        Traffic lt = this.lastTraffic;
        // The first sample only sets the baseline, and nothing is counted for it.
        if (lt == null) {
            this.lastTraffic = acc;
            return;
        }

        // Each direction's delta is clamped at 0 when the counter went down; for example, baseline
        // tx 100 rx 50 and acc tx 160 rx 40 give tx 60 rx 0.
        Traffic vt = new Traffic(acc.tx > lt.tx ? acc.tx - lt.tx : 0L, acc.rx > lt.rx ? acc.rx - lt.rx : 0L);
        // With no new bytes the baseline is left unchanged.
        if (vt.sum() == 0L) {
            return;
        }
        this.lastTraffic = acc;
        trig.lastTraffic = trig.lastTraffic.add(vt);
        // tick is called on every sample with new bytes while the total stays at or above limit,
        // not only on the first crossing.
        if (trig.lastTraffic.sum() >= this.limit) {
            trig.tick(now);
        }
    }

    @Override
    public final void init(Instant now, RuleTarget target, SessionRecord[] arr) {
        // Midnight is recorded first, so the next evaluate on the same day does not reset the
        // total built here.
        this.lastDay = truncateToDay(now);
        double frac = 0.0;
        int length = arr.length;
        for (int i = 0; i < length; i++) {
            SessionRecord r = arr[i];
            Instant day = this.lastDay;
            Instant startTime = r.connectedTime;
            // A record without connectedTime adds nothing.
            if (startTime == null) {
                frac = 0.0;
            } else {
                Instant stopTime = r.stopTime;
                // A record with no stopTime counts in full only if it connected strictly after
                // midnight and before now.
                if (stopTime == null) {
                    if (r.connectedTime.isAfter(day) && r.connectedTime.isBefore(now)) {
                        frac = 1.0d;
                    } else {
                        frac = 0.0d;
                    }
                } else {
                    // Share of the session's traffic that falls on today
                    TimeSpan total = TimeSpan.between(startTime, stopTime);
                    // A zero or negative session length adds nothing, which also keeps the
                    // division below from dividing by zero.
                    if (total.millis < 0 || total.millis == 0) {
                        frac = 0.0;
                    } else {
                        // The overlap runs from the later of connectedTime and midnight to the
                        // earlier of stopTime and now; for example, 22:00 to 02:00 with now at
                        // 10:00 gives 2 of 4 hours, a fraction of 0.5.
                        Instant actualStart;
                        if (!r.connectedTime.isBefore(day)) {
                            actualStart = r.connectedTime;
                        } else {
                            actualStart = day;
                        }
                        Instant actualStop;
                        if (r.stopTime.isBefore(now)) {
                            actualStop = r.stopTime;
                        } else {
                            actualStop = now;
                        }
                        TimeSpan effective = TimeSpan.between(actualStart, actualStop);
                        if (effective.millis < 0 || effective.millis == 0) {
                            frac = 0.0;
                        } else {
                            frac = ((double) effective.millis) / ((double) total.millis);
                        }
                    }
                }
            }
            // target is cast to TrafficTrigger only when a positive fraction has to be added.
            if (frac > 0.0d) {
                TrafficTrigger trig = (TrafficTrigger) target;
                trig.lastTraffic = trig.lastTraffic.add(r.traffic.multi(frac));
            }
        }
    }
}
