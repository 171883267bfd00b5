/*
 * Counts traffic since a fixed instant and ticks the trigger once the total passes a limit. init
 * seeds the trigger's total from earlier sessions. Finished sessions that end before the instant
 * are dropped, and those that straddle it add a time-proportional share. Sessions that start after
 * it count in full, and unfinished ones count only if they started after it. evaluate then takes
 * cumulative counter readings and adds each positive growth to the same total. The deadline is the
 * fixed instant, whatever now is.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import app.task.TimeSpan;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

public final class SinceTrafficCounter implements TrafficRule {
    /**
     * Last cumulative reading seen by evaluate; null until the first call.
     */
    public Traffic lastTraffic;
    public final Instant since;
    public final long trafficLimit;

    public SinceTrafficCounter(TrafficMonitor.TotalTrafficSince condition) {
        this.since = condition.since;
        this.trafficLimit = condition.traffic;
        lastTraffic = null;
    }

    @Override
    public final Instant nextDeadline(Instant now) {
        return since;
    }

    @Override
    public final void evaluate(TrafficTrigger trigger, Instant now, Traffic diff, Speed speed) {
        // The first reading only sets the baseline; bytes it already includes are not added.
        if (lastTraffic == null) {
            lastTraffic = diff;
            return;
        }
        // Each direction takes its growth since the baseline, floored at zero: tx 100 then 150
        // adds 50, while tx 100 then 80 adds 0.
        Traffic traffic = new Traffic(diff.tx > lastTraffic.tx ? diff.tx - lastTraffic.tx : 0L,
                diff.rx > lastTraffic.rx ? diff.rx - lastTraffic.rx : 0L);
        // A reading with no growth returns before the baseline moves, so the next growth is
        // measured from the older reading.
        if (traffic.sum() == 0) {
            return;
        }
        lastTraffic = diff;

        trigger.lastTraffic = trigger.lastTraffic.add(traffic);
        // Strictly above the limit, and tick is called on every evaluation while the total stays
        // there.
        if (trigger.lastTraffic.sum() > trafficLimit) {
            trigger.tick(now);
        }
    }

    @Override
    public final void init(Instant now, RuleTarget target, SessionRecord[] sessions) {
        for (SessionRecord session : sessions) {
            if (session.stopTime != null) {
                VpnService.Log.e("history: " + session.startTime + " => " + session.stopTime);
                // A session ending exactly at since is not dropped here; it falls into the share
                // branch below.
                if (session.stopTime.isBefore(since)) {
                    VpnService.Log.e("ignore history: " + session.traffic);
                    continue;
                }
                if (!session.startTime.isAfter(since)) {
                    // only the share of the session after `since` counts
                    TimeSpan span1 = TimeSpan.between(session.startTime, since);
                    TimeSpan span2 = TimeSpan.between(since, session.stopTime);
                    // A session whose start, since and stop are the same instant has zero length
                    // and is skipped, which also avoids dividing by zero.
                    if (span1.length + span2.length == 0) {
                        VpnService.Log.e("ignore zero session: " + session.traffic);
                        continue;
                    }
                    // Share after since over the whole length: a one-hour session with since at
                    // its midpoint gives 0.5, so half its traffic is added.
                    double ratePercent = span2.length / (double) (span1.length + span2.length);
                    TrafficTrigger trigger = (TrafficTrigger) target;
                    trigger.lastTraffic = trigger.lastTraffic.add(session.traffic.multi(ratePercent));
                    VpnService.Log.e(String.format("%.2f", ratePercent) + " of history: " + session.traffic);
                    continue;
                }
            } else {
                VpnService.Log.e(this.since + "\nrecord.startTime: " + session.startTime);
                // An unfinished session that began at or before since is ignored entirely, with no
                // share taken.
                if (!session.startTime.isAfter(this.since)) {
                    VpnService.Log.e("ignore history: " + session.traffic);
                    continue;
                }
            }
            // Reached for finished sessions starting after since and for unfinished ones starting
            // after it; their whole traffic counts.
            TrafficTrigger trigger = (TrafficTrigger) target;
            trigger.lastTraffic = trigger.lastTraffic.add(session.traffic);
            VpnService.Log.e("complete history: " + session.traffic);
        }
    }
}
