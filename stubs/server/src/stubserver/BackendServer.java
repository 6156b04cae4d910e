// 应用后台的替身（本机测试用）：代替不可得的应用服务（<localUrl>/appService/...）与账户服务（<localUrl>/...），
// 只绑定 127.0.0.1。接口按 com.zenvonex.basic.config.BaseUrl.setUrl() 拼出的路径提供，回答调用方用 fastjson 解析的字段。
// 数据：目录数据取自 stubs/server/data.json，其余（账户、订单、消息……）在内存中由请求本身产生。
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** 一个接口的处理：返回 JSON 对象（或 Map/List）、Raw（图片、PDF）或 null（404） */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** 非 JSON 的回答 */
    static final class Raw {
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<String, String>();

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final String APP_PREFIX = "/appService/";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    final Store store;
    private final Map<String, Handler> appRoutes = new HashMap<String, Handler>();
    private final Map<String, Handler> oauthRoutes = new HashMap<String, Handler>();

    private BackendServer(HttpServer http) {
        this.http = http;
        this.store = new Store();
        new AccountApi(this).register();
        new HomeApi(this).register();
        new BookingApi(this).register();
        new OrderApi(this).register();
        new MineApi(this).register();
        new RegisterApi(this).register();
        new SurveyApi(this).register();
        new H5Api(this).register();
        new HospitalComboApi(this).register();
        new CardKindsApi(this).register();
    }

    /** appService 下的接口（path 不带前缀，如 "splash/avert"） */
    void app(String path, Handler h) {
        if (appRoutes.put(path, h) != null)
            log("重复注册的接口 " + path);
    }

    /** 账户服务的接口（path 不带开头的 /，如 "login"） */
    void oauth(String path, Handler h) {
        if (oauthRoutes.put(path, h) != null)
            log("重复注册的接口 /" + path);
    }

    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final BackendServer server = new BackendServer(http);
            http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.dispatch(ex);
                }
            });
            http.setExecutor(server.executor);
            http.start();
            log("后台替身已启动 " + server.baseUrl() + "（appService: " + server.baseUrl() + APP_PREFIX + "）");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("无法在 127.0.0.1:" + port + " 启动后台替身", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("后台替身已停止");
    }

    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8090;
        start(port);
        log("应用设置：-Dzenvonex.local.url=http://127.0.0.1:" + port);
    }

    static void log(String s) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [stub-server] " + s);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean app = path.startsWith(APP_PREFIX);
        String key = app ? path.substring(APP_PREFIX.length()) : path.replaceFirst("^/+", "");
        while (key.endsWith("/"))
            key = key.substring(0, key.length() - 1);
        Map<String, Handler> routes = app ? appRoutes : oauthRoutes;
        Handler h = routes.get(key);
        String tail = null;
        if (h == null) {
            // 以 / 结尾的前缀接口（如 "file/"），或路径后面直接接了参数（地址中缺 '?'）：按最长的已知前缀处理
            String best = null;
            for (String k : routes.keySet())
                if (key.startsWith(k) && key.length() > k.length() && (best == null || k.length() > best.length()))
                    best = k;
            // 接口后面另起一段路径放编号（如 "cancel/with/reason/<订单号>"、"project/info/<大类>/<报告编号>"）时，编号记为参数 _tail
            if (best != null) {
                tail = best.endsWith("/") ? "" : key.substring(best.length());
                if (!best.endsWith("/") && !tail.contains("="))
                    tail = tail.matches("/[A-Za-z0-9_/-]+") ? "_tail=" + tail.substring(1) : null;
                if (tail != null) {
                    key = best;
                    h = routes.get(best);
                }
            }
        }
        Object out;
        int status = 200;
        try {
            Req r = new Req(ex, app, key);
            if (tail != null)
                r.parseQuery(tail);
            if (h == null) {
                log("404 " + ex.getRequestMethod() + " " + ex.getRequestURI());
                out = null;
            } else {
                // 状态都在内存中：一次只处理一个请求
                synchronized (store) {
                    out = h.handle(r);
                }
                log(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + r.params);
            }
        } catch (Exception e) {
            log("500 " + ex.getRequestURI() + " " + e);
            e.printStackTrace(System.out);
            byte[] b = ("{\"code\":0,\"message\":\"服务器错误\",\"error_code\":\"500\",\"error_msg\":\"服务器错误\"}").getBytes(StandardCharsets.UTF_8);
            send(ex, 500, "application/json; charset=UTF-8", b, null);
            return;
        }
        if (out == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8), null);
        } else if (out instanceof Raw) {
            Raw raw = (Raw) out;
            send(ex, status, raw.type, raw.body, raw.headers);
        } else {
            String text = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, status, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null)
            for (Map.Entry<String, String> e : headers.entrySet())
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
