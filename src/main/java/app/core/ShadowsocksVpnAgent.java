/*
 * Runs a VPN session through two native child processes: sslocal, the proxy, and tun2socks, which
 * is pointed at sslocal's SOCKS port. start reserves four local ports, writes the proxy
 * configuration files, and launches both processes. Each ProcessRunner gets a MultiHolder that
 * holds this agent and one shared wrapped callback. configure fills the VpnService.Builder using
 * the ports that start assigned, so start has to run first. attachTunnel hands the tun descriptor
 * to tun2socks over the Unix socket file named by --sock-path. stop ends the processes, closes the
 * local DNS server, and deletes the four working files.
 */
package app.core;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.ProxyInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import cc.evrofen.agent.ControlClient;
import cc.evrofen.agent.LocalSocketHandler;
import cc.evrofen.agent.OperationQueue;
import cc.evrofen.agent.ProtectedSocketFactory;
import cc.evrofen.agent.ResultCallback;
import cc.evrofen.agent.TrafficCallback;
import cc.evrofen.agent.VpnController;
import cc.evrofen.mode.VpnConfig;
import cc.evrofen.mode.VpnRuntimeInfo;
import cc.evrofen.mode.VpnStopReason;
import cc.evrofen.sdk.Sdk;
import cc.evrofen.sdk.Shadowsocks;

import app.task.LocalSocketServer;
import app.task.Logger2;
import app.task.ProcessRunner;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.LinkedList;

