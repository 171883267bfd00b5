/*
 * Sends HTTP requests to a control endpoint on the loopback address, at the port held in the VPN
 * runtime info, and hands replies back through callbacks. Each request builds its own
 * OkHttpClient. That client bypasses any proxy, opens its sockets through the given socket
 * factory, and allows one second each for connect, write and read. Calls are enqueued
 * asynchronously. ResponseCallback then posts the outcome onto the shared OperationQueue, so
 * callbacks run on that queue's thread and not on OkHttp's.
 */
package cc.evrofen.agent;

import cc.evrofen.mode.VpnRuntimeInfo;

import app.core.MultiHolder;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class ControlClient {
    public final OperationQueue queue;
    public final SocketFactory socketFactory;

    public ControlClient(OperationQueue queue, ProtectedSocketFactory protector) {
        this.queue = queue;
        this.socketFactory = protector;
    }

    public final void request(String method, String url, RequestBody body, JsonCallback callback) {
        // A new client is built for every call. The one-second timeouts make a slow or absent
        // local endpoint fail quickly through onFailure instead of holding a connection.
        final OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .proxy(Proxy.NO_PROXY)
                .socketFactory(socketFactory)
                .connectTimeout(1, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.SECONDS)
                .build();
        final Request.Builder requestBuilder = new Request.Builder().url(url).method(method, body);
        final Request request = requestBuilder.build();
        final Call call = client.newCall(request);
        // The call goes through the Firebase Performance wrapper, so it runs asynchronously and
        // this method returns before any reply arrives.
        FirebasePerfOkHttpClient.enqueue(call, new ResponseCallback(this, callback));
    }

    /**
     * Hands a parsed reply (or the error text) to the callback; a JSONException from the callback
     * is printed and dropped.
     */
    public static void deliver(JsonCallback callback, JSONObject json, String error) {
        try {
            callback.onResult2(json, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchTraffic(final VpnRuntimeInfo runtimeInfo, TrafficCallback callback) {
        final String url = "http://127.0.0.1:" + runtimeInfo.controlPort + "/traffic";
        request("GET", url, null, new MultiHolder(10, this, callback));
    }

    public final void setSpeedLimit(final VpnRuntimeInfo runtimeInfo, Integer limit) {
        final String url = "http://127.0.0.1:" + runtimeInfo.controlPort + "/speed-limit";
        // The limit is sent as its decimal text with a plain UTF-8 text type, so 512 becomes the
        // body "512". A null limit fails at toString before any request is made.
        request("POST", url, RequestBody.create(limit.toString(), MediaType.parse("text/plain; charset=utf-8")), new org.bouncycastle.jcajce.util.a_2(this, 1));
    }

    /**
     * Works like deliver, except that an exception from the callback is dropped without being
     * printed.
     */
    public static void safeInvoke(JsonCallback c, JSONObject j, String s) {
        try {
            c.onResult2(j, s);
        } catch (Exception e) {
            // ignored
        }
    }
}
