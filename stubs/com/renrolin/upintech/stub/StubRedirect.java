/*
 * Part of the backend stand-in (not a real library): the setting that points the app's HTTP
 * clients at BackendStub on 127.0.0.1 without touching a URL in the app's code.
 * - the app's OkHttp client (HttpUtils.getClient()): an interceptor that rewrites every request to
 *   http://127.0.0.1:port, keeping path and query;
 * - HttpURLConnection users (picture loading, the translator): the JVM proxy properties
 *   http.proxyHost/http.proxyPort; the stand-in accepts absolute-URI proxy requests;
 * - the translator library: an API key, without which it refuses to send anything;
 * - the picture-upload SDK: its default upload zone, rewritten to the stand-in (through a relay that
 *   keeps the spelling of the header the SDK checks).
 * The start command and the tests call install(stub.port()) before the app makes a request.
 */
package com.renrolin.upintech.stub;

import com.renrolin.upintech.common.util.HttpUtils;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class StubRedirect {

    private static volatile int port = -1;

    private StubRedirect() {
    }

    public static void install(int stubPort) {
        port = stubPort;
        List<Interceptor> interceptors = HttpUtils.getClient().interceptors();
        synchronized (interceptors) {
            boolean present = false;
            for (Interceptor i : interceptors) present |= i instanceof ToStub;
            if (!present) interceptors.add(0, new ToStub());
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stubPort));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        com.memetix.mst.translate.Translate.setKey("backend-stand-in-translator-key");
        redirectUploadZone(stubPort);
    }

    public static void uninstall() {
        List<Interceptor> interceptors = HttpUtils.getClient().interceptors();
        synchronized (interceptors) {
            for (Iterator<Interceptor> it = interceptors.iterator(); it.hasNext(); ) if (it.next() instanceof ToStub) it.remove();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        port = -1;
    }

    /**
     * Fetches any URL from the stand-in (host and port replaced), for callers that must do a download
     * themselves, e.g. completing a DownloadManager request under Robolectric.
     */
    public static byte[] fetch(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection c = (HttpURLConnection) new URL("http", "127.0.0.1", port, u.getFile()).openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("X-Original-Host", u.getHost());
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
            return out.toByteArray();
        }
    }

    /** Sends each request of the app's OkHttp client to the stand-in, whatever host, port and scheme it names. */
    static final class ToStub implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (port < 0) return chain.proceed(request);
            HttpUrl to = request.httpUrl().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(request.newBuilder().url(to).header("X-Original-Host", request.httpUrl().host()).build());
        }
    }

    /**
     * The upload SDK takes its upload host from its default zone (Zone.zone0) and sends through its own
     * HTTP client, which ignores the proxy properties; point that zone at the stand-in. Reflection,
     * because the zone's address is final. Does nothing when the SDK is absent.
     */
    private static void redirectUploadZone(int stubPort) {
        try {
            Class<?> zoneClass = Class.forName("com.qiniu.android.common.Zone");
            Class<?> addressClass = Class.forName("com.qiniu.android.common.ServiceAddress");
            Object zone = zoneClass.getField("zone0").get(null);
            Field address = addressClass.getField("address"), backupIps = addressClass.getField("backupIps");
            address.setAccessible(true);
            backupIps.setAccessible(true);
            for (String name : new String[]{"up", "upBackup"}) {
                Object service = zoneClass.getField(name).get(zone);
                address.set(service, URI.create("http://127.0.0.1:" + uploadRelay()));
                backupIps.set(service, new String[0]);
            }
        } catch (ReflectiveOperationException | RuntimeException | IOException e) {
            System.err.println("StubRedirect: upload zone not redirected: " + e);
        }
    }

    private static ServerSocket relay;

    /**
     * The upload SDK takes an answer as its server's only when the header is spelled "X-Reqid", and
     * the JDK server behind the stand-in writes it "X-reqid": uploads reach the stand-in through this
     * relay on 127.0.0.1, which passes the bytes both ways and gives the header its spelling back.
     */
    private static synchronized int uploadRelay() throws IOException {
        if (relay == null) {
            relay = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket app = relay.accept();
                        Socket stub = new Socket("127.0.0.1", port);
                        pipe(app, stub, false);
                        pipe(stub, app, true);
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "upload-relay");
            accept.setDaemon(true);
            accept.start();
        }
        return relay.getLocalPort();
    }

    private static void pipe(Socket from, Socket to, boolean answer) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[16384];
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    byte[] chunk = answer ? new String(buf, 0, n, StandardCharsets.ISO_8859_1)
                            .replace("\r\nX-reqid:", "\r\nX-Reqid:").getBytes(StandardCharsets.ISO_8859_1) : Arrays.copyOf(buf, n);
                    out.write(chunk);
                    out.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                }
            }
        }, "upload-relay-pipe");
        t.setDaemon(true);
        t.start();
    }
}
