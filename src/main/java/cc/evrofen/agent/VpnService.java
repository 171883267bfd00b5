/*
 * Abstract Android VPN service base that runs one VPN session. onStartCommand builds a session
 * record and posts start work to a single dispatcher that VpnManip, the command registry and the
 * session registry also use. Most state changes happen in posted tasks. setStatus broadcasts each
 * status change and calls an overridable hook. stopInternal tears the tunnel down, writes the
 * session as JSON, calls the stop hook and stops the service. scheduleNextCheck re-posts a status
 * check after at most 5 s, sooner when a traffic trigger's deadline is nearer.
 */
package cc.evrofen.agent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cc.evrofen.common.Instant;
import app.task.Logger2;
import app.task.Logger3;
import app.task.TrafficStats2;
import cc.lansadex.client.pro.ui.grade.ZoomPageTransformer;
import cc.evrofen.mode.Speed;
import cc.evrofen.mode.Traffic;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnSessionInfo;
import cc.evrofen.mode.VpnStatus;
import cc.evrofen.mode.VpnStopReason;
import cc.evrofen.sdk.Sdk;
import kotlinx.coroutines.AppUtilsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public abstract class VpnService extends VpnManip.VpnServiceWithBuilder {
    public static final String TAG = "Sfox.Agent";

    /**
     * Static and shared by every instance and by the other agent classes that log through it.
     */
    public static Logger3 Log = new Logger2(TAG);
    public final VpnManip vpnManip = new VpnManip(this, new VpnTunnel(this));
    /**
     * Declared after vpnManip because it reads that object's dispatcher, and field initializers
     * run in textual order.
     */
    public final OperationQueue dispatcher = vpnManip.dispatcher;
    /** The dispatcher of the service whose engine is V2rayDriver, which reaches its queue here. */
    public static OperationQueue queue;
    /**
     * Volatile so a status written on one thread is visible to readers on others.
     */
    public volatile VpnStatus status = VpnStatus.Off;
    public VpnConfig config;
    public TrafficStats2 clock = new TrafficStats2();
    public Speed speed = new Speed(0, 0);
    /**
     * Keeps the first reason; later stopInternal calls do not overwrite it.
     */
    public VpnStopReason stopReason;
    public Messenger messenger;
    public SessionRecord session;
    public LocalSocketHandler fdProtector;
    public LocalSocketHandler trafficMonitor;
    public final VpnRuntimeInfo runtimeInfo = new VpnRuntimeInfo();
    public final ZoomPageTransformer timeProvider = new ZoomPageTransformer();
    public final SessionStore sessionCache = new SessionStore(timeProvider);
    /**
     * Both files live in the no-backup directory; teardown deletes them, and onCreate hands the
     * state file's path to vpnManip.
     */
    public final File protectFile = new File(Sdk.instance().getNoBackDir(), "protect_path");
    public final File stateFile = new File(Sdk.instance().getNoBackDir(), "state_main");
    /**
     * timeProvider is declared above so it is already set when these registries are built.
     */
    public final SessionRegistry monitorManager = new SessionRegistry(timeProvider, dispatcher);
    public final CommandRegistry commandRegistry = new CommandRegistry(dispatcher);
    public final StopReceiver stopReceiver = new StopReceiver(this);

    public static void sendToMessenger(int type, Bundle data, Messenger messenger) {
        try {
            // what is fixed at 255 and arg1 carries the type; a RemoteException is only logged, so
            // the caller never sees a failed send.
            Message m = Message.obtain(null, 255, type, 0, null);
            if (data != null) m.setData(data);
            messenger.send(m);
        } catch (RemoteException e) {
            Log.e(e.toString());
        }
    }

    public void autoStop(String cause) {
        dispatcher.post(new ServiceTask(this, cause, 1));
    }

    public final void setStatus(VpnStatus status) {
        // Setting the current status again does nothing: no log, broadcast or hook.
        if (this.status != status) {
            Log.e("status " + this.status.toString() + " => " + status.toString());
            this.status = status;
            Intent intent = new Intent("cc.evrofen.VpnService.VPN_STATUS_CHANGED");
            intent.putExtra("state", this.status.toString());
            sendBroadcast(intent);
            try {
                // Hook exceptions are printed and swallowed, so the new status stands even if a
                // subclass fails.
                onTunnelStateChanged(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createCommand(String path, CommandHandler handler) {
        // Runs as AgentTask type 2, so a duplicate path throws on the dispatcher rather than to
        // this caller.
        dispatcher.post(new AgentTask(this, 2, path, handler));

    }

    public long createMonitor(String remark, Marker marker, TrafficMonitor.Condition condition, Double triggerAfterSec, Double resetAfterSec) {
        // Blocks until the registry's queue has run AddTriggerTask; an id of 0 means no trigger
        // was added.
        long id = (Long) monitorManager.host.dispatchSync(new AddTriggerTask(monitorManager, remark, marker, condition, triggerAfterSec, resetAfterSec));
        if (id == 0) return 0;
        // A SessionTask is posted for the new id only when the registry has left Init.
        if (monitorManager.state != SessionPhase.Init) {
            dispatcher.post(new SessionTask(this, id, 0));
        }
        return id;
    }

    public final void stopInternal(VpnStopReason stopReason) {
        // Any other status makes this a no-op; teardown ends in Off, so a second call does
        // nothing.
        if (status == VpnStatus.On || status == VpnStatus.Connecting) {
            if (this.stopReason == null) {
                this.stopReason = stopReason;
            }
            Log.e("tear down on " + stopReason);
            // Order: cleanup, then the session file, then the stop hook, then stopSelf.
            teardown();
            saveSession();
            onTunnelStoped(this.stopReason);
            stopSelf();
        }
    }

    public String deviceId() {
        // May be null when the start intent had no deviceId extra.
        return session.deviceId;
    }

    /**
     * Writes the session JSON to files/sessions/<session id>, replacing any earlier file of that
     * id; every failure is only logged.
     */
    public final void saveSession() {
        if (session == null) {
            Log.e("session is null");
            return;
        }
        SessionStore cache = this.sessionCache;
        JSONObject object;
        try {
            object = cache.toJson(session);
        } catch (Exception e) {
            Log.e(e.getMessage());
            return;
        }
        FileOutputStream out = null;
        String json = object.toString();
        try {
            File file = new File(Sdk.instance().deviceStorage().getFilesDir(), "sessions");
            if (!file.exists() && !file.mkdirs()) {
                Log.e("faled to make session dir: " + file);
                return;
            }
            File f = new File(file, session.id);
            out = new FileOutputStream(f);
            out.write(json.getBytes());
            Log.e("session saved");
        } catch (Exception e) {
            Log.e(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void scheduleNextCheck() {
        Instant now = now();
        Instant minDeadline = null;
        // Triggers still in Init and those without a deadline take no part in choosing the
        // earliest one.
        for (Object monitorObj : monitorManager.triggers) {
            TrafficTrigger monitor = (TrafficTrigger) monitorObj;
            if (monitor.state == AgentState.Init)
                continue;
            Instant deadline = monitor.deadline;
            if (deadline == null)
                continue;
            if (minDeadline == null || deadline.isBefore(minDeadline)) {
                minDeadline = deadline;
            }
        }
        // Wait is the smaller of 5 s and the time to the earliest deadline, 0 if it has passed:
        // 2.5 s away gives 2.5, 12 s away gives 5, no deadline gives 5.
        double waitFor = 5.0;
        if (minDeadline != null) {
            double t = minDeadline.isAfter(now) ? (minDeadline.getMillis() - now.getMillis()) / 1000.0 : 0.0;
            if (t < waitFor) waitFor = t;
        }
        dispatcher.scheduleAfter(waitFor, new StatusTask(this, 1));
    }

    public final void teardown() {
        // Off returns at once, On and Connecting first go to Disconnecting, and any other status
        // goes straight to cleanup.
        switch (status) {
            case Off:
                return;
            case On:
            case Connecting:
                setStatus(VpnStatus.Disconnecting);
        }
        // The fd protector is stopped before the VPN and the traffic monitor after it.
        try {
            if (fdProtector != null) {
                fdProtector.stop();
                fdProtector = null;
            }
            vpnManip.stopVpn();
            if (trafficMonitor != null) {
                trafficMonitor.stop();
                trafficMonitor = null;
            }
            monitorManager.reset();
            if (protectFile.delete()) {
                Log.e("delete " + protectFile.getAbsolutePath());
            }
            if (stateFile.delete()) {
                Log.e("delete " + stateFile.getAbsolutePath());
            }
        } finally {
            setStatus(VpnStatus.Off);
        }
    }

    public Integer logLevel() {
        return vpnManip.logLevel();
    }

    public Instant now() {
        return ZoomPageTransformer.Companion.currentTime();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Made once, so every bind returns the same binder.
        if (messenger == null) {
            VpnMessageHandler handler = new VpnMessageHandler(this, 0);
            messenger = new Messenger(handler);
        }
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hands the state file path to vpnManip before any session starts.
        vpnManip.setTrafficReportPath(stateFile.getAbsolutePath());
        Log.e("onCreate");
        IntentFilter filter = new IntentFilter("cc.evrofen.VpnService.STOP");
        // From Android 13 a runtime receiver must state its export flag; not exported means
        // broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
        vpnManip.registerNetworkMonitor();

    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy");
        unregisterReceiver(stopReceiver);
        vpnManip.unregisterNetworkMonitor();
        // Runs DestroyCallable on the dispatcher and waits for it before the executor is shut
        // down.
        dispatcher.dispatchSync(new DestroyCallable(this));
        dispatcher.executor.shutdown();
        try {
            ExecutorService executor = dispatcher.executor;
            // Waits up to 20 s, then interrupts running tasks and waits up to 20 s more, so
            // onDestroy can block for about 40 s.
            if (!executor.awaitTermination(20L, TimeUnit.SECONDS)) {
                dispatcher.executor.shutdownNow();
                dispatcher.executor.awaitTermination(20L, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            dispatcher.executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent of null is ignored.
        if (intent == null) return START_NOT_STICKY;
        Log.e("onStartCommand: " + intent.getAction());
        if ("cc.evrofen.VpnService.START".equals(intent.getAction())) {
            VpnConfig config = VpnConfig.fromIntent(intent);
            String deviceId;
            if (intent.hasExtra("deviceId")) {
                deviceId = intent.getStringExtra("deviceId");
            } else {
                deviceId = null;
            }
            Instant now = now();
            StringBuilder sessId = new StringBuilder();
            if (deviceId != null) {
                sessId.append(deviceId);
            }
            sessId.append(now.getMillis());
            // Session id is the hex MD5 of deviceId followed by the current millis, e.g. "abc" and
            // 1000 hash "abc1000"; without a deviceId only the millis are hashed.
            String id = AppUtilsKt.bytesToHex(AppUtilsKt.md5(sessId.toString().getBytes()));
            SessionRecord session = new SessionRecord(VpnSessionInfo.TunnelStartSource.App, id, config.appSessionId, deviceId, new Traffic(), now);
            // The status task is posted before the start task.
            dispatcher.post(new StatusTask(this, 0));
            dispatcher.post(new AgentTask(this, 1, config, session));
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * Hooks for subclasses; these defaults only log.
     */
    public void onTunnelStarted() {
        Log.e("tunnel started");
    }

    public void onTunnelStateChanged(VpnStatus currentState) {
        Log.e("onTunnelStateChanged " + currentState);
    }

    public void onTunnelStoped(VpnStopReason reason) {
        Log.e("tunnel stoped for " + reason);
    }

    public void removeCommand(String path) {
        dispatcher.post(new ServiceTask(this, path, 0));
    }

    public void removeMonitor(long id) {
        // Posted to the registry's own host queue, not to this service's dispatcher.
        monitorManager.host.post(new SessionTask(monitorManager, id, 1));
    }

    public Long sessionCacheDurationSec() {
        return sessionCache.clockOffsetSec;
    }

    public VpnSessionInfo sessionInfo() {
        VpnSessionInfo sessionInfo = new VpnSessionInfo(this.session.id, this.session.startSource, this.session.startTime.getMillis(), this.session.traffic);
        sessionInfo.appSessionId = this.session.appSessionId;
        if (this.session.connectedTime != null) {
            // Only once connected: start 1000, connected 1800, now 5000 give startElapsedMs 800
            // and elapsedMs 3200.
            sessionInfo.startElapsedMs = this.session.connectedTime.getMillis() - sessionInfo.startTimeMs;
            sessionInfo.elapsedMs = now().getMillis() - this.session.connectedTime.getMillis();
        }
        // A session with no end code yet is reported as On.
        if ((sessionInfo.endCode = this.session.endCode) == null) {
            sessionInfo.endCode = VpnSessionInfo.TunnelEndCode.On;
        }
        sessionInfo.endMsg = this.session.endMessage;
        return sessionInfo;
    }

    public void setLogLevel(Integer level) {
        vpnManip.setLogLevel(level);
    }

    public void setSessionCacheDurationSec(Long duration) {
        sessionCache.clockOffsetSec = duration;
    }

    public Speed speed() {
        AtomicReference<Speed> reference = new AtomicReference<>();
        // Run on the dispatcher and waited for, so the value is set before it is read below.
        dispatcher.dispatchSync(java.util.concurrent.Executors.callable(new VpnTask(1, this, reference)));
        return reference.get();
    }

    public void updateRateLimit(Integer mbps) {
        vpnManip.updateRateLimit(mbps);
    }

    public VpnConfig vpnConfig() {
        // Null until the first start task has run.
        return this.config;
    }
}
