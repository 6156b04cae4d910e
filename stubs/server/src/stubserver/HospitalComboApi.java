// 应用后台的替身（本机测试用）：旧版网络层（com.zenvonex.official.config.BaseUrl）在医院页的机构套餐预约中调用的接口：
// 机构的体检套餐列表、机构套餐详情、可预约日期、检查项目知识页、结算页可用的储值卡与优惠券张数、下单。
// 号源与新版预约相同：每家机构每天 slotCapacity 个，已下的订单占用名额，周日不开放；订单未支付（支付网关不收款）。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class HospitalComboApi extends Api {
    private final HomeApi home;
    /** 号源、结算页的卡券张数、下单与新版预约共用 */
    private final BookingApi booking;

    HospitalComboApi(BackendServer s) {
        super(s);
        home = new HomeApi(s);
        booking = new BookingApi(s);
    }

    @Override
    void register() {
        server.app("hospital/product/list", this::productList);
        server.app("hospital/product/detail", this::productDetail);
        server.app("product/calendar", this::calendar);
        server.app("knowledge", this::knowledge);
        server.app("card/and/coupons", booking::settlementCardCoupons);
        server.app("product/appoint", this::appoint);
    }

    // ---------------- 目录 ----------------

    /** 商品编号或套餐编号 → 体检商品 */
    private JSONObject product(String code) {
        JSONObject p = st.item("products", "productCode", code);
        return p != null ? p : st.item("products", "comboCode", code);
    }

    /** 机构提供的体检商品；机构不提供时为 null */
    private JSONObject productAt(String orgCode, String code) {
        JSONObject p = product(code);
        return p != null && p.getIntValue("productCategory") == 5 && p.getJSONArray("orgCodes").contains(orgCode) ? p : null;
    }

    /** 检查项目的知识编号：商品编号的数字 ×100 + 项目序号（从 1 起） */
    private static long knowledgeId(JSONObject p, int index) {
        return Long.parseLong(p.getString("productCode").replaceAll("\\D", "")) * 100 + index + 1;
    }

    private Object productList(Req r) {
        String orgCode = r.p("orgCode");
        if (st.item("hospitals", "orgCode", orgCode) == null)
            return fail("机构不存在");
        JSONArray list = new JSONArray();
        for (JSONObject p : st.items("products", "productCategory", "5")) {
            if (!p.getJSONArray("orgCodes").contains(orgCode))
                continue;
            list.add(o("comboId", p.getString("productCode").replaceAll("\\D", ""), "comboCode", p.getString("productCode"),
                    "comboName", p.getString("productName"), "comboMarketPrice", p.getDoubleValue("productMarkPrice"),
                    "comboSalePrice", p.getDoubleValue("productPrice"), "comboImage", abs(server, p.getString("productImage")),
                    "haveBuyNumber", p.getIntValue("haveBuyNumber"), "suitableCroud", p.getString("suitableCroud"),
                    "comboIntro", p.getString("productProfile"), "productTag", p.getString("productTag"),
                    "productCategory", p.getIntValue("productCategory"), "productProfile", p.getString("productProfile")));
        }
        JSONObject page = pageInfo(list.size(), 1, Math.max(1, list.size()));
        page.put("pageRecord", list);
        return ok(page);
    }

    private Object productDetail(Req r) {
        String orgCode = r.p("hospital", "orgCode");
        JSONObject p = productAt(orgCode, r.p("productCode"));
        if (p == null)
            return fail("该机构暂无此套餐");
        JSONObject detail = home.comboJson(p, home.hospital(orgCode));
        JSONArray items = HomeApi.checkItems(p);
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            it.put("id", knowledgeId(p, i));
            it.put("hasKnowledge", 1);
            JSONArray index = new JSONArray();
            index.add(it.getString("clinicmeaning"));
            it.put("indexList", index);
        }
        detail.put("ksCheck", items);
        String image = abs(server, p.getString("productImage"));
        JSONArray pages = new JSONArray();
        pages.add(image);
        return ok(o("productCode", p.getString("productCode"), "productName", p.getString("productName"),
                "productPrice", p.getDoubleValue("productPrice"), "productMarketPrice", p.getDoubleValue("productMarkPrice"),
                "productPriceType", 1, "quantity", 1, "productDescribe", p.getString("suitableCroud") + "|" + p.getString("productProfile"),
                "productImage", image, "productSmallImage", image, "productDetailPage", image, "productDetailPageList", pages,
                "comboDetail", detail, "showCoupon", detail.getBooleanValue("showCoupon"), "showValueCard", detail.getBooleanValue("showValueCard")));
    }

    // ---------------- 号源 ----------------

    /** 从 startDate 之后（至少明天）起 bookingDays 天，除周日外每天一项，free 表示还有名额；时段为第一个时段 */
    private Object calendar(Req r) {
        String orgCode = r.p("orgCode");
        JSONObject p = productAt(orgCode, r.p("productCode"));
        if (p == null)
            return fail("该机构暂无此套餐");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String start = r.p("startDate");
        if (start.length() >= 10 && start.substring(0, 10).compareTo(f.format(c.getTime())) > 0)
            c.setTime(f.parse(start.substring(0, 10), new java.text.ParsePosition(0)));
        JSONObject slot = st.arr("timeSlots").getJSONObject(0);
        JSONArray out = new JSONArray();
        for (int i = 0; i < st.data.getIntValue("bookingDays"); i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                continue;
            String d = f.format(c.getTime());
            out.add(o("date", d, "free", booking.free(orgCode, d) > 0, "orgId", orgCode, "timeSpanId", BookingApi.slotNum(slot), "timeSpanStr", slot.getString("name")));
        }
        return ok(out);
    }

    /** 检查项目的知识（网页） */
    private Object knowledge(Req r) {
        long id = (long) HomeApi.parse(r.p("id"));
        for (JSONObject p : st.items("products", "productCategory", "5")) {
            JSONArray items = p.getJSONArray("checkItems");
            int n = (int) (id % 100) - 1;
            if (n >= 0 && n < items.size() && knowledgeId(p, n) == id)
                return knowledgePage(p, items.getJSONObject(n));
        }
        return null;
    }

    private static BackendServer.Raw knowledgePage(JSONObject p, JSONObject it) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + it.getString("name") + "</title></head><body><h2>" + it.getString("name") + "</h2><p>" + it.getString("meaning")
                + "</p><p>所属套餐：" + p.getString("productName") + "</p></body></html>";
        return new BackendServer.Raw("text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------- 结算、下单 ----------------

    /** 下单：机构提供此套餐、日期在今天之后、填了体检人，其余（名额、时段、优惠券、储值卡、订单与消息）同新版预约 */
    private Object appoint(Req r) {
        if (user(r) == null)
            return expired();
        if (productAt(r.p("hospitalId"), r.p("productCode")) == null)
            return fail("该机构暂无此套餐");
        String date = r.p("regDate");
        if (date.length() < 10 || date.compareTo(Store.today(0)) <= 0)
            return fail("请选择预约日期");
        JSONObject med = r.json == null ? null : r.json.getJSONObject("medUserInfo");
        String name = med == null ? null : med.getString("medUserName");
        if (name == null || name.trim().length() == 0)
            return fail("请填写体检人信息");
        return booking.appoint(r, 1);
    }
}
