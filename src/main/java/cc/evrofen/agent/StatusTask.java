/*
 * Runnable for periodic work on a VpnService. Kind 0 restarts the trigger registry and passes
 * cached sessions only when some trigger is due. Any other kind, while the status is On, fires
 * each trigger whose timer has passed. An Idle trigger fires at its deadline with ByTimer, and a
 * Pending trigger fires at its pendingDeadline, after going back to Idle, with ByCondition. After
 * that it schedules the next check.
 */
package cc.evrofen.agent;

import cc.evrofen.common.Instant;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;
import cc.evrofen.mode.VpnStatus;

import java.util.LinkedList;

public final class StatusTask implements Runnable {
    public final int kind;
    public final VpnService vpnService;

    public StatusTask(VpnService vpnService, int kind) {
        this.kind = kind;
        this.vpnService = vpnService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    VpnService service = this.vpnService;
                    SessionRegistry triggers = service.monitorManager;
                    triggers.start(triggers.anyDue() ? service.sessionCache.loadSessions() : null);
                    return;
                }
            default:
                {
                    VpnService service = this.vpnService;
                    // When the status is not On, nothing fires and scheduleNextCheck is not
                    // called, so this task does not schedule itself again.
                    if (service.status == VpnStatus.On) {
                        SessionRegistry triggers = service.monitorManager;
                        Instant now = ZoomPageTransformer.Companion.currentTime();
                        for (TrafficTrigger trigger : (LinkedList<TrafficTrigger>) triggers.triggers) {
                            AgentState state = trigger.state;
                            // Init triggers have not had their rule set up yet, so they are
                            // skipped.
                            if (state == AgentState.Init) {
                                continue;
                            }
                            try {
                                TrafficMonitor.TrigReason reason;
                                switch (state) {
                                    case Idle:
                                        {
                                            Instant due = trigger.deadline;
                                            // A null deadline means no timer is set, and a
                                            // deadline equal to now counts as passed because only
                                            // isAfter skips.
                                            if (due == null || due.isAfter(now)) {
                                                continue;
                                            }
                                            reason = TrafficMonitor.TrigReason.ByTimer;
                                            break;
                                        }
                                    case Pending:
                                        {
                                            Instant until = trigger.pendingDeadline;
                                            if (until == null || until.isAfter(now)) {
                                                continue;
                                            }
                                            // The state goes back to Idle before fire, so a fire
                                            // that throws still leaves the trigger out of Pending.
                                            trigger.state = AgentState.Idle;
                                            reason = TrafficMonitor.TrigReason.ByCondition;
                                            break;
                                        }
                                    default:
                                        continue;
                                }
                                trigger.fire(now, reason);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        service.scheduleNextCheck();
                    }
                    return;
                }
        }
    }
}
