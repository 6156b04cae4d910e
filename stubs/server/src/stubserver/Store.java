// 应用后台的替身（本机测试用）：替身的全部状态。目录数据读自 data.json；账户、令牌、会话、验证码，
// 以及按用户保存的联系人、地址、消息、卡券、订单、报告、评价、发票、申请等表都在内存中，随请求变化。
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Store {
    /** 验证码有效期 5 分钟 */
    static final long CODE_TTL = 5 * 60 * 1000L;
    /** 令牌有效期（秒） */
    static final long TOKEN_TTL = 7 * 24 * 3600L;

    final JSONObject data;
    final SecureRandom random = new SecureRandom();
    /** userId → 用户 */
    final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    /** access_token → userId */
    final Map<String, String> tokens = new HashMap<String, String>();
    /** APP_SERVICE_SESSION → userId */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** 手机号 → {验证码, 过期时刻} */
    final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
    /** captcha_id → {图形验证码, 过期时刻} */
    final Map<String, String[]> captchas = new LinkedHashMapLast();
    /** forgetKey → {userId, 是否已验证} */
    final Map<String, String[]> forgetKeys = new HashMap<String, String[]>();
    /** 会话（APP_SERVICE_SESSION）→ 预约流程中已选的卡、套餐、机构、日期、加项 */
    final Map<String, JSONObject> sessionCtx = new HashMap<String, JSONObject>();
    /** 按名字的各张表，每行带 userId */
    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private long seq = 1000;

    /** 记住最后放入的键 */
    static final class LinkedHashMapLast extends java.util.LinkedHashMap<String, String[]> {
        String last;

        @Override
        public String[] put(String k, String[] v) {
            last = k;
            return super.put(k, v);
        }
    }

    Store() {
        data = loadData();
        // 旧版体检卡账户：卡号+密码登录，没有手机号
        for (Object o : arr("cardAccounts")) {
            JSONObject c = (JSONObject) o;
            JSONObject u = blankUser(c.getString("cardNo").substring(1)); // 体检卡账户的编号取卡号的数字部分
            u.put("memberId", "M" + c.getString("cardNo"));
            u.put("cardNo", c.getString("cardNo"));
            u.put("password", c.getString("password"));
            u.put("nickName", c.getString("nickName"));
            u.put("name", c.getString("name"));
            u.put("holderMobile", c.getString("holderMobile"));
        }
    }

    private static JSONObject loadData() {
        List<File> tries = new ArrayList<File>();
        String prop = System.getProperty("stubserver.data");
        if (prop != null)
            tries.add(new File(prop));
        File dir = new File("").getAbsoluteFile();
        for (int i = 0; i < 5 && dir != null; i++, dir = dir.getParentFile()) {
            tries.add(new File(dir, "stubs/server/data.json"));
            tries.add(new File(dir, "main/stubs/server/data.json"));
        }
        try {
            URL loc = Store.class.getProtectionDomain().getCodeSource().getLocation();
            File f = new File(loc.toURI());
            for (int i = 0; i < 5 && f != null; i++, f = f.getParentFile())
                tries.add(new File(f, "stubs/server/data.json"));
        } catch (Exception ignored) {
        }
        for (File f : tries) {
            if (f.isFile()) {
                try {
                    BackendServer.log("目录数据：" + f.getPath());
                    return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException("data.json 无法读取：" + f, e);
                }
            }
        }
        throw new IllegalStateException("找不到 stubs/server/data.json（可用 -Dstubserver.data=路径 指定）");
    }

    // ---------------- 目录数据 ----------------

    JSONArray arr(String key) {
        JSONArray a = data.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** 目录数组中 field 等于 value 的第一项（拷贝），没有时为 null */
    JSONObject item(String key, String field, String value) {
        for (int i = 0; i < arr(key).size(); i++) {
            JSONObject o = arr(key).getJSONObject(i);
            if (value != null && value.equals(o.getString(field)))
                return copy(o);
        }
        return null;
    }

    /** 城市编号（本库编号、行政区划码、定位给的地级市代码或百度城市码）→ 城市 */
    JSONObject city(String code) {
        for (JSONObject c : items("cities", null, null))
            if (code.equals(c.getString("cityCode")) || code.equals(c.getString("adCode")) || code.equals(c.getString("locCode")) || code.equals(c.getString("baiduCityCode")))
                return c;
        return null;
    }

    List<JSONObject> items(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < arr(key).size(); i++) {
            JSONObject o = arr(key).getJSONObject(i);
            if (field == null || (value != null && value.equals(o.getString(field))))
                out.add(copy(o));
        }
        return out;
    }

    static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(o.toJSONString());
    }

    // ---------------- 表 ----------------

    List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    List<JSONObject> rows(String name, String userId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : table(name))
            if (userId == null || userId.equals(o.getString("userId")))
                out.add(o);
        return out;
    }

    JSONObject row(String name, String field, String value) {
        for (JSONObject o : table(name))
            if (value != null && value.equals(o.getString(field)))
                return o;
        return null;
    }

    JSONObject insert(String name, JSONObject row) {
        table(name).add(0, row);
        return row;
    }

    boolean remove(String name, String field, String value) {
        for (Iterator<JSONObject> it = table(name).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(it.next().getString(field))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    // ---------------- 编号、时间、随机 ----------------

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    String orderNum() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
            sb.append(random.nextInt(10));
        return sb.toString();
    }

    String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
            sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ---------------- 账户 ----------------

    JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values())
            if (mobile != null && mobile.equals(u.getString("mobile")))
                return u;
        return null;
    }

    /** 用户名、手机号或体检卡号 */
    JSONObject userByLogin(String name) {
        for (JSONObject u : users.values())
            if (name != null && (name.equals(u.getString("mobile")) || name.equals(u.getString("userName"))
                    || name.equals(u.getString("cardNo"))))
                return u;
        return null;
    }

    /** 新账户的共同字段，按编号记入账户表 */
    private JSONObject blankUser(String id) {
        JSONObject u = new JSONObject();
        u.put("userId", id);
        u.put("memberId", "M" + id);
        u.put("sex", 1);
        u.put("idType", 1);
        u.put("idNumber", "");
        u.put("email", "");
        u.put("birthday", "");
        u.put("createTime", now());
        users.put(id, u);
        return u;
    }

    JSONObject newUser(String mobile) {
        String id = nextId();
        JSONObject u = blankUser(id);
        u.put("mobile", mobile);
        u.put("nickName", mobile == null ? "用户" + id : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        u.put("name", "");
        BackendServer.log("新用户注册 userId=" + id + " mobile=" + mobile);
        for (JSONObject po : items("paidOrders", "mobile", mobile)) // 平台上该手机号已付款的订单（data.json）
            OrderApi.paidOrder(this, u, po);
        return u;
    }

    String issueToken(JSONObject u) {
        String t = hex(32);
        tokens.put(t, u.getString("userId"));
        u.put("refreshToken", hex(32));
        return t;
    }

    JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String newSession(JSONObject u) {
        String sid = hex(24).toUpperCase();
        sessions.put(sid, u.getString("userId"));
        return sid;
    }

    JSONObject userBySession(String sid) {
        String id = sid == null ? null : sessions.get(sid);
        return id == null ? null : users.get(id);
    }

    /** 生成短信验证码并写入日志（没有短信网关） */
    String sendSms(String mobile, String why) {
        String code = digits(6);
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        BackendServer.log("短信验证码 [" + why + "] " + mobile + " -> " + code);
        return code;
    }

    /** 0 正确；1 错误；2 过期。用过即作废 */
    int checkSms(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim()))
            return 1;
        smsCodes.remove(mobile);
        return Long.parseLong(c[1]) < System.currentTimeMillis() ? 2 : 0;
    }

    String newCaptcha() {
        String id = hex(16);
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++)
            sb.append(chars.charAt(random.nextInt(chars.length())));
        captchas.put(id, new String[]{sb.toString(), String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        BackendServer.log("图形验证码 captcha_id=" + id + " -> " + sb);
        return id;
    }

    /** 0 正确；1 错误；2 过期。captcha_id 缺失时按最近一张核对 */
    int checkCaptcha(String id, String code) {
        if (id == null || id.length() == 0 || !captchas.containsKey(id))
            id = ((LinkedHashMapLast) captchas).last;
        String[] c = id == null ? null : captchas.get(id);
        if (c == null || code == null || !c[0].equalsIgnoreCase(code.trim()))
            return 1;
        captchas.remove(id);
        return Long.parseLong(c[1]) < System.currentTimeMillis() ? 2 : 0;
    }

    // ---------------- 消息 ----------------

    /** 体检提醒：已预约的体检（订单类型 1、2）在体检前一天起产生一条体检当天指引消息（类型 6，参数为预约号） */
    void examReminders(String userId) {
        for (JSONObject o : rows("orders", userId))
            if ((o.getIntValue("orderType") == 1 || o.getIntValue("orderType") == 2) && o.getIntValue("circleStatus") == OrderApi.ST_BOOKED
                    && !o.getBooleanValue("reminded") && o.getString("appointDate") != null && o.getString("appointDate").compareTo(today(1)) <= 0
                    && o.getString("appointDate").compareTo(today(0)) >= 0) {
                o.put("reminded", true);
                message(userId, 6, "体检提醒", o.getString("appointDate") + " 请到 " + o.getString("bookingOrg") + " 体检，点击查看体检当天指引", o.getString("appointmentId"));
            }
    }

    /** 服务器事件产生的消息（下单、取消、绑卡……） */
    JSONObject message(String userId, int type, String title, String content, String params) {
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("messageId", nextId());
        m.put("messageType", type);
        m.put("title", title);
        m.put("content", content);
        m.put("params", params);
        m.put("createTime", now());
        m.put("readFlag", 0);
        insert("messages", m);
        return m;
    }
}