import kotlinx.coroutines.AppUtilsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShadowsocksVpnAgent implements VpnController {
    public final VpnConfig config;
    public final File configFile;
    public final ControlClient controlThread;
    public final String dbgLogPath;
    public final OperationQueue environment;
    public final File localDnsFile;
    /**
     * Created in start and closed and nulled in stop.
     */
    public LocalSocketHandler localDnsServer;
    public ResultCallback listener;
    /**
     * Set just before the process starts, and nulled by stopSslocal or when the exit report
     * arrives.
     */
    public ProcessRunner sslocalProcess;
    public final File proxyConfigFile;
    public final File socketFile;
    public ProcessRunner tun2socksProcess;
    public final Integer verbosity;
    /**
     * These two flags are set by the runners' start notifications; the start callback fires only
     * once both are true.
     */
    public boolean tun2socksStarted = false;
    public boolean sslocalStarted = false;

    static {
        new Logger2("Sfox.Agent.SS");
    }

    /**
     * All four working files live in the SDK's no-backup directory under fixed names, so every
     * agent instance uses the same paths. The proxy config file's name is the lowercase hex MD5 of
     * a fixed string.
     */
    public ShadowsocksVpnAgent(OperationQueue environment, VpnConfig config, String dbgLogPath, Integer verbosity, ProtectedSocketFactory protectedSocketFactory, ResultCallback listener) {
        this.environment = environment;
        this.verbosity = verbosity;
        this.config = config;
        this.dbgLogPath = dbgLogPath;
        this.listener = listener;
        this.controlThread = new ControlClient(environment, protectedSocketFactory);
        this.configFile = new File(Sdk.instance().getNoBackDir(), "shadowsocks.conf");
        this.proxyConfigFile = new File(Sdk.instance().getNoBackDir(),
                AppUtilsKt.bytesToHex(AppUtilsKt.md5("shadowsocks.confProxyInstance-vv".getBytes())).toLowerCase());
        this.socketFile = new File(Sdk.instance().getNoBackDir(), "sock_path");
        this.localDnsFile = new File(Sdk.instance().getNoBackDir(), "local_dns_path");
    }

    /**
     * Opens a new LocalSocket for each attempt and closes it in finally. Attempts go on until one
     * succeeds: retry counts failures, and the seventh failure (retry 6 > 5) throws, with no pause
     * between attempts.
     */
    public final void sendFdToTun2Socks(FileDescriptor tunFd) {
        int retry = 0;
        LocalSocketAddress addr = new LocalSocketAddress(this.socketFile.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM);
        while (true) {
            try {
                LocalSocket sock = new LocalSocket();
                try {
                    sock.connect(addr);
                    // the tun fd travels as ancillary data alongside this single byte
                    sock.setFileDescriptorsForSend(new FileDescriptor[]{tunFd});
                    sock.getOutputStream().write(42);
                    sock.getOutputStream().flush();
                    return;
                } finally {
                    sock.close();
                }
            } catch (IOException e) {
                e.toString();
                if (retry > 5) {
                    throw new RuntimeException("sendFdToTun2Socks error", e);
                }
                retry++;
            }
        }
    }

    /**
     * Safe to call twice: the null check makes the second call a no-op.
     */
    public final void stopSslocal() {
        ProcessRunner processRunner = this.sslocalProcess;
        if (processRunner != null) {
            processRunner.stop();
            this.sslocalProcess = null;
        }
    }

    /**
     * Overwrites the file's contents. Any failure, including a failure to open the file, is
     * rethrown as a RuntimeException that names the absolute path.
     */
    public final void writeFile(File file, byte[] bArr) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            if (!file.exists() && file.createNewFile()) {
                file.getAbsolutePath();
            }
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
        } catch (Exception e) {
            file.getAbsolutePath();
            e.toString();
            String str = StringUtils.newStringBuilder("write to ").append(file.getAbsolutePath()).append(" error").toString();
            throw new RuntimeException(str, e);
        }
    }

    @Override // cc.evrofen.agent.VpnController
    public void attachTunnel(ParcelFileDescriptor parcelFileDescriptor, ResultCallback resultCallback) {
        try {
            sendFdToTun2Socks(parcelFileDescriptor.getFileDescriptor());
            resultCallback.onResult(null);
        } catch (Exception e) {
            resultCallback.onResult(VpnStopReason.internal("tun2socksSendFd exception " + e));
        }
    }

    @Override // cc.evrofen.agent.VpnController
    public void configure(VpnService.Builder builder, VpnRuntimeInfo runtimeInfo) {
        // MTU is 1500 minus adjMtu; for example, adjMtu 80 gives 1420, and null gives 1500. The
        // same value is passed to tun2socks as --tunmtu.
        Long l = this.config.adjMtu;
        builder.setMtu(1500 - (l == null ? 0 : l.intValue()));
        builder.addAddress("172.19.0.1", 30);
        builder.addDnsServer("172.19.0.2");
        // The HTTP proxy is set only on API 29 and up, pointing at httpProxyPort, which start
        // assigns.
        if (Build.VERSION.SDK_INT >= 29) {
            VpnBuilderUtil.setHttpProxy(builder, ProxyInfo.buildDirectProxy("127.0.0.1", (int) runtimeInfo.httpProxyPort));
        }
        // The default route sends all IPv4 traffic into the tunnel.
        builder.addRoute("0.0.0.0", 0);
    }

    @Override // cc.evrofen.agent.VpnController
    public void notifyRuntimeInfo(VpnRuntimeInfo runtimeInfo, Integer num) {
        this.controlThread.setSpeedLimit(runtimeInfo, num);
    }

    @Override // cc.evrofen.agent.VpnController
    public void start(VpnRuntimeInfo runtimeInfo, ResultCallback resultCallback) {
        // closeSockets runs in finally, so it runs even when an allocation throws, and it runs
        // before either child process starts and binds the chosen ports.
        MultiHolder multiHolder = new MultiHolder(2);
        try {
            runtimeInfo.socksProxyPort = multiHolder.allocatePort(true);
            runtimeInfo.httpProxyPort = multiHolder.allocatePort(false);
            runtimeInfo.localDnsPort = multiHolder.allocatePort(true);
            runtimeInfo.controlPort = multiHolder.allocatePort(false);
        } finally {
            multiHolder.closeSockets();
        }
        // The DNS handler serves on localDnsFile, which the config below refers to by name under
        // "dns" and "local_dns_address".
        this.localDnsServer = new LocalSocketHandler(this, this.localDnsFile);
        CallbackWrapper resultCallback2 = new CallbackWrapper(this, resultCallback, 0);
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("network", this.config.network);
            jSONObject.put("dns", "unix://" + this.localDnsFile.getName());
            JSONArray jSONArray = new JSONArray();
            jSONObject.put("locals", jSONArray);
            // There are three local listeners: SOCKS with TCP and UDP on the same port, DNS on
            // localDnsPort, and HTTP on httpProxyPort.
            JSONObject jSONObject2 = new JSONObject();
            jSONArray.put(jSONObject2);
            jSONObject2.put("local_address", "127.0.0.1");
            jSONObject2.put("local_port", runtimeInfo.socksProxyPort);
            jSONObject2.put("local_udp_address", "127.0.0.1");
            jSONObject2.put("local_udp_port", runtimeInfo.socksProxyPort);
            jSONObject2.put("mode", "tcp_and_udp");
            JSONObject jSONObject3 = new JSONObject();
            jSONArray.put(jSONObject3);
            jSONObject3.put("local_address", "127.0.0.1");
            jSONObject3.put("local_port", runtimeInfo.localDnsPort);
            jSONObject3.put("local_dns_address", this.localDnsFile.getName());
            if (this.config.remoteDns == null) {
                throw new RuntimeException("generate config no remoteDns");
            }
            try {
                URI uri = new URI("dns://" + this.config.remoteDns);
                if (uri.getHost() == null) {
                    throw new RuntimeException("generate config remoteDns no host: " + this.config.remoteDns);
                }
                jSONObject3.put("remote_dns_address", uri.getHost());
                jSONObject3.put("remote_dns_port", uri.getPort() > 0 ? uri.getPort() : 53);
            } catch (URISyntaxException e2) {
                throw new RuntimeException("generate config remoteDns format error: " + this.config.remoteDns, e2);
            }
            jSONObject3.put("protocol", "dns");
            JSONObject jSONObject4 = new JSONObject();
            jSONArray.put(jSONObject4);
            jSONObject4.put("local_address", "127.0.0.1");
            jSONObject4.put("local_port", runtimeInfo.httpProxyPort);
            jSONObject4.put("protocol", "http");
        } catch (JSONException e4) {
            throw new RuntimeException("generate config JSON error", e4);
        }
        // This file is written from the JSON as built, before the key changes below.
        writeFile(this.proxyConfigFile, Shadowsocks.sslocalSendControlCmdI(jSONObject.toString()));
        // password fields are replaced with hashed values before the config file is written
        try {
            if (this.config.network != null) {
                jSONObject.put("pwd", AppUtilsKt.md5(AppUtilsKt.getBytesUTF8(this.config.network + runtimeInfo.localDnsPort)));
            }
            // Only top-level keys are checked, so nothing inside "locals" changes. Any exception
            // here is swallowed, so the config file is still written.
            Iterator<String> i2 = jSONObject.keys();
            while (i2.hasNext()) {
                String str3 = i2.next();
                if (str3.startsWith("pa")) {
                    jSONObject.put(str3, AppUtilsKt.md5(AppUtilsKt.getBytesUTF8(this.config.network + runtimeInfo.localDnsPort)));
                }
            }
        } catch (Exception e) {
        }
        // sslocal reads this file, passed to it through -c below.
        writeFile(this.configFile, AppUtilsKt.getBytesUTF8(jSONObject.toString()));
        LinkedList call = new LinkedList();
        call.add(new File(Sdk.instance().getNativeLibraryDir(), "libsslocal.so").getAbsolutePath());
        Integer num = this.verbosity;
        // A verbosity of 3 adds "-vvv"; null or any value of 0 or less adds no flag.
        if (num != null && num.intValue() > 0) {
            StringBuilder y = StringUtils.newStringBuilder("-");
            for (int i = 0; i < this.verbosity.intValue(); i++) {
                y.append("v");
            }
            call.add(y.toString());
        }
        call.add("--log-without-time");
        call.add("-c");
        call.add(this.configFile.getName());
        call.add("--vpn");
        if (this.dbgLogPath != null) {
            call.add("--stat-path");
            call.add(this.dbgLogPath);
        }
        if (this.config.aclPath != null) {
            call.add("--acl");
            call.add(this.config.aclPath);
        }
        if (this.config.rateLimit != null) {
            call.add("--limit-rate");
            call.add("" + this.config.rateLimit);
        }
        Boolean bool = this.config.rejectBittorrent;
        if (bool != null && bool.booleanValue()) {
            call.add("--reject-bt");
        }
        // The control endpoint uses controlPort, the fourth reserved port.
        call.add("--maintain-addr");
        call.add("127.0.0.1:" + runtimeInfo.controlPort);
        ProcessRunner processRunner = new ProcessRunner(call, new MultiHolder(1, this, resultCallback2));
        // The field is assigned before start() so that the start notification's identity check can
        // match this runner.
        this.sslocalProcess = processRunner;
        processRunner.start();
        File tun2socksPath = new File(Sdk.instance().getNativeLibraryDir(), "libtun2socks.so");
        LinkedList call2 = new LinkedList();
        call2.add(tun2socksPath.getAbsolutePath());
        call2.add("--netif-ipaddr");
        call2.add("172.19.0.2");
        call2.add("--socks-server-addr");
        // The SOCKS server address is sslocal's SOCKS port, and --dnsgw points at sslocal's DNS
        // listener.
        call2.add(String.format("127.0.0.1:%d", Long.valueOf(runtimeInfo.socksProxyPort)));
        call2.add("--tunmtu");
        Long l = this.config.adjMtu;
        call2.add(String.format("%d", new Object[]{1500L - (l == null ? 0L : l.longValue())}));
        call2.add("--sock-path");
        call2.add(this.socketFile.getName());
        call2.add("--dnsgw");
        call2.add(String.format("127.0.0.1:%d", Long.valueOf(runtimeInfo.localDnsPort)));
        call2.add("--loglevel");
        call2.add("warning");
        call2.add("--enable-udprelay");
        call2.toString();
        ProcessRunner processRunner2 = new ProcessRunner(call2, new MultiHolder(1, this, resultCallback2));
        // Assigned before start() for the same identity check as sslocalProcess.
        this.tun2socksProcess = processRunner2;
        processRunner2.start();
    }

    @Override // cc.evrofen.agent.VpnController
    public void stop() {
        ProcessRunner processRunner = this.tun2socksProcess;
        if (processRunner != null) {
            processRunner.stop();
            this.tun2socksProcess = null;
        }
        stopSslocal();
        LocalSocketServer localSocketServer = this.localDnsServer;
        if (localSocketServer != null) {
            localSocketServer.close();
            this.localDnsServer = null;
        }
        if (this.configFile.delete()) {
            this.configFile.getAbsolutePath();
        }
        if (this.proxyConfigFile.delete()) {
            this.proxyConfigFile.getAbsolutePath();
        }
        if (this.socketFile.delete()) {
            this.socketFile.getAbsolutePath();
        }
        if (this.localDnsFile.delete()) {
            this.localDnsFile.getAbsolutePath();
        }
    }

    @Override // cc.evrofen.agent.VpnController
    public void subscribeTraffic(VpnRuntimeInfo runtimeInfo, TrafficCallback callback) {
        // Traffic figures come from the control client, which uses the ports in runtimeInfo.
        this.controlThread.fetchTraffic(runtimeInfo, callback);
    }
}
