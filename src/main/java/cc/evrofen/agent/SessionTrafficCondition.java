/*
 * Rule that ticks its trigger when the reported cumulative traffic changes and its tx plus rx sum
 * exceeds a fixed limit. It sets no deadline, so it never makes a trigger due.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

public final class SessionTrafficCondition implements TrafficRule
{
    public long trafficLimit;

    public SessionTrafficCondition(TrafficMonitor.SessionTraffic spec)
    {
        this.trafficLimit = spec.traffic;
    }

    @Override
    public final void init(Instant now, RuleTarget t, SessionRecord[] timeRules)
    {
    }

    @Override
    public final Instant nextDeadline(Instant until)
    {
        return null;
    }

    @Override
    public final void evaluate(TrafficTrigger t, Instant at, Traffic traffic, Speed speed)
    {
        // Unchanged traffic is skipped. With limit 1000, traffic (600, 500) ticks, and a repeat of
        // (600, 500) does not tick.
        if (!traffic.equals(t.lastTraffic))
        {
            t.lastTraffic = traffic;
            // check criteria
            if (t.lastTraffic.sum() > this.trafficLimit)
            {
                t.tick(at);
            }
        }
    }
}
