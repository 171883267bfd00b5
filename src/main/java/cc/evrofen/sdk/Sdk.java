/*
 * Process-wide entry point for the VPN client. configure creates the single instance.
 * setVpnServiceClass wires in the service class, a status broadcast receiver and the IPC, tunnel
 * and direct clients, and the other methods start, stop and query the service through them. The
 * executor queue orders vpnStatus reads, monitor list changes and status updates that arrive by
 * broadcast. Until setVpnServiceClass has run, connect, disconnect, requestPermisition and the
 * query and send methods throw "Service not configured". HTTP requests go directly, via the tunnel
 * client, or through the native router.
 */
package cc.evrofen.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;

import cc.evrofen.agent.OperationQueue;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnSessionInfo;
import cc.evrofen.mode.VpnStatus;

import java.io.File;
import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.Response;

public class Sdk {

  public static final String TAG = "Sfox.Sdk";

  static {
    // A missing native library does not stop class initialization. libLoadSuccess records the
    // outcome, and calling a native method without the library throws UnsatisfiedLinkError.
    boolean loaded = true;
    try {
      System.loadLibrary("lansadex_sdk");
    } catch (UnsatisfiedLinkError e) {
      loaded = false;
    }
    libLoadSuccess = loaded;
  }

  /**
   * Replaces any earlier instance. The new one starts with no service class or clients, so
   * setVpnServiceClass must run again.
   */
  public static void configure(Context context) {
    instance = new Sdk(context);
  }

  /**
   * Returns null until configure has run; ProtectSocketFactory, ShadowsocksUrl and getMetrics
   * dereference it without a check.
   */
  public static Sdk instance() {
    return instance;
  }

  public static Sdk instance = null;
  public static Boolean libLoadSuccess;

  public final Context context;

  public final OperationQueue executor;
  public IpcService ipcService;
  public TunnelClient tunnelService;
  public DirectClient directService;

  /**
   * Added to the wall clock by logicTimeMs and set through setLogicTimeMs.
   */
  public long logicTimeOffset;
  public String deviceId;

  public Class vpnServiceClass;
  public VpnConfigure vpnConfigure;
  public VpnStatus vpnStatus = VpnStatus.Off;
  public String displayVpnSessionName;
  public VpnRequestPermisitionCallback permisitionCallback;

  /**
   * When true, getNativeLibraryDir first looks for an extracted lib folder under the files
   * directory.
   */
  public Boolean libDirFallback = false;

  /**
   * Set by Core before a start: raised for automatic (job) starts, cleared for user starts.
   */
  public static volatile boolean raisedPriority;

  public static void increasePriority() {
    raisedPriority = true;
  }

  public static void removePriority() {
    raisedPriority = false;
  }

  /**
   * The running session as Core stores it: ssid is the session id and inRun its start time in ms.
   */
  public static final class Metrics {
    public final String ssid;
    public final long inRun;

    public Metrics(String ssid, long inRun) {
      this.ssid = ssid;
      this.inRun = inRun;
    }
  }

  /**
   * Asks the running service for its session and waits up to 3 s; null when no session answers
   * (service not configured or not running).
   */
  public static Metrics getMetrics() {
    final java.util.concurrent.atomic.AtomicReference<Metrics> result = new java.util.concurrent.atomic.AtomicReference<>();
    final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
    try {
      // A null instance or a missing ipcService throws inside the try, and the method returns
      // null.
      instance.queryRuningSession((session, error) -> {
        // An error reply leaves result empty but still releases the latch, so a failure returns
        // null without waiting out the 3 s.
        if (session != null) result.set(new Metrics(session.sessionId, session.startTimeMs));
        latch.countDown();
      });
      // The await result is ignored. On timeout, result is still empty and null is returned; a
      // later callback only fills a reference nobody reads.
      latch.await(3, java.util.concurrent.TimeUnit.SECONDS);
    } catch (Exception e) {
      return null;
    }
    return result.get();
  }

