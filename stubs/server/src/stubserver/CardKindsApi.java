// 应用后台的替身（本机测试用）：口腔 MIS 卡、沃神卡、赠送卡（礼品卡）的预约。
// 选机构（按日期分组，与实体卡体检同形）、某天的机构、就诊时段（连同结算信息）；
// 机构、日期、卡号记在会话里（BookingApi 的卡预约上下文），下单仍由 BookingApi.appoint 完成。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CardKindsApi extends Api {
    private final BookingApi booking;

    CardKindsApi(BackendServer s) {
        super(s);
        booking = new BookingApi(s);
    }

    @Override
    void register() {
        for (String k : new String[]{"gift/card", "watson/card", "mis/card"}) {
            server.app(k + "/hospitals", this::hospitals);
            server.app(k + "/hospitals/by/date", this::hospitalsByDate);
        }
        server.app("card/physical/hospitals/by/date", this::hospitalsByDate); // 体检卡“更多日期”
        server.app("card/dentistry/time", this::cardTimes); // 口腔 MIS 卡
        server.app("watson/card/time", this::cardTimes);
    }

    /** 选机构：新的一次卡预约（记下卡号、套餐 comboId、城市），答 [{comboId, comboCode, cityList, list: [{date, selected, list: 机构}]}] */
    private Object hospitals(Req r) {
        JSONObject c = booking.ctx(r);
        c.remove("customAddPackage"); // 这几种卡没有加项、升级
        c.remove("upgrades");
        c.remove("selectedOrgCode");
        c.remove("selectedDate");
        if (r.p("comboId").length() > 0)
            c.put("packageId", r.p("comboId"));
        return booking.cardPhysicalHospitals(r);
    }

    /** 日历里选的某一天（只带 selectedDate）：会话里这张卡的套餐在所选城市当天有余量的机构 */
    private Object hospitalsByDate(Req r) {
        JSONObject c = booking.ctx(r);
        String date = r.p("selectedDate");
        if (date.length() < 10)
            return fail("请选择预约日期");
        if (c.getString("cityCode") != null)
            r.params.put("cityCode", c.getString("cityCode"));
        r.params.put("startDate", date.substring(0, 10));
        r.params.put("dayNum", "1");
        JSONObject res = (JSONObject) booking.cardPhysicalHospitals(r);
        if (res.getIntValue("code") != 1)
            return res;
        JSONArray days = res.getJSONArray("results").getJSONObject(0).getJSONArray("list");
        JSONArray out = new JSONArray();
        if (!days.isEmpty() && date.startsWith(days.getJSONObject(0).getString("date")))
            out = days.getJSONObject(0).getJSONArray("list");
        return ok(out);
    }

    /**
     * 就诊时段，连同结算信息：[{comboId, comboName, projectId, salePrice, comboChargeType, showCoupon, showValueCard,
     * limitSelf, isSupportOffLinePay, userInfoView, regTimes}]；套餐在卡内已付，用户应付 0
     */
    private Object cardTimes(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject c = booking.ctx(r); // 记下机构、日期：MIS 卡提交时不再带
        JSONObject p = booking.cardPackage(c);
        if (p == null)
            return fail("请先选择套餐");
        String org = r.p("selectedOrgCode"), date = r.p("selectedDate");
        if (st.item("hospitals", "orgCode", org) == null)
            return fail("请选择机构");
        if (date.length() < 10)
            return fail("请选择预约日期");
        JSONObject self = booking.selfView(u);
        return ok(o("comboId", p.getString("productCode"), "comboName", p.getString("productName"), "projectId", p.getString("comboCode"),
                "orgCode", org, "regDate", date.substring(0, 10), "salePrice", 0, "comboChargeType", 2, "showCoupon", false,
                "showValueCard", false, "limitSelf", 0, "isSupportOffLinePay", 0, "userInfoView", self,
                "cardNumber", c.getString("cardNumber"), "regTimes", booking.times(org, date.substring(0, 10))));
    }
}
