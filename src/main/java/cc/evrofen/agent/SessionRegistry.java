/*
 * Holds the trigger list, the id counter that AddTriggerTask advances, and a phase for the whole
 * session. start() initialises each trigger still in Init, moves it to Idle and fires it once,
 * then moves the registry from Init to Idle. anyDue() polls each trigger against the current time.
 * reset() returns every trigger to Init with zero traffic and a fresh deadline.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

import java.util.LinkedList;

public final class SessionRegistry
{
    public final ZoomPageTransformer		clock;
    public final OperationQueue    host;

    /**
     * Raw list in which every element must be a TrafficTrigger, because each loop casts without
     * checking.
     */
    public LinkedList              triggers;

    public long                    nextId;

    public SessionPhase            state;

    public SessionRegistry(ZoomPageTransformer clock, OperationQueue host)
    {
        this.clock              = clock;
        this.host				= host;
        this.triggers           = new LinkedList();
        this.nextId             = 0;
        this.state              = SessionPhase.Init;
    }

    public final void start(SessionRecord[] timeRules)
    {
        Instant now = ZoomPageTransformer.Companion.currentTime();

        for (Object tObj: triggers)
        {
            TrafficTrigger t = (TrafficTrigger) tObj;

            // Only triggers not yet started are initialised, so a second call to start does not
            // fire again the triggers that are already running.
            if (t.state == AgentState.Init)
            {
                t.condition.init(now, t, timeRules);
                t.state     = AgentState.Idle;
                // Firing with ByInit passes the still-zero traffic to the callback and sets the
                // first deadlines from now.
                t.fire(now, TrafficMonitor.TrigReason.ByInit);
            }
        }
        if (this.state == SessionPhase.Init)
        {
            this.state  = SessionPhase.Idle;
        }
    }

    public final boolean anyDue()
    {
        Instant     now = ZoomPageTransformer.Companion.currentTime();

        for (Object tObj: triggers)
        {
            // Stops at the first due trigger. An empty list gives false.
            if (((TrafficTrigger) tObj).isDue(now))
                return true;
        }

        return false;
    }

    public final void reset()
    {
        Instant now = ZoomPageTransformer.Companion.currentTime();

        for (Object tObj: triggers)
        {
            TrafficTrigger t = (TrafficTrigger) tObj;

            t.state         = AgentState.Init;
            t.lastTraffic	= new Traffic();
            new Speed();
            // Deadline restarts from now. For example, triggerAfterSec 2.5 gives now plus 2500 ms.
            t.deadline		= (t.triggerAfterSec == null)
                    ? null
                    : now.plusMillis((long)(t.triggerAfterSec * 1000.0));
            t.pendingDeadline	= null;
        }
        state = SessionPhase.Idle;
    }
}
