/*
 * Contract for trigger conditions: set up once at start, report the next deadline, and evaluate
 * each new traffic and speed sample against a trigger.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

public interface TrafficRule
{
    void init(Instant now, RuleTarget trigger, SessionRecord[] tunnel);

    Instant nextDeadline(Instant until);

    void evaluate(TrafficTrigger t, Instant at, Traffic traffic, Speed speed);
}
