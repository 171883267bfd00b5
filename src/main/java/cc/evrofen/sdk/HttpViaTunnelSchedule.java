/*
 * Sends HTTP requests through a local HTTP proxy offered by a tunnel, whose port is learned by
 * querying sdk.tunnelService. setStatus moves status between Off, Query, On and NotSupport,
 * running actions on leaving the old status and on entering the new one. Entering Query issues the
 * query, whose callback picks On for a nonzero proxy port, NotSupport for none, or Off on error.
 * Pending requests still in Init are dispatched on entering On, and all are failed on entering
 * NotSupport or leaving On. The static send skips pending and the status flow and uses a port
 * given by the caller.
 */
package cc.evrofen.sdk;

import android.os.Bundle;

import cc.evrofen.common.Log;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.tracing.HttpTracing;
import cc.evrofen.tracing.TracingSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

// 管理基于Tunnel的请求
class HttpViaTunnelSchedule {
  public final Sdk sdk;
  /**
   * Starts Off; setStatus changes it and runs the matching leave and enter actions.
   */
  public HttpViaTunnelScheduleStatus status = HttpViaTunnelScheduleStatus.Off;
  /**
   * Set when a query returns a usable proxy port and cleared on leaving On. dispatch reads
   * httpProxyPort from it, so it must be non-null there.
   */
  public VpnRuntimeInfo tunnelInfo;
  public int seq = 0;
  /**
   * Raw map from boxed requestId to HttpViaTunnel; setStatus, failAll and removeTunnel work on it.
   */
  public final HashMap pending = new HashMap();

  public HttpViaTunnelSchedule(Sdk sdk) {
    this.sdk = sdk;
  }

  /**
   * Static path using requestId 0 and no pending entry. Results are posted as a TunnelResultTask,
   * and an exception fails the tunnel at once instead of posting a task.
   */
  public static void send(final Request request, double requestTimeout, long httpProxy, final Sdk.SendHttpCallback callback) {
    final HttpViaTunnel tunnel = new HttpViaTunnel(request, requestTimeout, callback);
    final TracingSystem.HttpSpan span = HttpTracing.startSpan(tunnel.request);
    tunnel.span = span;
    if (span != null) {
      span.setValue("Channel", "HttpViaTunnel");
      span.start();
    }
    try {
      sendRequest(0, buildArgs(tunnel.request, tunnel.timeout, httpProxy), request, new Callback() {
        @Override
        public void onResult(Response response, Error<Sdk.HttpErrorReason> error) {
          Sdk.callbackQueue.post(new TunnelResultTask(error, 0, tunnel, response));
        }
      });
    } catch (Exception e) {
      tunnel.fail(new Error<>(Sdk.HttpErrorReason.Internal, e.toString()));
    }
  }

  private static native void sendRequest(int requestId, String[] args, Request request, Callback callback);

  public static String[] buildArgs(final Request request, double requestTimeout, final long httpProxyPort) throws IOException {
    final List<String> args = new LinkedList<>();

    args.add("url-via-tunnel");
    args.add("-X");
    args.add(request.method());

    args.add("--http-proxy");
    args.add("127.0.0.1" + ":" + httpProxyPort);

    final Headers headers = request.headers();
    for (int i = 0; i < headers.size(); ++i) {
      final String name = headers.name(i);
      final String value = headers.value(i);

      args.add("-H");
      args.add(name + "=" + value);
    }

    if (requestTimeout > 0.0) {
      args.add("--timeout");
      args.add((int) (requestTimeout * 1000) + "");
    }

    final RequestBody requestBody = request.body();
    if (requestBody != null) {
      final Buffer buffer = new Buffer();
      final BufferedSink sink = Okio.buffer((Sink) buffer);
      requestBody.writeTo(sink);
      sink.close();

      final byte[] data = buffer.readByteArray();
      args.add("-d");
      args.add(Crypto.base64_encode(data));
    }

    args.add(request.url().toString());
    return args.toArray(new String[0]);
  }

  /**
   * Sends one pending request over the current proxy port and posts a ResultTask tagged 2. On
   * exception the entry is removed and a FailureTask is posted, unless the entry was already gone.
   */
  public final void dispatch(int requestId, HttpViaTunnel tunnel) {
    final TracingSystem.HttpSpan span = HttpTracing.startSpan(tunnel.request);
    tunnel.span = span;
    if (span != null) {
      span.setValue("Channel", "HttpViaTunnel");
      span.start();
    }

    try {
      // tunnelInfo must be set here, as it is when setStatus enters On after a successful query.
      sendRequest(requestId, buildArgs(tunnel.request, tunnel.timeout, tunnelInfo.httpProxyPort), tunnel.request, new Callback() {
        @Override
        public void onResult(Response response, Error<Sdk.HttpErrorReason> error) {
          Sdk.callbackQueue.post(new ResultTask(HttpViaTunnelSchedule.this, requestId, error, response, 2));
        }
      });
    } catch (Exception e) {
      final HttpViaTunnel request = removeTunnel(requestId);
      if (request != null) {
        final FailureTask task = new FailureTask(request, e, 2);
        Sdk.callbackQueue.post(task);
      }
    }
  }

