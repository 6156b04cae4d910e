// 应用后台的替身（本机测试用）：App 内网页（imUrl = <base>/h5 下，由 AdvertH5Activity / WebViewActivity 打开）。
// 关于、协议、隐私、邀请、服务入口（疫苗、沃神、门诊、健维、慢病、绿色通道、会诊、关怀卡）、体检知识、套餐分享、
// 邀请落地页与活动详情页。文字取自 data.json 的 "pages"；按钮调用 App 的 JS 桥 zenvonex 的方法。
// 活动页的报名表单经 h5/event/signup 把报名记入 "eventRegs" 表（“我的活动”列表与取消报名读同一张表）。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

final class H5Api extends Api {
    H5Api(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        for (String key : new String[]{"about", "user/agreement", "privacy/policy", "invite", "vaccine", "watson", "outpatient",
                "jian/wei", "chronic", "green/doctor", "consultation", "zenvonex/care"})
            server.oauth("h5/" + key, r -> plainPage(key));
        server.oauth("h5/share/", this::shareLanding);
        server.oauth("h5/knowledge", r -> knowledge(r.p("id")));
        server.oauth("h5/physical/knowledge", r -> knowledge(r.p("cid")));
        server.oauth("h5/share/physical/combo", r -> comboShare("comboCode", r.p("comboCode"), 1));
        server.oauth("h5/share/dentistry/combo", r -> comboShare("comboCode", r.p("comboCode"), 2));
        server.oauth("h5/share/gene/combo", r -> comboShare("productCode", r.p("productCode"), 3));
        server.oauth("h5/vaccine/combo/share", r -> comboShare("productCode", r.p("productCode"), 6));
        server.oauth("h5/watson/combo/share", r -> comboShare("productCode", r.p("productCode"), 7));
        server.oauth("h5/activity/detail", this::eventPage);
        server.oauth("h5/activity/", this::eventPage);
        server.oauth("h5/event/h5", this::eventPage);
        server.oauth("h5/event/signup", this::signUp);
    }

    // ---------------- 页面 ----------------

    private JSONObject pageText(String key) {
        JSONObject pages = st.data.getJSONObject("pages");
        return pages == null ? null : pages.getJSONObject(key);
    }

    /** 段落与按钮 */
    private static String paragraphs(JSONObject pg) {
        StringBuilder b = new StringBuilder();
        JSONArray text = pg.getJSONArray("text");
        for (int i = 0; text != null && i < text.size(); i++)
            b.append("<p>").append(text.getString(i)).append("</p>");
        JSONArray buttons = pg.getJSONArray("buttons");
        for (int i = 0; buttons != null && i < buttons.size(); i++)
            b.append("<p><button onclick=\"").append(buttons.getJSONObject(i).getString("call")).append("\">")
                    .append(buttons.getJSONObject(i).getString("text")).append("</button></p>");
        return b.toString();
    }

