// 应用后台的替身（本机测试用）：各组接口共用的回答格式与会话判断。
// appService 回答 {code, message, results}（1 成功，2 会话过期，3 需重新登录，其他显示 message）；
// 账户服务回答 {error_code（"0" 成功）, error_msg, ...}。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.List;

abstract class Api {
    final BackendServer server;
    final Store st;

    Api(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    abstract void register();

    // ---------- appService ----------

    static JSONObject ok(Object results) {
        JSONObject o = new JSONObject();
        o.put("code", 1);
        o.put("message", "成功");
        if (results instanceof Collection || results instanceof JSONArray || results == null)
            o.put("results", results == null ? new JSONArray() : results);
        else {
            JSONArray a = new JSONArray();
            a.add(results);
            o.put("results", a);
        }
        return o;
    }

    /** results 原样放入（对象而非数组） */
    static JSONObject okObj(Object results) {
        JSONObject o = new JSONObject();
        o.put("code", 1);
        o.put("message", "成功");
        o.put("results", results);
        return o;
    }

    static JSONObject fail(String message) {
        JSONObject o = new JSONObject();
        o.put("code", 0);
        o.put("message", message);
        o.put("errors", message);
        return o;
    }

    static JSONObject expired() {
        JSONObject o = new JSONObject();
        o.put("code", 2);
        o.put("message", "会话已过期");
        return o;
    }

    /** 会话 Cookie（APP_SERVICE_SESSION）或 access_token 参数对应的用户；没有时为 null */
    JSONObject user(Req r) {
        JSONObject u = st.userBySession(r.cookieSession);
        if (u == null)
            u = st.userByToken(r.p("access_token", "token"));
        if (u == null && r.header("token") != null)
            u = st.userByToken(r.header("token"));
        if (u == null && r.header("token") != null)
            u = st.userBySession(r.header("token"));
        return u;
    }

    static String uid(JSONObject u) {
        return u.getString("userId");
    }

    /** 分页：pageNo 从 1 开始 */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageNo < 1)
            pageNo = 1;
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return all.subList(from, to);
    }

    static JSONObject pageInfo(int total, int pageNo, int pageSize) {
        JSONObject p = new JSONObject();
        p.put("currentPage", pageNo);
        p.put("pageSize", pageSize);
        p.put("totalRecord", total);
        p.put("totalPage", (total + pageSize - 1) / pageSize);
        return p;
    }

    /** 一页列表：分页信息，加上这一页的 pageRecord */
    static JSONObject pageBlock(List<?> all, int pageNo, int pageSize) {
        JSONObject block = pageInfo(all.size(), pageNo, pageSize);
        block.put("pageRecord", page(all, pageNo, pageSize));
        return block;
    }

    // ---------- 登录用户名下的一项（订单、报告、申请……） ----------

    /** 按请求找登录用户 u 名下的一项，没有时为 null */
    interface Finder {
        JSONObject find(Req r, JSONObject u);
    }

    /** 对登录用户 u 名下的一项 x 的处理 */
    interface OwnHandler {
        Object handle(Req r, JSONObject u, JSONObject x) throws Exception;
    }

    /** 未登录时回答会话过期，找不到这一项时回答 fail(missing)，否则交给 h */
    BackendServer.Handler own(Finder find, String missing, OwnHandler h) {
        return r -> {
            JSONObject u = user(r);
            if (u == null)
                return expired();
            JSONObject x = find.find(r, u);
            if (x == null)
                return fail(missing);
            return h.handle(r, u, x);
        };
    }

    // ---------- 账户服务 ----------

    static JSONObject acc(String errorCode, String msg) {
        JSONObject o = new JSONObject();
        o.put("error_code", errorCode);
        o.put("error_msg", msg);
        return o;
    }

    static JSONObject accOk() {
        return acc("0", "成功");
    }

    /** 成功，带一项结果 */
    static JSONObject accOk(String key, Object value) {
        JSONObject o = accOk();
        o.put(key, value);
        return o;
    }

    /** 21315：令牌无效，需重新登录 */
    static JSONObject badToken() {
        return acc("21315", "登录已失效，请重新登录");
    }

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2)
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        return o;
    }

    static String abs(BackendServer s, String link) {
        return link == null ? null : link.replace("{base}", s.baseUrl());
    }
}
