package cc.evrofen.agent;

import app.task.Instant;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * sessionId is matched against the id of each trigger.
 */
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
                    Instant now = ZoomPageTransformer.now();
                    Iterator iterator = service.triggers.list.iterator();
                    TrafficTrigger trigger;
                    // Linear search through the triggers. If no id matches, trigger ends up null.
                    do {
                        if (!iterator.hasNext()) {
                            trigger = null;
                            break;
                        }
                        trigger = (TrafficTrigger) iterator.next();
                    } while (trigger.id != this.sessionId);
                    // Only a trigger still in Init is set up. Triggers past Init are left as they
                    // are.
                    if (trigger != null && trigger.state == TriggerState.Init) {
                        if (trigger.needsHistory(now)) {
                            TriggerManager triggers = service.triggers;
                            // History records are read only when some trigger needs them.
                            // Otherwise null is passed.
                            triggers.initTriggers(triggers.needsHistory() ? service.history.records() : null);
                        } else {
                            trigger.rule.init(now, trigger, null);
                            // The state moves to Idle before fire is called, so the trigger is
                            // already active when it fires.
                            trigger.state = TriggerState.Idle;
                            trigger.fire(now, TrafficMonitor.TrigReason.ByInit);
                        }
                    }
                    return;
                }
            default:
                {
                    TriggerManager manager = (TriggerManager) this.target;
                    // Removes the first trigger with a matching id.
                    for (TrafficTrigger trigger : (LinkedList<TrafficTrigger>) manager.list) {
                        if (trigger.id == this.sessionId) {
                            trigger.listener = null;
                            manager.list.remove(trigger);
                            // Iteration stops right after the remove. Continuing the for-each over
                            // the LinkedList would throw ConcurrentModificationException.
                            break;
                        }
                    }
                    return;
                }
        }
    }
}
