/*
 * Holds up to three objects, an int and a kind, so that a call can be run later by whatever
 * executes this Runnable. Kinds 0 and 1 report that a proxy process has ended: they clear the
 * agent's process field and pass a stop reason to the callback. Kind 2 answers a Messenger request
 * by running a named operation through the service's command registry. Every other kind forwards
 * the stored values to a library helper.
 */
package app.core;

import android.os.Bundle;
import android.os.Messenger;

import cc.evrofen.agent.ResultCallback;
import cc.evrofen.agent.VpnService;
import cc.evrofen.mode.VpnStopReason;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;

import app.tun.TunVpnAgent;

import java.util.Map;

public final class DeferredExitRunnable implements Runnable {
    /**
     * The meaning of code depends on kind: the process exit status for kinds 0 and 1, the reply id
     * for kind 2, and a plain int argument for the rest.
     */
    public final int code;
    public final int kind;
    public final Object payload;
    public final Object callback;
    public final Object target;

    /**
     * Constructor for exit reports; exc is null when the process exited on its own, and non-null
     * when it failed to start.
     */
    public DeferredExitRunnable(MultiHolder processConfig, int i, Exception exc, ResultCallback resultCallback, int i8) {
        this.kind = i8;
        this.target = processConfig;
        this.code = i;
        this.payload = exc;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;

        switch (this.kind) {
            case 0:
                MultiHolder multiHolder = (MultiHolder) this.target;
                int i = this.code;
                Exception exc = (Exception) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.callback;
                ShadowsocksVpnAgent shadowsocksVpnAgent = (ShadowsocksVpnAgent) multiHolder.secondary;
                // The field is cleared before the callback runs, so a later stopSslocal sees null
                // and does not stop a process that has already ended.
                shadowsocksVpnAgent.sslocalProcess = null;
                str = exc != null ? "sslocal start exception: " + exc : "sslocal stoped";
                // The exit code is reported only when there was no exception: exc null with code 1
                // gives exitCode 1, while a start exception gives null and the exception text in
                // the message.
                Integer exitCode = exc != null ? null : Integer.valueOf(i);
                resultCallback.onResult(VpnStopReason.sslocalExited(str, exitCode));
                return;
            case 1:
                MultiHolder multiHolder2 = (MultiHolder) this.target;
                int i8 = this.code;
                Exception exc2 = (Exception) this.payload;
                ResultCallback resultCallback2 = (ResultCallback) this.callback;
                TunVpnAgent tunVpnAgent = (TunVpnAgent) multiHolder2.secondary;
                // Same path as kind 0, but for the TUN agent's single process field.
                tunVpnAgent.process = null;
                str = exc2 != null ? "sslocal start exception: " + exc2 : "sslocal stoped";
                Integer exitCode2 = exc2 != null ? null : Integer.valueOf(i8);
                resultCallback2.onResult(VpnStopReason.sslocalExited(str, exitCode2));
                return;
            case 2:
                VpnService vpnService = (VpnService) this.target;
                Bundle bundle = (Bundle) this.payload;
                int i9 = this.code;
                Messenger messenger = (Messenger) this.callback;
                // The request Bundle names the operation under "op" and carries its arguments
                // under "args"; the result goes under "data" in the reply.
                String string = bundle.getString("op");
                Bundle bundle2 = bundle.getBundle("args");
                Bundle bundle3 = new Bundle();
                try {
                    bundle3.putBundle("data", vpnService.commandRegistry.dispatch(bundle2, string));
                } catch (Exception unused) {
                    // a failing handler still gets a reply without data
                }
                // The reply is sent with the request's code so the requester can match it, with or
                // without data.
                VpnService.sendToMessenger(i9, bundle3, messenger);
                return;
            case 3:
                Uploader.a((Uploader) this.target, (TransportContext) this.payload, this.code, (Runnable) this.callback);
                return;
            default:
                SQLiteDocumentOverlayCache.d((SQLiteDocumentOverlayCache) this.target, (byte[]) this.payload, this.code, (Map) this.callback);
                return;
        }
    }

    /**
     * General constructor; note the argument order (target, payload, code, callback, kind), which
     * differs from the exit-report constructor above.
     */
    public DeferredExitRunnable(Object obj, Object obj2, int i, Object obj3, int i8) {
        this.kind = i8;
        this.target = obj;
        this.payload = obj2;
        this.code = i;
        this.callback = obj3;
    }
}
