/*
 * Rule that ticks its trigger on every speed sample whose tx plus rx exceeds a fixed limit,
 * repeated samples included. It has no deadline of its own.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

public final class SpeedCondition implements TrafficRule
{
    public final long bpsLimit;

    public SpeedCondition(TrafficMonitor.SpeedReached spec)
    {
        this.bpsLimit = spec.bps;
    }

    @Override
    public final void init(Instant now, RuleTarget t, SessionRecord[] tunnel) {}

    @Override
    public final Instant nextDeadline(Instant until)
    {
        return null;
    }

    @Override
    public final void evaluate(TrafficTrigger t, Instant at, Traffic traffic, Speed speed)
    {
        // check criteria
        if (speed.sum() > bpsLimit)
        {
            t.tick(at);
        }
    }

}