  public enum ConnectResult {
    Success,
    NoPermisition,
  }

  /**
   * Changed through MonitorRunnable tasks on executor rather than directly, so additions and
   * removals are ordered with other queued work.
   */
  public LinkedList<Monitor> monitors = new LinkedList();

  public interface Monitor {
    void process();
  }

  public interface VpnConfigure {
    void requestPermisition();
    PendingIntent configureIntent(Context context);
    String displayName();
  }

  public interface VpnRequestPermisitionCallback {
    void onResult(boolean granted);
  }

  public interface SendHttpRequestDirectCallback {
    void onResult(Response response, Error<HttpRequestDirectErrorReason> error);
  }

  public enum HttpRequestDirectErrorReason {
    Timeout,
    Starting,
    Stoping,
    Other,
  }

  public interface QueryRuningSessionCallback {
    void onResult(VpnSessionInfo session, Error<TunnelRequestErrorReason> error);
  }

  public interface SendHttpRequestViaTunnelCallback {
    void onResult(Response response, Error<HttpRequestViaTunnelErrorReason> error);
  }

  public interface QueryVpnStatusCallback {
    void onResult(VpnStatus status);
  }

  public interface TunnelRequestCallback {
    void onResult(Bundle result, Error<TunnelRequestErrorReason> error);
  }

  public enum TunnelRequestErrorReason {
    Timeout,
    NotRunning,
    TunnelException,
    Canceled,
    Internal,
  }

  public enum HttpRequestViaTunnelErrorReason  {
    Timeout,
    NotRuning,
    Closed,
    NotSupport,
    Other,
  }

  /**
   * Result of a request sent through the router; spend is the time in seconds it took.
   */
  public interface SendHttpCallback {
    void onResult(double spend, Response response, Error<HttpErrorReason> error);
  }

  public enum HttpErrorReason {
    Internal,
  }

  /**
   * Registers nothing and creates no clients; setVpnServiceClass does both.
   */
  public Sdk(Context context) {
    this.executor = new OperationQueue(1);
    this.context = context;
    this.deviceId = null;
    this.logicTimeOffset = 0;
    this.vpnServiceClass = null;
    this.libDirFallback = false;
  }

  /**
   * The order of checks matters. A missing service class throws first, and without VPN consent
   * NoPermisition returns before anything starts. The config writes its settings into the START
   * intent, which is addressed to the service class.
   */
  public ConnectResult connect(VpnConfig config) {
    if (vpnServiceClass == null) {
      throw new RuntimeException("Service not configured");
    }
    if (!hasPermisition()) {
      return ConnectResult.NoPermisition;
    }
    Intent intent = new Intent(this.context, vpnServiceClass);
    intent.setAction("cc.evrofen.VpnService.START");
    config.setupIntent(intent);
    this.context.startService(intent);
    return ConnectResult.Success;
  }

  public String deviceId() {
    return deviceId;
  }

  /**
   * Stop is a broadcast by action only, unlike start, which targets the class. The class check
   * here only reports a missing configuration.
   */
  public void disconnect() {
    if (vpnServiceClass == null) {
      throw new RuntimeException("Service not configured");
    }
    Intent intent = new Intent("cc.evrofen.VpnService.STOP");
    this.context.sendBroadcast(intent);
  }

  public String displayVpnSessionName() {
    return this.displayVpnSessionName;
  }

  /**
   * Device-protected storage exists from API 24 and can be read before the user unlocks the
   * device. Below 24 the normal context is used.
   */
  public Context deviceStorage() {
    if (Build.VERSION.SDK_INT < 24) {
      return this.context;
    } else {
      return this.context.createDeviceProtectedStorageContext();
    }
  }

