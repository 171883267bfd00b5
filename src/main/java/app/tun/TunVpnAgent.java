/*
 * Runs a native sslocal process in tun mode behind Android's VpnService. configure reads interface
 * address, DNS and MTU from the network URI query and routes all traffic into the tunnel. start
 * picks a local control port, writes the config files, builds the command line and launches the
 * process. attachTunnel then passes the TUN descriptor over the Unix socket at sockFile, the same
 * path given to the process, so it expects start to have run. stop ends the process and deletes
 * the config files. Speed limits and traffic figures go through a shared ControlClient.
 */
package app.tun;

import app.core.CallbackWrapper;
import app.core.MultiHolder;
import app.core.StringUtils;
import app.net.AddressFormatException;
import app.task.CidrAddress;
import app.task.IpAddressParser;
import app.task.Logger2;
import app.task.ProcessRunner;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.system.OsConstants;

import cc.evrofen.agent.ControlClient;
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

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

import kotlinx.coroutines.AppUtilsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TunVpnAgent implements VpnController {

    public final OperationQueue agent;
    public final Integer verbosity;
    public final VpnConfig vpnConfig;
    public ProcessRunner process;
    public final String statPath;
    public final URI networkUri;
    public final File configFile;
    /**
     * The file name is the lowercase hex MD5 digest of a fixed string; start writes the
     * control-command output here.
     */
    public final File proxyInstanceFile;
    /**
     * The same path is passed to the process as --tun-device-fd-from-path, and sendFdToTun
     * connects here to hand over the tunnel descriptor.
     */
    public final File sockFile;
    /**
     * Serves both the speed-limit updates and the traffic queries.
     */
    public final ControlClient stateTracker;

    static {
        new Logger2("Sfox.Agent.WG");
    }

    public TunVpnAgent(OperationQueue agent, VpnConfig vpnConfig, String statPath, URI networkUri, Integer verbosity, ProtectedSocketFactory protectedSocketFactory) {
        this.configFile = new File(Sdk.instance().getNoBackDir(), "shadowsocks.conf");
        this.proxyInstanceFile = new File(Sdk.instance().getNoBackDir(), AppUtilsKt.bytesToHex(AppUtilsKt.md5("shadowsocks.confProxyInstance-vv".getBytes())).toLowerCase());
        this.sockFile = new File(Sdk.instance().getNoBackDir(), "sock_path");
        this.agent = agent;
        this.verbosity = verbosity;
        this.vpnConfig = vpnConfig;
        this.statPath = statPath;
        this.networkUri = networkUri;
        this.stateTracker = new ControlClient(agent, protectedSocketFactory);
    }

    /**
     * Passes the TUN descriptor to the running process, then reports null through the queue after
     * a 0.5 delay. Any failure, including sendFdToTun giving up, is reported instead as an
     * internal stop reason that carries the exception text.
     */
    @Override
    public final void attachTunnel(ParcelFileDescriptor parcelFileDescriptor, ResultCallback resultCallback) {
        try {
            sendFdToTun(parcelFileDescriptor.getFileDescriptor());
            this.agent.scheduleAfter(0.5d, new ResultNotifier(resultCallback, 0));
        } catch (Exception e) {
            resultCallback.onResult(VpnStopReason.internal("sendFd exception " + e));
        }
    }

    // 通過 Unix socket 將 TUN 文件描述符交給 sslocal，失敗時每 500ms 重試
    public final void sendFdToTun(FileDescriptor fileDescriptor) {
        // i counts failed connects. Failures with i from 0 to 5 sleep 500 ms and retry; the
        // seventh failure sees i at 6 and throws. That allows at most seven attempts and about
        // three seconds of waiting.
        int i = 0;
        while (true) {
            LocalSocketAddress localSocketAddress = new LocalSocketAddress(this.sockFile.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM);
            try {
                LocalSocket localSocket = new LocalSocket();
                try {
                    localSocket.connect(localSocketAddress);
                    // The descriptor travels as ancillary data on the next write, so the single
                    // byte written below is what carries it.
                    localSocket.setFileDescriptorsForSend(new FileDescriptor[]{fileDescriptor});
                    localSocket.getOutputStream().write(42);
                    localSocket.getOutputStream().flush();
                    // Waits for one byte, or end of stream, from the peer before treating the
                    // handoff as done.
                    localSocket.getInputStream().read();
                    return;
                } finally {
                    try {
                        localSocket.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e2) {
                if (i > 5) {
                    e2.toString();
                    throw new RuntimeException("sendFdToTun2Socks exception", e2);
                }
                i++;
                try {
                    e2.toString();
                    Thread.currentThread();
                    // An interrupted sleep is ignored and the loop retries at once.
                    Thread.sleep(500L);
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Each &-separated pair is split at its first '='. Pairs without one and unknown keys are
     * skipped, and repeated itf-addr or itf-dns keys add several entries. For example,
     * itf-mtu=1400 sets an MTU of 1400, while a malformed value for any of the three keys throws.
     */
    @Override
    public final void configure(VpnService.Builder builder, VpnRuntimeInfo vpnRuntimeInfo) {
        Objects.toString(this.networkUri);
        String query = this.networkUri.getQuery();
        boolean hasAddress = false;
        boolean hasDns = false;
        if (query != null) {
            for (String pair : query.split("&")) {
                // 61 is the character code of '='.
                int indexOf = pair.indexOf(61);
                if (indexOf != -1) {
                    String key = pair.substring(0, indexOf);
                    String value = pair.substring(indexOf + 1);
                    if (key.equals("itf-addr")) {
                        try {
                            CidrAddress cidr = CidrAddress.parse(value);
                            builder.addAddress(cidr.address, cidr.prefixLength);
                            hasAddress = true;
                        } catch (AddressFormatException e) {
                            throw new RuntimeException("itf-addr format error", e);
                        }
                    } else if (key.equals("itf-dns")) {
                        try {
                            builder.addDnsServer(IpAddressParser.parse(value));
                            hasDns = true;
                        } catch (AddressFormatException e2) {
                            throw new RuntimeException("itf-dns format error", e2);
                        }
                    } else if (key.equals("itf-mtu")) {
                        try {
                            // The value is parsed in base 10 only, so a value like 0x578 fails.
                            builder.setMtu(Integer.parseInt(value, 10));
                        } catch (NumberFormatException e3) {
                            throw new RuntimeException("itf-mtu format error", e3);
                        }
                    }
                }
            }
        } else {
            hasAddress = false;
        }
        // Both an address and a DNS server are required; a URI with no query fails at the first
        // check.
        if (!hasAddress) {
            throw new RuntimeException("itf-addr not configured");
        }
        if (!hasDns) {
            throw new RuntimeException("itf-dns not configured");
        }
        // Default routes for both families send all IPv4 and IPv6 traffic into the tunnel.
        builder.addRoute("0.0.0.0", 0);
        builder.addRoute("::", 0);
        builder.allowFamily(OsConstants.AF_INET);
        builder.allowFamily(OsConstants.AF_INET6);
        // Reads and writes on the tunnel descriptor will block rather than return immediately.
        builder.setBlocking(true);
    }

    /**
     * Forwards the runtime info and the limit value to ControlClient.
     */
    @Override
    public final void notifyRuntimeInfo(VpnRuntimeInfo vpnRuntimeInfo, Integer num) {
        this.stateTracker.setSpeedLimit(vpnRuntimeInfo, num);
    }

    /**
     * The result callback is not called here. It is wrapped and handed, together with this agent,
     * to the process runner, and JSON errors become runtime exceptions.
     */
    @Override
    public final void start(VpnRuntimeInfo vpnRuntimeInfo, ResultCallback resultCallback) {
        MultiHolder multiHolder = new MultiHolder(2);
        try {
            // The chosen port becomes the local control address passed as --maintain-addr; the
            // holder's sockets are closed in finally even when allocation throws.
            vpnRuntimeInfo.controlPort = multiHolder.allocatePort(false);
        } finally {
            multiHolder.closeSockets();
        }
        final CallbackWrapper callbackWrapper = new CallbackWrapper(this, resultCallback, 2);
        try {
            JSONObject json = new JSONObject();
            json.put("network", this.networkUri.toString());
            json.put("locals", new JSONArray());
            // This is written before the pwd field is added, so this file reflects only network
            // and the empty locals list.
            writeFile(this.proxyInstanceFile, Shadowsocks.sslocalSendControlCmdI(json.toString()));
            // 以 network 與本地 DNS 端口的摘要填入密碼欄位，失敗時忽略
            try {
                if (this.vpnConfig.network != null) {
                    // The digest is over network concatenated with the local DNS port, so a change
                    // in either gives a different value. Any error in this block is ignored and
                    // the config is still written.
                    json.put("pwd", AppUtilsKt.md5(AppUtilsKt.getBytesUTF8(this.vpnConfig.network + vpnRuntimeInfo.localDnsPort)));
                }
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    if (next.startsWith("pa")) {
                        json.put(next, AppUtilsKt.md5(AppUtilsKt.getBytesUTF8(this.vpnConfig.network + vpnRuntimeInfo.localDnsPort)));
                    }
                }
            } catch (Exception e2) {
            }
            writeFile(this.configFile, AppUtilsKt.getBytesUTF8(json.toString()));
            LinkedList args = new LinkedList();
            // 構造 libsslocal.so 的指令列參數，構造 ProcessRunner 並執行
            args.add(new File(Sdk.instance().getNativeLibraryDir(), "libsslocal.so").getAbsolutePath());
            if (this.verbosity != null && this.verbosity.intValue() > 0) {
                // Verbosity n becomes one flag made of a dash and n letters v; for example, 3
                // gives -vvv, while null or zero adds nothing.
                StringBuilder verboseFlag = StringUtils.newBuilder("-");
                for (int i = 0; i < this.verbosity.intValue(); i++) {
                    verboseFlag.append("v");
                }
                args.add(verboseFlag.toString());
            }
            args.add("--log-without-time");
            args.add("-c");
            // Only the file name is passed here, not the absolute path used for sockFile.
            args.add(this.configFile.getName());
            if (this.statPath != null) {
                args.add("--stat-path");
                args.add(this.statPath);
            }
            args.add("--vpn");
            if (this.vpnConfig.rateLimit != null) {
                args.add("--limit-rate");
                args.add("" + this.vpnConfig.rateLimit);
            }
            args.add("--protocol");
            args.add("tun");
            args.add("--tun-device-fd-from-path");
            args.add(this.sockFile.getAbsolutePath());
            args.add("--maintain-addr");
            args.add("127.0.0.1:" + vpnRuntimeInfo.controlPort);
            ProcessRunner processRunner = new ProcessRunner(args, new MultiHolder(5, (Object) this, (Object) callbackWrapper));
            // Kept so that stopProcess can stop it later.
            this.process = processRunner;
            processRunner.start();
        } catch (JSONException e3) {
            throw new RuntimeException("generate config JSON error", e3);
        }
    }

    /**
     * Overwrites the file with the bytes. Any failure, including on open, is rethrown as a runtime
     * exception naming the path. On the error path the stream is still closed, and a close failure
     * is attached as suppressed.
     */
    public final void writeFile(File file, byte[] bArr) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                if (!file.exists() && file.createNewFile()) {
                    file.getAbsolutePath();
                }
                fileOutputStream.write(bArr);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Exception e) {
            file.getAbsolutePath();
            e.toString();
            throw new RuntimeException("write to " + file.getAbsolutePath() + " error", e);
        }
    }

    /**
     * Clears the field after stopping, so a second call, or a call before start, does nothing.
     */
    public final void stopProcess() {
        ProcessRunner processRunner = this.process;
        if (processRunner != null) {
            processRunner.stop();
            this.process = null;
        }
    }

    /**
     * Stops the process first, then deletes both config files; a failed delete is ignored.
     */
    @Override
    public final void stop() {
        stopProcess();
        if (this.configFile.delete()) {
            this.configFile.getAbsolutePath();
        }
        if (this.proxyInstanceFile.delete()) {
            this.proxyInstanceFile.getAbsolutePath();
        }
    }

    /**
     * Traffic figures for this runtime info come from ControlClient.
     */
    @Override
    public final void subscribeTraffic(VpnRuntimeInfo vpnRuntimeInfo, TrafficCallback trafficCallback) {
        this.stateTracker.fetchTraffic(vpnRuntimeInfo, trafficCallback);
    }
}
