// 应用后台的替身（本机测试用）：旧版网络层（com.zenvonex.official.config.BaseUrl）在医院页的机构套餐预约（E2）中调用的接口：
// 机构的体检套餐列表、机构套餐详情、可预约日期、检查项目知识页、结算页可用的储值卡与优惠券张数、下单。
// 号源与新版预约相同：每家机构每天 slotCapacity 个，已下的订单占用名额，周日不开放；订单未支付（支付网关不收款）。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class HospitalComboApi extends Api {
    private final HomeApi home;

    HospitalComboApi(BackendServer s) {
        super(s);
        home = new HomeApi(s);
    }

    @Override
    void register() {
        server.app("hospital/product/list", this::productList);
        server.app("hospital/product/detail", this::productDetail);
        server.app("product/calendar", this::calendar);
        server.app("knowledge", this::knowledge);
        server.app("card/and/coupons", this::cardAndCoupons);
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

    /** 某机构某天还剩的名额 */
    private int free(String orgCode, String date) {
        int used = 0;
        for (JSONObject o : st.table("orders"))
            if (orgCode.equals(o.getString("hospId")) && date.equals(o.getString("appointDate"))
                    && o.getIntValue("circleStatus") != OrderApi.ST_CANCELLED)
                used++;
        return st.data.getIntValue("slotCapacity") - used;
    }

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
            out.add(o("date", d, "free", free(orgCode, d) > 0, "orgId", orgCode, "timeSpanId", BookingApi.slotNum(slot), "timeSpanStr", slot.getString("name")));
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

    /** 用户可用于此商品此价格的优惠券 */
    private JSONObject usableCoupon(JSONObject u, JSONObject p, double price, String code) {
        for (JSONObject c : st.rows("userCoupons", uid(u)))
            if ((code == null || code.equals(c.getString("couponCode"))) && c.getIntValue("statusType") == 1
                    && c.getString("endDate").compareTo(Store.today(0)) >= 0 && c.getJSONObject("productMap").containsKey(p.getString("productCode"))
                    && price >= c.getDoubleValue("reliefStandard"))
                return c;
        return null;
    }

    private Object cardAndCoupons(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject p = product(r.p("merchandiseId", "productCode"));
        double price = HomeApi.parse(r.p("price"));
        int cards = 0, coupons = 0;
        for (JSONObject b : st.rows("boundCards", uid(u)))
            if ("valuable".equals(b.getString("kind")) && b.getDoubleValue("balance") > 0)
                cards++;
        for (JSONObject c : st.rows("userCoupons", uid(u)))
            if (p != null && usableCoupon(u, p, price, c.getString("couponCode")) != null)
                coupons++;
        return ok(o("cardConsumeRecordNums", cards, "couponNums", coupons));
    }

    /** 下单：体检人、日期与名额、优惠券、储值卡；应付大于 0 的订单待支付。订单与消息同新版预约（OrderApi） */
    private Object appoint(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String orgCode = r.p("hospitalId");
        JSONObject p = productAt(orgCode, r.p("productCode"));
        if (p == null)
            return fail("该机构暂无此套餐");
        String date = r.p("regDate");
        if (date.length() < 10 || date.compareTo(Store.today(0)) <= 0)
            return fail("请选择预约日期");
        if (free(orgCode, date) <= 0)
            return fail("该日期已约满，请选择其他日期");
        JSONObject med = r.json == null ? null : r.json.getJSONObject("medUserInfo");
        String name = med == null ? null : med.getString("medUserName");
        if (name == null || name.trim().length() == 0)
            return fail("请填写体检人信息");
        double price = p.getDoubleValue("productPrice");
        JSONArray pays = new JSONArray();
        pays.add(o("paymentName", "商品金额", "payPrice", String.valueOf(price)));
        JSONObject coupon = null;
        if (r.p("couponCode").length() > 0) {
            coupon = usableCoupon(u, p, price, r.p("couponCode"));
            if (coupon == null)
                return fail("优惠券不可用");
            price -= coupon.getDoubleValue("discountedPrice");
            pays.add(o("paymentName", "优惠券", "payPrice", "-" + coupon.getDoubleValue("discountedPrice")));
        }
        // 储值卡按顺序抵扣，直到付清
        JSONArray cardNos = r.json.getJSONArray("cardNoList");
        JSONArray usedIds = new JSONArray(), usedAmounts = new JSONArray();
        for (int i = 0; cardNos != null && i < cardNos.size() && price > 0; i++) {
            JSONObject vc = st.row("boundCards", "cardId", cardNos.getString(i));
            if (vc == null || !uid(u).equals(vc.getString("userId")) || vc.getDoubleValue("balance") <= 0)
                continue;
            double use = Math.min(price, vc.getDoubleValue("balance"));
            usedIds.add(vc.getString("cardId"));
            usedAmounts.add(use);
            price -= use;
            pays.add(o("paymentName", "储值卡 " + vc.getString("cardNum"), "payPrice", "-" + use));
        }
        price = Math.max(0, Math.round(price * 100) / 100.0);
        if (coupon != null)
            coupon.put("statusType", 2);
        JSONObject order = OrderApi.newOrder(st, u, 1, p, st.item("hospitals", "orgCode", orgCode), date.substring(0, 10), price);
        JSONObject slot = st.arr("timeSlots").getJSONObject(0);
        for (int i = 0; i < st.arr("timeSlots").size(); i++)
            if (String.valueOf(BookingApi.slotNum(st.arr("timeSlots").getJSONObject(i))).equals(r.p("regTime")))
                slot = st.arr("timeSlots").getJSONObject(i);
        String tel = med.getString("medUserPhone");
        order.put("bookingTime", date.substring(0, 10) + " " + slot.getString("name"));
        for (String k : new String[]{"customerName", "customName", "contactName"})
            order.put(k, name);
        for (String k : new String[]{"customerTel", "customTel", "contactTel"})
            order.put(k, tel);
        order.put("customIdCardNum", med.getString("identityCard"));
        order.put("customIdCardTypeName", "身份证");
        order.put("productBuyNum", 1);
        order.put("couponCode", r.p("couponCode"));
        order.put("orderPaymentDetailList", pays);
        order.put("usedCardIds", usedIds);
        order.put("usedAmounts", usedAmounts);
        for (int i = 0; i < usedIds.size(); i++) {
            JSONObject vc = st.row("boundCards", "cardId", usedIds.getString(i));
            vc.put("balance", Math.round((vc.getDoubleValue("balance") - usedAmounts.getDoubleValue(i)) * 100) / 100.0);
            vc.put("used", Math.round((vc.getDoubleValue("used") + usedAmounts.getDoubleValue(i)) * 100) / 100.0);
            st.insert("cardRecords", o("userId", uid(u), "cardId", vc.getString("cardId"), "consumeAmount", usedAmounts.getDoubleValue(i),
                    "consumeDate", Store.now(), "consumeType", 1, "orderNum", order.getString("orderNum")));
        }
        OrderApi.placed(st, u, order);
        return ok(o("orderType", 1, "orderNum", order.getString("orderNum"), "orderNumber", order.getString("orderNum"),
                "payOrderNum", order.getString("orderNum"), "appointmentTel", tel, "appointmentDate", order.getString("bookingTime"),
                "appointmentNum", order.getString("orderNum"), "appointmentUser", name, "showRemind", 0, "orderPayPrice", price,
                "subOrderList", new JSONArray()));
    }
}