    private static BackendServer.Raw html(String title, String body, String script) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + (script == null ? "" : "<script>" + script + "</script>") + "</body></html>";
        return new BackendServer.Raw("text/html; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** 令牌取自 App（未登录时为空，先去登录，登录后 App 重新加载本页） */
    private static final String TOKEN_JS = "function token(){var t=zenvonex.clickOnAndroidGetUserInfo();if(!t)zenvonex.clickOnAndroidLogin();return t;}";

    private Object plainPage(String key) {
        JSONObject pg = pageText(key);
        if (pg == null)
            return null;
        String script = null;
        if ("invite".equals(key))
            // 邀请：用户的邀请码取自 share/detail，分享链接为 shareBaseUrl + 邀请码 + "/zenvonex"
            script = TOKEN_JS + "function invite(){var t=token();if(!t)return;var x=new XMLHttpRequest();"
                    + "x.open('GET','/appService/share/detail?access_token='+encodeURIComponent(t));x.onload=function(){var o=JSON.parse(x.responseText);"
                    + "if(o.code!=1){zenvonex.clickOnAndroidLogin();return;}var s=o.results[0];"
                    + "zenvonex.goToShareInvite(s.shareTitle,s.shareImg,'" + server.baseUrl() + "/h5/share/'+s.shareCode+'/zenvonex',s.shareDesc);};x.send();}";
        return html(pg.getString("title"), paragraphs(pg), script);
    }

    /** 邀请落地页：{imUrl}/share/<邀请码>/zenvonex */
    private Object shareLanding(Req r) {
        String[] parts = r.ex.getRequestURI().getPath().replaceFirst("^/h5/share/?", "").split("/");
        JSONObject inviter = null;
        for (JSONObject u : st.users.values())
            if (parts[0].length() > 0 && parts[0].equals(u.getString("shareCode")))
                inviter = u;
        JSONObject pg = pageText("share");
        if (inviter == null || pg == null)
            return null;
        return html(pg.getString("title"), "<p>您的好友 " + inviter.getString("nickName") + " 邀请您注册。</p>" + paragraphs(pg), null);
    }

    /** 体检知识：编号为体检套餐中检查项目的序号（从 1 起） */
    private Object knowledge(String id) {
        int n;
        try {
            n = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        JSONObject pg = pageText("knowledge");
        for (JSONObject p : st.items("products", "productCategory", "5")) {
            JSONArray items = p.getJSONArray("checkItems");
            if (pg != null && n >= 1 && items != null && n <= items.size())
                return html(pg.getString("title"), "<h3>" + items.getJSONObject(n - 1).getString("name") + "</h3><p>"
                        + items.getJSONObject(n - 1).getString("meaning") + "</p>" + paragraphs(pg), null);
        }
        return null;
    }

    /** 套餐分享页；“查看套餐”按钮经 clickOnAndroidProduct(类型, 商品编码, 价格) 打开 App 的套餐详情 */
    private Object comboShare(String field, String code, int navType) {
        JSONObject p = st.item("products", field, code);
        JSONObject pg = pageText("combo");
        if (p == null || pg == null)
            return null;
        StringBuilder b = new StringBuilder("<h3>").append(p.getString("productName")).append("</h3><p>").append(p.getString("productProfile"))
                .append("</p><p>价格：￥").append(p.getString("productPrice")).append("</p><ul>");
        for (Object it : p.getJSONArray("checkItems"))
            b.append("<li>").append(((JSONObject) it).getString("name")).append("：").append(((JSONObject) it).getString("meaning")).append("</li>");
        b.append("</ul>").append(paragraphs(pg));
        return html(pg.getString("title"), b.toString(), "function product(){zenvonex.clickOnAndroidProduct(" + navType + ",'"
                + p.getString("productCode") + "'," + p.getString("productPrice") + ");}");
    }

    // ---------------- 活动 ----------------

    /** 活动详情（activityDetailUrl / eventH5Url，及广告链接 {base}/h5/activity/<编号>）：报名中的活动带报名表单（姓名、手机号） */
    private Object eventPage(Req r) {
        String id = r.p("activityId", "id");
        JSONObject e = st.item("events", "activityId", id.length() > 0 ? id : r.ex.getRequestURI().getPath().replaceFirst("^/h5/activity/", ""));
        JSONObject pg = pageText("event");
        if (e == null || pg == null)
            return null;
        StringBuilder b = new StringBuilder("<p>时间：").append(e.getString("beginTime")).append("</p><p>地点：").append(e.getString("orgAddress"))
                .append("</p><p>").append(e.getString("content")).append("</p>");
        if (e.getIntValue("status") != 1)
            return html(e.getString("activityName"), b.append("<p>活动已结束</p>").toString(), null);
        b.append("<h3>").append(pg.getString("title")).append("</h3>")
                .append("<p><input id=\"name\" placeholder=\"姓名\"></p><p><input id=\"phone\" type=\"tel\" placeholder=\"手机号\"></p>")
                .append(paragraphs(pg)).append("<p id=\"msg\"></p>");
        String script = TOKEN_JS + "function v(id){return encodeURIComponent(document.getElementById(id).value);}"
                + "function signUp(){var t=token();if(!t)return;zenvonex.androidHospitalActivitySubmit();var x=new XMLHttpRequest();"
                + "x.open('POST','/h5/event/signup');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){document.getElementById('msg').innerText=JSON.parse(x.responseText).message;};"
                + "x.send('activityId=" + e.getIntValue("activityId") + "&access_token='+encodeURIComponent(t)+'&name='+v('name')+'&phone='+v('phone'));}";
        return html(e.getString("activityName"), b.toString(), script);
    }

    /** 活动页表单的报名：令牌（access_token）所属用户报名该活动 */
    private Object signUp(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject e = st.item("events", "activityId", r.p("activityId"));
        if (e == null)
            return fail("活动不存在");
        if (e.getIntValue("status") != 1)
            return fail("活动已结束");
        String name = r.p("name").trim();
        String phone = r.p("phone").trim();
        if (name.length() == 0)
            return fail("请填写姓名");
        if (!phone.matches("1\\d{10}"))
            return fail("请填写正确的手机号");
        int taken = 0;
        for (JSONObject reg : st.table("eventRegs"))
            if (reg.getIntValue("activityId") == e.getIntValue("activityId") && !reg.getBooleanValue("cancelled")) {
                if (uid(u).equals(reg.getString("userId")))
                    return fail("您已报名该活动");
                taken++;
            }
        if (e.getIntValue("limit") > 0 && taken >= e.getIntValue("limit"))
            return fail("名额已满");
        st.insert("eventRegs", o("userId", uid(u), "activityId", e.getIntValue("activityId"), "name", name, "phone", phone,
                "cancelled", false, "createTime", Store.now()));
        st.message(uid(u), 18, "活动报名成功", "您已报名“" + e.getString("activityName") + "”，" + e.getString("beginTime") + " " + e.getString("orgAddress"),
                server.baseUrl() + "/h5/activity/" + e.getIntValue("activityId"));
        JSONObject out = ok(null);
        out.put("message", "报名成功");
        return out;
    }
}
