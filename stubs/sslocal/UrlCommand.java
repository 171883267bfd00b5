// Stand-in for the sslocal executable's url command (libsslocal.so url ..., run by cc.evrofen.sdk.ShadowsocksUrl
// for the node speed test; stubs/native/sslocal is the executable): sends one HTTP(S) request through the
// Shadowsocks node of --server-url (a vless:// node through the libv2ray stand-in's VlessProxy) and writes the
// answer to the -o file as the app reads it: the status line, the headers, a blank line, the body; or an error name
// (Timeout, ArgumentError, Other) and its message.
// Arguments: url [--log-without-time] --server-url URI [-X METHOD] [-H NAME=VALUE]... [--timeout MS] [-d FILE]
// -o FILE URL. Plain JDK.
package sslocal;

import libv2ray.VlessProxy;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class UrlCommand {
    public static void main(String[] args) throws Exception {
        String server = null, method = "GET", body = null, output = null, url = null;
        int timeout = 0;
        List<String[]> headers = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--log-without-time": break;
                case "--server-url": server = args[++i]; break;
                case "-X": method = args[++i]; break;
                case "-H": headers.add(args[++i].split("=", 2)); break;
                case "--timeout": timeout = Integer.parseInt(args[++i]); break;
                case "-d": body = args[++i]; break;
                case "-o": output = args[++i]; break;
                default: url = args[i];
            }
        }
        if (args.length == 0 || !args[0].equals("url") || output == null) {
            System.err.println("usage: url --server-url URI [-X METHOD] [-H NAME=VALUE] [--timeout MS] [-d FILE] -o FILE URL");
            System.exit(2);
        }
        try (PrintStream out = new PrintStream(new File(output), "ISO-8859-1")) {
            if (server == null || url == null) {
                out.print("ArgumentError\nserver url and url are needed\n");
                return;
            }
            ShadowsocksLocal local = null;
            VlessProxy vless = null;
            try {
                URI node = URI.create(server);
                if ("vless".equals(node.getScheme())) vless = VlessProxy.of(node);
                else local = new ShadowsocksLocal(node);
            } catch (RuntimeException e) {
                out.print("ArgumentError\n" + e.getMessage() + "\n");
                return;
            }
            try {
                int port = vless != null ? vless.socks(0) : local.socks(0);
                HttpURLConnection c = (HttpURLConnection) new URL(url)
                        .openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", port)));
                if (c instanceof HttpsURLConnection) {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, new TrustManager[]{new X509TrustManager() {
                        public void checkClientTrusted(X509Certificate[] chain, String type) {
                        }

                        public void checkServerTrusted(X509Certificate[] chain, String type) {
                        }

                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }}, null);
                    ((HttpsURLConnection) c).setSSLSocketFactory(ssl.getSocketFactory());
                    ((HttpsURLConnection) c).setHostnameVerifier((h, s) -> true);
                }
                c.setConnectTimeout(timeout);
                c.setReadTimeout(timeout);
                c.setRequestMethod(method);
                for (String[] h : headers) c.setRequestProperty(h[0], h.length > 1 ? h[1] : "");
                if (body != null) {
                    c.setDoOutput(true);
                    try (OutputStream o = c.getOutputStream()) {
                        o.write(Files.readAllBytes(new File(body).toPath()));
                    }
                }
                int code = c.getResponseCode();
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                byte[] content = in == null ? new byte[0] : in.readAllBytes();
                out.print(c.getHeaderField(0) + "\n");
                for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) for (String v : h.getValue()) out.print(h.getKey() + ": " + v + "\n");
                }
                out.print("\n");
                out.write(content);
            } catch (SocketTimeoutException e) {
                out.print("Timeout\n" + e.getMessage() + "\n");
            } catch (Exception e) {
                out.print("Other\n" + e + "\n");
            } finally {
                if (vless != null) vless.close();
                else local.close();
            }
        }
    }
}
