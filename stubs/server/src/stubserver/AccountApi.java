// 应用后台的替身（本机测试用）：账户服务（oauthUrl 下的接口）与 appService 的会话接口。
// 注册、短信验证码/密码登录、令牌与会话、资料、用户名/密码/手机号修改、找回密码、账户安全、联系人（体检人）。
// 没有短信网关：验证码写到日志里；图形验证码是生成的 PNG，码值同样写到日志里。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountApi extends Api {
    /** 用户名 → 连续登录失败次数；达到 3 次后要求图形验证码 */
    private final Map<String, Integer> failures = new HashMap<String, Integer>();

    AccountApi(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        server.oauth("show/verify/image", this::showVerifyImage);
        server.oauth("verify/image", this::verifyImage);
        server.oauth("img/verify", this::imgVerify);
        server.oauth("mobile/auth/code", r -> sms(r.p("mobile"), "登录/注册"));
        server.oauth("captcha/auth/code", this::captchaAuthCode);
        server.oauth("token/auth/code", this::tokenAuthCode);
        server.oauth("login", this::login);
        server.oauth("user/info", this::userInfo);
        server.oauth("account/info", this::userInfo);
        server.oauth("personal/info", this::userInfo);
        server.oauth("account/info/edit", this::editInfo);
        server.oauth("update/user/info", this::editInfo);
        server.oauth("change/user/name", this::changeUserName);
        server.oauth("change/password", this::changePassword);
        server.oauth("set/password", this::setPassword);
        server.oauth("change/mobile", this::changeMobile);
        server.oauth("account/safety", this::accountSafety);
        server.oauth("bind/phone/captcha", this::bindPhoneCaptcha);
        server.oauth("bind/phone", this::bindPhone);
        server.oauth("open/id/login", this::openIdLogin);
        server.oauth("third/platform/bind", this::thirdPlatformBind);
        server.oauth("third/login/bind/user", this::bindUser);
        server.oauth("bind/phone/select/user", this::bindUser);
        server.oauth("forget/pwd", this::forgetPwd);
        server.oauth("verify/user", this::verifyUser);
        server.oauth("send/code", this::sendCode);
        server.oauth("submit/verify", this::submitVerify);
        server.oauth("reset/pwd", this::resetPwd);
        server.oauth("papers/types", this::papersTypes);
        server.oauth("papers/type", this::papersTypes);
        server.oauth("coupon/list", this::papersTypes);
        server.oauth("contact/list", this::contactList);
        server.oauth("contact/info", this::contactInfo);
        server.oauth("contact/info/edit", this::saveContact);
        server.oauth("save/contact", this::saveContact);
        server.oauth("delete/contact", this::deleteContact);
        server.oauth("refresh/token", this::refreshToken);
        server.oauth("address/list", this::addressList);
        server.oauth("address/save", this::saveAddress);
        server.app("session/id", this::sessionId);
        server.app("user/logout", this::logout);
    }

    // ---------------- 验证码 ----------------

    private Object showVerifyImage(Req r) {
        int max = 0;
        for (int n : failures.values())
            max = Math.max(max, n);
        return accOk("result", o("flag", max >= 3 ? "true" : "false"));
    }

    private Object verifyImage(Req r) {
        String id = st.newCaptcha();
        BackendServer.Raw raw = new BackendServer.Raw("image/png", Media.captcha(st.captchas.get(id)[0]));
        raw.headers.put("captcha_id", id);
        return raw;
    }

    private Object imgVerify(Req r) {
        String id = st.newCaptcha();
        return ok(o("imageType", "png", "captchaId", id,
                "captchaByte", Base64.getEncoder().encodeToString(Media.captcha(st.captchas.get(id)[0]))));
    }

    private JSONObject sms(String mobile, String why) {
        if (!mobile.matches("1\\d{10}"))
            return acc("21101", "请输入正确的手机号");
        st.sendSms(mobile, why);
        return accOk();
    }

    private JSONObject captchaError(int c) {
        return c == 2 ? acc("21307", "图形验证码已过期") : acc("21306", "图形验证码错误");
    }

    private JSONObject smsError(int c) {
        return c == 2 ? acc("21307", "短信验证码已过期") : acc("21306", "短信验证码错误");
    }

    private Object captchaAuthCode(Req r) {
        int c = st.checkCaptcha(r.p("captcha_id"), r.p("captcha"));
        if (c != 0)
            return captchaError(c);
        return sms(r.p("mobile"), "登录/注册");
    }

    private Object tokenAuthCode(Req r) {
        if (st.userByToken(r.p("access_token")) == null)
            return badToken();
        return sms(r.p("mobile"), "绑定/更换手机");
    }

    // ---------------- 登录 ----------------

    private Object login(Req r) {
        String username = r.p("username");
        String password = r.p("password");
        boolean bySms = "0".equals(r.p("passwd_type"));
        boolean needCaptcha = failures.containsKey(username) && failures.get(username) >= 3;
        if (needCaptcha || r.p("captcha").length() > 0) {
            int c = st.checkCaptcha(r.p("captcha_id"), r.p("captcha"));
            if (c != 0) {
                JSONObject o = captchaError(c);
                o.put("show_captcha", "1");
                return o;
            }
        }
        JSONObject u;
        if (bySms) {
            int c = st.checkSms(username, password);
            if (c != 0) {
                JSONObject o = smsError(c);
                o.put("show_captcha", failed(username) ? "1" : "0");
                return o;
            }
            u = st.userByMobile(username);
            if (u == null) {
                u = st.newUser(username); // 手机号首次用验证码登录即注册
                // 该手机号登记过的、尚未绑定手机号的体检卡账户：由用户选择其中一个（或都不是）
                JSONArray held = new JSONArray();
                for (JSONObject k : new java.util.TreeMap<String, JSONObject>(st.users).values())
                    if (username.equals(k.getString("holderMobile")) && k.getString("mobile") == null)
                        held.add(o("user_id", uid(k), "nickname", k.getString("nickName")));
                if (!held.isEmpty())
                    u.put("heldCards", held);
            }
        } else {
            u = st.userByLogin(username);
            if (u == null || u.getString("password") == null || !u.getString("password").equals(password)) {
                JSONObject o = acc("21301", "用户名或密码错误");
                o.put("show_captcha", failed(username) ? "1" : "0");
                return o;
            }
        }
        failures.remove(username);
        BackendServer.log("登录成功 userId=" + uid(u) + (bySms ? "（短信验证码）" : "（密码）"));
        JSONObject o = loginResult(u);
        if (u.containsKey("heldCards"))
            o.put("users", u.getJSONArray("heldCards").toJSONString());
        if (!bySms && username.equals(u.getString("cardNo")) && u.getString("mobile") != null)
            o.put("card_no", username); // 体检卡已绑定手机号：提示改用手机号登录
        return o;
    }

    private boolean failed(String username) {
        Integer n = failures.get(username);
        failures.put(username, n == null ? 1 : n + 1);
        return failures.get(username) >= 3;
    }

    private JSONObject loginResult(JSONObject u) {
        JSONObject o = accOk();
        o.put("access_token", st.issueToken(u));
        o.put("expires_in", Store.TOKEN_TTL);
        o.put("refresh_token", u.getString("refreshToken"));
        o.put("member_id", u.getString("memberId"));
        o.put("user_id", uid(u));
        o.put("nickname", u.getString("nickName"));
        o.put("mobile", u.getString("mobile"));
        o.put("show_captcha", "0");
        o.put("bind_mobile", "0");
        o.put("bind_mobile_mark", u.getString("mobile") == null || u.getString("mobile").length() == 0 ? "1" : "0");
        return o;
    }

    private Object refreshToken(Req r) {
        for (JSONObject u : st.users.values())
            if (r.p("refresh_token").equals(u.getString("refreshToken")))
                return loginResult(u);
        return badToken();
    }

    /** userId 参数（旧版网络层为 id）可以是 access_token（登录页）或用户编号（会话续期） */
    private Object sessionId(Req r) {
        String key = r.p("userId", "id");
        JSONObject u = st.userByToken(key);
        if (u == null && st.users.containsKey(key) && st.tokens.containsValue(key))
            u = st.users.get(key);
        if (u == null) {
            JSONObject o = new JSONObject();
            o.put("code", 3);
            o.put("message", "登录已失效，请重新登录");
            return o;
        }
        return ok(st.newSession(u));
    }

    private Object logout(Req r) {
        JSONObject u = st.userBySession(r.cookieSession);
        if (r.cookieSession != null)
            st.sessions.remove(r.cookieSession);
        if (u != null) {
            st.tokens.values().removeIf(id -> id.equals(uid(u)));
            BackendServer.log("退出登录 userId=" + uid(u));
        }
        return ok(null);
    }

    // ---------------- 资料 ----------------

    private JSONObject tokenUser(Req r) {
        JSONObject u = st.userByToken(r.p("access_token"));
        if (u == null)
            u = st.userBySession(r.cookieSession);
        return u;
    }

    JSONObject accountJson(JSONObject u) {
        JSONObject a = new JSONObject(true);
        a.put("name", u.getString("name"));
        a.put("nick_name", u.getString("nickName"));
        a.put("mobile", u.getString("mobile"));
        a.put("sex", u.getInteger("sex"));
        a.put("id_type", u.getIntValue("idType"));
        a.put("id_number", u.getString("idNumber"));
        a.put("email", u.getString("email"));
        a.put("birthday", u.getString("birthday"));
        a.put("social_security_card", u.getString("socialSecurityCard"));
        a.put("province_id", u.getString("provinceId"));
        a.put("province_name", u.getString("provinceName"));
        a.put("city_id", u.getString("cityId"));
        a.put("city_name", u.getString("cityName"));
        a.put("county_id", u.getString("countyId"));
        a.put("county_name", u.getString("countyName"));
        a.put("user_name", u.getString("userName"));
        return a;
    }

    private JSONObject infoResult(JSONObject u) {
        JSONObject o = accOk();
        o.put("account", accountJson(u));
        // 首页按 results[0] 判断是否已提示导入历史报告（0 未提示）
        o.put("code", 1);
        o.put("message", "成功");
        JSONArray res = new JSONArray();
        res.add(u.getBooleanValue("reportsPrompted") ? 1 : 0);
        o.put("results", res);
        return o;
    }

    private Object userInfo(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONObject o = infoResult(u);
        // 本人信息页（ContactInfoEditActivity operate 3）从 resultContactses[0] 取本人
        o.put("resultContactses", new JSONArray(Collections.<Object>singletonList(selfContact(u))));
        if (r.cookieSession != null && r.p("access_token").length() == 0)
            u.put("reportsPrompted", true);
        return o;
    }

    private Object editInfo(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        if (r.p("name").length() == 0)
            return acc("21201", "请填写姓名");
        if (!validId(r.pInt("id_type", 1), r.p("id_number")))
            return acc("21202", "身份证号格式不正确");
        u.put("name", r.p("name"));
        if (r.p("sex").length() > 0)
            u.put("sex", r.pInt("sex", 1));
        if (r.p("id_type").length() > 0)
            u.put("idType", r.pInt("id_type", 1));
        u.put("idNumber", r.p("id_number"));
        if (r.p("user_name").length() > 0 && u.getString("userName") == null)
            u.put("userName", r.p("user_name"));
        // 本人作为体检人同步更新
        sameAsUser(selfContact(u), u);
        return infoResult(u);
    }

    private Object changeUserName(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        String name = r.p("user_name");
        if (u.getString("userName") != null)
            return acc("21203", "用户名只能设置一次");
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{3,19}"))
            return acc("21204", "用户名须以字母开头，4-20位字母、数字或下划线");
        if (st.userByLogin(name) != null)
            return acc("21205", "该用户名已被使用");
        u.put("userName", name);
        return infoResult(u);
    }

    /** 身份证（类型 1）须为 18 位；其他证件不查格式；空号码允许（以后再补） */
    static boolean validId(int type, String number) {
        return type != 1 || number.length() == 0 || number.matches("\\d{17}[\\dXx]");
    }

    private static boolean validPwd(String p) {
        return p.length() >= 6 && p.length() <= 20 && !p.matches(".*[\\u4e00-\\u9fa5].*");
    }

    private Object changePassword(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        if (u.getString("password") == null || !u.getString("password").equals(r.p("password")))
            return acc("21302", "原密码错误");
        return newPassword(u, r.p("new_passwd"));
    }

    private JSONObject newPassword(JSONObject u, String password) {
        if (!validPwd(password))
            return acc("21303", "密码为6-20位，不能含中文");
        u.put("password", password);
        return infoResult(u);
    }

    private Object setPassword(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        if (u.getString("password") != null)
            return acc("21304", "已设置过密码，请使用修改密码");
        return newPassword(u, r.p("password"));
    }

    private Object changeMobile(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONObject error = takeMobile(r, u);
        if (error != null)
            return error;
        st.message(uid(u), 1, "手机号已更换", "您的账户绑定手机号已更换为 " + u.getString("mobile"), "");
        return infoResult(u);
    }

    /** 把 mobile（凭短信验证码 captcha）改为 u 的手机号；不能改时为错误的回答，改好时为 null */
    private JSONObject takeMobile(Req r, JSONObject u) {
        String mobile = r.p("mobile");
        JSONObject other = st.userByMobile(mobile);
        if (other != null && other != u)
            return acc("21102", "该手机号已被使用");
        int c = st.checkSms(mobile, r.p("captcha"));
        if (c != 0)
            return smsError(c);
        u.put("mobile", mobile);
        return null;
    }

    private Object accountSafety(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONObject o = accOk();
        o.put("nickname_tate", u.getString("userName") == null ? 0 : 1);
        o.put("password_state", u.getString("password") == null ? 0 : 1);
        o.put("mobile_state", u.getString("mobile") == null || u.getString("mobile").length() == 0 ? 0 : 1);
        o.put("email_state", u.getString("email") == null || u.getString("email").length() == 0 ? 0 : 1);
        return o;
    }

    // ---------------- 绑定手机、第三方登录 ----------------

    private Object bindPhoneCaptcha(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}"))
            return acc("21101", "请输入正确的手机号");
        if (st.userByMobile(mobile) != null)
            return acc("21102", "该手机号已被使用");
        return accOk("reg_key", st.hex(16));
    }

    private Object bindPhone(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONObject error = takeMobile(r, u);
        return error != null ? error : loginResult(u);
    }

    private JSONObject userByOpenId(String openId, String type) {
        for (JSONObject u : st.users.values())
            if (openId.length() > 0 && openId.equals(u.getString("openId_" + type)))
                return u;
        return null;
    }

    private Object openIdLogin(Req r) {
        JSONObject u = userByOpenId(r.p("open_id"), r.p("type"));
        if (u == null)
            return acc("21108", "请绑定手机号");
        return loginResult(u);
    }

    private Object thirdPlatformBind(Req r) {
        String mobile = r.p("mobile");
        int c = st.checkSms(mobile, r.p("captcha"));
        if (c != 0)
            return smsError(c);
        JSONObject u = st.userByMobile(mobile);
        if (u == null)
            u = st.newUser(mobile);
        u.put("openId_" + r.p("type"), r.p("open_id"));
        return loginResult(u);
    }

    private Object bindUser(Req r) {
        JSONObject cur = st.userByToken(r.p("access_token"));
        if (cur == null)
            return badToken();
        JSONObject u = st.users.get(r.p("user_id"));
        JSONArray held = (JSONArray) cur.remove("heldCards");
        if (u != null && u != cur && held != null && held.toJSONString().contains("\"" + uid(u) + "\"")) {
            // 选中的体检卡账户绑定本手机号；本次登录刚建的空账户作废
            u.put("mobile", cur.getString("mobile"));
            st.users.remove(uid(cur));
            st.tokens.values().removeIf(id -> id.equals(uid(cur)));
            BackendServer.log("体检卡账户 " + u.getString("cardNo") + " 绑定手机号 " + u.getString("mobile"));
        }
        if (u == null)
            u = cur;
        return loginResult(u);
    }

    // ---------------- 找回密码 ----------------

    private String mask(String mobile) {
        return mobile == null || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private Object forgetPwd(Req r) {
        int c = st.checkCaptcha(r.p("captcha_id"), r.p("captcha"));
        if (c != 0)
            return captchaError(c);
        JSONObject u = st.userByLogin(r.p("username"));
        if (u == null)
            return acc("21401", "该账号不存在");
        String key = st.hex(20);
        st.forgetKeys.put(key, new String[]{uid(u), "0"});
        JSONObject o = accOk();
        o.put("forget_key", key);
        JSONArray users = new JSONArray();
        users.add(o("user_id", uid(u), "nickname", u.getString("nickName")));
        o.put("users", users);
        return o;
    }

    private String[] forgetKey(Req r) {
        return st.forgetKeys.get(r.p("forgetKey"));
    }

    private Object verifyUser(Req r) {
        String[] k = forgetKey(r);
        if (k == null)
            return acc("21402", "操作已过期，请重新开始");
        JSONObject u = st.users.get(r.p("user_id").length() > 0 ? r.p("user_id") : k[0]);
        if (u == null || !uid(u).equals(k[0]))
            return acc("21401", "该账号不存在");
        JSONObject o = accOk();
        o.put("forget_key", r.p("forgetKey"));
        JSONArray types = new JSONArray();
        if (u.getString("mobile") != null && u.getString("mobile").length() > 0)
            types.add(o("user_id", uid(u), "nickname", u.getString("nickName"), "verfiy_type", "mobile", "dispay_name", mask(u.getString("mobile"))));
        if (u.getString("email") != null && u.getString("email").length() > 0)
            types.add(o("user_id", uid(u), "nickname", u.getString("nickName"), "verfiy_type", "email", "dispay_name", u.getString("email")));
        o.put("verify_types", types);
        return o;
    }

    private Object sendCode(Req r) {
        String[] k = forgetKey(r);
        if (k == null)
            return acc("21402", "操作已过期，请重新开始");
        JSONObject u = st.users.get(k[0]);
        if ("email".equals(r.p("verify_type"))) {
            st.sendSms("email:" + u.getString("email"), "找回密码（邮件）");
            return accOk();
        }
        return sms(u.getString("mobile"), "找回密码");
    }

    private Object submitVerify(Req r) {
        String[] k = forgetKey(r);
        if (k == null)
            return acc("21402", "操作已过期，请重新开始");
        JSONObject u = st.users.get(k[0]);
        String target = "email".equals(r.p("verify_type")) ? "email:" + u.getString("email") : u.getString("mobile");
        int c = st.checkSms(target, r.p("captcha"));
        if (c != 0)
            return c == 2 ? acc("21307", "验证码已过期") : acc("21306", "验证码错误");
        st.forgetKeys.remove(r.p("forgetKey"));
        String key = st.hex(20);
        st.forgetKeys.put(key, new String[]{k[0], "1"});
        JSONObject o = accOk();
        o.put("forget_key", key);
        o.put("verify_types", new JSONArray());
        return o;
    }

    private Object resetPwd(Req r) {
        String[] k = forgetKey(r);
        if (k == null || !"1".equals(k[1]))
            return acc("21402", "操作已过期，请重新开始");
        if (!validPwd(r.p("password")))
            return acc("21303", "密码为6-20位，不能含中文");
        JSONObject u = st.users.get(k[0]);
        u.put("password", r.p("password"));
        st.forgetKeys.remove(r.p("forgetKey"));
        st.message(uid(u), 1, "密码已重置", "您的登录密码已通过找回密码重置", "");
        return accOk();
    }

    // ---------------- 证件类型、联系人 ----------------

    private Object papersTypes(Req r) {
        return accOk("idType", st.arr("idTypes"));
    }

    /** 本人这一位体检人，没有时建立 */
    JSONObject selfContact(JSONObject u) {
        for (JSONObject c : st.rows("contacts", uid(u)))
            if ("本人".equals(c.getString("relation")))
                return c;
        JSONObject c = newContact(u);
        c.put("relation", "本人");
        sameAsUser(c, u);
        c.put("mobile", u.getString("mobile"));
        c.put("email", u.getString("email"));
        c.put("birthday", u.getString("birthday"));
        return c;
    }

    /** 本人这一位体检人的姓名、性别、证件与账户资料相同 */
    private static void sameAsUser(JSONObject c, JSONObject u) {
        c.put("name", u.getString("name"));
        c.put("sex", u.getInteger("sex"));
        c.put("id_type", u.getIntValue("idType"));
        c.put("id_number", u.getString("idNumber"));
    }

    private JSONObject newContact(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("userId", uid(u));
        c.put("contacts_id", Long.parseLong(st.nextId()));
        c.put("user_id", Long.parseLong(uid(u)));
        c.put("member_id", u.getString("memberId"));
        return st.insert("contacts", c);
    }

    /** 请求中 contacts_id 所指的本人名下的体检人，没有时为 null */
    private JSONObject myContact(Req r, JSONObject u) {
        JSONObject c = st.row("contacts", "contacts_id", r.p("contacts_id"));
        return c == null || !uid(u).equals(c.getString("userId")) ? null : c;
    }

    private String idTypeName(int v) {
        for (int i = 0; i < st.arr("idTypes").size(); i++)
            if (st.arr("idTypes").getJSONObject(i).getIntValue("value") == v)
                return st.arr("idTypes").getJSONObject(i).getString("name");
        return "";
    }

    private Object contactList(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        selfContact(u);
        JSONArray list = new JSONArray();
        for (JSONObject c : st.rows("contacts", uid(u))) {
            JSONObject x = Store.copy(c);
            x.remove("userId");
            x.put("id_type_str", idTypeName(c.getIntValue("id_type")));
            list.add(x);
        }
        return accOk("resultContactses", list);
    }

    private Object contactInfo(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONObject c = myContact(r, u);
        if (c == null)
            return acc("21501", "体检人不存在");
        JSONObject x = Store.copy(c);
        x.put("userId", c.getLongValue("user_id"));
        x.put("memberId", Long.parseLong(uid(u)));
        x.put("socialSecurityCard", c.getString("social_security_card"));
        return accOk("contacts", x);
    }

    private Object saveContact(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        String name = r.p("contacts_name", "name");
        if (name.length() == 0)
            return acc("21201", "请填写姓名");
        if (!validId(r.pInt("id_type", 1), r.p("id_number")))
            return acc("21202", "身份证号格式不正确");
        String relation = r.p("relation");
        JSONObject c = null;
        if (r.p("contacts_id").length() > 0) {
            c = myContact(r, u);
            if (c == null)
                return acc("21501", "体检人不存在");
        } else if ("本人".equals(relation)) {
            c = selfContact(u);
        }
        if (c == null)
            c = newContact(u);
        c.put("name", name);
        c.put("sex", r.pInt("sex", 1));
        c.put("id_type", r.pInt("id_type", 1));
        c.put("id_number", r.p("id_number"));
        c.put("mobile", r.p("mobile"));
        c.put("email", r.p("email"));
        c.put("social_security_card", r.p("social_security_card"));
        c.put("relation", relation);
        c.put("birthday", r.p("birthday"));
        if ("本人".equals(relation)) {
            u.put("name", name);
            u.put("sex", c.getInteger("sex"));
            u.put("idType", c.getIntValue("id_type"));
            u.put("idNumber", c.getString("id_number"));
        }
        return accOk("contacts_id", c.getLongValue("contacts_id"));
    }

    private Object deleteContact(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONObject c = myContact(r, u);
        if (c == null)
            return acc("21501", "体检人不存在");
        if ("本人".equals(c.getString("relation")))
            return acc("21502", "不能删除本人");
        st.remove("contacts", "contacts_id", r.p("contacts_id"));
        return accOk();
    }

    // ---------------- 收货地址 ----------------

    private Object addressList(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        JSONArray list = new JSONArray();
        for (JSONObject a : st.rows("addresses", uid(u))) {
            JSONObject x = Store.copy(a);
            x.remove("userId");
            x.put("userId", Long.parseLong(uid(u)));
            list.add(x);
        }
        return accOk("shipAddress", list);
    }

    private Object saveAddress(Req r) {
        JSONObject u = tokenUser(r);
        if (u == null)
            return badToken();
        if (r.p("name").length() == 0 || r.p("mobile").length() == 0 || r.p("address").length() == 0)
            return acc("21601", "请填写收货人、手机号和详细地址");
        JSONObject a = null;
        if (r.p("consignee_id").length() > 0) {
            a = st.row("addresses", "consigneeId", r.p("consignee_id"));
            if (a == null || !uid(u).equals(a.getString("userId")))
                return acc("21602", "地址不存在");
        }
        if (a == null) {
            a = new JSONObject(true);
            a.put("userId", uid(u));
            a.put("consigneeId", Long.parseLong(st.nextId()));
            a.put("isDefault", st.rows("addresses", uid(u)).isEmpty() ? 1 : 0);
            a.put("isDel", 0);
            st.insert("addresses", a);
        }
        a.put("name", r.p("name"));
        a.put("mobile", r.p("mobile"));
        a.put("email", r.p("email"));
        a.put("provinceId", r.p("province_id"));
        a.put("provinceName", r.p("province_name"));
        a.put("cityId", r.p("city_id"));
        a.put("cityName", r.p("city_name"));
        a.put("countyId", r.p("county_id"));
        a.put("countyName", r.p("county_name"));
        a.put("address", r.p("address"));
        return accOk();
    }

    /** 其他接口取体检人（下单时按编号找） */
    static JSONObject contact(Store st, String userId, String contactsId) {
        for (JSONObject c : st.rows("contacts", userId))
            if (c.getString("contacts_id").equals(contactsId))
                return c;
        List<JSONObject> all = st.rows("contacts", userId);
        return all.isEmpty() ? null : all.get(0);
    }
}
