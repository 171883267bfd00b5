package app.core;

import app.task.ProcessRunner;

import cc.evrofen.agent.JsonCallback;
import cc.evrofen.agent.ResultCallback;
import cc.evrofen.agent.TrafficCallback;
import cc.evrofen.mode.Traffic;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.tun.TunVpnAgent;

/**
 * One holder with three uses, told apart by kind:
 * <ul>
 * <li>a plain pair (primary, secondary), e.g. the host a server list came from and its bytes;</li>
 * <li>kind 2: a loopback port allocator. Each allocatePort keeps its sockets bound until
 * closeSockets, so the ports handed out differ from each other;</li>
 * <li>kinds 1 and 5: the listener of a ProcessRunner owned by the agent in secondary
 * (1: ShadowsocksVpnAgent, 5: TunVpnAgent), reporting to the ResultCallback in third on the
 * agent's queue: starts through DispatchRunnable kind 0 (Shadowsocks), exits through CallbackRunner
 * (tun2socks) and DeferredExitRunnable kinds 0 and 1 (sslocal);</li>
 * <li>kind 10: the reply of ControlClient (secondary) to a traffic request, passed on to the
 * TrafficCallback in third as a Traffic read from the tx-b / rx-b byte counts (the keys the
 * session store uses), or as the error text.</li>
 * </ul>
 */
public final class MultiHolder implements ProcessRunner.Listener, JsonCallback {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object third;
    private final List<AutoCloseable> sockets = new ArrayList<AutoCloseable>();

    public MultiHolder(Object primary, Object secondary) {
        this(-1, primary, secondary, null);
    }

    public MultiHolder(int kind) {
        this(kind, null, null, null);
    }

    public MultiHolder(int kind, Object secondary, Object third) {
        this(kind, null, secondary, third);
    }

    private MultiHolder(int kind, Object primary, Object secondary, Object third) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.third = third;
    }

    /**
     * Picks a free TCP port on 127.0.0.1; with udp set the same port must also be free for UDP.
     */
    public int allocatePort(boolean udp) {
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            while (true) {
                ServerSocket tcp = new ServerSocket();
                tcp.bind(new InetSocketAddress(loopback, 0));
                sockets.add(tcp);
                int port = tcp.getLocalPort();
                if (!udp) {
                    return port;
                }
                try {
                    DatagramSocket datagram = new DatagramSocket(new InetSocketAddress(loopback, port));
                    sockets.add(datagram);
                    return port;
                } catch (IOException busy) {
                    // taken for UDP: keep the TCP socket bound and try another port
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("no free local port", e);
        }
    }

    public void closeSockets() {
        for (AutoCloseable socket : sockets) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        sockets.clear();
    }

    @Override
    public void onStarted(ProcessRunner runner) {
        if (kind == 1) {
            ShadowsocksVpnAgent agent = (ShadowsocksVpnAgent) secondary;
            agent.environment.post(new DispatchRunnable(this, 0, runner, third));
        } else if (kind == 5) {
            TunVpnAgent agent = (TunVpnAgent) secondary;
            final ResultCallback callback = (ResultCallback) third;
            agent.agent.post(() -> callback.onResult(null));
        }
    }

    @Override
    public void onExited(ProcessRunner runner, int exitCode, Exception startError) {
        ResultCallback callback = (ResultCallback) third;
        if (kind == 1) {
            ShadowsocksVpnAgent agent = (ShadowsocksVpnAgent) secondary;
            if (runner == agent.tun2socksProcess) {
                agent.environment.post(new CallbackRunner(this, callback, exitCode));
            } else {
                agent.environment.post(new DeferredExitRunnable(this, exitCode, startError, callback, 0));
            }
        } else if (kind == 5) {
            TunVpnAgent agent = (TunVpnAgent) secondary;
            agent.agent.post(new DeferredExitRunnable(this, exitCode, startError, callback, 1));
        }
    }

    @Override
    public void onResult2(JSONObject json, String message) throws JSONException {
        if (kind == 10) {
            TrafficCallback callback = (TrafficCallback) third;
            if (json == null) {
                callback.process(null, message);
            } else {
                callback.process(new Traffic(json.getLong("tx-b"), json.getLong("rx-b")), null);
            }
        }
    }
}
