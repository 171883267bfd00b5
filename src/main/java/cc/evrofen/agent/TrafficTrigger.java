/*
 * Holds one trigger's state, its rule and the deadlines that gate repeated firing. A rule calls
 * tick when its criteria hold. From Idle, tick fires only if a reset deadline is set and already
 * reached; otherwise it moves the trigger to Pending. fire hands the last traffic to the callback
 * and always refreshes the deadlines afterwards, even if the callback throws. isDue counts a rule
 * deadline as reached only 100 ms after it passes.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

public final class TrafficTrigger implements RuleTarget
{
    public final long		triggerId;

    public AgentState       state;

    public final TrafficRule			condition;

    /**
     * Last cumulative traffic stored by a rule. It starts at zero, and fire passes it to the
     * callback.
     */
    public Traffic			lastTraffic;

    public final Double		triggerAfterSec;

    public final Double		resetAfterSec;

    public Marker			callback;

    /**
     * Next expected action time. It stays null while neither delay is set and no reset deadline
     * exists.
     */
    public Instant			deadline;

    /**
     * End of the reset window set by each fire. tick fires again only once this time is reached.
     */
    public Instant			pendingDeadline;

    public TrafficTrigger(
            long		triggerId,
            Instant			now,
            TrafficRule			condition,
            String			sessionTag,
            Marker			cb,
            Double			triggerAfterSec,
            Double			resetAfterSec)
    {
        this.triggerId			= triggerId;
        this.state              = AgentState.Init;
        this.condition			= condition;
        this.lastTraffic		= new Traffic();
        new Speed();
        this.triggerAfterSec	= triggerAfterSec;
        this.resetAfterSec		= resetAfterSec;
        this.callback			= cb;
        this.deadline			= (triggerAfterSec == null)
                ? null
                : (now.plusMillis((long)(triggerAfterSec * 1000.0)));
        this.pendingDeadline	= null;
    }

    public final void tick(Instant now)
    {
        switch (this.state)
        {
            case Idle:
                // Example: fired at 10 s with resetAfterSec 5. A tick at 12 s finds the 15 s
                // deadline still ahead and moves to Pending; a tick at 16 s fires. With no reset
                // deadline, the trigger always moves to Pending.
                if (this.pendingDeadline == null || this.pendingDeadline.isAfter(now))
                    this.state = AgentState.Pending;
                else
                    this.fire(now, TrafficMonitor.TrigReason.ByCondition);
                break;

            // Ticks in Pending, Init or any other non-Idle state are ignored.
            default:
                break;
        }
    }

    public final void fire(Instant now, TrafficMonitor.TrigReason reason)
    {
        try
        {
            if (callback != null)
                ((androidx.constraintlayout.core.state.a_2) callback).a(lastTraffic);
        }
        catch (Exception e)
        {
            // callback failures do not stop the deadline update
        }
        finally
        {
            // Running in finally moves the deadlines forward whether the callback returns, throws
            // or is absent.
            this.updateDeadlines(now);
        }
    }

    public final boolean isDue(Instant now)
    {
        // Only triggers still in Init are checked. A rule that returns no deadline never makes its
        // trigger due.
        if (state != AgentState.Init)
            return false;
        Instant d = condition.nextDeadline(now);
        if (d == null)
            return false;
        // Due once now is at least 100 ms past the deadline: a deadline at 10.000 s counts as due
        // from 10.100 s.
        return !d.plusMillis(100).isAfter(now);
    }

    public final void updateDeadlines(Instant now)
    {
        if (this.resetAfterSec != null)
            pendingDeadline = now.plusMillis((long)(this.resetAfterSec * 1000.0));
        if (this.triggerAfterSec != null)
            this.deadline = now.plusMillis((long)(this.triggerAfterSec * 1000.0));
        // Keeps the later deadline. With now 0 s and triggerAfterSec 3, resetAfterSec 5 gives a
        // deadline of 5 s, while resetAfterSec 2 leaves it at 3 s.
        if (this.deadline == null || (this.pendingDeadline != null && this.pendingDeadline.isAfter(this.deadline)))
            this.deadline = this.pendingDeadline;
    }
}