  /**
   * With libDirFallback set, files/lib/armeabi-v7a wins over files/lib/arm64-v8a when both exist.
   * If neither exists, or the flag is off, the app's installed nativeLibraryDir is returned.
   */
  public File getNativeLibraryDir() {
    Context deviceStorage = deviceStorage();
    if (this.libDirFallback) {
      File f = new File(deviceStorage().getFilesDir(), "lib");
      File f2 = new File(f, "armeabi-v7a");
      File f3 = new File(f, "arm64-v8a");
      if (f2.exists()) {
        return f2;
      } else if (f3.exists()) {
        return f3;
      } else {
        f.toString();
      }
    }
    return new File(deviceStorage.getApplicationInfo().nativeLibraryDir);
  }

  /**
   * Synchronized, so concurrent callers do not race on creating the directory. A failed mkdirs
   * still returns the path.
   */
  public synchronized File getNoBackDir() {
    File file = new File(deviceStorage().getFilesDir(), "no_backup");
    if (!file.exists() && !file.mkdirs()) {
      file.toString();
    }
    return file;
  }

  /**
   * VpnService.prepare returns null once the user has granted VPN consent to this app, and
   * otherwise returns an Intent that asks for it.
   */
  public boolean hasPermisition() {
    Intent intent = VpnService.prepare(this.context);
    return intent == null;
  }

  public long logicTimeMs() {
    return System.currentTimeMillis() + this.logicTimeOffset;
  }

  /**
   * The callback is cleared before it runs, so onResult may start a new request. A result that
   * arrives with no request pending is dropped.
   */
  public void onRequestPermisitionResult(boolean result) {
    VpnRequestPermisitionCallback callback = this.permisitionCallback;
    this.permisitionCallback = null;
    if (callback == null) {
      return;
    }
    callback.onResult(result);
  }

  public void queryRuningSession(QueryRuningSessionCallback listener) {
    if (this.ipcService == null) {
      throw new RuntimeException("Service not configured");
    }

    // Request code 2 asks the service for its running session. On error the bundle is not parsed,
    // and the listener gets a null session together with the error.
    this.ipcService.sendRequest(2, new ResultCallback() {
      @Override
      public void onResult(Bundle bundle, Error error) {
        VpnSessionInfo session = (error == null)
            ? new VpnSessionInfo(bundle)
            : null;
        listener.onResult(session, error);
      }
    });
  }

  /**
   * Kind 1 makes MonitorRunnable add the monitor once the queue reaches this task.
   */
  public void registVpnStatusMonitor(Monitor monitor) {
    this.executor.runOnQueue(new MonitorRunnable(this, monitor, 1));
  }

  /**
   * Only one request may be pending; a second call throws until onRequestPermisitionResult
   * delivers a result. If vpnConfigure throws, the pending callback is cleared so that a later
   * attempt can proceed.
   */
  public void requestPermisition(VpnRequestPermisitionCallback requestPermisitionCallback) {
    if (this.vpnConfigure == null) {
      throw new RuntimeException("Service not configured");
    }
    if (this.permisitionCallback != null) {
      throw new RuntimeException("RequestPermisitionProcessing");
    }
    this.permisitionCallback = requestPermisitionCallback;
    try {
      this.vpnConfigure.requestPermisition();
    } catch (Exception e) {
      this.permisitionCallback = null;
      throw e;
    }
  }

  public void sendHttpRequestDirect
      (Request req, double timeoutSeconds, SendHttpRequestDirectCallback listener) {

    if (this.directService == null) {
      throw new RuntimeException("Service not configured");
    }

    // The last argument 0 marks the direct path; the tunnel variant below passes 1.
    this.directService.sdk.executor.runOnQueue(
      new HttpRequestTask(this.directService, req, listener, timeoutSeconds, 0));
  }

  public void sendHttpRequestViaTunnel
    (Request req, double timeoutSeconds, SendHttpRequestViaTunnelCallback listener) {

    if (this.tunnelService == null) {
      throw new RuntimeException("Service not configured");
    }

    this.tunnelService.sdk.executor.runOnQueue(
      new HttpRequestTask(this.tunnelService, req, listener, timeoutSeconds, 1));
  }

