// Stand-in for the vendor backend and its S3 bucket: one HTTP (:80) and HTTPS (:443) server on 127.0.0.1 answering the app.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.conscrypt.Conscrypt;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend implements HttpHandler {
    private static HttpServer http, https;
    private static ExecutorService pool;
    private final Api api;

    private Backend(Api api) {
        this.api = api;
    }

    /** Loads fresh data from stubs/backend/data and listens on 127.0.0.1:80 and :443. */
    public static synchronized void start() throws Exception {
        stop();
        Backend handler = new Backend(new Api("stubs/backend/data/"));
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/standin/server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        try {
            pool = Executors.newCachedThreadPool();
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https = secure;
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", handler);
                server.setExecutor(pool);
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        for (HttpServer server : new HttpServer[]{http, https}) {
            if (server != null) {
                server.stop(0);
            }
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = https = null;
        pool = null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            if (host.endsWith(".amazonaws.com")) {
                s3(ex, host, path);
                return;
            }
            if (path.endsWith("/GetAmazonCredentials") && !(ex instanceof HttpsExchange)) {
                send(ex, 403, "text/plain; charset=utf-8", bytes("Keys are handed out over HTTPS only"), null);
                return;
            }
            // Query and form body together; keys case-insensitive (the app mixes Userid/UserId/UserID).
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String answer;
            synchronized (api) {
                answer = api.answer(path, params);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", bytes("Not found: " + path), null);
            } else {
                boolean json = answer.startsWith("{") || answer.startsWith("[");
                send(ex, 200, (json ? "application/json" : "text/plain") + "; charset=utf-8", bytes(answer), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", bytes("Server error: " + e), null);
        } finally {
            ex.close();
        }
    }

    /** S3: HEAD answers 200; GET of a stored key answers a zip with one entry holding that settings XML. */
    private void s3(HttpExchange ex, String host, String path) throws Exception {
        // Every HEAD request answers 200 here, whatever the host or key, unlike Amazon S3, which
        // answers 404 for a key or bucket that does not exist.
        if ("HEAD".equals(ex.getRequestMethod())) {
            send(ex, 200, null, new byte[0], null);
            return;
        }
        String key = host.startsWith(Api.BUCKET + ".") ? path.substring(1) : null;
        String xml;
        synchronized (api) {
            xml = key == null ? null : api.xmlFor(key);
        }
        if (xml == null) {
            // The error body holds only Code and Key, where S3 also sends Message, RequestId and
            // HostId. A host outside the bucket still gets NoSuchKey with the key printed as null,
            // where S3 would report NoSuchBucket.
            send(ex, 404, "application/xml", bytes("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>"), null);
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(key));
            out.write(bytes(xml));
            out.closeEntry();
        }
        byte[] body = zip.toByteArray();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        send(ex, 200, "application/octet-stream", body, "\"" + md5 + "\"");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String etag) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        if (etag != null) {
            ex.getResponseHeaders().set("ETag", etag);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    /** Lenient x-www-form-urlencoded parsing: empty pairs skipped, an empty key kept, bad escapes taken as they are. */
    private static void form(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)).trim(), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
