/*
 * Runnable that acts on one trigger id in a VpnService's trigger registry. Kind 0 finds the
 * trigger with that id, and does so only while it is still in Init. If the trigger is due, it
 * restarts the registry. Otherwise it initialises the trigger's rule, moves the trigger to Idle
 * and fires it with reason ByInit. Any other kind detaches the matching trigger's callback and
 * removes it from the list.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;

import java.util.Iterator;
import java.util.LinkedList;

public final class SessionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long sessionId;

    public SessionTask(Object target, long sessionId, int kind) {
        this.kind = kind;
        this.target = target;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    VpnService service = (VpnService) this.target;
                    Instant now = ZoomPageTransformer.Companion.currentTime();
                    Iterator iterator = service.monitorManager.triggers.iterator();
                    TrafficTrigger trigger;
                    // A linear search; trigger is left null when no id matches.
                    do {
                        if (!iterator.hasNext()) {
                            trigger = null;
                            break;
                        }
                        trigger = (TrafficTrigger) iterator.next();
                    } while (trigger.triggerId != this.sessionId);
                    if (trigger != null && trigger.state == AgentState.Init) {
                        if (trigger.isDue(now)) {
                            SessionRegistry triggers = service.monitorManager;
                            // The cached sessions are loaded only when anyDue reports a due
                            // trigger; otherwise start receives null.
                            triggers.start(triggers.anyDue() ? service.sessionCache.loadSessions() : null);
                        } else {
                            // No stored session records are passed to the rule's init here.
                            trigger.condition.init(now, trigger, null);
                            trigger.state = AgentState.Idle;
                            trigger.fire(now, TrafficMonitor.TrigReason.ByInit);
                        }
                    }
                    return;
                }
            default:
                {
                    SessionRegistry manager = (SessionRegistry) this.target;
                    for (TrafficTrigger trigger : (LinkedList<TrafficTrigger>) manager.triggers) {
                        if (trigger.triggerId == this.sessionId) {
                            trigger.callback = null;
                            // The break right after remove is needed, because continuing the loop
                            // over the changed LinkedList would throw
                            // ConcurrentModificationException.
                            manager.triggers.remove(trigger);
                            break;
                        }
                    }
                    return;
                }
        }
    }
}