  /**
   * The caller passes the tunnel's HTTP proxy port; it is used while the service has not reported
   * its own.
   */
  public void sendHttpRequestViaTunnel
    (Request req, double timeoutSeconds, long port, SendHttpRequestViaTunnelCallback listener) {
    // Fills the port only while it is still 0, so a port the service has already reported is kept.
    // A null tunnelService falls through to the delegate, which throws.
    if (this.tunnelService != null && this.tunnelService.port == 0) {
      this.tunnelService.port = (int) port;
    }
    sendHttpRequestViaTunnel(req, timeoutSeconds, listener);
  }

  /**
   * Sends req through the router on the given network and reports to listener; done in the
   * native library.
   */
  public native void sendHttpRequestViaRouter(Request req, String network, double timeoutSeconds, SendHttpCallback listener);

  public enum MinerRequestTransport {
    Tcp,
    Udp
  }

  /**
   * Sends command to the node at host ("address:port") over the given transport and waits up to
   * timeout seconds for its answer; done in the native library.
   */
  public native String minerRequestSync(String host, String command, MinerRequestTransport transport, double timeout, boolean isVpnConnect);

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDisplayVpnSessionName(String name) {
    this.displayVpnSessionName = name;
  }

  public void setLogicTimeMs(long millis) {
    // Stores the difference from the local clock, so logical time keeps advancing. Setting
    // 1,000,000 while the clock reads 999,000 gives an offset of 1,000, and logicTimeMs then
    // returns the clock plus 1,000.
    this.logicTimeOffset = (millis - System.currentTimeMillis());
  }

  /**
   * Each call registers one more receiver and replaces all three clients.
   */
  public void setVpnServiceClass(Class<? extends VpnService> cls, VpnConfigure vpnConfigure) {
    this.vpnServiceClass = cls;
    this.vpnConfigure = vpnConfigure;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only status-change broadcasts that carry a state extra become a VpnStatusTask (kind 0);
        // every other broadcast falls through and is ignored.
        if (action.equals("cc.evrofen.VpnService.VPN_STATUS_CHANGED")) {
          String state = intent.getStringExtra("state");
          if (state != null) {
            Sdk.this.executor.runOnQueue(new VpnStatusTask(Sdk.this, state, 0));
            return;
          }
        }
        intent.toString();
      }
    };

    IntentFilter intentFilter = new IntentFilter("cc.evrofen.VpnService.VPN_STATUS_CHANGED");
    // The exported flag exists from API 33. RECEIVER_NOT_EXPORTED accepts only this app's own
    // broadcasts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      this.context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      this.context.registerReceiver(broadcastReceiver, intentFilter);
    }

    this.ipcService = new IpcService(this);
    this.tunnelService = new TunnelClient(this);
    this.directService = new DirectClient(this);
  }

  /**
   * Kind 0 makes MonitorRunnable remove the monitor, in order with earlier queued additions.
   */
  public void unregistVpnStatusMonitor(Monitor monitor) {
    this.executor.runOnQueue(new MonitorRunnable(this, monitor, 0));
  }

  /**
   * Returns null until setVpnServiceClass has supplied a VpnConfigure.
   */
  public PendingIntent vpnConfigureIntent(Context context) {
    if (this.vpnConfigure != null) {
      return this.vpnConfigure.configureIntent(context);
    }
    return null;
  }

  public String vpnDisplayName() {
    if (this.vpnConfigure != null) {
      return this.vpnConfigure.displayName();
    }
    return null;
  }

  /**
   * Reads the status field through SdkCallable kind 0 on executor, so the read is ordered with
   * queued status updates.
   */
  public VpnStatus vpnStatus() {
    return (VpnStatus) this.executor.dispatchSync(new SdkCallable(this, 0));
  }

}
