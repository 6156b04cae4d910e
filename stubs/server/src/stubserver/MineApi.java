// 应用后台的替身（本机测试用）：消息中心（消息由服务器事件产生）、体检报告（订单完成或凭卡添加后生成，
// 带一份生成的 PDF）、报告评价、二次诊断申请（带上传的图片）、帮助中心、活动、意见反馈、分享信息。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MineApi extends Api {
    MineApi(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        server.app("message/list", this::messageList);
        BackendServer.Handler read = own(this::myMessage, "消息不存在", this::messageRead);
        // 不带 messageId：今天体检中的订单的最新导检消息（见 OrderApi.guideMessage）
        server.app("message/detail", r -> r.p("messageId").length() == 0 ? new OrderApi(server).guideMessage(r) : read.handle(r));
        server.app("delete/message", own(this::myMessage, "消息不存在", this::messageDelete));
        server.app("clear/messages", this::messageClear);
        server.app("unread/message", this::unread);
        // 报告
        server.app("reports/list", this::reportList);
        server.app("reports/history/num", this::historyNum);
        server.app("reports/info", this::historyNum);
        server.app("report/notify/num", this::notifyNum);
        server.app("delete/report/notify", report(this::deleteNotify));
        server.app("report/evaluable", report(this::evaluable));
        server.app("report/card", report(this::reportInfo));
        server.app("report/info", report(this::reportInfo));
        server.app("report/pdf", report(this::reportPdf));
        server.app("mark/report/myself", r -> mark(r, "1"));
        server.app("mark/report/friend", r -> mark(r, "2"));
        server.app("report/to/myself", r -> mark(r, "1"));
        server.app("report/to/friends", r -> mark(r, "2"));
        // 详情页：本人的报告用 alt 改为亲友的，亲友的用 change/owner 改为本人的
        server.app("change/owner", r -> mark(r, "1"));
        server.app("change/owner/alt", r -> mark(r, "2"));
        server.app("unbind/report", report(this::unbind));
        server.app("unbundle/report", report(this::unbind));
        server.app("report/delete", this::deleteFound);
        server.app("add/report/by/card", this::addByCard);
        server.app("add/report/by/platform", this::addByPlatform);
        server.app("bind/report", this::bindHistory);
        server.app("reports/find", this::reportsFind);
        server.app("reports/find/by/key", this::findByKey);
        server.app("find/report/code", this::findReportCode);
        server.app("find/report", this::findReport);
        server.app("friends/reports", this::friendsReports);
        server.app("reports/compare", this::compare);
        server.app("check/question", this::checkQuestion);
        server.app("report/complaint", this::complaint);
        server.oauth("check/phone/code", r -> { st.sendSms(r.p("mobile"), "报告手机验证"); return ok(null); });
        server.oauth("check/phone", this::checkReportPhone);
        server.app("report/evaluate/tags", r -> ok(new OrderApi(server).tags(r.p("starNum"))));
        server.app("report/save/evaluate", report(this::saveReportEvaluate));
        // 星级评价（按预约编号）
        server.app("evaluation/items", this::evaluationItems);
        server.app("save/star/evaluation", own(this::evalTarget, "评价对象不存在", this::saveStar));
        server.app("save/text/evaluation", own(this::rated, "请先完成评分", this::saveText));
        server.app("save/append/evaluation", own(this::rated, "还没有评价", this::saveAppend));
        server.app("check/evaluation", own(this::rated, "还没有评价", this::checkEvaluation));
        server.app("save/report/evaluation", own(this::evalTarget, "评价对象不存在", this::saveStar));
        server.app("cancel/evaluate", report(this::cancelEvaluate));
        server.app("report/read", this::reportReadPage);
        server.app("project/info", this::projectInfo);
        // 二次诊断
        server.app("upload", this::applyDiagnosis);
        server.app("list", this::diagnosisList);
        server.app("detail", own(this::myApply, "申请不存在", (r, u, a) -> ok(applyOut(a))));
        server.app("cancel", own(this::myApply, "申请不存在", (r, u, a) -> diagnosisChange(a, false)));
        server.app("delete", own(this::myApply, "申请不存在", (r, u, a) -> diagnosisChange(a, true)));
        // 帮助、反馈、分享
        server.app("help/category", this::helpCategories);
        server.app("help/topic/list", this::helpTopics);
        server.app("help/topic/detail", this::helpDetail);
        server.app("help/topic/feedback", this::helpFeedback);
        server.app("feedback/submit", this::feedback);
        server.app("share/detail", this::shareDetail);
        // 活动
        server.app("my/event/list", this::myEvents);
        server.app("event/detail", this::eventDetail);
        server.app("cancel/event", this::cancelEvent);
    }

    // ---------------- 消息 ----------------

    private Object messageList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        st.examReminders(uid(u));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject m : st.rows("messages", uid(u)))
            all.add(o("messageId", m.getLongValue("messageId"), "jumpParam", m.getString("params"), "messageStatus", m.getIntValue("readFlag") == 0 ? 1 : 0,
                    "messageContent", m.getString("content"), "messageIconType", String.valueOf(m.getIntValue("messageType")),
                    "messageTitle", m.getString("title"), "createTime", m.getString("createTime")));
        return ok(pageBlock(all, r.pInt("pageNumber", 1), 20));
    }

    private JSONObject myMessage(Req r, JSONObject u) {
        JSONObject m = st.row("messages", "messageId", r.p("messageId"));
        return m == null || !uid(u).equals(m.getString("userId")) ? null : m;
    }

    private Object messageRead(Req r, JSONObject u, JSONObject m) {
        m.put("readFlag", 1);
        return ok(o("messageId", m.getLongValue("messageId"), "messageContent", m.getString("content"), "title", m.getString("title")));
    }

    private Object messageDelete(Req r, JSONObject u, JSONObject m) {
        st.remove("messages", "messageId", r.p("messageId"));
        return ok(null);
    }

    private Object messageClear(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        st.table("messages").removeIf(m -> uid(u).equals(m.getString("userId")));
        return ok(null);
    }

    private Object unread(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        st.examReminders(uid(u));
        int n = 0;
        for (JSONObject m : st.rows("messages", uid(u)))
            if (m.getIntValue("readFlag") == 0)
                n++;
        return ok(String.valueOf(n));
    }

    // ---------------- 报告 ----------------

    /** 订单服务完成后生成报告（服务器事件） */
    static void reportForOrder(Store st, JSONObject o) {
        if (st.row("reports", "orderNum", o.getString("orderNum")) != null)
            return;
        int type = o.getIntValue("orderType");
        if (type != 1 && type != 2)
            return;
        JSONObject p = st.item("products", "productCode", o.getString("productCode"));
        JSONObject rep = newReport(st, o.getString("userId"), o.getString("medCardNo").length() > 0 ? o.getString("medCardNo") : o.getString("orderNum"),
                o.getString("customerName"), o.getString("hospId"), o.getString("appointDate"), p);
        rep.put("orderNum", o.getString("orderNum"));
        rep.put("appointmentId", o.getString("appointmentId"));
        st.message(o.getString("userId"), 5, "报告已出", o.getString("customerName") + " 的体检报告已生成，可在“报告”中查看", rep.getString("reportId"));
    }

    static JSONObject newReport(Store st, String userId, String cardNum, String name, String orgCode, String date, JSONObject p) {
        JSONObject h = st.item("hospitals", "orgCode", orgCode);
        JSONObject rep = new JSONObject(true);
        rep.put("userId", userId);
        rep.put("reportId", st.nextId());
        rep.put("checkNum", "T" + st.digits(10));
        rep.put("cardNum", cardNum);
        rep.put("customerName", name);
        rep.put("customerGender", "1");
        rep.put("reportType", "PS");
        rep.put("regDate", date);
        rep.put("orgCode", orgCode);
        rep.put("orgName", h == null ? "" : h.getString("orgName"));
        rep.put("productCode", p == null ? "" : p.getString("productCode"));
        rep.put("hasPDF", 1);
        rep.put("reportStatus", "4"); // 4 已出报告（0–3 为未出、检测、复核、解读中）
        rep.put("reportRemind", 1);
        rep.put("isOneSelf", "1");
        rep.put("createTime", Store.now());
        st.insert("reports", rep);
        return rep;
    }

    private static final String[] REPORT_HIDDEN = {"userId", "productCode", "orderNum", "createTime", "evaluation", "read"};

    private JSONObject reportOut(JSONObject rep) {
        JSONObject x = Store.copy(rep);
        for (String k : REPORT_HIDDEN)
            x.remove(k);
        JSONArray log = new JSONArray();
        log.add(o("statusName", "已体检", "changeDate", rep.getString("regDate"), "status", 1));
        log.add(o("statusName", "报告已出", "changeDate", rep.getString("createTime").substring(0, 10), "status", 2));
        x.put("reportChangeLog", log);
        return x;
    }

    /** 本人的报告：未登录回答会话过期，没有这份报告回答“报告不存在” */
    private BackendServer.Handler report(OwnHandler h) {
        return own(this::myReport, "报告不存在", h);
    }

    private JSONObject myReport(Req r, JSONObject u) {
        // 调用方按报告类型把报告编号或卡号放在 reportId、cardNum 或路径末尾
        for (String key : new String[]{"reportId", "testName", "_tail", "cardNum", "cardNumber"}) {
            String v = r.p(key).replaceAll("/+$", "");
            if (v.length() == 0)
                continue;
            for (JSONObject rep : st.rows("reports", uid(u)))
                if (v.equals(rep.getString("reportId")) || v.equals(rep.getString("cardNum")) || v.equals(rep.getString("platUser")))
                    return rep;
        }
        return null;
    }

    private Object reportList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String type = r.p("type");
        JSONArray out = new JSONArray();
        for (JSONObject rep : st.rows("reports", uid(u)))
            if (type.length() == 0 || "0".equals(type) || "ALL".equalsIgnoreCase(type) || type.equalsIgnoreCase(rep.getString("reportType")) || ("1".equals(type) && "PS".equals(rep.getString("reportType"))))
                out.add(reportOut(rep));
        return ok(out);
    }

    /** 可导入的历史报告数：用户手机号名下、尚未绑定的（凭卡或平台添加之前） */
    private Object historyNum(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        return ok(Arrays.asList(visibleHistory(u).size()));
    }

    private Object notifyNum(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        int n = 0;
        for (JSONObject rep : st.rows("reports", uid(u)))
            if (rep.getIntValue("reportRemind") == 1)
                n++;
        return ok(o("messageCount", n, "reportRemind", String.valueOf(n), "medicalTime", "", "dentalTime", ""));
    }

    private Object deleteNotify(Req r, JSONObject u, JSONObject rep) {
        rep.put("reportRemind", 0);
        return notifyNum(r);
    }

    /** 评价过才进入详情，否则先去评价 */
    private Object evaluable(Req r, JSONObject u, JSONObject rep) {
        return ok(o("appointmentId", rep.getString("appointmentId") == null ? rep.getString("reportId") : rep.getString("appointmentId"),
                "ifToReportDetail", rep.getJSONObject("evaluation") != null ? 1 : 0));
    }

    private Object reportInfo(Req r, JSONObject u, JSONObject rep) {
        rep.put("reportRemind", 0);
        rep.put("read", true);
        JSONObject p = st.item("products", "productCode", rep.getString("productCode"));
        JSONObject x = reportOut(rep);
        x.put("examDate", rep.getString("regDate"));
        x.put("examUserName", rep.getString("customerName"));
        x.put("isOneSelf", "1".equals(rep.getString("isOneSelf")) ? 1 : 2);
        // 凭体检服务卡出的报告可用该卡预约检后服务
        JSONObject card = st.item("cards", "cardNum", rep.getString("cardNum"));
        x.put("isPostdetect", card != null && "service".equals(card.getString("kind")) ? 1 : 0);
        x.put("isGeneToC", 0);
        x.put("isReportUpdate", 0);
        x.put("ifShowReportEvaluate", rep.getJSONObject("evaluation") == null);
        JSONArray classes = new JSONArray();
        JSONArray details = new JSONArray();
        JSONArray items = p == null ? new JSONArray() : p.getJSONArray("checkItems");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            classes.add(o("classCode", "C" + (i + 1), "className", it.getString("name"), "exceptionItemNum", 0, "categoryImage", ""));
            JSONArray datas = new JSONArray();
            datas.add(o("itemName", it.getString("name"), "itemUnit", "", "itemResult", "未见明显异常", "itemNormalValue", "", "itemException", "0", "itemSuoXie", ""));
            details.add(o("className", it.getString("name"), "classCode", "C" + (i + 1), "itemCode", "C" + (i + 1), "type", "1", "showColumnType", "1",
                    "checkUserName", "体检医生", "result", Arrays.asList("未见明显异常"), "itemDatas", datas));
        }
        x.put("checkClassList", classes);
        x.put("exceptionItemList", new JSONArray());
        x.put("addItemList", new JSONArray());
        x.put("concernItemList", new JSONArray());
        x.put("positiveRecommendList", recommend(rep));
        JSONObject advice = o("checkAdviceComment", "本次体检所查项目未见明显异常，请保持良好生活习惯，定期体检。", "checkUsername", "总检医生",
                "consentAdviceComment", "", "examUser", rep.getString("customerName"));
        x.put("checkAdvice", advice);
        x.put("reportContent", o("checkAdviceDTO", advice, "reportDetailDTOs", details));
        return ok(x);
    }

    /** 报告推荐：目录中与本次套餐不同类别的产品（有详情页的类别可直达详情） */
    private JSONArray recommend(JSONObject rep) {
        JSONObject own = st.item("products", "productCode", rep.getString("productCode"));
        String ownCat = own == null ? "" : own.getString("productCategory");
        JSONArray products = new JSONArray();
        for (JSONObject p : st.items("products", null, null)) {
            int cat = p.getIntValue("productCategory");
            if (String.valueOf(cat).equals(ownCat) || products.size() >= 3)
                continue;
            products.add(o("productCode", p.getString("productCode"), "productName", p.getString("productName"), "detailDescribe", p.getString("productProfile"),
                    "productImage", abs(server, p.getString("productImage")), "productCategory", cat, "ifHasPositive", cat == 0 || cat == 5 || cat == 6 || cat == 7 ? 1 : 0));
        }
        JSONArray out = new JSONArray();
        if (!products.isEmpty())
            out.add(o("recommendDescribe", "根据本次体检结果，为您推荐", "type", "1", "positiveRecommendList", products));
        return out;
    }

    private Object reportPdf(Req r, JSONObject u, JSONObject rep) {
        JSONObject p = st.item("products", "productCode", rep.getString("productCode"));
        List<String> lines = new ArrayList<String>();
        lines.add("Health check report (test environment)");
        lines.add("Report: " + rep.getString("reportId") + "   Check no.: " + rep.getString("checkNum"));
        lines.add("Card/order: " + rep.getString("cardNum") + "   Date: " + rep.getString("regDate"));
        lines.add("Organisation: " + rep.getString("orgCode"));
        lines.add("Items checked: " + (p == null ? 0 : p.getJSONArray("checkItems").size()));
        lines.add("Conclusion: no obvious abnormality in the items checked.");
        return new BackendServer.Raw("application/pdf", Media.pdf(lines));
    }

    private Object mark(Req r, String self) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject rep = myReport(r, u);
        if (rep == null)
            rep = takeOver(r, u);
        if (rep == null)
            return fail("报告不存在");
        rep.put("isOneSelf", self);
        return ok(null);
    }

    /** 凭卡添加时报告已在别的账户名下（003）：报告绑定的手机号核验通过后，把该报告转到本账户 */
    private JSONObject takeOver(Req r, JSONObject u) {
        String card = r.p("_tail", "cardNum").replaceAll("/+$", "");
        JSONObject rep = st.row("reports", "cardNum", card);
        if (rep == null || !card.equals(u.getString("takeOverCard")) || u.getLongValue("phoneCheckedAt") < System.currentTimeMillis() - Store.CODE_TTL)
            return null;
        u.remove("takeOverCard");
        u.remove("phoneCheckedAt");
        rep.put("userId", uid(u));
        rep.put("reportRemind", 1);
        return rep;
    }

    private Object unbind(Req r, JSONObject u, JSONObject rep) {
        st.remove("reports", "reportId", rep.getString("reportId"));
        return ok(null);
    }

    /** 凭体检卡号和密码添加报告：该卡（已绑定到本人或目录里的卡）名下的体检 */
    private Object addByCard(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (r.p("captchaValue").length() > 0 && st.checkCaptcha(r.p("captchaId"), r.p("captchaValue")) != 0)
            return fail("图形验证码错误");
        String num = r.p("cardNum", "cardNumber");
        JSONObject card = st.item("cards", "cardNum", num);
        if (card == null || !card.getString("password").equals(r.p("password")))
            return fail("卡号或密码错误");
        return cardReport(u, card);
    }

    /** 凭卡添加报告（卡号或企业账号找到的卡） */
    private Object cardReport(JSONObject u, JSONObject card) {
        String num = card.getString("cardNum");
        // 只有体检服务卡（个人、企业）有体检报告；其它卡（口腔、储值）查不到报告，引导申诉
        if (!("service".equals(card.getString("kind")) || "enterprise".equals(card.getString("kind"))) || card.getIntValue("serviceType") != 1)
            return ok(o("code", "002", "cardNum", num, "phoneNum", u.getString("mobile"), "bindedPhoneNum", ""));
        JSONObject rep = st.row("reports", "cardNum", num);
        if (rep != null && !uid(u).equals(rep.getString("userId"))) {
            // 报告在别的账户名下：验证码发到报告绑定的手机号，核验后可转过来
            JSONObject owner = st.users.get(rep.getString("userId"));
            u.put("takeOverCard", num);
            return ok(o("code", "003", "cardNum", num, "phoneNum", owner == null ? "" : owner.getString("mobile"), "bindedPhoneNum", owner == null ? "" : owner.getString("mobile")));
        }
        if (rep == null) {
            JSONArray pk = card.getJSONArray("packageIds");
            JSONObject p = pk == null || pk.isEmpty() ? null : st.item("products", "productCode", pk.getString(0));
            String org = p == null || p.getJSONArray("orgCodes").isEmpty() ? "" : p.getJSONArray("orgCodes").getString(0);
            rep = newReport(st, uid(u), num, u.getString("name") == null || u.getString("name").length() == 0 ? u.getString("nickName") : u.getString("name"), org, Store.today(-7), p);
        }
        if ("enterprise".equals(card.getString("kind"))) // 企业账号添加的报告：App 改为亲友的报告时以员工账号指代
            rep.put("platUser", card.getString("userName"));
        return ok(o("code", "001", "cardNum", num, "phoneNum", u.getString("mobile"), "bindedPhoneNum", u.getString("mobile")));
    }

    /** 凭体检号添加：自己已有订单生成的报告里按体检号找 */
    private Object addByPlatform(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (r.p("platKey").length() > 0) { // 企业：企业编码 + 员工账号 + 密码找到企业卡
            for (JSONObject c : st.items("cards", "platKey", r.p("platKey")))
                if (c.getString("userName").equals(r.p("userName")) && c.getString("password").equals(r.p("password")))
                    return cardReport(u, c);
            return fail("企业编码、账号或密码错误");
        }
        String num = r.p("checkNum", "cardNum", "reportNum", "key");
        JSONObject rep = st.row("reports", "checkNum", num);
        if (rep == null)
            rep = st.row("reports", "cardNum", num);
        if (rep == null)
            return fail("未找到该体检号的报告");
        if (!uid(u).equals(rep.getString("userId")))
            return fail("该报告已被其他账户添加");
        rep.put("history", false);
        return ok(o("code", "001", "cardNum", rep.getString("cardNum"), "phoneNum", u.getString("mobile"), "bindedPhoneNum", u.getString("mobile")));
    }

    // ---------------- 平台上的历史报告（data.json historyReports，按手机号、姓名找回并绑定） ----------------

    /** 尚未被任何账户绑定的历史报告 */
    private List<JSONObject> historyFor(String mobile, String name) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject h : st.items("historyReports", "mobile", mobile))
            if ((name == null || name.equals(h.getString("name"))) && st.row("reports", "cardNum", h.getString("reportNo")) == null)
                out.add(h);
        return out;
    }

    private static String maskMiddle(String s, int keepHead, int keepTail) {
        if (s == null || s.length() <= keepHead + keepTail)
            return s;
        StringBuilder b = new StringBuilder(s.substring(0, keepHead));
        for (int i = keepHead; i < s.length() - keepTail; i++)
            b.append('*');
        return b.append(s.substring(s.length() - keepTail)).toString();
    }

    private JSONObject bindHistoryReport(JSONObject u, JSONObject h, String self) {
        JSONObject p = st.item("products", "productCode", h.getString("productCode"));
        JSONObject rep = newReport(st, uid(u), h.getString("reportNo"), h.getString("name"), h.getString("orgCode"), h.getString("date"), p);
        rep.put("customerGender", h.getString("sex"));
        rep.put("reportType", h.getString("reportType"));
        rep.put("isOneSelf", self);
        return rep;
    }

    private Object reportsFind(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONArray out = new JSONArray();
        // 核验题（mark 5）：显示姓名首字和证件号前段，用户补全姓名其余的字和证件号后 4 位
        for (JSONObject h : visibleHistory(u)) {
            String name = h.getString("name"), id = h.getString("idNumber");
            out.add(o("idCardLength", ID_TAIL, "nameLength", name.length(), "phoneLength", 4,
                    "sendNum", "", "nameType", "1", "identityCard", maskMiddle(id, 4, 4), "customerName", maskMiddle(name, 0, 1),
                    "phone", maskMiddle(h.getString("mobile"), 3, 4),
                    "showIdentityCard", id.substring(0, id.length() - ID_TAIL), "showName", name.substring(0, NAME_SHOWN),
                    "showPhone", h.getString("mobile").substring(0, 7), "cardNum", h.getString("reportNo"), "reportTitle", h.getString("date") + " 体检报告",
                    "reportType", h.getString("reportType"), "sex", h.getString("sex"), "mark", 5));
        }
        return ok(out);
    }

    /** 核验题中显示的姓名字数、要补全的证件号位数；核验最多答错次数 */
    private static final int NAME_SHOWN = 1, ID_TAIL = 4, MAX_TRIES = 5;

    /** 本人手机号名下、未被绑定、也未被本人从找回列表删掉的历史报告 */
    private List<JSONObject> visibleHistory(JSONObject u) {
        List<JSONObject> out = historyFor(u.getString("mobile"), null);
        JSONArray hidden = u.getJSONArray("hiddenHistory");
        if (hidden != null)
            out.removeIf(h -> hidden.contains(h.getString("reportNo")));
        return out;
    }

    /** 找回列表里删除一条：已绑定的报告解除绑定，历史报告从本人的找回列表去掉 */
    private Object deleteFound(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject rep = myReport(r, u);
        if (rep != null)
            return unbind(r, u, rep);
        for (JSONObject h : visibleHistory(u))
            if (h.getString("reportNo").equals(r.p("cardNum"))) {
                hideHistory(u, h);
                return ok(null);
            }
        return fail("报告不存在");
    }

    private static void hideHistory(JSONObject u, JSONObject h) {
        if (u.getJSONArray("hiddenHistory") == null)
            u.put("hiddenHistory", new JSONArray());
        u.getJSONArray("hiddenHistory").add(h.getString("reportNo"));
    }

    /** 提交的是完整值，或题目隐去的那一段 */
    private static boolean answers(String given, String full, int shown) {
        return given.length() == 0 || given.equalsIgnoreCase(full) || given.equalsIgnoreCase(full.substring(shown));
    }

    private Object findByKey(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String key = r.p("key");
        for (JSONObject h : historyFor(u.getString("mobile"), null))
            if (key.equals(h.getString("reportNo"))) {
                bindHistoryReport(u, h, "1");
                return ok(null);
            }
        return fail("未找到报告");
    }

    /** 找回报告的身份核验：提交的姓名、证件号、手机号、机构须与报告一致；答错累计次数（客户端 5 次后放弃） */
    private Object checkQuestion(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject h = st.item("historyReports", "reportNo", r.p("cardNum"));
        if (h == null || st.row("reports", "cardNum", h.getString("reportNo")) != null)
            return fail("报告不存在或已被添加");
        String id = h.getString("idNumber");
        boolean match = answers(r.p("customerName"), h.getString("name"), NAME_SHOWN)
                && answers(r.p("identityCard"), id, id.length() - ID_TAIL)
                && answers(r.p("phone"), h.getString("mobile"), 7)
                && (r.p("hospitalId").length() == 0 || r.p("hospitalId").equals(h.getString("orgCode")));
        String key = "questionFailures_" + h.getString("reportNo");
        if (u.getIntValue(key) >= MAX_TRIES)
            return ok(o("code", 0, "times", u.getIntValue(key)));
        if (!match || (r.p("customerName") + r.p("identityCard") + r.p("phone") + r.p("hospitalId")).length() == 0) {
            u.put(key, u.getIntValue(key) + 1);
            // 答错 5 次：体检报告从本人的找回列表移除（其它类型须联系客服）
            if (u.getIntValue(key) >= MAX_TRIES && "PS".equals(h.getString("reportType")))
                hideHistory(u, h);
            return ok(o("code", 0, "times", u.getIntValue(key)));
        }
        u.remove(key);
        bindHistoryReport(u, h, "1");
        return ok(o("code", 1, "times", 0));
    }

    /** 查找报告的短信：同一手机号第 3 次起须先填图形验证码（30000 要求填写，30001 填错） */
    private Object findReportCode(Req r) {
        if (!r.p("mobile").matches("1\\d{10}"))
            return fail("请输入正确的手机号");
        JSONObject sent = st.row("findReportSms", "mobile", r.p("mobile"));
        if (sent == null)
            sent = st.insert("findReportSms", o("mobile", r.p("mobile"), "count", 0));
        if (sent.getIntValue("count") >= 2) {
            if (r.p("captchaValue").length() == 0)
                return code(30000, "请输入图形验证码");
            if (st.checkCaptcha(r.p("captchaId"), r.p("captchaValue")) != 0)
                return code(30001, "图形验证码错误");
        }
        sent.put("count", sent.getIntValue("count") + 1);
        st.sendSms(r.p("mobile"), "查找报告");
        return ok(null);
    }

    private static JSONObject code(int code, String message) {
        JSONObject o = fail(message);
        o.put("code", code);
        return o;
    }

    private Object findReport(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        int c = st.checkSms(r.p("mobile"), r.p("mobileValue"));
        if (c != 0)
            return fail(c == 2 ? "短信验证码已过期" : "短信验证码错误");
        JSONArray out = new JSONArray();
        for (JSONObject h : historyFor(r.p("mobile"), r.p("name")))
            out.add(o("reportType", h.getString("reportType"), "mobile", h.getString("mobile"), "name", h.getString("name"),
                    "idNumber", maskMiddle(h.getString("idNumber"), 4, 4), "createTime", h.getString("date"), "reportNo", h.getString("reportNo")));
        if (out.isEmpty())
            return fail("未找到该手机号和姓名的报告");
        return ok(out);
    }

    private Object bindHistory(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject h = st.item("historyReports", "reportNo", r.p("cardNum"));
        if (h == null)
            return fail("报告不存在");
        if (st.row("reports", "cardNum", h.getString("reportNo")) != null)
            return fail("该报告已被添加");
        bindHistoryReport(u, h, "2".equals(r.p("isOneSelf")) ? "2" : "1");
        return ok(null);
    }

    /** 报告手机号核验：发到要转过来的报告所绑定手机号的短信验证码正确即可（之后 report/to/myself|friends 绑定） */
    private Object checkReportPhone(Req r) {
        int c = st.checkSms(r.p("mobile"), r.p("mobileValue"));
        if (c != 0)
            return acc("21306", c == 2 ? "短信验证码已过期" : "短信验证码错误");
        JSONObject u = user(r);
        JSONObject rep = u == null ? null : st.row("reports", "cardNum", u.getString("takeOverCard"));
        JSONObject owner = rep == null ? null : st.users.get(rep.getString("userId"));
        if (owner != null && r.p("mobile").equals(owner.getString("mobile")))
            u.put("phoneCheckedAt", System.currentTimeMillis());
        JSONObject o = accOk();
        o.put("code", 1);
        o.put("reg_key", st.hex(16));
        return o;
    }

    /** 多份报告按检查项目对比：每个项目一组，各报告一个点 */
    private Object compare(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        List<JSONObject> reps = new ArrayList<JSONObject>();
        for (Object id : r.jsonArray == null ? new JSONArray() : r.jsonArray) {
            JSONObject rep = st.row("reports", "reportId", String.valueOf(id));
            if (rep != null && uid(u).equals(rep.getString("userId")))
                reps.add(rep);
        }
        if (reps.size() < 2)
            return fail("请至少选择两份报告");
        List<String> names = new ArrayList<String>();
        for (JSONObject rep : reps) {
            JSONObject p = st.item("products", "productCode", rep.getString("productCode"));
            for (Object it : p == null ? new JSONArray() : p.getJSONArray("checkItems")) {
                String n = ((JSONObject) it).getString("name");
                if (!names.contains(n))
                    names.add(n);
            }
        }
        JSONArray out = new JSONArray();
        for (String n : names) {
            JSONArray pts = new JSONArray();
            for (JSONObject rep : reps) {
                JSONObject p = st.item("products", "productCode", rep.getString("productCode"));
                boolean has = false;
                for (Object it : p == null ? new JSONArray() : p.getJSONArray("checkItems"))
                    has |= n.equals(((JSONObject) it).getString("name"));
                if (has)
                    pts.add(o("regDate", rep.getString("regDate"), "checkResult", "未见明显异常", "checkUnit", "", "normalValuel", ""));
            }
            JSONArray details = new JSONArray();
            // 结果是文字：showValueType 3（每份报告一行文字）；2 是数值横向对比，文字在那里显示不出
            details.add(o("showValueType", 3, "className", n, "ItemNormalValue", "", "AbscissaNum", pts.size(), "itemName", n, "itemUnit", "", "coordinateValues", pts));
            out.add(o("className", n, "itemDateDetail", details));
        }
        // results[0] 是全部检查项目的分组
        JSONArray results = new JSONArray();
        results.add(out);
        return ok(results);
    }

    private Object friendsReports(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONArray out = new JSONArray();
        for (JSONObject rep : st.rows("reports", uid(u)))
            if (!"1".equals(rep.getString("isOneSelf")))
                out.add(reportOut(rep));
        return ok(out);
    }

    private Object complaint(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (r.p("compainContent").trim().length() == 0 && r.p("reason").length() == 0)
            return fail("请填写申诉内容");
        st.insert("complaints", o("userId", uid(u), "cardNum", r.p("cardNum"), "reason", r.p("reason"), "content", r.p("compainContent"), "time", Store.now()));
        st.message(uid(u), 20, "申诉已提交", "报告 " + r.p("cardNum") + " 的申诉已提交，我们会尽快处理", r.p("cardNum"));
        return ok(null);
    }

    private Object saveReportEvaluate(Req r, JSONObject u, JSONObject rep) {
        JSONObject ev = OrderApi.evaluation(r);
        if (ev == null)
            return fail("请选择星级");
        rep.put("evaluation", ev);
        return ok(null);
    }

    // ---------------- 星级评价 ----------------

    /** p1=1 体检评价，2 报告评价 */
    private Object evaluationItems(Req r) {
        String type = r.p("p1").length() > 0 ? r.p("p1") : "1";
        JSONArray list = new JSONArray();
        for (JSONObject it : st.items("evaluationItems", "evaluateType", type)) {
            JSONArray tags = new JSONArray();
            JSONArray names = it.getJSONArray("tags");
            for (int i = 0; i < names.size(); i++)
                tags.add(o("evaluateTagName", names.getString(i), "evaluateTagId", it.getIntValue("evaluateId") * 10 + i + 1));
            list.add(o("evaluateId", it.getIntValue("evaluateId"), "evaluateName", it.getString("evaluateName"), "evaluateType", type, "allTagName", tags));
        }
        JSONObject u = user(r);
        JSONObject ord = u == null ? null : st.row("orders", "orderNum", r.p("appointmentId"));
        return ok(o("hospitalName", ord == null ? "" : ord.getString("bookingOrg"), "arrivalTime", ord == null ? "" : ord.getString("appointDate"), "evaluateList", list));
    }

    /** 评价对象：订单（appointmentId=订单号）或报告（cardNum/reportId） */
    private JSONObject evalTarget(Req r, JSONObject u) {
        JSONObject t = st.row("orders", "orderNum", r.p("appointmentId", "_tail"));
        if (t == null)
            t = myReport(r, u);
        return t == null || !uid(u).equals(t.getString("userId")) ? null : t;
    }

    /** 已评过分的评价对象 */
    private JSONObject rated(Req r, JSONObject u) {
        JSONObject t = evalTarget(r, u);
        return t == null || t.getJSONObject("starEvaluation") == null ? null : t;
    }

    /** 评价提交后的回答：机构与到检日期 */
    private static JSONObject evaluated(String org, String date) {
        return ok(o("hospitalName", org, "arrivalTime", date, "evaluateList", new JSONArray()));
    }

    private Object saveStar(Req r, JSONObject u, JSONObject t) {
        JSONArray items = r.json == null ? null : r.json.getJSONArray("evaluateList");
        if (items == null || items.isEmpty())
            return fail("请完成评分");
        JSONObject ev = t.getJSONObject("starEvaluation") == null ? new JSONObject() : t.getJSONObject("starEvaluation");
        ev.put("items", items);
        ev.put("time", Store.now());
        t.put("starEvaluation", ev);
        if (t.containsKey("circleStatus") && t.getIntValue("circleStatus") == OrderApi.ST_TO_EVALUATE)
            t.put("circleStatus", OrderApi.ST_EVALUATED);
        if (!t.containsKey("circleStatus"))
            t.put("evaluation", o("starLevel", String.valueOf(items.getJSONObject(0).getIntValue("evaluateScore")), "tags", new JSONArray(), "textEvaluation", ""));
        return evaluated(t.getString("bookingOrg"), t.getString("appointDate"));
    }

    private Object saveText(Req r, JSONObject u, JSONObject t) {
        t.getJSONObject("starEvaluation").put("text", r.p("handContent"));
        return evaluated(t.getString("bookingOrg"), t.getString("appointDate"));
    }

    private Object saveAppend(Req r, JSONObject u, JSONObject t) {
        if (r.p("appendContent").trim().length() == 0)
            return fail("请填写追加评价");
        t.getJSONObject("starEvaluation").put("append", r.p("appendContent"));
        return evaluated(t.getString("bookingOrg"), t.getString("appointDate"));
    }

    private Object checkEvaluation(Req r, JSONObject u, JSONObject t) {
        JSONObject ev = t.getJSONObject("starEvaluation");
        JSONArray sum = new JSONArray();
        JSONArray items = ev.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            String tags = it.getString("evaluateTags");
            sum.add(o("evaluateType", "1", "evaluateName", it.getString("evaluateName"), "evaluateScore", it.getIntValue("evaluateScore"),
                    "evaluateTags", tags == null || tags.length() == 0 ? new JSONArray() : Arrays.asList(tags.split(","))));
        }
        return ok(o("evaluateSummaryList", sum, "evaluateResult", ev.getString("text"), "evaluateAppend", ev.getString("append")));
    }

    private Object cancelEvaluate(Req r, JSONObject u, JSONObject rep) {
        rep.put("evaluationSkipped", true);
        rep.put("evaluation", o("starLevel", "0", "tags", new JSONArray(), "textEvaluation", ""));
        return evaluated(rep.getString("orgName"), rep.getString("regDate"));
    }

    /** 报告中一个检查大类的明细：project/info/<classCode>/<reportId> */
    private Object projectInfo(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String[] parts = r.p("_tail").split("/");
        String cls = parts.length > 0 ? parts[0] : "";
        String reportId = parts.length > 1 ? parts[1] : "";
        JSONObject rep = st.row("reports", "reportId", reportId);
        if (rep == null || !uid(u).equals(rep.getString("userId")))
            return fail("报告不存在");
        JSONObject p = st.item("products", "productCode", rep.getString("productCode"));
        JSONArray items = p == null ? new JSONArray() : p.getJSONArray("checkItems");
        int idx = cls.startsWith("C") ? HomeApi.parse(cls.substring(1)) > 0 ? (int) HomeApi.parse(cls.substring(1)) - 1 : -1 : -1;
        if (idx < 0 || idx >= items.size())
            return fail("检查项目不存在");
        JSONObject it = items.getJSONObject(idx);
        JSONArray detail = new JSONArray();
        detail.add(o("exceptionStatus", 0, "itemImage", "", "normalRange", "", "isAdd", 0, "valueUnit", "", "checkValueLeft", "未见明显异常",
                "checkValueRight", "", "itemNameLeft", it.getString("name"), "itemNameRight", "", "checkValueType", 2));
        return ok(o("className", it.getString("name"), "exceptionItemNum", 0, "classCheckResult", "未见明显异常", "classImg", "", "indexItemDetailList", detail));
    }

    /** 首页“报告解读”入口打开的网页 */
    private Object reportReadPage(Req r) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>报告解读</title></head><body><h2>报告解读</h2>");
        for (JSONObject t : st.items("helpTopics", "categoryId", "3"))
            html.append("<h4>").append(t.getString("title")).append("</h4><p>").append(t.getString("content")).append("</p>");
        html.append("</body></html>");
        return new BackendServer.Raw("text/html; charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------- 二次诊断 ----------------

    private JSONObject applyOut(JSONObject a) {
        JSONObject x = Store.copy(a);
        x.remove("userId");
        int s = a.getIntValue("applyStatus");
        x.put("applyStatusName", s == 1 ? "待审核" : s == 2 ? "已取消" : "处理中");
        x.put("canCancel", s == 1);
        x.put("canDel", s == 2);
        return x;
    }

    private Object applyDiagnosis(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (r.p("customName").length() == 0 || r.p("describeInfo").length() == 0)
            return fail("请填写申请人和病情描述");
        JSONObject a = new JSONObject(true);
        a.put("userId", uid(u));
        a.put("applyNum", "D" + st.orderNum());
        a.put("applyStatus", 1);
        a.put("createDate", Store.now());
        a.put("customName", r.p("customName"));
        a.put("customTel", r.p("customTel"));
        a.put("describeInfo", r.p("describeInfo"));
        a.put("identityCard", r.p("identityCard"));
        JSONArray images = new JSONArray();
        int n = 0;
        for (Req.Upload f : r.files) {
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
            String name = "upload-" + a.getString("applyNum") + "-" + (++n) + ext;
            JSONObject up = new JSONObject();
            up.put("fileName", name);
            up.put("type", ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg");
            up.put("data", f.data);
            st.insert("uploads", up);
            images.add(o("imgUrl", name, "imgThumUrl", name));
        }
        a.put("images", images);
        st.insert("applies", a);
        st.message(uid(u), 20, "申请已提交", "您的二次诊断申请 " + a.getString("applyNum") + " 已提交（" + images.size() + " 张资料）", a.getString("applyNum"));
        BackendServer.log("二次诊断申请 " + a.getString("applyNum") + " 上传 " + images.size() + " 个文件");
        return ok(a.getString("applyNum"));
    }

    private Object diagnosisList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject a : st.rows("applies", uid(u)))
            all.add(applyOut(a));
        return ok(pageBlock(all, r.pInt("pageIndex", 1), 10));
    }

    private JSONObject myApply(Req r, JSONObject u) {
        JSONObject a = st.row("applies", "applyNum", r.p("applyNum"));
        return a == null || !uid(u).equals(a.getString("userId")) ? null : a;
    }

    private Object diagnosisChange(JSONObject a, boolean delete) {
        if (delete) {
            if (a.getIntValue("applyStatus") != 2)
                return fail("请先取消申请");
            st.remove("applies", "applyNum", a.getString("applyNum"));
        } else {
            if (a.getIntValue("applyStatus") != 1)
                return fail("当前状态不能取消");
            a.put("applyStatus", 2);
        }
        return ok(null);
    }

    // ---------------- 帮助、反馈、分享 ----------------

    private Object helpCategories(Req r) {
        JSONArray out = new JSONArray();
        JSONArray cats = st.arr("helpCategories");
        for (int i = 0; i < cats.size(); i++) {
            JSONObject c = cats.getJSONObject(i);
            out.add(o("categroyId", c.getIntValue("categoryId"), "catetoryName", c.getString("categoryName"), "catetoryDesc", c.getString("categoryName"),
                    "catetoryImage", server.baseUrl() + "/appService/file/help-" + c.getString("categoryId") + ".png", "catetoryIndex", i));
        }
        return ok(out);
    }

    private Object helpTopics(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : st.items("helpTopics", "categoryId", r.p("categoryId")))
            out.add(o("topicId", t.getIntValue("topicId"), "topicTitle", t.getString("title"), "topicCategroy", t.getIntValue("categoryId")));
        return ok(out);
    }

    private Object helpDetail(Req r) {
        JSONObject t = st.item("helpTopics", "topicId", r.p("topicId"));
        if (t == null)
            return fail("问题不存在");
        return ok(o("topicId", t.getIntValue("topicId"), "replyContent", t.getString("content")));
    }

    private Object helpFeedback(Req r) {
        if (st.item("helpTopics", "topicId", r.p("topicId")) == null)
            return fail("问题不存在");
        JSONObject f = o("topicId", r.p("topicId"), "dislike", r.p("dislike"), "replyContent", r.p("replyContent"), "time", Store.now());
        st.insert("helpFeedback", f);
        return ok(null);
    }

    private Object feedback(Req r) {
        if (r.p("content").trim().length() == 0)
            return fail("请填写反馈内容");
        JSONObject u = user(r);
        st.insert("feedback", o("userId", u == null ? "" : uid(u), "content", r.p("content"), "telno", r.p("telno"), "version", r.p("version"),
                "source", r.p("source"), "time", Store.now()));
        BackendServer.log("意见反馈：" + r.p("content"));
        return ok(null);
    }

    /** 邀请分享：每个用户一个邀请码 */
    private Object shareDetail(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (u.getString("shareCode") == null)
            u.put("shareCode", st.hex(8).toUpperCase());
        return ok(o("activityId", r.pInt("activityId", 0), "shareCode", u.getString("shareCode"), "shareTitle", "送你一份体检优惠",
                "shareDesc", "注册即得新人体检立减券", "shareImg", server.baseUrl() + "/appService/file/share-invite.png"));
    }

    // ---------------- 活动 ----------------

    static JSONObject eventJson(BackendServer s, Store st, JSONObject e, JSONObject u) {
        boolean registered = false;
        if (u != null)
            for (JSONObject reg : st.rows("eventRegs", uid(u)))
                if (reg.getIntValue("activityId") == e.getIntValue("activityId") && !reg.getBooleanValue("cancelled"))
                    registered = true;
        int status = e.getIntValue("status");
        return o("aId", e.getIntValue("activityId"), "activityId", e.getIntValue("activityId"), "activityName", e.getString("activityName"),
                "activityStatus", status, "activityStatusName", status == 1 ? "报名中" : "已结束", "beginTime", e.getString("beginTime"),
                "createDate", e.getString("beginTime"), "orgAddress", e.getString("orgAddress"), "orgCode", e.getString("orgCode"),
                "register", registered ? 1 : 0, "isRegister", registered ? 1 : 0, "isCancel", registered && status == 1 ? 1 : 0,
                "thumbImage", abs(s, e.getString("thumbImage")), "content", e.getString("content"), "finish", status == 1 ? 0 : 1,
                "empty", false, "local", false, "showFields", Arrays.asList("姓名", "手机号"));
    }

    private Object myEvents(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject reg : st.rows("eventRegs", uid(u))) {
            JSONObject e = st.item("events", "activityId", reg.getString("activityId"));
            if (e != null && !reg.getBooleanValue("cancelled"))
                all.add(eventJson(server, st, e, u));
        }
        return ok(pageBlock(all, r.pInt("pageNo", 1), 10));
    }

    private Object eventDetail(Req r) {
        JSONObject u = user(r);
        JSONObject e = st.item("events", "activityId", r.p("activityId", "id", "_tail"));
        if (e == null)
            return fail("活动不存在");
        JSONObject x = eventJson(server, st, e, u);
        if (u != null) {
            x.put("registerName", u.getString("name"));
            x.put("registerPhone", u.getString("mobile"));
        }
        return ok(x);
    }

    private Object cancelEvent(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        for (JSONObject reg : st.rows("eventRegs", uid(u)))
            if (reg.getString("activityId").equals(r.p("activityId", "id", "_tail")) && !reg.getBooleanValue("cancelled")) {
                reg.put("cancelled", true);
                return ok(null);
            }
        return fail("您未报名该活动");
    }
}
