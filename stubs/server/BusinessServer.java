// Stand-in for the app's business server (the real one can't be had). A small HTTP + HTTPS server on the loopback
// address that does the work of the endpoints the app calls: the server list built from a node file, the node's
// /test-speed and /wg-key, the e-mail accounts and their devices, the user state, purchase report, order binding,
// invites and gifts. State lives in memory for the life of the process. Bodies are plain JSON: the app's body
// encryption (cc.evrofen.sdk.Crypto, native) is the stand-in library stubs/native/lansadex_sdk.c, which keeps text
// as it is. Users stay unpaid unless a purchase report carries a token that markPaid (tests only) registered.
//
// Start: java stubs/server/BusinessServer.java [--port 8780] [--nodes stubs/server/nodes.json]
//        [--config stubs/server/remote_config.json] (the points an invite and a purchase earn: user_grade_get_points)
// HTTP listens on the port; HTTPS (self-signed, made with keytool at start) on port + 1 and on every port of a
// 127.0.0.1:PORT node address in the node file, so each node answers /test-speed and /wg-key at its own address,
// and the other calls with the same state (the app adds the nodes that answered to its api hosts).
// A node whose protocol entry has an "ss://" network listens on that URI's port as a Shadowsocks server (AEAD
// ciphers of the URI: aes-128-gcm, aes-256-gcm, chacha20-ietf-poly1305): it connects each stream to the address
// the client names and relays it; the node's own speed service (its 127.0.0.1:33013) answers /test-speed. A
// "vless://UUID@127.0.0.1:PORT" network listens on that port as a VLESS server on plain TCP: it checks the user UUID
// of each request header, answers with its response header and relays the stream to the address named, the same way.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BusinessServer {

    // result codes of the account calls, the numbers the app's screens tell apart (parseUserResult, ChangePassFragment)
    public static final int OK = 1;
    public static final int NO_USER = 1001;
    public static final int USER_EXISTS = 1002;
    public static final int BAD_CODE = 1003;
    public static final int BAD_REQUEST = 1004;
    public static final int DEVICE_LIMIT = 1009;
    public static final int BAD_PASSWORD = 1006;
    public static final int BAD_INVITE = 1007;
    /** e-mail sign-in only: no such account, wrong password */
    public static final int LOGIN_NO_USER = 1010;
    public static final int LOGIN_BAD_PASSWORD = 1011;

    /** Devices one account may hold at once. */
    public static final int MAX_DEVICES = 3;

    private final File nodeFile;
    /** The remote-config values set on this machine; user_grade_get_points gives the points of an invite and a purchase. */
    private final File configFile;
    private HttpServer http;
    private final List<HttpsServer> https = new ArrayList<>();
    private final List<java.net.DatagramSocket> udp = new ArrayList<>();
    private final List<java.net.ServerSocket> tcp = new ArrayList<>();

    private final Map<String, Map<String, Object>> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> usersByUid = new ConcurrentHashMap<>();
    /** e-mail -> code sent for register (r:) or password reset (p:) */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** purchase tokens a billing purchase made (markPaid), with the days they buy */
    private final Map<String, Integer> paidTokens = new ConcurrentHashMap<>();
    /** order tokens already bound, with the uid that owns them */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    /** wg client addresses handed out, by public key */
    private final Map<String, String> wgPeers = new ConcurrentHashMap<>();
    /** device id -> uid of the account signed in on that device last */
    private final Map<String, String> signedInOn = new ConcurrentHashMap<>();
    /** gift ids each device took */
    private final Map<String, Set<String>> giftsTaken = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The last code sent to each address: there is no mail here, so the code is kept for the person (and tests). */
    public final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    public BusinessServer(File nodeFile) {
        this(nodeFile, new File("stubs/server/remote_config.json"));
    }

    public BusinessServer(File nodeFile, File configFile) {
        this.nodeFile = nodeFile;
        this.configFile = configFile;
    }

    public static void main(String[] args) throws Exception {
        int port = 8780;
        String nodes = "stubs/server/nodes.json";
        String config = "stubs/server/remote_config.json";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--nodes")) nodes = args[i + 1];
            else if (args[i].equals("--config")) config = args[i + 1];
        }
        BusinessServer server = new BusinessServer(new File(nodes), new File(config));
        server.start(port);
        System.out.println("business server on http://127.0.0.1:" + port + " (https on " + (port + 1)
                + " and the node ports), nodes from " + nodes);
    }

    /** Starts HTTP on port, HTTPS on port + 1 and on the node ports, all on 127.0.0.1. */
    @SuppressWarnings("unchecked")
    public void start(int port) throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Set<Integer> ports = new java.util.TreeSet<>();
        ports.add(port + 1);
        for (Object s : (List<Object>) readNodes().getOrDefault("servers", new ArrayList<>())) {
            String ip = String.valueOf(((Map<String, Object>) s).get("ip"));
            if (ip.startsWith("127.0.0.1:")) ports.add(Integer.parseInt(ip.substring(10)));
        }
        ports.remove(port);
        SSLContext ssl = selfSigned();
        for (int p : ports) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(lo, p), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            https.add(server);
            serveWireGuard(p);
        }
        for (Object s : (List<Object>) readNodes().getOrDefault("servers", new ArrayList<>())) {
            String ip = String.valueOf(((Map<String, Object>) s).get("ip"));
            for (Object p : (List<Object>) ((Map<String, Object>) s).getOrDefault("protocols", new ArrayList<>())) {
                String network = String.valueOf(((Map<String, Object>) p).getOrDefault("network", ""));
                if (network.startsWith("ss://")) serveShadowsocks(java.net.URI.create(network), ip);
                else if (network.startsWith("vless://")) serveVless(java.net.URI.create(network), ip);
            }
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        for (HttpsServer server : https) server.stop(0);
        for (java.net.DatagramSocket socket : udp) socket.close();
        for (java.net.ServerSocket socket : tcp) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Records a purchase token as bought (days of VIP); only tests call this. */
    public void markPaid(String purchaseToken, int days) {
        paidTokens.put(purchaseToken, days);
    }

    private SSLContext selfSigned() throws Exception {
        File ks = File.createTempFile("business-server", ".p12");
        ks.delete();
        ks.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize",
                "2048", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "30", "-storetype",
                "PKCS12", "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- dispatch -------------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String api = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String answer;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (api.equals("test-speed")) {
                answer = testSpeed(ex.getLocalAddress().getPort());
            } else if (api.equals("wg-key")) {
                answer = wgKey(ex.getLocalAddress().getPort());
            } else if (api.equals("invite-info")) {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host");
                answer = inviteInfo(query(ex.getRequestURI().getRawQuery()).getOrDefault("device_id", ""), base);
            } else if (api.equals("share-image")) {
                byte[] png = shareImage();
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(png);
                }
                return;
            } else if (!ex.getRequestMethod().equals("POST")) {
                status = 405;
                answer = "";
            } else {
                Object parsed = body.isEmpty() ? new LinkedHashMap<>() : Json.parse(body);
                if (!(parsed instanceof Map)) throw new IllegalArgumentException("body is not a JSON object");
                @SuppressWarnings("unchecked") Map<String, Object> json = (Map<String, Object>) parsed;
                Object reqObj = json.get("req");
                // client-login sends its user info as base64 JSON text (User.encodeUserInfo)
                if (reqObj instanceof String) reqObj = Json.parse(new String(Base64.getDecoder().decode((String) reqObj), StandardCharsets.UTF_8));
                @SuppressWarnings("unchecked") Map<String, Object> req =
                        reqObj instanceof Map ? (Map<String, Object>) reqObj : json;
                answer = call(api, req);
                if (answer == null) {
                    status = 404;
                    answer = "";
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = "";
        } catch (Exception e) {
            status = 500;
            answer = "";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The answer text of api for req, or null for an unknown api. */
    String call(String api, Map<String, Object> req) throws IOException {
        switch (api) {
            case "server-list-v2":
            case "server-list-v3":
                return res(Map.of("Content", Json.write(serverList(req))));
            case "email-send-code":
                return res(sendCode(req, "r:"));
            case "email-reset-password-send-code":
                return res(sendCode(req, "p:"));
            case "email-register":
                return res(register(req));
            case "email-login":
                return res(login(req));
            case "client-login":
                return res(clientLogin(req));
            case "email-reset-password":
                return res(resetPassword(req));
            case "email-change-password":
                return res(changePassword(req));
            case "lansadex-delete-device":
                return res(deleteDevices(req));
            case "email-delete-account":
                return res(deleteAccount(req));
            case "user-state-query":
                return res(userState(req));
            case "purchase-report":
                return res(purchaseReport(req));
            case "order-bind":
                return res(orderBind(req));
            case "active-invite-verify":
                return res(inviteVerify(req));
            case "active-gift-query":
                return res(giftQuery(req));
            case "server-config":
                return res(serverConfig());
            default:
                return null;
        }
    }

    private static String res(Map<String, Object> res) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("res", res);
        return Json.write(out);
    }

    // ---- nodes ----------------------------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private Map<String, Object> readNodes() throws IOException {
        Object o = Json.parse(new String(Files.readAllBytes(nodeFile.toPath()), StandardCharsets.UTF_8));
        if (!(o instanceof Map)) throw new IOException("node file is not a JSON object");
        return (Map<String, Object>) o;
    }

    /**
     * The node file with only the servers whose protocol the client asks for ("protocols" of the request; all when
     * it names none), and the groups' server ids cut to those servers. VIP servers are sent to every client: the app
     * shows them to free users as locked.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> serverList(Map<String, Object> req) throws IOException {
        Map<String, Object> nodes = readNodes();
        Set<String> wanted = new HashSet<>();
        Object protocols = req.get("protocols");
        if (protocols instanceof List) for (Object p : (List<Object>) protocols) wanted.add(String.valueOf(p));
        List<Object> servers = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        for (Object s : (List<Object>) nodes.getOrDefault("servers", new ArrayList<>())) {
            Map<String, Object> server = (Map<String, Object>) s;
            List<Object> ps = (List<Object>) server.getOrDefault("protocols", new ArrayList<>());
            if (ps.isEmpty()) continue;
            Map<String, Object> first = (Map<String, Object>) ps.get(0);
            String protocol = String.valueOf(first.getOrDefault("protocol", "ss"));
            if (!wanted.isEmpty() && !wanted.contains(protocol)) continue;
            servers.add(server);
            ids.add(((Number) first.getOrDefault("id", 0)).longValue());
        }
        Map<String, Object> out = new LinkedHashMap<>(nodes);
        out.put("servers", servers);
        for (String key : new String[]{"groups_auto", "groups_select", "groups_repair"}) {
            if (nodes.get(key) instanceof List) out.put(key, cutGroups((List<Object>) nodes.get(key), ids));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Object> cutGroups(List<Object> groups, Set<Long> ids) {
        List<Object> out = new ArrayList<>();
        for (Object g : groups) {
            Map<String, Object> group = new LinkedHashMap<>((Map<String, Object>) g);
            for (String key : new String[]{"teams", "nodes"}) {
                if (group.get(key) instanceof List) group.put(key, cutGroups((List<Object>) group.get(key), ids));
            }
            if (group.get("servers") instanceof List) {
                List<Object> kept = new ArrayList<>();
                for (Object id : (List<Object>) group.get("servers")) {
                    if (ids.contains(((Number) id).longValue())) kept.add(id);
                }
                group.put("servers", kept);
            }
            out.add(group);
        }
        return out;
    }

    /**
     * The node's health: the server time (seconds) and the "state" the node file gives the servers at this address (0 normal,
     * 1 limited, 2 closed; a node file without one means normal).
     */
    @SuppressWarnings("unchecked")
    String testSpeed(int localPort) throws IOException {
        int state = 0;
        for (Object s : (List<Object>) readNodes().getOrDefault("servers", new ArrayList<>())) {
            Map<String, Object> server = (Map<String, Object>) s;
            String ip = String.valueOf(server.get("ip"));
            if (ip.endsWith(":" + localPort) && server.get("state") instanceof Number) {
                state = ((Number) server.get("state")).intValue();
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        // the server time in seconds, the unit the app reads (CoreBackImpl.postRealTime)
        out.put("Timestamp", System.currentTimeMillis() / 1000);
        out.put("State", state);
        return Json.write(out);
    }

    /**
     * A WireGuard client config: a fresh X25519 key pair for the client and the next free address of 10.0.0.0/24
     * (the gateway is 10.0.0.1), peer = this server's key at the node's address.
     */
    private final KeyPair wgServerKey = x25519();

    /**
     * A new client key pair and tunnel address for the node at this port, as the WireGuard URI the app's engine
     * reads (cc.evrofen.agent.wg.WGDriver): the node's UDP endpoint on the same port, the client's private key and
     * address, the node's public key.
     */
    private String wgKey(int port) {
        KeyPair client = x25519();
        String clientPub = rawKey(client.getPublic().getEncoded());
        String address;
        synchronized (wgPeers) {
            address = "10.0.0." + (wgPeers.size() + 2) + "/32";
            wgPeers.put(clientPub, address);
        }
        return "wg://127.0.0.1:" + port + "?itf-key=" + rawKey(client.getPrivate().getEncoded())
                + "&itf-addr=" + address + "&itf-dns=10.0.0.1&itf-mtu=1280"
                + "&peer-key=" + rawKey(wgServerKey.getPublic().getEncoded()) + "&peer-persistent-keepalive=1";
    }

    /**
     * The node's WireGuard side on a UDP port: a handshake initiation (type 1) gets a handshake response (type 2,
     * 92 bytes); a transport message (type 4) comes back as it is, as a reply through the tunnel would.
     */
    private void serveWireGuard(int port) throws IOException {
        java.net.DatagramSocket socket = new java.net.DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        udp.add(socket);
        Thread thread = new Thread(() -> {
            byte[] buf = new byte[65536];
            while (!socket.isClosed()) {
                try {
                    java.net.DatagramPacket packet = new java.net.DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    byte[] answer = buf[0] == 1 ? new byte[92] : java.util.Arrays.copyOf(buf, packet.getLength());
                    if (buf[0] == 1) answer[0] = 2;
                    socket.send(new java.net.DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                } catch (IOException e) {
                    // closed on stop
                }
            }
        }, "wg-node-" + port);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The node's Shadowsocks side: each connection names its target in its first bytes (SOCKS address form); the
     * node's own speed service, 127.0.0.1:33013, answers /test-speed for the node at nodeIp, and its own HTTPS,
     * 127.0.0.1:443, is the node's HTTPS server at nodeIp; any other target is connected and relayed both ways.
     */
    private void serveShadowsocks(java.net.URI uri, String nodeIp) throws IOException {
        Shadowsocks cipher = Shadowsocks.of(uri);
        serveNode(uri, nodeIp, "ss-node", (client, nodePort) -> relayShadowsocks(cipher, client, nodePort));
    }

    /** A node's TCP side on the URI's port: each connection relayed on its own thread (nodePort: nodeIp's port). */
    private void serveNode(java.net.URI uri, String nodeIp, String name,
                           java.util.function.ObjIntConsumer<java.net.Socket> relay) throws IOException {
        java.net.ServerSocket listener = new java.net.ServerSocket(uri.getPort(), 50, InetAddress.getLoopbackAddress());
        tcp.add(listener);
        int nodePort = Integer.parseInt(nodeIp.substring(nodeIp.lastIndexOf(':') + 1));
        Thread thread = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    java.net.Socket client = listener.accept();
                    new Thread(() -> relay.accept(client, nodePort), name + "-conn").start();
                } catch (IOException e) {
                    // closed on stop
                }
            }
        }, name + "-" + uri.getPort());
        thread.setDaemon(true);
        thread.start();
    }

    private void relayShadowsocks(Shadowsocks cipher, java.net.Socket client, int nodePort) {
        try (java.net.Socket c = client) {
            InputStream in = cipher.in(c.getInputStream());
            OutputStream out = cipher.out(c.getOutputStream());
            relayNode(c, in, out, Shadowsocks.readAddress(in), nodePort);
        } catch (Exception e) {
            // the client went away or named a target that can't be reached: the stream closes
        }
    }

    /**
     * The node's VLESS side (plain TCP): a request header (version 0, the user's UUID, addons, command 1 = TCP,
     * port, address type 1 = IPv4 / 2 = domain / 3 = IPv6, address) names the target; a stream of another user or
     * command is closed. The response header (version 0, no addons) goes back before the target's data.
     */
    private void serveVless(java.net.URI uri, String nodeIp) throws IOException {
        java.util.UUID id = java.util.UUID.fromString(uri.getUserInfo());
        serveNode(uri, nodeIp, "vless-node", (client, nodePort) -> relayVless(id, client, nodePort));
    }

    private void relayVless(java.util.UUID id, java.net.Socket client, int nodePort) {
        try (java.net.Socket c = client) {
            java.io.DataInputStream in = new java.io.DataInputStream(c.getInputStream());
            if (in.readUnsignedByte() != 0) return;
            java.nio.ByteBuffer user = java.nio.ByteBuffer.wrap(in.readNBytes(16));
            if (user.remaining() < 16 || !new java.util.UUID(user.getLong(), user.getLong()).equals(id)) return;
            in.readNBytes(in.readUnsignedByte());
            if (in.readUnsignedByte() != 1) return;
            int port = in.readUnsignedShort();
            int type = in.readUnsignedByte();
            String host;
            if (type == 1) host = InetAddress.getByAddress(in.readNBytes(4)).getHostAddress();
            else if (type == 3) host = InetAddress.getByAddress(in.readNBytes(16)).getHostAddress();
            else if (type == 2) host = new String(in.readNBytes(in.readUnsignedByte()), StandardCharsets.ISO_8859_1);
            else return;
            OutputStream out = c.getOutputStream();
            out.write(new byte[]{0, 0});
            relayNode(c, in, out, InetSocketAddress.createUnresolved(host, port), nodePort);
        } catch (Exception e) {
            // the client went away or named a target that can't be reached: the stream closes
        }
    }

    /**
     * One stream the node's client opened to target: the node's speed service, 127.0.0.1:33013, answers
     * /test-speed for the node, and its own HTTPS, 127.0.0.1:443, is the node's HTTPS server; any other target is
     * connected and relayed both ways.
     */
    private void relayNode(java.net.Socket c, InputStream in, OutputStream out, InetSocketAddress target, int nodePort)
            throws Exception {
        if (target.getHostString().equals("127.0.0.1") && target.getPort() == 33013) {
            // the node's speed service: one HTTP request, answered and closed
            java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            byte[] body = testSpeed(nodePort).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
            return;
        }
        // the node's own HTTPS (its 127.0.0.1:443) is the node's address here
        boolean nodeHttps = target.getHostString().equals("127.0.0.1") && target.getPort() == 443;
        try (java.net.Socket remote = new java.net.Socket(target.getHostString(), nodeHttps ? nodePort : target.getPort())) {
            Thread back = new Thread(() -> {
                Shadowsocks.pump(remoteIn(remote), out);
                try {
                    c.shutdownOutput();
                } catch (IOException ignored) {
                }
            }, "node-back");
            back.start();
            Shadowsocks.pump(in, remote.getOutputStream());
            remote.shutdownOutput();
            back.join();
        }
    }

    private static InputStream remoteIn(java.net.Socket socket) {
        try {
            return socket.getInputStream();
        } catch (IOException e) {
            return InputStream.nullInputStream();
        }
    }

    /**
     * Shadowsocks AEAD streams (SIP004): a random salt, a per-stream subkey HKDF-SHA1(key, salt, "ss-subkey"),
     * then chunks of [sealed 2-byte length][sealed payload] under a little-endian counter nonce. The key comes from
     * the password as OpenSSL's EVP_BytesToKey(MD5). The node URI is ss://BASE64URL(method:password)@host:port
     * (or with method:password in plain). Also the stand-in client's cipher (stubs/sslocal).
     */
    public static final class Shadowsocks {
        public final String method;
        private final String cipher;
        private final byte[] key;

        public Shadowsocks(String method, String password) {
            this.method = method;
            int keyLength;
            switch (method) {
                case "aes-128-gcm": cipher = "AES/GCM/NoPadding"; keyLength = 16; break;
                case "aes-256-gcm": cipher = "AES/GCM/NoPadding"; keyLength = 32; break;
                case "chacha20-ietf-poly1305": cipher = "ChaCha20-Poly1305"; keyLength = 32; break;
                default: throw new IllegalArgumentException("unsupported method " + method);
            }
            key = bytesToKey(password.getBytes(StandardCharsets.UTF_8), keyLength);
        }

        public static Shadowsocks of(java.net.URI uri) {
            String user = uri.getRawUserInfo();
            if (user == null) throw new IllegalArgumentException("no method and password in " + uri);
            String plain = user.contains(":") ? java.net.URLDecoder.decode(user, StandardCharsets.UTF_8)
                    : new String(java.util.Base64.getUrlDecoder().decode(user.replace('+', '-').replace('/', '_')
                    .replace("=", "")), StandardCharsets.UTF_8);
            int colon = plain.indexOf(':');
            return new Shadowsocks(plain.substring(0, colon), plain.substring(colon + 1));
        }

        private static byte[] bytesToKey(byte[] password, int length) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] out = new byte[length];
                byte[] last = new byte[0];
                for (int n = 0; n < length; n += 16) {
                    md5.update(last);
                    last = md5.digest(password);
                    System.arraycopy(last, 0, out, n, Math.min(16, length - n));
                }
                return out;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private byte[] subkey(byte[] salt) throws Exception {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(salt, "HmacSHA1"));
            byte[] prk = mac.doFinal(key);
            mac.init(new javax.crypto.spec.SecretKeySpec(prk, "HmacSHA1"));
            byte[] out = new byte[key.length];
            byte[] t = new byte[0];
            for (int n = 0, i = 1; n < out.length; n += t.length, i++) {
                mac.update(t);
                mac.update("ss-subkey".getBytes(StandardCharsets.US_ASCII));
                t = mac.doFinal(new byte[]{(byte) i});
                System.arraycopy(t, 0, out, n, Math.min(t.length, out.length - n));
            }
            return out;
        }

        /** One direction's sealing state: subkey and nonce counter. */
        private final class Sealer {
            final javax.crypto.spec.SecretKeySpec subkey;
            final byte[] nonce = new byte[12];

            Sealer(byte[] salt) throws Exception {
                subkey = new javax.crypto.spec.SecretKeySpec(subkey(salt), cipher.startsWith("AES") ? "AES" : "ChaCha20");
            }

            byte[] run(int mode, byte[] data, int off, int len) throws IOException {
                try {
                    javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(cipher);
                    java.security.spec.AlgorithmParameterSpec spec = cipher.startsWith("AES")
                            ? new javax.crypto.spec.GCMParameterSpec(128, nonce) : new javax.crypto.spec.IvParameterSpec(nonce);
                    c.init(mode, subkey, spec);
                    byte[] out = c.doFinal(data, off, len);
                    for (int i = 0; i < nonce.length && ++nonce[i] == 0; i++) ;
                    return out;
                } catch (java.security.GeneralSecurityException e) {
                    throw new IOException("shadowsocks cipher: " + e, e);
                }
            }
        }

        public OutputStream out(OutputStream raw) {
            return new OutputStream() {
                Sealer sealer;

                @Override
                public void write(int b) throws IOException {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    if (sealer == null) {
                        byte[] salt = new byte[key.length];
                        new java.security.SecureRandom().nextBytes(salt);
                        try {
                            sealer = new Sealer(salt);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                        raw.write(salt);
                    }
                    for (int n; len > 0; off += n, len -= n) {
                        n = Math.min(len, 0x3FFF);
                        raw.write(sealer.run(javax.crypto.Cipher.ENCRYPT_MODE, new byte[]{(byte) (n >> 8), (byte) n}, 0, 2));
                        raw.write(sealer.run(javax.crypto.Cipher.ENCRYPT_MODE, b, off, n));
                    }
                    raw.flush();
                }

                @Override
                public void close() throws IOException {
                    raw.close();
                }
            };
        }

        public InputStream in(InputStream raw) {
            return new InputStream() {
                Sealer opener;
                byte[] chunk = new byte[0];
                int pos;

                private byte[] readFully(int n) throws IOException {
                    byte[] b = raw.readNBytes(n);
                    return b.length == n ? b : null;
                }

                private boolean fill() throws IOException {
                    if (opener == null) {
                        byte[] salt = readFully(key.length);
                        if (salt == null) return false;
                        try {
                            opener = new Sealer(salt);
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                    }
                    byte[] sealedLength = readFully(2 + 16);
                    if (sealedLength == null) return false;
                    byte[] length = opener.run(javax.crypto.Cipher.DECRYPT_MODE, sealedLength, 0, sealedLength.length);
                    byte[] sealed = readFully((((length[0] & 0xFF) << 8) | (length[1] & 0xFF)) + 16);
                    if (sealed == null) return false;
                    chunk = opener.run(javax.crypto.Cipher.DECRYPT_MODE, sealed, 0, sealed.length);
                    pos = 0;
                    return true;
                }

                @Override
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    while (pos >= chunk.length) if (!fill()) return -1;
                    int n = Math.min(len, chunk.length - pos);
                    System.arraycopy(chunk, pos, b, off, n);
                    pos += n;
                    return n;
                }

                @Override
                public void close() throws IOException {
                    raw.close();
                }
            };
        }

        /** The SOCKS form of an address: type 1 (IPv4), 3 (name) or 4 (IPv6), then the address and the port. */
        public static byte[] address(String host, int port) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] ip = ipBytes(host);
            if (ip == null) {
                byte[] name = host.getBytes(StandardCharsets.US_ASCII);
                out.write(3);
                out.write(name.length);
                out.writeBytes(name);
            } else {
                out.write(ip.length == 4 ? 1 : 4);
                out.writeBytes(ip);
            }
            out.write(port >> 8);
            out.write(port);
            return out.toByteArray();
        }

        private static byte[] ipBytes(String host) {
            if (!host.matches("[0-9.]+") && !host.contains(":")) return null;
            try {
                return InetAddress.getByName(host).getAddress();
            } catch (IOException e) {
                return null;
            }
        }

        public static InetSocketAddress readAddress(InputStream in) throws IOException {
            int type = in.read();
            String host;
            if (type == 1 || type == 4) {
                host = InetAddress.getByAddress(in.readNBytes(type == 1 ? 4 : 16)).getHostAddress();
            } else if (type == 3) {
                host = new String(in.readNBytes(in.read()), StandardCharsets.US_ASCII);
            } else {
                throw new IOException("bad address type " + type);
            }
            byte[] port = in.readNBytes(2);
            if (port.length < 2) throw new IOException("short address");
            return InetSocketAddress.createUnresolved(host, ((port[0] & 0xFF) << 8) | (port[1] & 0xFF));
        }

        /** Copies until the source ends or either side fails; returns the bytes copied. */
        public static long pump(InputStream from, OutputStream to) {
            long total = 0;
            byte[] buf = new byte[16384];
            try {
                for (int n; (n = from.read(buf)) >= 0; total += n) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException e) {
                // either side closed
            }
            return total;
        }
    }

    private static KeyPair x25519() {
        try {
            return KeyPairGenerator.getInstance("X25519").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last 32 bytes of an encoded X25519 key are the raw key, the form WireGuard writes in Base64. */
    private static String rawKey(byte[] encoded) {
        byte[] raw = new byte[32];
        System.arraycopy(encoded, encoded.length - 32, raw, 0, 32);
        return Base64.getEncoder().encodeToString(raw);
    }

    // ---- accounts -------------------------------------------------------------------------------------------------

    private static String str(Map<String, Object> req, String key) {
        Object v = req.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The text each refusal carries as "msg", which the app shows (InviteInputCallback). */
    private static final Map<Integer, String> REFUSALS = Map.of(
            NO_USER, "No such account", USER_EXISTS, "This account already exists",
            BAD_CODE, "Wrong verification code", BAD_REQUEST, "The request is not valid",
            BAD_PASSWORD, "Wrong password", BAD_INVITE, "This invite code is not valid",
            DEVICE_LIMIT, "This account is signed in on " + MAX_DEVICES + " devices",
            LOGIN_NO_USER, "No such account", LOGIN_BAD_PASSWORD, "Wrong password");

    private static Map<String, Object> result(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", code);
        if (REFUSALS.containsKey(code)) m.put("msg", REFUSALS.get(code));
        return m;
    }

    private Map<String, Object> sendCode(Map<String, Object> req, String kind) {
        String email = str(req, "email").trim().toLowerCase();
        if (!email.contains("@")) return result(BAD_REQUEST);
        boolean exists = usersByEmail.containsKey(email);
        // a register code needs a new address, a reset code a known one
        if (kind.equals("r:") && exists) return result(USER_EXISTS);
        if (kind.equals("p:") && !exists) return result(NO_USER);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(kind + email, code);
        lastCodes.put(email, code);
        System.out.println("code for " + email + ": " + code);
        return result(OK);
    }

    private Map<String, Object> register(Map<String, Object> req) {
        String email = str(req, "email").trim().toLowerCase();
        String password = str(req, "password");
        if (!email.contains("@") || password.length() < 6) return result(BAD_REQUEST);
        if (usersByEmail.containsKey(email)) return result(USER_EXISTS);
        if (!str(req, "code").equals(codes.get("r:" + email))) return result(BAD_CODE);
        codes.remove("r:" + email);
        Map<String, Object> user = newUser(email, hash(password));
        usersByEmail.put(email, user);
        usersByUid.put((String) user.get("uid"), user);
        System.out.println("invite code of " + email + ": " + user.get("invite_code"));
        addDevice(user, req);
        return account(user, OK);
    }

    private static Map<String, Object> newUser(String email, String passwordHash) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("uid", uidOf(email));
        user.put("email", email);
        user.put("password", passwordHash);
        user.put("devices", new ArrayList<Map<String, Object>>());
        user.put("invite_code", inviteCode(email));
        user.put("invited", new ArrayList<String>());
        user.put("expire_time", 0L);
        return user;
    }

    private Map<String, Object> login(Map<String, Object> req) {
        String email = str(req, "email").trim().toLowerCase();
        Map<String, Object> user = usersByEmail.get(email);
        if (user == null) return result(LOGIN_NO_USER);
        if (!user.get("password").equals(hash(str(req, "password")))) return result(LOGIN_BAD_PASSWORD);
        if (!addDevice(user, req)) {
            // the app then offers to remove devices; it reads uid and device_infos from this answer
            return account(user, DEVICE_LIMIT);
        }
        return account(user, OK);
    }

    /**
     * A user that a sign-in service (Google, Facebook, Apple through Firebase) signed in: the account of that e-mail,
     * made on the first sign-in (without a password: e-mail sign-in refuses it until one is reset), with this device.
     */
    private Map<String, Object> clientLogin(Map<String, Object> req) {
        String email = str(req, "email").trim().toLowerCase();
        if (!email.contains("@")) return result(BAD_REQUEST);
        Map<String, Object> user = usersByEmail.computeIfAbsent(email, e -> {
            Map<String, Object> u = newUser(e, "");
            usersByUid.put((String) u.get("uid"), u);
            System.out.println("invite code of " + e + ": " + u.get("invite_code"));
            return u;
        });
        if (!str(req, "display_name").isEmpty()) user.put("name", str(req, "display_name"));
        return account(user, addDevice(user, req) ? OK : DEVICE_LIMIT);
    }

    private Map<String, Object> resetPassword(Map<String, Object> req) {
        String email = str(req, "email").trim().toLowerCase();
        Map<String, Object> user = usersByEmail.get(email);
        if (user == null) return result(NO_USER);
        String password = str(req, "password");
        if (password.length() < 6) return result(BAD_REQUEST);
        if (!str(req, "code").equals(codes.get("p:" + email))) return result(BAD_CODE);
        codes.remove("p:" + email);
        user.put("password", hash(password));
        return result(OK);
    }

    private Map<String, Object> changePassword(Map<String, Object> req) {
        Map<String, Object> user = usersByUid.get(str(req, "uid"));
        if (user == null) return result(NO_USER);
        if (!user.get("password").equals(hash(str(req, "old_password")))) return result(BAD_PASSWORD);
        String next = str(req, "new_password");
        if (next.length() < 6) return result(BAD_REQUEST);
        user.put("password", hash(next));
        return result(OK);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> deleteDevices(Map<String, Object> req) {
        Map<String, Object> user = usersByUid.get(str(req, "uid"));
        if (user == null) return result(NO_USER);
        Set<String> gone = new HashSet<>();
        Object infos = req.get("device_infos");
        if (infos instanceof List) {
            for (Object o : (List<Object>) infos) {
                if (o instanceof Map) gone.add(str((Map<String, Object>) o, "device_id"));
            }
        }
        List<Map<String, Object>> devices = (List<Map<String, Object>>) user.get("devices");
        synchronized (devices) {
            devices.removeIf(d -> gone.contains(String.valueOf(d.get("device_id"))));
        }
        return account(user, OK);
    }

    /** Deletes the account (uid): its e-mail may register again, its invite code no longer counts. */
    private Map<String, Object> deleteAccount(Map<String, Object> req) {
        Map<String, Object> user = usersByUid.remove(str(req, "uid"));
        if (user == null) return result(NO_USER);
        usersByEmail.remove(String.valueOf(user.get("email")));
        return result(OK);
    }

    /** Adds the request's device to the account; false when it is new and the account is full. */
    @SuppressWarnings("unchecked")
    private boolean addDevice(Map<String, Object> user, Map<String, Object> req) {
        String id = str(req, "device_id");
        if (id.isEmpty()) return true;
        List<Map<String, Object>> devices = (List<Map<String, Object>>) user.get("devices");
        synchronized (devices) {
            boolean known = devices.stream().anyMatch(d -> id.equals(d.get("device_id")));
            if (!known && devices.size() >= MAX_DEVICES) return false;
            signedInOn.put(id, (String) user.get("uid"));
            if (known) return true;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("device_id", id);
            d.put("brand", str(req, "brand"));
            d.put("mobile", str(req, "mobile"));
            devices.add(d);
            return true;
        }
    }

    /** result, uid, email, device_infos and vip_info of an account. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> account(Map<String, Object> user, int code) {
        Map<String, Object> m = result(code);
        m.put("uid", user.get("uid"));
        m.put("email", user.get("email"));
        // the name the app shows for the account: the sign-in service's name, else the e-mail's local part
        m.put("user_id", user.getOrDefault("name", String.valueOf(user.get("email")).split("@")[0]));
        m.put("points", points(user));
        List<Map<String, Object>> devices = (List<Map<String, Object>>) user.get("devices");
        synchronized (devices) {
            m.put("device_infos", new ArrayList<>(devices));
        }
        m.put("invite_code", user.get("invite_code"));
        m.put("vip_info", vipInfo(user));
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> vipInfo(Map<String, Object> user) {
        Map<String, Object> vip = new LinkedHashMap<>();
        vip.put("buy_time", user.getOrDefault("buy_time", 0L));
        vip.put("expire_time", user.getOrDefault("expire_time", 0L));
        vip.put("channel", user.getOrDefault("channel", ""));
        vip.put("period", user.getOrDefault("period", ""));
        List<Map<String, Object>> devices = (List<Map<String, Object>>) user.get("devices");
        synchronized (devices) {
            vip.put("device_info", Json.write(new ArrayList<>(devices)));
        }
        return vip;
    }

    // ---- user state, purchases, orders ------------------------------------------------------------------------------

    private Map<String, Object> userState(Map<String, Object> req) {
        Map<String, Object> user = usersByUid.get(str(req, "uid"));
        if (user == null) return result(NO_USER);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> m = vipInfo(user);
        // state 1 is an account that holds a purchase; one that never bought answers 0
        m.put("state", ((Number) user.getOrDefault("expire_time", 0L)).longValue() > 0 ? 1 : 0);
        m.put("points", points(user));
        m.put("current_time", now);
        return m;
    }

    /**
     * The report's items are encrypted purchase texts (plain JSON with this stand-in's encryption). A token the
     * billing stand-in marked paid extends the user's VIP time by its days; any other purchase is not recognised.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> purchaseReport(Map<String, Object> req) {
        Map<String, Object> user = usersByUid.get(str(req, "uid"));
        int days = 0;
        Object data = req.get("data");
        if (data instanceof List) {
            for (Object item : (List<Object>) data) {
                Object purchase = Json.parse(String.valueOf(item));
                if (!(purchase instanceof Map)) continue;
                String token = str((Map<String, Object>) purchase, "purchase_token");
                Integer d = paidTokens.get(token);
                if (d == null) continue;
                String owner = orders.putIfAbsent(token, user == null ? "" : (String) user.get("uid"));
                if (owner == null || (user != null && owner.equals(user.get("uid")))) days += d;
            }
        }
        if (days == 0) return result(0);
        Map<String, Object> m = result(OK);
        if (user != null) {
            grantDays(user, days, "google", "P" + days + "D");
            m.put("vip_info", vipInfo(user));
        }
        return m;
    }

    /**
     * The account's points by this machine's user_grade_get_points: each invite of its code earns the points of the
     * entry of type 1, each paid purchase it holds those of type 2 (the names remote_config.json gives them).
     */
    @SuppressWarnings("unchecked")
    private int points(Map<String, Object> user) {
        int invite = 0, purchase = 0;
        try {
            Object config = Json.parse(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
            Object list = config instanceof Map ? ((Map<String, Object>) config).get("user_grade_get_points") : null;
            if (list instanceof List) {
                for (Object o : (List<Object>) list) {
                    if (!(o instanceof Map)) continue;
                    Map<String, Object> e = (Map<String, Object>) o;
                    int points = e.get("points") instanceof Number ? ((Number) e.get("points")).intValue() : 0;
                    if ("1".equals(str(e, "type"))) invite = points;
                    else if ("2".equals(str(e, "type"))) purchase = points;
                }
            }
        } catch (IOException | RuntimeException e) {
            // no values set on this machine: no points
        }
        return ((List<?>) user.get("invited")).size() * invite
                + (int) orders.values().stream().filter(user.get("uid")::equals).count() * purchase;
    }

    private void grantDays(Map<String, Object> user, int days, String channel, String period) {
        long now = System.currentTimeMillis() / 1000;
        long expire = Math.max(now, ((Number) user.getOrDefault("expire_time", 0L)).longValue());
        user.put("expire_time", expire + days * 86400L);
        user.put("buy_time", now);
        user.put("channel", channel);
        user.put("period", period);
    }

    /** Binds a paid order token to the user; an unknown or someone else's token is refused. */
    private Map<String, Object> orderBind(Map<String, Object> req) {
        Map<String, Object> user = usersByUid.get(str(req, "uid"));
        String token = str(req, "purchase_token");
        Integer days = paidTokens.get(token);
        if (user == null) return result(NO_USER);
        if (days == null) return result(BAD_REQUEST);
        String owner = orders.putIfAbsent(token, (String) user.get("uid"));
        if (owner != null && !owner.equals(user.get("uid"))) return result(BAD_REQUEST);
        if (owner == null) grantDays(user, days, "google", "P" + days + "D");
        Map<String, Object> m = result(OK);
        m.put("vip_info", vipInfo(user));
        return m;
    }

    // ---- invites, gifts, config -----------------------------------------------------------------------------------

    /** Invites needed for the inviter's reward and the days it gives (the invite screen's rule), and a redeemer's days. */
    public static final int TO_INVITE_N = 5;
    public static final int REWARD_DAYS = 30;
    public static final int REDEEM_DAYS = 7;

    /**
     * A redeem (with "code", another account's invite code; the invite screen sends "invite_code2") counts the calling
     * account as invited by it, once, and gives it REDEEM_DAYS days; every TO_INVITE_N invites give the inviter
     * REWARD_DAYS days. An empty or unknown code is refused. The answer is the caller's reward state.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> inviteVerify(Map<String, Object> req) {
        // the invite screen sends its redeem as userid / invite_code2
        Map<String, Object> user = usersByUid.get(str(req, "uid").isEmpty() ? str(req, "userid") : str(req, "uid"));
        if (user == null) return result(NO_USER);
        String code = str(req, "code").isEmpty() ? str(req, "invite_code2") : str(req, "code");
        if (req.containsKey("code") || req.containsKey("invite_code2")) {
            Map<String, Object> inviter = null;
            for (Map<String, Object> u : usersByUid.values()) if (code.equals(u.get("invite_code"))) inviter = u;
            if (inviter == null || inviter == user || user.containsKey("invited_by")) return result(BAD_INVITE);
            user.put("invited_by", inviter.get("uid"));
            user.put("invited_on", java.time.LocalDate.now().toString());
            List<String> invited = (List<String>) inviter.get("invited");
            synchronized (invited) {
                invited.add((String) user.get("uid"));
                if (invited.size() % TO_INVITE_N == 0) grantDays(inviter, REWARD_DAYS, "invite", "P" + REWARD_DAYS + "D");
            }
            grantDays(user, REDEEM_DAYS, "invite", "P" + REDEEM_DAYS + "D");
        }
        int n = ((List<?>) user.get("invited")).size();
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("rewarded_days", (n / TO_INVITE_N) * REWARD_DAYS);
        reward.put("to_invite_n", TO_INVITE_N - n % TO_INVITE_N);
        reward.put("to_get_x_days", REWARD_DAYS);
        Map<String, Object> m = result(OK);
        m.put("invite_code", user.get("invite_code"));
        m.put("reward_info", reward);
        m.put("vip_info", vipInfo(user));
        return m;
    }

    /**
     * The invite page of the account signed in on this device last (GET invite-info?device_id=): its code, invites,
     * days earned, whether it may still redeem a code, and the invited friends ("list"). Base64 of the JSON, which is
     * how the app reads it (p_2.u); result 0 for a device no account holds.
     */
    @SuppressWarnings("unchecked")
    private String inviteInfo(String deviceId, String base) {
        Map<String, Object> user = usersByUid.get(signedInOn.getOrDefault(deviceId, ""));
        Map<String, Object> m = result(user == null ? 0 : OK);
        if (user != null) {
            List<String> invited = (List<String>) user.get("invited");
            List<Object> list = new ArrayList<>();
            synchronized (invited) {
                for (int i = 0; i < invited.size(); i++) {
                    Map<String, Object> friend = usersByUid.get(invited.get(i));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("icon", "");
                    item.put("title", friend == null ? invited.get(i) : friend.get("email"));
                    item.put("sub_title", friend == null ? "" : String.valueOf(friend.get("invited_on")));
                    // the invite that completes a group of TO_INVITE_N earns the days
                    item.put("invite_days", (i + 1) % TO_INVITE_N == 0 ? REWARD_DAYS : 0);
                    list.add(item);
                }
            }
            m.put("bouns", REDEEM_DAYS);
            m.put("num", invited.size());
            m.put("days", (invited.size() / TO_INVITE_N) * REWARD_DAYS);
            m.put("is_vaild", user.containsKey("invited_by") ? 0 : 1);
            m.put("invite_code", user.get("invite_code"));
            m.put("list", list);
            // the share picture the app draws the code on (at left/top, in color and size), as a JSON text
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", base + "/share-image");
            share.put("color", "#FFFFFF");
            share.put("size", 48);
            share.put("left", 40);
            share.put("top", 200);
            m.put("share_img", Json.write(share));
        }
        return Base64.getEncoder().encodeToString(Json.write(m).getBytes(StandardCharsets.UTF_8));
    }

    /** The invite share picture: a plain 600x400 PNG in one colour for the app to write the invite code on. */
    private static byte[] shareImage() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x2E7D32));
        g.fillRect(0, 0, 600, 400);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * The first gift of the node file's "gifts" list ([{id, end_time (s), value: {gift_activity_id, display_type,
     * user_activity_time (s), limit_time_id, limit_target_id}}]) that this device has not taken yet, as "data" (one
     * object, as the app reads it); taking one (req "take": id) records it. result is 1 when a gift is waiting.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> giftQuery(Map<String, Object> req) throws IOException {
        String device = str(req, "device_id").isEmpty() ? str(req, "uid") : str(req, "device_id");
        Set<String> taken = giftsTaken.computeIfAbsent(device, k -> ConcurrentHashMap.newKeySet());
        String take = str(req, "take");
        if (!take.isEmpty()) taken.add(take);
        List<Object> open = new ArrayList<>();
        Object gifts = readNodes().get("gifts");
        if (gifts instanceof List) {
            for (Object g : (List<Object>) gifts) {
                if (g instanceof Map && !taken.contains(str((Map<String, Object>) g, "id"))) open.add(g);
            }
        }
        Map<String, Object> m = result(open.isEmpty() ? 0 : OK);
        if (!open.isEmpty()) m.put("data", open.get(0));
        return m;
    }

    /** The node file's "config" object (remote-config keys), for when the app could not load its remote config. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> serverConfig() throws IOException {
        Object config = readNodes().get("config");
        return config instanceof Map ? (Map<String, Object>) config : new LinkedHashMap<>();
    }

    private static String uidOf(String email) {
        return hash("uid:" + email).substring(0, 16);
    }

    private static String inviteCode(String email) {
        return hash("invite:" + email).substring(0, 8).toUpperCase();
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON (the JDK has none) ----------------------------------------------------------------------------------

    /** Minimal JSON reader/writer: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    public static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        public static Object parse(String text) {
            Json p = new Json(text);
            p.ws();
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw new IllegalArgumentException("trailing text at " + p.i);
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private char next() {
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            return s.charAt(i++);
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') return object();
            if (c == '[') return array();
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            return number();
        }

        private Map<String, Object> object() {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (s.charAt(i) == '}') { i++; return m; }
            while (true) {
                ws();
                String k = string();
                ws();
                if (next() != ':') throw new IllegalArgumentException("':' expected at " + i);
                m.put(k, value());
                ws();
                char c = next();
                if (c == '}') return m;
                if (c != ',') throw new IllegalArgumentException("',' expected at " + i);
            }
        }

        private List<Object> array() {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (s.charAt(i) == ']') { i++; return l; }
            while (true) {
                l.add(value());
                ws();
                char c = next();
                if (c == ']') return l;
                if (c != ',') throw new IllegalArgumentException("',' expected at " + i);
            }
        }

        private String string() {
            if (next() != '"') throw new IllegalArgumentException("string expected at " + i);
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = next();
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = next();
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        private Object number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("value expected at " + start);
            if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
            return Long.parseLong(n);
        }

        public static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(StringBuilder b, Object v) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof Map) {
                b.append('{');
                Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) v).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> e = it.next();
                    quote(b, e.getKey());
                    b.append(':');
                    write(b, e.getValue());
                    if (it.hasNext()) b.append(',');
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                List<Object> l = (List<Object>) v;
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) b.append(',');
                    write(b, l.get(k));
                }
                b.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                b.append(v);
            } else {
                quote(b, String.valueOf(v));
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
