/*
 * Sends HTTP requests through native code via a router server URL, building an argument array from
 * an OkHttp Request that adds --server-url. send stores a HttpViaRouter record in pending by
 * requestId, starts an optional span labelled HttpViaRouter, then calls native sendRequest. Its
 * Callback posts a ResultTask tagged 1 to Sdk.callbackQueue. If building the arguments or the
 * native call throws, the record is removed and a FailureTask is posted. Apart from the router
 * URL, the span label and the tag, the flow matches HttpDirectSchedule.
 */
package cc.evrofen.sdk;

import cc.evrofen.common.Log;
import cc.evrofen.mode.VpnStatus;
import cc.evrofen.tracing.HttpTracing;
import cc.evrofen.tracing.TracingSystem;

import java.io.IOException;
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

// 管理基于非Tunnel的请求
class HttpViaRouterSchedule {
  public final Sdk sdk;
  /**
   * Raw map from boxed requestId to HttpViaRouter; send adds entries and removes one when sending
   * throws.
   */
  public final HashMap pending;
  public int seq = 0;

  public HttpViaRouterSchedule(Sdk sdk) {
    this.sdk = sdk;
    this.pending = new HashMap();
  }

  public static void send(final HttpViaRouterSchedule schedule, final Request request, final Sdk.SendHttpCallback callback, final int requestId, final String routerUrl, final double timeout) {
    final HttpViaRouter router = new HttpViaRouter();
    router.span = null;
    router.callback = callback;
    router.startTime = System.currentTimeMillis();
    // Stored before the native call, so the catch block below can find the record by requestId.
    schedule.pending.put(requestId, router);

    final TracingSystem.HttpSpan span = HttpTracing.startSpan(request);
    router.span = span;
    if (span != null) {
      span.setValue("Channel", "HttpViaRouter");
      span.start();
    }

    final Sdk sdk = schedule.sdk;
    // Computed before the try, so the failure handling below covers only argument building and the
    // native call. The protect path is passed only while VPN status is On.
    final String protectPath = sdk.vpnStatus() == VpnStatus.On ? sdk.protectPath() : null;
    try {
      sendRequest(requestId, buildArgs(request, routerUrl, timeout, protectPath), request, new Callback() {
        @Override
        public void onResult(Response response, Error<Sdk.HttpErrorReason> error) {
          Sdk.callbackQueue.post(new ResultTask(schedule, requestId, error, response, 1));
        }
      });
    } catch (Exception e) {
      // A null result means the entry was already removed, and no FailureTask is posted.
      final HttpViaRouter request1 = (HttpViaRouter) schedule.pending.remove(requestId);
      if (request1 != null) {
        Sdk.callbackQueue.post(new FailureTask(request1, e, 1));
      }
    }
  }

  private static native void sendRequest(int requestId, String[] args, Request request, Callback callback);

  /**
   * Same layout as the direct variant, with --server-url and the router URL placed right after the
   * retry options. E.g. a timeout of 2.0 s becomes --timeout 2000; a timeout of 0 or less and a
   * null socket path are omitted.
   */
  public static String[] buildArgs(final Request request, final String routerUrl, double requestTimeout, String unixDomainSocket) throws IOException {
    final List<String> args = new LinkedList<>();

    args.add("url");
    args.add("--local-error-retry-count");
    args.add("3");
    args.add("--local-error-retry-delay");
    args.add("0.2");
    args.add("--server-url");
    args.add(routerUrl);
    args.add("-X");
    args.add(request.method());

    final Headers headers = request.headers();
    for (int i = 0; i < headers.size(); ++i) {
      final String name = headers.name(i);
      final String value = headers.value(i);

      args.add("-H");
      args.add(name + "=" + value);
    }

    if (requestTimeout > 0.0) {
      args.add("--timeout");
      // The cast truncates toward zero, so sub-millisecond fractions are dropped.
      args.add((int) (requestTimeout * 1000) + "");
    }

    if (unixDomainSocket != null) {
      args.add("--vpn-protect-path");
      args.add(unixDomainSocket);
    }

    final RequestBody requestBody = request.body();
    if (requestBody != null) {
      final Buffer buffer = new Buffer();
      // The body is fully buffered in memory, then read out and base64 encoded after -d.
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

  public interface Callback {
    void onResult(Response response, Error<Sdk.HttpErrorReason> error);
  }

  public static class HttpViaRouter {
    public TracingSystem.HttpSpan span;
    public Sdk.SendHttpCallback callback;
    public long startTime;

    public final void fail(Sdk.HttpErrorReason errorReason, String message) {
      final TracingSystem.HttpSpan span = this.span;
      if (span != null) {
        // A negative ordinal stands in for the status code, e.g. ordinal 2 gives -2.
        this.span.setResponseCode(-errorReason.ordinal());
        if (message != null) this.span.setExecuteResult(message);
        this.span.stop();
        // span is nulled after stop so a later fail call won't stop it twice.
        this.span = null;
      }
      try {
        // Milliseconds since send, converted to seconds, e.g. 1200 ms gives 1.2.
        final double spend = (System.currentTimeMillis() - this.startTime) / 1000.0;
        callback.onResult(spend, null, new Error<>(errorReason, message));
      } catch (Exception exception) {
        Log.e("Sfox.HttpViaRouter", "http-via-router: process response exception", exception);
      }
    }
  }
}
