/*
 * Builds a traffic trigger from a monitor condition and registers it with a session registry when
 * run as a Callable. call() maps each supported condition type to a matching rule object, takes
 * the next id from the registry's counter, stamps the trigger with the current time and pushes it
 * onto the registry's trigger list. The returned id names the new trigger. An unsupported
 * condition returns 0L and registers nothing. With the registry counter starting at 0, registered
 * ids start at 1.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;

import java.util.concurrent.Callable;

public final class AddTriggerTask implements Callable
{
    public final SessionRegistry   manager;
    public final String            sessionTag;
    public final Marker            callback;
    public final TrafficMonitor.Condition    condition;
    /**
     * Delays in seconds. Either may be null, and TrafficTrigger then sets no deadline from that
     * delay.
     */
    public final Double            triggerAfterSec;
    public final Double            resetAfterSec;

    public AddTriggerTask(
            SessionRegistry		manager,
            String			sessionTag,
            Marker			callback,
            TrafficMonitor.Condition	condition,
            Double			triggerAfterSec,
            Double			resetAfterSec)
    {
        this.manager			= manager;
        this.sessionTag			= sessionTag;
        this.callback			= callback;
        this.condition			= condition;
        this.triggerAfterSec	= triggerAfterSec;
        this.resetAfterSec		= resetAfterSec;
    }

    @Override
    public final Object call()
    {
        TrafficRule rule;
        // Each condition subtype gets its own rule, and the rule copies only the limit it needs
        // from the spec.
        if (condition instanceof TrafficMonitor.TotalTrafficSince)
            rule = new SinceTrafficCounter((TrafficMonitor.TotalTrafficSince) condition);
        else if (condition instanceof TrafficMonitor.TotalTrafficToday)
            rule = new DailyTrafficLimit((TrafficMonitor.TotalTrafficToday) condition);
        else if (condition instanceof TrafficMonitor.TotalTrafficDuration)
            rule = new SlotTrafficCounter((TrafficMonitor.TotalTrafficDuration) condition);
        else if (condition instanceof TrafficMonitor.SpeedReached)
            rule = new SpeedCondition((TrafficMonitor.SpeedReached) condition);
        else if (condition instanceof TrafficMonitor.SessionTraffic)
            rule = new SessionTrafficCondition((TrafficMonitor.SessionTraffic) condition);
        else
            // unsupported condition
            return 0L;

        // Read, add one, then store back into the registry's public counter: nextId 4 gives id 5
        // and leaves nextId at 5.
        long id = manager.nextId + 1L;
        manager.nextId = id;
        Instant now = ZoomPageTransformer.Companion.currentTime();
        TrafficTrigger trigger = new TrafficTrigger(
                id,
                now,
                rule,
                sessionTag,
                callback,
                triggerAfterSec,
                resetAfterSec
        );
        // push adds at the head of the LinkedList, so the registry's loops visit the newest
        // trigger first.
        manager.triggers.push(trigger);
        return id;
    }
}
