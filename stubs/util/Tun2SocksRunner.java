// Stand-in for util.Tun2SocksRunner, the app's runner of the native tun2socks (not in the repo): on a device it
// turns the packets of the tunnel device into streams to the V2Ray core's SOCKS inbound. There is no IP stack here,
// so no packet of the device becomes a stream (apps reach the core through its inbounds). What it does: start()
// checks that the SOCKS inbound answers a SOCKS5 greeting (no auth) and fails when it doesn't; the device stays
// with the runner while it runs; its exit, on the first stop(), reaches the callback once, on the queue it was given.
package util;

import android.os.ParcelFileDescriptor;

import cc.evrofen.agent.Driver;
import cc.evrofen.agent.OperationQueue;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

public final class Tun2SocksRunner {
    private final OperationQueue queue;
    private final ParcelFileDescriptor device;
    private final long socksPort;
    private final Driver.Callback onExit;
    private boolean stopped;

    public Tun2SocksRunner(OperationQueue queue, ParcelFileDescriptor device, String fakeDns, String netmask,
                           String ipv6Address, int mtu, long socksPort, long dnsPort, Driver.Callback onExit) {
        this.queue = queue;
        this.device = device;
        this.socksPort = socksPort;
        this.onExit = onExit;
    }

    public synchronized void start() throws IOException {
        if (device == null) throw new IOException("no tunnel device");
        try (Socket socks = new Socket(InetAddress.getLoopbackAddress(), (int) socksPort)) {
            socks.setSoTimeout(2000);
            socks.getOutputStream().write(new byte[]{5, 1, 0});
            InputStream in = socks.getInputStream();
            if (in.read() != 5 || in.read() != 0) throw new IOException("no SOCKS5 server on port " + socksPort);
        }
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        queue.post(onExit::onResult);
    }
}
