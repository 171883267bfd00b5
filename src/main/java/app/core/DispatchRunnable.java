/*
 * Holds three arguments so that a call can be run later, with kind choosing which of eighteen
 * branches run() takes. Kind 0 tracks the startup of the Shadowsocks agent's two processes: each
 * runner's start signal sets the matching flag, and the callback fires with null once both flags
 * are set. Every other kind casts the three fields to the types its target helper expects and
 * forwards them, so a kind and the argument types it was built with must match or the cast throws
 * ClassCastException.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import cc.lansadex.client.pro.presents.HomePresenter;
import cc.lansadex.core.bg.BaseService;
import cc.evrofen.agent.ResultCallback;
import cc.evrofen.sdk.TunnelServiceConnection;

import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.bundle.BundleReader;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import app.task.ProcessRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

public final class DispatchRunnable implements Runnable {
    // selects which deferred call run() performs
    public final int kind;
    /**
     * The types of first, second and third are fixed only by kind; run() casts them without
     * checking.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MultiHolder multiHolder = (MultiHolder) this.first;
                ProcessRunner processRunner = (ProcessRunner) this.second;
                ResultCallback resultCallback = (ResultCallback) this.third;
                ShadowsocksVpnAgent shadowsocksVpnAgent = (ShadowsocksVpnAgent) multiHolder.secondary;
                // The runner is matched by identity against the agent's current fields, so a
                // runner whose field has already been replaced or nulled sets no flag.
                if (processRunner == shadowsocksVpnAgent.tun2socksProcess) {
                    shadowsocksVpnAgent.tun2socksStarted = true;
                } else if (processRunner == shadowsocksVpnAgent.sslocalProcess) {
                    shadowsocksVpnAgent.sslocalStarted = true;
                }
                // Worked order: if tun2socks reports first, only tun2socksStarted is true and
                // nothing is sent; when sslocal then reports, both flags are true and
                // onResult(null) signals a successful start.
                if (shadowsocksVpnAgent.tun2socksStarted && shadowsocksVpnAgent.sslocalStarted) {
                    resultCallback.onResult(null);
                    return;
                }
                return;
            case 1:
                // Kinds 1 and 2 forward a service state change and a service connection to their
                // app-side handlers.
                HomePresenter.handleState((HomePresenter) this.first, (BaseService.State) this.second, (String) this.third);
                return;
            case 2:
                TunnelServiceConnection.handleConnected((TunnelServiceConnection) this.first, (ComponentName) this.second, (IBinder) this.third);
                return;
            case 3:
                // Kind 3 runs a Callable for a Bolts task, passing the cancellation token and the
                // completion source it completes.
                Task.Companion.f((CancellationToken) this.first, (TaskCompletionSource) this.second, (Callable) this.third);
                return;
            case 4:
                // Kinds 4 and 5 pass a login request and its result Bundle back to the matching
                // login handler.
                CustomTabLoginMethodHandler.a((CustomTabLoginMethodHandler) this.first, (LoginClient.Request) this.second, (Bundle) this.third);
                return;
            case 5:
                NativeAppLoginMethodHandler.a((NativeAppLoginMethodHandler) this.first, (LoginClient.Request) this.second, (Bundle) this.third);
                return;
            case 6:
                AsyncEventListener.a((AsyncEventListener) this.first, this.second, (FirebaseFirestoreException) this.third);
                return;
            case 7:
                // Kinds 7 through 10 run a Firestore client operation and complete the given Tasks
                // completion source.
                FirestoreClient.v((FirestoreClient) this.first, (BundleReader) this.second, (LoadBundleTask) this.third);
                return;
            case 8:
                FirestoreClient.i((FirestoreClient) this.first, (String) this.second, (com.google.android.gms.tasks.TaskCompletionSource) this.third);
                return;
            case 9:
                FirestoreClient.g((FirestoreClient) this.first, (List) this.second, (com.google.android.gms.tasks.TaskCompletionSource) this.third);
                return;
            case 10:
                FirestoreClient.r((FirestoreClient) this.first, (Query) this.second, (com.google.android.gms.tasks.TaskCompletionSource) this.third);
                return;
            case 11:
                // Kinds 11 and 12 are async queue helpers: one runs a Callable on an Executor, the
                // other runs a Runnable and signals a Semaphore, with a Throwable array that has
                // room to hold a failure.
                AsyncQueue.e((Callable) this.first, (Executor) this.second, (com.google.android.gms.tasks.TaskCompletionSource) this.third);
                return;
            case 12:
                AsyncQueue.g((Runnable) this.first, (Throwable[]) this.second, (Semaphore) this.third);
                return;
            case 13:
                SessionManager.a((SessionManager) this.first, (Context) this.second, (PerfSession) this.third);
                return;
            case 14:
                // Kinds 14 through 16 send a trace, network or gauge metric together with the app
                // process state.
                TransportManager.f((TransportManager) this.first, (TraceMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 15:
                TransportManager.e((TransportManager) this.first, (NetworkRequestMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 16:
                TransportManager.a((TransportManager) this.first, (GaugeMetric) this.second, (ApplicationProcessState) this.third);
                return;
            // Any kind not matched above, including negative values and values above 16, lands
            // here.
            default:
                ConfigGetParameterHandler.a((BiConsumer) this.first, (String) this.second, (ConfigContainer) this.third);
                return;
        }
    }

    /**
     * The kind is the second parameter here, between first and second.
     */
    public DispatchRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
