/*
 * Enforces a traffic limit over a sliding window of durationSecond split into slotCount slots of
 * slotStep seconds. The slot list is newest first, and trigger.lastTraffic is kept equal to the
 * sum of the slots. init must run before evaluate: it builds the slots, spreads earlier sessions
 * over them and seeds the total. evaluate adds positive counter growth to the current slot,
 * opening new slots as time passes. Each new slot evicts the oldest one and subtracts its traffic
 * from the total, and the trigger ticks once the total reaches the limit.
 */
package cc.evrofen.agent;

import app.core.MultiHolder;
import cc.evrofen.common.Instant;
import app.task.TrafficWindow;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;

import java.util.LinkedList;

public final class SlotTrafficCounter implements TrafficRule {
    public final long slotStep;
    public final long trafficLimit;
    /**
     * Integer division drops any remainder: 3600 s in 60 s steps gives 60 slots, and 100 s in 60 s
     * steps gives 1.
     */
    public final long slotCount;
    public Traffic lastTraffic;
    /**
     * Newest slot at the head; null until init.
     */
    public LinkedList<TimedTraffic> slots;

    public SlotTrafficCounter(TrafficMonitor.TotalTrafficDuration condition) {
        this.slotStep = condition.slotStep;
        this.trafficLimit = condition.traffic;
        this.slotCount = condition.durationSecond / this.slotStep;
        lastTraffic = null;
        slots = null;
    }

    @Override
    public final Instant nextDeadline(Instant now) {
        // After init this is the start of the oldest slot; before it, an estimate of now plus
        // (slotCount - 1) steps, e.g. 60 slots of 60 s give now + 3540 s.
        return slots != null ? slots.getLast().time : now.plusMillis((slotCount - 1) * slotStep * 1000);
    }

    @Override
    public final void evaluate(TrafficTrigger trigger, Instant now, Traffic diff, Speed speed) {
        if (lastTraffic == null) {
            lastTraffic = diff;
            return;
        }
        Traffic traffic = new Traffic(diff.tx > lastTraffic.tx ? diff.tx - lastTraffic.tx : 0L,
                diff.rx > lastTraffic.rx ? diff.rx - lastTraffic.rx : 0L);
        if (traffic.sum() == 0) {
            return;
        }
        lastTraffic = diff;
        // peekFirst is the newest slot, despite the local name.
        TimedTraffic last = slots.peekFirst();
        if (last == null) {
            last = addSlot(trigger, now);
        } else {
            // Opens a slot at each step boundary up to now, so idle gaps get empty slots and age
            // out old ones: newest 12:00:00, step 60 s, now 12:02:30 adds 12:01 and 12:02 and
            // stops at 12:03.
            while (true) {
                Instant nextSlot = last.time.plusMillis(slotStep * 1000);
                if (nextSlot.isAfter(now)) {
                    break;
                }
                last = addSlot(trigger, nextSlot);
            }
        }
        last.traffic = last.traffic.add(traffic);
        trigger.lastTraffic = trigger.lastTraffic.add(traffic);
        // Reaching the limit is enough here, unlike the strict comparison in the since-based
        // counter.
        if (trigger.lastTraffic.sum() >= trafficLimit) {
            trigger.tick(now);
        }
    }

    @Override
    public final void init(Instant now, RuleTarget target, SessionRecord[] sessions) {
        this.slots = new LinkedList<>();
        Instant time = now;
        // Slots start at now and step back by slotStep, e.g. three 60 s slots at now, now - 60 s
        // and now - 120 s.
        for (int i = 0; i < slotCount; i++, time = new Instant(time.getMillis() - slotStep * 1000)) {
            slots.addLast(new TimedTraffic(time, new Traffic()));
        }
        // spread the recorded traffic of earlier sessions over the slots
        for (SessionRecord session : sessions) {
            TrafficWindow session_traffic = new TrafficWindow(session.traffic, session.startTime, session.stopTime);
            TimedTraffic first = slots.getFirst();
            if (first != null) {
                // The split point is the end of the newest slot, and only the primary part goes on
                // to the loop below.
                MultiHolder holder = session_traffic.splitAt(first.time.plusMillis(slotStep * 1000));
                session_traffic = (TrafficWindow) holder.primary;
            }
            // Walking newest to oldest, each split at a slot's start credits the secondary part to
            // that slot and carries the primary part on to the next older slot.
            for (TimedTraffic slot : slots) {
                // Stops once nothing of the session is left to place.
                if (session_traffic == null || session_traffic.traffic.sum() == 0) {
                    break;
                }
                MultiHolder holder = session_traffic.splitAt(slot.time);
                if (holder.secondary != null) {
                    slot.traffic = slot.traffic.add(((TrafficWindow) holder.secondary).traffic);
                }
                session_traffic = (TrafficWindow) holder.primary;
            }
        }

        TrafficTrigger trigger = (TrafficTrigger) target;
        // Seeds the total from the slots, so the evictions in addSlot subtract only what was
        // added.
        for (TimedTraffic slot : slots) {
            trigger.lastTraffic = trigger.lastTraffic.add(slot.traffic);
        }
        VpnService.Log.e("last_traffic: " + trigger.lastTraffic + " slots: " + slots);
    }

    /**
     * Pushes an empty slot at the head; once the list exceeds slotCount the oldest is removed and
     * its traffic subtracted from the total, keeping that total equal to the window sum.
     */
    public final TimedTraffic addSlot(TrafficTrigger trigger, Instant time) {
        TimedTraffic slot = new TimedTraffic(time, new Traffic());
        slots.addFirst(slot);

        if (slots.size() > slotCount) {
            TimedTraffic last = slots.getLast();
            trigger.lastTraffic = trigger.lastTraffic.sub(last.traffic);
            slots.remove(last);
        }
        return slot;
    }
}
