/*
 * Runnable whose kind selects one of several jobs. Kind 0 sets the underlying network, and kind 1
 * hands the current speed back through an AtomicReference. Kinds 2 and 3 null out the service's
 * fdProtector or trafficMonitor and stop the service with an internal reason. Any other kind
 * reports an IOException to a JsonCallback. Kind 4 takes a new cumulative traffic sample: it
 * stores the sample on the session, spreads the bytes since the previous sample over 500 ms
 * buckets in a ring, derives the speed from the filled buckets, and passes the sample to the rule
 * of every trigger that has left Init.
 */
package cc.evrofen.agent;

import android.net.Network;

import cc.evrofen.common.Instant;
import app.task.TrafficStats2;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnStopReason;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

public final class VpnTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public VpnTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    VpnNetworkCallback callback = (VpnNetworkCallback) target;
                    VpnManip.setUnderlyingNetwork(callback.manip, (Network) arg);
                    return;
                }
            case 1:
                ((AtomicReference) arg).set(((VpnService) target).speed);
                return;
            case 2:
                {
                    LocalSocketHandler handler = (LocalSocketHandler) target;
                    VpnService service = (VpnService) handler.service;
                    // The field is cleared first so it no longer points at the exited component
                    // when stopInternal runs.
                    service.fdProtector = null;
                    service.stopInternal(VpnStopReason.internal("FdProtect exit"));
                    return;
                }
            case 3:
                {
                    LocalSocketHandler handler = (LocalSocketHandler) target;
                    VpnService service = (VpnService) handler.service;
                    service.trafficMonitor = null;
                    service.stopInternal(VpnStopReason.internal("TrafficMonitor exit"));
                    return;
                }
            case 4:
                {
                    LocalSocketHandler handler = (LocalSocketHandler) target;
                    Traffic total = (Traffic) arg;
                    VpnService service = (VpnService) handler.service;
                    // The session keeps the latest cumulative total, not a delta.
                    service.session.traffic = total;
                    TrafficStats2 meter = service.clock;
                    Instant now = service.now();
                    Instant lastTime = meter.lastTime;
                    int i;
                    if (lastTime != null && !now.isBefore(lastTime)) {
                        Traffic prev = meter.lastTraffic;
                        // The rate is the byte delta divided by the ms elapsed since the last
                        // sample and is then multiplied by each span in ms. Example: a delta of
                        // 4000 over 1000 ms gives 4.0, so a 250 ms span gets 1000.
                        double elapsed = now.getMillis() - lastTime.getMillis();
                        double txRate = (total.tx - prev.tx) / elapsed;
                        double rxRate = (total.rx - prev.rx) / elapsed;
                        // The first span runs from the previous sample to the end of the current
                        // bucket, which is bucketStart plus 500 ms.
                        Instant bucketFrom = meter.lastTime;
                        Instant bucketTo = meter.bucketStart.plusMillis(500L);
                        // Spread the new bytes over the 500 ms buckets passed since the last sample
                        while (true) {
                            Instant from = bucketFrom;
                            bucketFrom = bucketTo;
                            // span is clipped at now, so the last bucket gets only the part
                            // already passed. Example: lastTime at 1200, bucketStart at 1000 and
                            // now at 2300 give spans of 300 up to 1500, 500 up to 2000 and 300 up
                            // to 2300, filling three buckets.
                            double span = Math.min(bucketFrom.getMillis(), now.getMillis()) - from.getMillis();
                            Traffic part = new Traffic((long) (txRate * span), (long) (span * rxRate));
                            Traffic[] buckets = meter.buckets;
                            int index = meter.index;
                            // The bucket the previous sample ended in may already hold bytes, so
                            // the new part is added to it.
                            Traffic existing = buckets[index];
                            if (existing != null) {
                                part = existing.add(part);
                            }
                            buckets[index] = part;
                            // The loop stops once now falls inside the current bucket, and only
                            // here does the baseline move to this sample.
                            if (now.isBefore(bucketFrom)) {
                                meter.lastTime = now;
                                meter.lastTraffic = total;
                                i = 0;
                                break;
                            }
                            // Advance the ring index, wrapping at its length, and clear the bucket
                            // entered, dropping what an earlier pass around the ring left there.
                            int next = meter.index + 1;
                            meter.index = next;
                            Traffic[] ring = meter.buckets;
                            if (next >= ring.length) {
                                meter.index = next % ring.length;
                            }
                            ring[meter.index] = null;
                            meter.bucketStart = bucketFrom;
                            bucketTo = bucketFrom.plusMillis(500L);
                        }
                    } else {
                        // First sample or the clock went back: start over
                        meter.lastTime = now;
                        meter.lastTraffic = total;
                        i = 0;
                        meter.index = 0;
                        meter.bucketStart = now;
                    }
                    Traffic sum = new Traffic();
                    long filled = 0L;
                    // Sums every non-null bucket in the ring, starting from index 0; filled counts
                    // them.
                    while (true) {
                        Traffic[] buckets = meter.buckets;
                        if (i >= buckets.length) {
                            break;
                        }
                        Traffic bucket = buckets[i];
                        if (bucket != null) {
                            if (sum != null) {
                                bucket = sum.add(bucket);
                            }
                            filled += 1L;
                            sum = bucket;
                        }
                        i++;
                    }
                    Speed speed;
                    if (filled > 0L) {
                        // Speed is bytes per second over the filled window; for example, 3 filled
                        // buckets span 1500 ms, so a tx sum of 3000 gives 3000 * 1000 / 1500 =
                        // 2000.
                        long windowMillis = filled * 500L;
                        speed = new Speed(sum.tx * 1000L / windowMillis, sum.rx * 1000L / windowMillis);
                    } else {
                        // With no filled bucket the speed is a default Speed, and no division
                        // takes place.
                        speed = new Speed();
                    }
                    service.speed = speed;
                    SessionRegistry triggers = service.monitorManager;
                    Speed currentSpeed = service.speed;
                    // Rules get their time from ZoomPageTransformer.Companion.currentTime(), not
                    // from the service's now() used for the buckets.
                    Instant checkTime = ZoomPageTransformer.Companion.currentTime();
                    for (TrafficTrigger trigger : (LinkedList<TrafficTrigger>) triggers.triggers) {
                        // Triggers still in Init are skipped, as in StatusTask.
                        if (trigger.state == AgentState.Init) {
                            continue;
                        }
                        try {
                            trigger.condition.evaluate(trigger, checkTime, total, currentSpeed);
                        } catch (Exception e) {
                            // a failing rule must not stop the others
                        }
                    }
                    return;
                }
            default:
                {
                    IOException error = (IOException) target;
                    JsonCallback callback = (JsonCallback) arg;
                    // The error text goes to the callback with a null second argument.
                    ControlClient.deliver(callback, null, "execute exception: " + error);
                    return;
                }
        }
    }
}
