// 应用后台的替身（本机测试用）：个性化体检问卷——分页答题、上一页、推荐套餐与加项、按推荐下单前的机构与结算。
// 问卷与推荐规则来自 data.json 的 survey；答案按用户保存。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the questionnaire from data.json's survey pages, clamping page numbers to the available
 * range; the two start routes wipe the user's answers, and submit drops the current page's codes
 * before merging the posted answers, then advances or, on the last page, marks the survey done.
 * Recommendation picks the older product for older or family-history answers, else the female or
 * default one, and adds packages whose trigger answer is 是, skipping gender mismatches. recommend
 * clears surveyChosen so every recommended add-on shows checked; hospitals stores the client's
 * otherItemList there, narrowing later recommendations, settlements and recommendedPackages.
 */
final class SurveyApi extends Api {
    private final BookingApi booking;

    SurveyApi(BackendServer s) {
        super(s);
        booking = new BookingApi(s);
    }

    @Override
    void register() {
        server.app("survey", this::state);
        server.app("default/type/survey", r -> page(r, 1));
        server.app("parent/survey", r -> page(r, 1));
        server.app("submit/answers", this::submit);
        server.app("previous/page", r -> page(r, Math.max(1, r.pInt("currentPage", 2) - 1)));
        server.app("individal/recommend", this::recommend);
        server.app("survey/hospitals", this::hospitals);
        server.app("survey/settlement", this::settlement);
    }

    private JSONArray pages() {
        return st.data.getJSONObject("survey").getJSONArray("pages");
    }

    private JSONObject rules() {
        return st.data.getJSONObject("survey").getJSONObject("rules");
    }

    private JSONObject answers(JSONObject u) {
        JSONObject a = u.getJSONObject("surveyAnswers");
        if (a == null) {
            a = new JSONObject();
            u.put("surveyAnswers", a);
        }
        return a;
    }

    /** 已完成过问卷：currentPage 0 + endPage（客户端询问是否重答）；否则从第 1 页开始 */
    private Object state(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        boolean done = u.getBooleanValue("surveyDone");
        return ok(o("currentPage", done ? 0 : 1, "latestPage", done ? pages().size() : 0, "endPage", done ? pages().size() : 0,
                "surveyId", 2, "sessionId", r.cookieSession, "question", new JSONArray()));
    }

