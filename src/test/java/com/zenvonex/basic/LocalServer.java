/*
 * Test helper that runs an HTTP server on loopback. It records every request it gets, in arrival
 * order, and replies with a status and body chosen by path suffix through answer. Requests are
 * handled on the server's own thread while the test thread reads received. idleUntil drives the
 * Robolectric main looper so that callbacks can be delivered and checked. useAsLocalUrl and stop
 * must be paired, because they change and then restore static app settings.
 */
package com.zenvonex.basic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvonex.basic.config.AppConfig;
import com.zenvonex.basic.config.LocalUrl;
import com.zenvonex.basic.config.UrlManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test support: an HTTP server on 127.0.0.1 (JDK HttpServer) that answers each path with the
 * body set for it and records what it received; {@link #useAsLocalUrl()} points the app's
 * environment switch (AppConfig.urlType 2 = LocalUrl) at it until {@link #stop()}.
 */
public class LocalServer {

    /** One received request. */
    public static class Received {
        public String method, uri, body;
        public Map<String, List<String>> headers;

        /**
         * Header names are matched without regard to case, and only the first value of a header is
         * returned.
         */
        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /**
     * A thread-safe list, because the server thread appends while the test thread iterates.
     */
    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which address later reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path goes to handle, so unknown paths still get recorded and answered.
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Requests whose path ends with pathEnd get this status and body (UTF-8 JSON). */
    public void answer(String pathEnd, int status, String body) {
        answers.put(pathEnd, body);
        statuses.put(pathEnd, status);
    }

    private String localUrlBefore;
    private int urlTypeBefore;

    public void useAsLocalUrl() {
        // The former values are saved so that stop can put them back.
        localUrlBefore = LocalUrl.localUrl;
        urlTypeBefore = AppConfig.urlType;
        LocalUrl.localUrl = address();
        AppConfig.urlType = 2;
        // Called after the type changes, the same way the app's tests switch environments.
        UrlManager.getInstance().setChangeUrl(true);
    }

    /** The last request whose path ends with pathEnd, or null. */
    public Received last(String pathEnd) {
        Received found = null;
        for (Received r : received) {
            // The query string is dropped before matching. Later matches overwrite earlier ones,
            // so the newest request wins.
            if (r.uri.split("\\?")[0].endsWith(pathEnd)) {
                found = r;
            }
        }
        return found;
    }

    /** Stops the server and gives the environment switch back its former setting. */
    public void stop() {
        server.stop(0);
        // Restores settings only if useAsLocalUrl ran, since localUrlBefore stays null otherwise.
        if (localUrlBefore != null) {
            LocalUrl.localUrl = localUrlBefore;
            AppConfig.urlType = urlTypeBefore;
            UrlManager.getInstance().setChangeUrl(true);
        }
    }

    /** Runs the main looper (where Volley delivers) until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs pending main-looper work, so replies already received get delivered to
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Short pause so the server and network threads can make progress between checks.
            Thread.sleep(10);
        }
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received r = new Received();
        r.method = exchange.getRequestMethod();
        r.uri = exchange.getRequestURI().toString();
        r.headers = exchange.getRequestHeaders();
        r.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        received.add(r);
        String path = exchange.getRequestURI().getPath();
        String body = "{}";
        // With no matching suffix the reply is 404 with an empty JSON object. If several suffixes
        // match, the last one visited in map order wins.
        int status = 404;
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (path.endsWith(e.getKey())) {
                body = e.getValue();
                status = statuses.get(e.getKey());
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // The body length is given in UTF-8 bytes, not characters, so multi-byte text is sent
        // whole.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The loop stops at end of stream, when read returns -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
