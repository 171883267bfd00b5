/*
 * Runs a native local proxy for one tunnel and tracks its setup on a single dispatcher queue. The
 * driver builds a JSON config from the VPN settings, URI and tun descriptor, then starts the
 * native side with a command processor and a start callback. A pending StopListener is stored
 * while setup is in progress. It is completed exactly once: with null when command 3 arrives, or
 * with a reason on start failure, deadline expiry or stop. Command 1 carries traffic counters,
 * which go to the traffic listener; separate native calls stop the proxy and change its rate
 * limit.
 */
package cc.evrofen.agent.ss;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import cc.evrofen.agent.OperationQueue;
import cc.evrofen.agent.Driver;
import cc.evrofen.agent.FdProtector;
import cc.evrofen.common.Instant;
import cc.evrofen.common.Log;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnStopReason;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

public class SSDriver implements Driver {
    private static final String TAG = "Sfox.Agent.SS";
    // Always true, so the dispatcher-thread checks below never fire
    private static final boolean assertionsOff;
    private final OperationQueue dispatcher;
    private final int index;
    private final URI uri;
    private final VpnConfig config;
    private final SSConfigBuilder configBuilder;
    private final TrafficListener trafficListener;
    private final FdProtector protector;
    private final StopListener startCallback;
    /**
     * Holds the listener for the setup in progress, or null once it has been completed or none is
     * pending.
     */
    private StopListener establishCallback;
    /**
     * Set by setCallback; after that a scheduled timeout check does nothing.
     */
    private boolean stopped = false;

    static {
        assertionsOff = true;
    }

    public interface CmdProcessor {
        void onCommand(int cmd, byte[] data);
    }

    public SSDriver(OperationQueue dispatcher,
                    int index,
                    VpnConfig config,
                    URI uri,
                    FdProtector protector,
                    StopListener startCallback,
                    TrafficListener trafficListener) {
        this.dispatcher = dispatcher;
        this.index = index;
        this.uri = uri;
        this.config = config;
        this.protector = protector;
        String scheme = uri.getScheme();
        // A scheme of exactly "wg" picks builder variant 1; any other scheme, including a null
        // one, picks variant 0.
        this.configBuilder = scheme != null && scheme.equals("wg") ? new TunnelConfigBuilder(1) : new TunnelConfigBuilder(0);
        this.startCallback = startCallback;
        this.trafficListener = trafficListener;
    }

    private String buildConfigJson(ParcelFileDescriptor tunFd, VpnRuntimeInfo tunnel, Long maxSpeed) {
        if (!assertionsOff && !dispatcher.isOnQueueThread()) {
            throw new AssertionError();
        }
        JSONObject localConfig = configBuilder.buildLocalConfig(config, uri, tunFd, tunnel);
        if (maxSpeed != null) {
            try {
                // The limit is added only when a speed is given; a JSON failure is swallowed, so
                // the config is then built without a limit.
                localConfig.put("rate-limit", maxSpeed);
            } catch (Exception ignored) {
            }
        }
        return localConfig.toString();
    }

    private void failLocalStart() {
        if (establishCallback != null) {
            finishEstablish(VpnStopReason.internal("ssLocalStart exception"));
        }
    }

    /**
     * Handles numbered messages from the native side; any cmd other than 1 or 3 is only logged.
     */
    private void processCmd(int cmd, byte[] data) {
        if (!assertionsOff && !dispatcher.isOnQueueThread()) {
            throw new AssertionError();
        }
        if (cmd == 1) {
            // Traffic stats: total up/down followed by speed up/down, little-endian longs
            if (data.length != 32) {
                Log.e(TAG, "[" + this.index + "]: processCmd: Unexpected traffic stat length " + data.length);
            } else {
                ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                Traffic totalTraffic = new Traffic(buf.getLong(0), buf.getLong(8));
                Speed traffic = new Speed(buf.getLong(16), buf.getLong(24));
                this.trafficListener.onTrafficUpdated(totalTraffic, traffic);
            }
        } else if (cmd == 3) {
            if (establishCallback != null) {
                Log.i(TAG, "[" + this.index + "]: onEstablished");
                finishEstablish(null);
            } else {
                Log.e(TAG, "[" + this.index + "]: onEstablished: no callback");
            }
        } else {
            Log.e(TAG, "[" + this.index + "]: processCmd: Unexpected cmd " + cmd);
        }
    }

    /**
     * A null reason is the same value that processCmd passes on a successful establish.
     */
    private static void failCallback(StopListener callback) {
        callback.onResult(null);
    }

    /**
     * Public static bridges like this one let other classes in the package reach this driver's
     * private methods and fields.
     */
    public static void runFailLocalStart(SSDriver driver) {
        driver.failLocalStart();
    }

    private void finishEstablish(VpnStopReason reason) {
        boolean off = assertionsOff;
        if (!off && !dispatcher.isOnQueueThread()) {
            throw new AssertionError();
        }
        if (!off && establishCallback == null) {
            throw new AssertionError();
        }
        // The field is cleared before the listener runs. A reentrant call, a late timeout or a
        // stop then finds nothing pending, so the listener fires at most once.
        StopListener tmp = establishCallback;
        establishCallback = null;
        tmp.onResult(reason);
    }