  public final void setStatus(HttpViaTunnelScheduleStatus newStatus) {
    // Transitions to the same status are ignored, so leave and enter actions run only on a real
    // change.
    if (this.status == newStatus) return;

    Log.i("Sfox.HttpViaTunnel", "http-via-tunnel: state " + this.status + " ==> " + newStatus);
    // Leave actions for the old status: only leaving On does work, failing every pending request
    // and dropping the proxy info.
    switch (this.status) {
      case Off -> {
      }
      case Query -> {
      }
      case NotSupport -> {
      }
      case On -> {
        failAll(Sdk.HttpErrorReason.Internal, "CloseUnknownReason");
        this.tunnelInfo = null;
      }
    }
    // Status is updated before the enter actions, so nested setStatus calls from the query
    // callback compare against the new value.
    this.status = newStatus;
    switch (this.status) {
      case Off -> {
      }
      // The query answers asynchronously; by then status may have moved on, so the callback checks
      // for Query first and drops stale results.
      case Query -> sdk.tunnelService.queryTunnel(1, null, new TunnelQueryCallback() {
        @Override
        public void onResult(Bundle info, Error<Sdk.TunnelRequestErrorReason> error) {
          if (status != HttpViaTunnelScheduleStatus.Query) {
            Log.i("Sfox.HttpViaTunnel", "http-via-tunnel: tunnel query already canceled, state=" + status);
            return;
          }
          if (error != null) {
            Log.e("Sfox.HttpViaTunnel", "http-via-tunnel: tunnel query error + " + error);
            setStatus(HttpViaTunnelScheduleStatus.Off);
            return;
          }
          // A null bundle or a proxy port of 0 means no HTTP proxy is available, so NotSupport is
          // chosen.
          final VpnRuntimeInfo info2 = info == null ? null : new VpnRuntimeInfo(info);
          if (info2 == null || info2.httpProxyPort == 0) {
            setStatus(HttpViaTunnelScheduleStatus.NotSupport);
            return;
          }

          // Stored before entering On because the dispatches triggered there read its port.
          tunnelInfo = info2;
          Log.i("Sfox.HttpViaTunnel", "http-via-tunnel: httpProxy ==> " + tunnelInfo.httpProxyPort);
          setStatus(HttpViaTunnelScheduleStatus.On);
        }
      });
      // Entering NotSupport fails every pending request with reason Internal and message
      // NotSupport.
      case NotSupport -> failAll(Sdk.HttpErrorReason.Internal, "NotSupport");
      case On -> {
        // Iterates over a copy of the keys because dispatch may remove entries when sending
        // throws.
        for (final Object o : new ArrayList<>(pending.keySet())) {
          final int requestId = (int) o;
          final HttpViaTunnel tunnel = (HttpViaTunnel) pending.get(requestId);

          // Init entries are dispatched; Runing entries are skipped.
          switch (tunnel.state) {
            case Init -> {
              dispatch(requestId, tunnel);
            }
            case Runing -> {
            }
          }
        }
      }
    }
  }

  public final void failAll(Sdk.HttpErrorReason httpErrorReason, String message) {
    // Keys are copied first because entries are removed during the loop, and a null from remove is
    // skipped.
    for (final Object o : new ArrayList<>(pending.keySet())) {
      final int requestId = (int) o;
      final HttpViaTunnel tunnel = (HttpViaTunnel) pending.remove(requestId);
      if (tunnel == null) continue;

      tunnel.fail(new Error<>(httpErrorReason, message));
    }
  }

  public final HttpViaTunnel removeTunnel(int requestId) {
    return (HttpViaTunnel) pending.remove(requestId);
  }

  public enum HttpViaTunnelScheduleStatus {
    Off,
    Query,
    On,
    NotSupport
  }

  public enum HttpViaTunnelState {
    Init, Runing
  }

  public static class HttpViaTunnel {
    public final Request request;
    public final double timeout;
    public final Sdk.SendHttpCallback callback;
    public final long startTime;
    public final HttpViaTunnelState state = HttpViaTunnelState.Init;
    public TracingSystem.HttpSpan span = null;

    public HttpViaTunnel(Request request, double timeout, Sdk.SendHttpCallback callback) {
      this.request = request;
      this.timeout = timeout;
      this.callback = callback;
      this.startTime = System.currentTimeMillis();
    }

    public final void fail(Error<Sdk.HttpErrorReason> error) {
      final TracingSystem.HttpSpan span = this.span;
      if (span != null) {
        // Negative ordinal as the response code, e.g. ordinal 2 gives -2.
        span.setResponseCode(-error.reason.ordinal());
        if (error.message != null) span.setExecuteResult(error.message);
        span.stop();
        // Nulling span after stop keeps a later fail or succeed from stopping it again.
        this.span = null;
      }
      try {
        // Elapsed seconds since construction, e.g. 3000 ms gives 3.0.
        final double spend = (System.currentTimeMillis() - startTime) / 1000.0;
        callback.onResult(spend, null, error);
      } catch (Exception exception) {
        Log.e("Sfox.HttpViaTunnel", "http-via-tunnel: process response exception", exception);
      }
    }

    public final void succeed(Response response) {
      final TracingSystem.HttpSpan span = this.span;
      if (span != null) {
        // On success the response is attached to the span and the result is marked Success before
        // the span stops.
        HttpTracing.attachResponse(span, response);
        span.setExecuteResult("Success");
        span.stop();
        this.span = null;
      }
      try {
        final double spend = (System.currentTimeMillis() - this.startTime) / 1000.0;
        callback.onResult(spend, response, null);
      } catch (Exception exception) {
        // Exceptions from the caller's callback are logged and not rethrown.
        Log.e("Sfox.HttpViaTunnel", "http-via-tunnel: process response exception", exception);
      }
    }
  }

  public interface Callback {
    void onResult(Response httpResponse, Error<Sdk.HttpErrorReason> error);
  }
}
