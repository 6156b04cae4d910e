// 应用后台的替身（本机测试用）：代替不可得的应用服务（appService）与账户服务（oauth），
// 一次请求的解析结果：地址、查询参数、表单、JSON 请求体、multipart 文件、Cookie 会话。
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    /** 去掉服务前缀后的路径，如 "splash/avert"（appService）或 "login"（oauth） */
    String path;
    final boolean app;
    final Map<String, String> params = new LinkedHashMap<String, String>();
    JSONObject json;
    JSONArray jsonArray;
    final List<Upload> files = new ArrayList<Upload>();
    final String cookieSession;
    final HttpExchange ex;

    static final class Upload {
        final String field;
        final String fileName;
        final byte[] data;

        Upload(String field, String fileName, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.data = data;
        }
    }

    Req(HttpExchange ex, boolean app, String path) throws IOException {
        this.ex = ex;
        this.app = app;
        this.path = path;
        this.method = ex.getRequestMethod();
        parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type != null && type.toLowerCase().contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
                try {
                    Object o = JSON.parse(text);
                    if (o instanceof JSONObject) {
                        json = (JSONObject) o;
                        for (Map.Entry<String, Object> e : json.entrySet()) {
                            if (e.getValue() != null && !(e.getValue() instanceof JSONObject) && !(e.getValue() instanceof JSONArray))
                                params.put(e.getKey(), String.valueOf(e.getValue()));
                        }
                    } else if (o instanceof JSONArray) {
                        jsonArray = (JSONArray) o;
                    }
                } catch (Exception e) {
                    parseQuery(text);
                }
            } else {
                parseQuery(text);
            }
        }
        String sid = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("APP_SERVICE_SESSION"))
                    sid = kv[1].trim();
            }
        }
        cookieSession = sid;
    }

    /** 地址中的路径本身带着参数（如 "info/listcurrentPage=1&pageSize=3"）时补进参数表 */
    void parseQuery(String raw) {
        if (raw == null || raw.length() == 0)
            return;
        for (String pair : raw.split("&")) {
            if (pair.length() == 0)
                continue;
            String[] kv = pair.split("=", 2);
            String k = dec(kv[0]);
            String v = kv.length > 1 ? dec(kv[1]) : "";
            if (!params.containsKey(k) || params.get(k).length() == 0 || params.get(k).contains("="))
                params.put(k, v);
            // 调用方把 "a=1&b=2" 整个填进了一个 %s（如 pageNo=range=1&...）
            if (v.contains("="))
                parseQuery(v);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** 第一个非空的参数值，都没有时为 "" */
    String p(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && v.length() > 0 && !"null".equals(v))
                return v;
        }
        return "";
    }

    int pInt(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void parseMultipart(byte[] body, String type) {
        int bi = type.indexOf("boundary=");
        if (bi < 0)
            return;
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, sep, headEnd + 4);
            if (next < 0)
                break;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null)
                files.add(new Upload(name, fileName, data));
            else if (name != null)
                params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = key + "=\"";
        int i = head.indexOf(" " + k);
        if (i < 0)
            i = head.indexOf(";" + k);
        if (i < 0)
            return null;
        int s = i + 1 + k.length();
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++)
                if (a[i + j] != b[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