    private void checkEstablishTimeout() {
        if (!assertionsOff && !dispatcher.isOnQueueThread()) {
            throw new AssertionError();
        }
        // Once stopped, a scheduled check returns early. If command 3 already completed setup, the
        // null callback also makes this a no-op.
        if (stopped) return;
        if (establishCallback != null) {
            finishEstablish(VpnStopReason.timeout("wait established timeout"));
        }
    }

    private void startLocal(ParcelFileDescriptor tunFd, VpnRuntimeInfo tunnel, Long maxSpeed) {
        if (!assertionsOff && !dispatcher.isOnQueueThread()) {
            throw new AssertionError();
        }
        String localConfig = buildConfigJson(tunFd, tunnel, maxSpeed);
        try {
            // A controlPort above 32767 wraps to a negative short but keeps its low 16 bits; for
            // example, 40000 becomes -25536.
            startSSLocal(localConfig, this.config.aclPath, (short) ((int) tunnel.controlPort), this.protector, new SSCmdProcessor(this), new SSStartCallback(this));
        } catch (Exception ex) {
            Log.e(TAG, "ssLocalStart: exception: ", ex);
            // The failure is posted to the queue as a task instead of finishing the listener
            // inline.
            this.dispatcher.post(new DriverTask(this, 1));
        }
    }

    public static void reportNullResult(StopListener callback) {
        failCallback(callback);
    }

    public static void runCheckEstablishTimeout(SSDriver driver) {
        driver.checkEstablishTimeout();
    }

    public static OperationQueue getDispatcher(SSDriver driver) {
        return driver.dispatcher;
    }

    public static int getIndex(SSDriver driver) {
        return driver.index;
    }

    public static void dispatchCmd(SSDriver driver, int cmd, byte[] data) {
        driver.processCmd(cmd, data);
    }

    @Override
    public void configure(VpnService.Builder builder, VpnRuntimeInfo ti) {
        this.configBuilder.configureBuilder(builder, this.config, this.uri, ti);
    }

    @Override
    public void establish(ParcelFileDescriptor tunFd, VpnRuntimeInfo ti, Long maxSpeed, StopListener callback, Instant deadline) {
        if (!assertionsOff && !dispatcher.isOnQueueThread()) {
            throw new AssertionError();
        }
        // The listener must be stored before startLocal, because the failure path and the native
        // command handler complete it through this field.
        this.establishCallback = callback;
        startLocal(tunFd, ti, maxSpeed);
        // If the deadline had already passed when the local start returned, setup fails at once if
        // it is still pending.
        if (deadline.isBefore(Instant.now())) {
            Log.e(TAG, "[" + this.index + "]: tunnelCreated: timeout after local start");
            if (establishCallback != null) {
                finishEstablish(VpnStopReason.timeout("timeout after local start"));
            }
        } else {
            Instant current = Instant.now();
            // The remaining milliseconds become seconds for scheduleAfter; for example, a deadline
            // 2500 ms away gives a delay of 2.5.
            double delay = (double) (deadline.getMillis() - current.getMillis());
            this.dispatcher.scheduleAfter(delay / 1000.0d, new DriverTask(this, 0));
        }
    }

    @Override
    public void setCallback(Callback callback) {
        // Marks the driver stopped and cancels any pending setup with an internal reason before
        // asking the native side to stop.
        stopped = true;
        Log.i(TAG, "[" + this.index + "]: stop begin");
        if (establishCallback != null) {
            Log.i(TAG, "[" + this.index + "]: cancel in stop");
            finishEstablish(VpnStopReason.internal("cancel in stop"));
        }
        stopSSLocal(new SSStopCallback(this, callback));
    }

    @Override
    public void start(VpnRuntimeInfo ti, Long maxSpeed) {
        SSRateLimitCallback sSRateLimitCallback = new SSRateLimitCallback();
        short s = (short) ((int) ti.controlPort);
        FdProtector fdProtector = this.protector;
        long j = 0;
        // A null maxSpeed is sent to the native side as 0.
        if (maxSpeed != null) {
            j = maxSpeed.longValue();
        }
        updateRateLimit(s, fdProtector, j, sSRateLimitCallback);
    }

    @Override
    public void startWithStopListener(VpnRuntimeInfo ti, Long maxSpeed, StopListener callback, Instant deadline) {
        this.configBuilder.updateRuntimeInfo(ti);
        // Only the runtime info is refreshed here; the listener is handed to a task posted on the
        // queue instead of being stored as the pending one.
        this.dispatcher.post(new NotifyNullStartResult(callback, 0));
    }

    private static native void startSSLocal(String str, String str2, short s, FdProtector fdProtector, CmdProcessor cmdProcessor, Callback callback);

    private static native void stopSSLocal(Callback callback);

    private static native void updateRateLimit(short s, FdProtector fdProtector, long j, Callback callback);
}
