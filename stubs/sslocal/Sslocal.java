// Stand-in for the native sslocal that cc.evrofen.agent.ss.SSDriver runs through JNI (startSSLocal, stopSSLocal,
// updateRateLimit; the JNI functions of stubs/native/lansadex_sdk.c call these). It reads the config the driver
// writes: "network" (the ss:// node) and "locals", and serves the SOCKS5 and HTTP locals through the node
// (ShadowsocksLocal). The "tun" local's device is not read: there is no IP stack here, so traffic enters through
// the locals (the device's HTTP proxy points at the HTTP local). Once the locals listen it sends command 3
// (established), then every second command 1: tx and rx totals and speeds, little-endian longs, from the bytes
// moved with the node. Sockets to the node are not handed to the protector (the JVM gives no descriptor numbers).
// The rate limit is taken and acknowledged, not applied.
package sslocal;

import cc.evrofen.agent.Driver;
import cc.evrofen.agent.FdProtector;
import cc.evrofen.agent.ss.SSDriver;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Sslocal {
    private static ShadowsocksLocal running;
    private static Thread reporter;

    private Sslocal() {
    }

    public static synchronized void start(String config, String aclPath, short controlPort, FdProtector protector,
                                          SSDriver.CmdProcessor cmd, Driver.Callback callback) {
        try {
            JSONObject json = new JSONObject(config);
            ShadowsocksLocal local = new ShadowsocksLocal(URI.create(json.getString("network")));
            JSONArray locals = json.getJSONArray("locals");
            for (int i = 0; i < locals.length(); i++) {
                JSONObject l = locals.getJSONObject(i);
                String protocol = l.optString("protocol", "socks");
                if (protocol.equals("http")) local.http(l.getInt("local_port"));
                else if (protocol.equals("socks")) local.socks(l.getInt("local_port"));
            }
            running = local;
        } catch (Exception e) {
            callback.onResult();
            return;
        }
        ShadowsocksLocal local = running;
        cmd.onCommand(3, new byte[0]);
        reporter = new Thread(() -> {
            long lastTx = 0, lastRx = 0;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                long tx = local.tx.get(), rx = local.rx.get();
                try {
                    cmd.onCommand(1, ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN)
                            .putLong(tx).putLong(rx).putLong(tx - lastTx).putLong(rx - lastRx).array());
                } catch (RuntimeException e) {
                    return; // the driver's queue is gone
                }
                lastTx = tx;
                lastRx = rx;
            }
        }, "sslocal-stat");
        reporter.setDaemon(true);
        reporter.start();
    }

    public static synchronized void stop(Driver.Callback callback) {
        if (reporter != null) reporter.interrupt();
        if (running != null) running.close();
        reporter = null;
        running = null;
        callback.onResult();
    }

    public static void updateRateLimit(short controlPort, FdProtector protector, long limit, Driver.Callback callback) {
        callback.onResult();
    }
}