    private Object page(Req r, int n) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (r.path.equals("default/type/survey") || r.path.equals("parent/survey")) {
            u.remove("surveyAnswers");
            u.put("surveyDone", false);
        }
        n = Math.min(Math.max(1, n), pages().size());
        JSONObject ans = answers(u);
        JSONArray qs = new JSONArray();
        JSONArray p = pages().getJSONArray(n - 1);
        for (int i = 0; i < p.size(); i++) {
            JSONObject q = p.getJSONObject(i);
            String code = q.getString("code");
            boolean label = "LABEL".equals(q.getString("ctrl"));
            boolean chosen = "是".equals(ans.getString(code));
            qs.add(o("id", n * 100 + i, "questionCode", code, "questionName", q.getString("name"), "questionCtrlType", q.getString("ctrl"),
                    "questionCatgroy", label ? "" : q.getString("cat"), "questionType", "0", "questionTip", "", "questionDescription", "",
                    "isSend", "1", "isDisplay", "1", "isRequired", q.getString("required") == null ? "0" : q.getString("required"),
                    "questionAnswer", null, "isDefault", "0", "price", "", "showPrice", "", "selectValue", new JSONArray(),
                    "selectCodeList", new JSONArray(), "hasResult", chosen));
        }
        return ok(o("currentPage", n, "latestPage", n, "endPage", pages().size(), "surveyId", 2, "sessionId", r.cookieSession, "question", qs));
    }

    private Object submit(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        int cur = r.pInt("currentPage", 1);
        JSONObject given = r.json == null ? null : r.json.getJSONObject("answers");
        JSONObject ans = answers(u);
        // 本页的选项先清掉，再记下这次的选择
        for (Object q : pages().getJSONArray(Math.min(Math.max(1, cur), pages().size()) - 1))
            ans.remove(((JSONObject) q).getString("code"));
        if (given != null)
            ans.putAll(given);
        if (cur >= pages().size()) {
            u.put("surveyDone", true);
            return page(r, pages().size());
        }
        return page(r, cur + 1);
    }

    private boolean any(JSONObject ans, String key) {
        for (Object c : rules().getJSONArray(key))
            if ("是".equals(ans.getString(String.valueOf(c))))
                return true;
        return false;
    }

    /** 按答案推荐：年长或有家族史 → 深度套餐；女性 → 女性套餐；否则年度套餐；再按规则推荐加项 */
    JSONObject recommendation(JSONObject u) {
        JSONObject ans = answers(u);
        String code = any(ans, "older") || any(ans, "family") ? rules().getString("olderProduct")
                : any(ans, "female") ? rules().getString("femaleProduct") : rules().getString("defaultProduct");
        JSONObject p = st.item("products", "productCode", code);
        List<String> pkgs = new ArrayList<String>();
        for (Object x : rules().getJSONArray("addPackages")) {
            JSONObject rule = (JSONObject) x;
            if ("是".equals(ans.getString(rule.getString("when"))) && !pkgs.contains(rule.getString("pkgId")) && chosen(u, rule.getString("pkgId")))
                pkgs.add(rule.getString("pkgId"));
        }
        JSONArray rec = new JSONArray();
        double add = 0;
        for (String id : pkgs) {
            JSONObject a = st.item("addPackages", "pkgId", id);
            if (a == null || (p.getIntValue("sex") != 2 && a.getIntValue("gender") != 2 && a.getIntValue("gender") != p.getIntValue("sex")))
                continue;
            add += a.getDoubleValue("price");
            rec.add(o("comboPackageId", id, "comboPackgeName", a.getString("pkgName"), "itemBasePrice", a.getDoubleValue("marketPrice"),
                    "itemSalePrice", a.getDoubleValue("price"), "itemCode", id, "itemName", a.getString("pkgName"), "itemType", "ADD", "itemId", rec.size() + 1));
        }
        JSONArray items = new JSONArray();
        JSONArray ci = HomeApi.checkItems(p);
        for (int i = 0; i < ci.size(); i++) {
            JSONObject it = ci.getJSONObject(i);
            items.add(o("comboPackageId", p.getString("productCode"), "comboPackgeName", p.getString("productName"), "itemBasePrice", 0, "itemSalePrice", 0,
                    "itemCode", it.getString("code"), "itemName", it.getString("name"), "itemType", "BASE", "itemId", it.getLongValue("id")));
        }
        return o("productCode", p.getString("productCode"), "medComboId", p.getString("comboCode"), "medComboName", p.getString("productName"),
                "comboCategory", "5", "comboSalePrice", p.getDoubleValue("productPrice"), "baseComboPrice", p.getDoubleValue("productPrice"),
                "totalPrice", p.getDoubleValue("productPrice") + add, "totalItemNum", items.size() + rec.size(), "showValueCard", true, "showCoupon", true,
                "misUpdateContent", "", "marryRemind", "", "surplusCompanyCharge", "0", "companyCharge", "0", "selectDate", "", "timeSpanId", 0,
                "recommendItemList", rec, "checkItemList", items);
    }

    private Object recommend(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (!u.getBooleanValue("surveyDone"))
            return fail("请先完成问卷");
        u.remove("surveyChosen"); // 确认页重新选加项
        JSONObject rec = recommendation(u);
        // 确认页（RecommendSetBean）：商品、问卷所选城市、推荐加项（默认勾选）、检查项按科室分组
        JSONObject p = st.item("products", "productCode", rec.getString("productCode"));
        String city = answers(u).getString("CITY");
        rec.put("productName", p.getString("productName"));
        rec.put("productPrice", p.getDoubleValue("productPrice"));
        rec.put("productMarketPrice", p.getDoubleValue("productMarkPrice"));
        rec.put("productPriceType", 1);
        rec.put("cityCode", city == null ? "0010" : city.split("&")[0]);
        JSONArray others = new JSONArray();
        for (Object x : rec.getJSONArray("recommendItemList")) {
            JSONObject a = (JSONObject) x;
            others.add(o("itemCode", a.getString("comboPackageId"), "itemName", a.getString("comboPackgeName"),
                    "itemPrice", a.getDoubleValue("itemSalePrice"), "isChecked", true, "medItemDescription", ""));
        }
        rec.put("otherItemList", others);
        JSONArray items = HomeApi.checkItems(p);
        rec.put("comboDetail", o("comboName", p.getString("productName"), "marryRemind", "", "ksCheck", items, "yjCheck", new JSONArray(),
                "sysCheck", new JSONArray(), "qtCheck", new JSONArray(), "itemNum", items.size(), "comboId", p.getString("comboCode"), "projectNo", ""));
        return ok(rec);
    }

    /** 推荐加项按下单用的 customAddPackage 形式给出（整包） */
    static JSONArray recommendedPackages(Store st, JSONObject u) {
        JSONArray out = new JSONArray();
        JSONObject ans = u.getJSONObject("surveyAnswers");
        if (ans == null)
            return out;
        JSONObject rules = st.data.getJSONObject("survey").getJSONObject("rules");
        List<String> seen = new ArrayList<String>();
        for (Object x : rules.getJSONArray("addPackages")) {
            JSONObject rule = (JSONObject) x;
            String id = rule.getString("pkgId");
            JSONObject a = st.item("addPackages", "pkgId", id);
            if (a == null || seen.contains(id) || !"是".equals(ans.getString(rule.getString("when"))) || !chosen(u, id))
                continue;
            seen.add(id);
            JSONArray codes = new JSONArray();
            for (int i = 1; i <= a.getJSONArray("items").size(); i++)
                codes.add(id + "-" + i);
            out.add(o("addPackageId", id, "itemCodeList", codes));
        }
        return out;
    }

    private Object settlement(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (!u.getBooleanValue("surveyDone"))
            return fail("请先完成问卷");
        JSONObject rec = recommendation(u);
        JSONObject h = st.item("hospitals", "orgCode", r.p("hospitalId"));
        if (h == null)
            return fail("请选择机构");
        rec.put("orgCode", h.getString("orgCode"));
        rec.put("orgName", h.getString("orgName"));
        rec.put("medicalOrg", o("orgCode", h.getString("orgCode"), "orgName", h.getString("orgName")));
        rec.put("timeSpanId", r.pInt("timeSpanId", 1));
        return ok(rec);
    }

    /** 确认页勾选的推荐加项（选机构时 otherItemList 带来）；未带时为全部推荐加项 */
    static boolean chosen(JSONObject u, String pkgId) {
        JSONArray c = u.getJSONArray("surveyChosen");
        return c == null || c.contains(pkgId);
    }

    private Object hospitals(Req r) {
        JSONObject u = user(r);
        if (u != null && r.json != null && r.json.getJSONArray("otherItemList") != null)
            u.put("surveyChosen", r.json.getJSONArray("otherItemList"));
        return server.store == null ? null : booking.productHospitalsFor(r, r.p("surveyCityCode"));
    }
}
