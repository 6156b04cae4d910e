// 应用后台的替身（本机测试用）：预约流程（选城市、机构、日期、时段、加项、实时价格、结算）、下单，
// 以及用户的服务卡、储值卡、优惠券（绑定、领取、列表、结算时可用的卡券）。
// 号源：每家机构每天 slotCapacity 个，已下的订单占用名额；满了的日期不再给出。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class BookingApi extends Api {
    private final HomeApi home;

    BookingApi(BackendServer s) {
        super(s);
        home = new HomeApi(s);
    }

    @Override
    void register() {
        // 商品体检 / 牙科 / 沃神
        server.app("product/physical/city/list", r -> ok(productCities(r)));
        server.app("product/dentistry/city/list", r -> ok(productCities(r)));
        server.app("product/physical/hospitals", this::productHospitals);
        server.app("product/watson/hospitals", this::productHospitals);
        server.app("product/dentistry/hospitals", this::dentistryHospitals);
        server.app("common/calendar/date", r -> ok(dates(r, null)));
        server.app("dentistry/calendar/date", r -> ok(dates(r, null)));
        server.app("product/physical/dates/by/hospital", r -> ok(dates(r, r.p("orgCode", "selectedOrgCode"))));
        server.app("product/watson/dates/by/hospital", r -> ok(dates(r, r.p("orgCode", "selectedOrgCode"))));
        server.app("dentistry/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode", "orgCode"))));
        server.app("product/date", r -> ok(dates(r, r.p("orgCode"))));
        server.app("hospital/date", r -> ok(dates(r, r.p("orgCode"))));
        server.app("dentistry/time", r -> ok(times(r.p("selectedOrgCode"), r.p("selectedDate"))));
        server.app("product/watson/time", r -> ok(times(r.p("selectedOrgCode"), r.p("selectedDate"))));
        server.app("product/add/package", this::addPackages);
        server.app("card/add/package", this::cardAddPackages);
        server.app("card/physical/settlement", this::cardSettlement);
        server.app("card/settlement", this::cardSettlement);
        server.app("gift/settlement", this::cardSettlement);
        // 疫苗卡、待预约/已预约的疫苗订单：按日期分组的机构（同卡体检），商品取卡内套餐或订单的商品
        for (String k : new String[]{"vaccine/card", "vaccine/order", "vaccine/scheduled/order"})
            server.app(k + "/hospitals", this::cardPhysicalHospitals);
        // 赠送卡、沃神卡、口腔 MIS 卡的机构与时段：CardKindsApi
        server.app("gift/card/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode"))));
        server.app("watson/card/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode"))));
        server.app("mis/dentistry/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode"))));
        server.app("vaccine/card/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode"))));
        server.app("vaccine/order/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode"))));
        server.app("gift/card/calendar/date", r -> ok(dates(r, null)));
        server.app("vaccine/card/calendar/date", r -> ok(dates(r, null)));
        server.app("vaccine/order/calendar/date", r -> ok(dates(r, null)));
        server.app("vaccine/card/time", r -> ok(times(r.p("selectedOrgCode"), r.p("selectedDate"))));
        server.app("vaccine/order/time", r -> ok(times(r.p("selectedOrgCode"), r.p("selectedDate"))));
        server.app("card/dentistry/city/list", r -> ok(cardCities(r)));
        server.app("card/dentistry/hospitals", this::cardDentistryHospitals);
        server.app("add/pkg/product/real/time", this::realTime);
        server.app("add/pkg/card/real/time", this::realTime);
        server.app("real/time/card", this::realTime);
        server.app("add/pkg/detail", this::addPkgDetail);
        server.app("combo/upgrade", this::comboUpgrade);
        server.app("product/physical/appoint", r -> appoint(r, 1));
        server.app("product/dentistry/appoint", r -> appoint(r, 3));
        server.app("product/watson/appoint", r -> appoint(r, 11));
        server.app("survey/appoint", r -> appoint(r, 1));
        server.app("appoint/complete", r -> appoint(r, 2));
        server.app("dentistry/card/appoint", r -> appoint(r, 6));
        server.app("watson/card/appoint", r -> appoint(r, 12));
        server.app("gift/card/appoint", r -> appoint(r, 2));
        server.app("vaccine/appoint", this::vaccineAppoint);
        server.app("gene/order", r -> appoint(r, 8));
        server.app("vaccine/order", r -> appoint(r, 13));
        // 服务卡
        server.app("card/service/list", this::cardServiceList);
        server.app("bind/personal/card", r -> bindServiceCard(r, false));
        server.app("bind/enterprise/card", r -> bindServiceCard(r, true));
        server.app("relive/bind/card", this::reliveCard);
        server.app("modify/card/pwd", this::modifyCardPwd);
        server.app("card/combo/list", this::cardComboList);
        server.app("card/combo/detail", this::cardComboDetail);
        server.app("card/physical/city/list", r -> ok(cardCities(r)));
        server.app("card/physical/hospitals", this::cardPhysicalHospitals);
        server.app("card/physical/dates/by/hospital", r -> ok(dates(r, r.p("selectedOrgCode"))));
        // 储值卡、优惠券
        server.app("card/list", this::valuableCards);
        server.app("pay/card/list", this::valuableCards);
        server.app("bind/card", this::bindValuableCard);
        server.app("card/record", this::cardRecords);
        server.app("qr/code", this::qrCode);
        server.app("card/coupon/info", this::cardCouponInfo);
        server.app("settlement/card/and/coupons", this::settlementCardCoupons);
        server.app("coupons/list", r -> coupons(r, false));
        server.app("pay/coupons", r -> coupons(r, true));
        server.app("add/coupons", this::addCoupon);
        server.app("receivable/coupons", this::receivableCoupons);
        server.app("receive/coupon", this::receiveCoupon);
        server.app("coupon/receive", this::receiveCoupon);
        server.app("coupon/product/list", this::productCoupons);
    }

    // ---------------- 目录查找 ----------------

    /** 商品编号或套餐编号 → 商品 */
    JSONObject product(String code) {
        JSONObject p = st.item("products", "productCode", code);
        if (p == null)
            p = st.item("products", "comboCode", code);
        if (p == null && code != null && code.matches("\\d+"))
            for (JSONObject x : st.items("products", null, null))
                if (x.getString("productCode").replaceAll("\\D", "").equals(code))
                    return x;
        return p;
    }

    private String productCodeOf(Req r) {
        String code = r.p("productCode", "comboCode", "merchandiseId", "comboId", "packageId", "servId", "serviceIds");
        if (code.contains(","))
            code = code.substring(0, code.indexOf(','));
        JSONObject p = product(code);
        return p == null ? code : p.getString("productCode");
    }

    private List<JSONObject> orgsOf(JSONObject p, String cityCode) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (p == null)
            return out;
        for (Object oc : p.getJSONArray("orgCodes")) {
            JSONObject h = st.item("hospitals", "orgCode", String.valueOf(oc));
            if (h != null && (cityCode == null || cityCode.length() == 0 || cityCode.equals(h.getString("cityCode"))))
                out.add(h);
        }
        return out;
    }

    private JSONArray productCities(Req r) {
        JSONObject p = product(productCodeOf(r));
        JSONArray out = new JSONArray();
        for (JSONObject c : home.allCities()) {
            if (orgsOf(p, c.getString("cityCode")).isEmpty())
                continue;
            JSONObject x = HomeApi.cityBean(c);
            x.put("isLocation", c.getString("cityCode").equals(r.p("cityCode")));
            out.add(x);
        }
        return out;
    }

    // ---------------- 号源 ----------------

    /** 某机构某天已被订单占用的名额 */
    private int used(String orgCode, String date) {
        int n = 0;
        for (JSONObject o : st.table("orders"))
            if (orgCode.equals(o.getString("hospId")) && date.equals(o.getString("appointDate"))
                    && o.getIntValue("circleStatus") != OrderApi.ST_CANCELLED)
                n++;
        return n;
    }

    int free(String orgCode, String date) {
        return st.data.getIntValue("slotCapacity") - used(orgCode, date);
    }

    /** 从 startDate（默认明天）起 bookingDays 天里还有名额的日子；周日不开放 */
    private List<String> openDays(String orgCode, String startDate) {
        List<String> out = new ArrayList<String>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        try {
            if (startDate != null && startDate.length() >= 10) {
                Calendar s = Calendar.getInstance();
                s.setTime(f.parse(startDate.substring(0, 10)));
                if (s.after(c))
                    c = s;
            }
        } catch (Exception ignored) {
        }
        for (int i = 0; i < st.data.getIntValue("bookingDays"); i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                continue;
            String d = f.format(c.getTime());
            if (free(orgCode, d) > 0)
                out.add(d);
        }
        return out;
    }

    private JSONObject firstSlot() {
        return st.arr("timeSlots").getJSONObject(0);
    }

    private JSONArray dates(Req r, String orgCode) {
        List<String> orgs = new ArrayList<String>();
        if (orgCode != null && orgCode.length() > 0) {
            orgs.add(orgCode);
        } else {
            JSONObject p = product(productCodeOf(r));
            if (p == null)
                p = cardProduct(r); // 卡内套餐或疫苗订单的商品
            for (JSONObject h : orgsOf(p, r.p("cityCode")))
                orgs.add(h.getString("orgCode"));
        }
        List<String> days = new ArrayList<String>();
        for (String o : orgs)
            for (String d : openDays(o, r.p("startDate")))
                if (!days.contains(d))
                    days.add(d);
        java.util.Collections.sort(days);
        JSONArray out = new JSONArray();
        JSONObject slot = firstSlot();
        for (String d : days)
            out.add(o("date", d, "status", 3, "timeSpanId", slotNum(slot), "timeSpanStr", slot.getString("name"))); // 日历只让选状态 3（1 约满，2 未开放）
        return out;
    }

    static long slotNum(JSONObject slot) {
        return Long.parseLong(slot.getString("id").replaceAll("\\D", ""));
    }

    /** 编号为 id 的时段，没有时为 null */
    static JSONObject slotById(Store st, String id) {
        for (Object x : st.arr("timeSlots"))
            if (String.valueOf(slotNum((JSONObject) x)).equals(id))
                return (JSONObject) x;
        return null;
    }

    /** 某机构某天的时段（各种时段字段写在一起） */
    JSONArray times(String orgCode, String date) {
        JSONArray out = new JSONArray();
        int left = free(orgCode, date);
        JSONArray slots = st.arr("timeSlots");
        for (int i = 0; i < slots.size(); i++) {
            JSONObject s = slots.getJSONObject(i);
            String[] se = s.getString("name").split("-");
            int ampm = se[0].compareTo("12:00") < 0 ? 1 : 2;
            out.add(o("id", slotNum(s), "timespanId", slotNum(s), "timeSpanId", slotNum(s), "rdate", date,
                    "timespan", s.getString("name"), "timeSpanDesc", s.getString("name"), "timeSpanStr", s.getString("name"),
                    "startTimespan", se[0], "endTimespan", se.length > 1 ? se[1] : "", "ampm", ampm,
                    "remnum", String.valueOf(Math.max(0, left)), "num", Math.max(0, left)));
        }
        return out;
    }

    // ---------------- 机构列表 ----------------

    private JSONObject hospitalRow(JSONObject h, JSONObject p, double lat, double lng, String date) {
        JSONObject x = home.hj(h);
        double dist = lat == 0 && lng == 0 ? 0 : HomeApi.distance(h.getString("latitude"), h.getString("longitude"), lat, lng);
        JSONObject slot = firstSlot();
        x.put("hospitalId", h.getString("orgCode"));
        x.put("orgId", h.getString("orgCode"));
        x.put("hospitalName", h.getString("orgName"));
        x.put("hospitalAddress", h.getString("address"));
        x.put("hospitalDistance", dist);
        x.put("distance", dist);
        x.put("comboMarketPrice", p == null ? 0 : p.getDoubleValue("productMarkPrice"));
        x.put("comboSalePrice", p == null ? 0 : p.getDoubleValue("productPrice"));
        x.put("timeSpanId", slotNum(slot));
        x.put("timeSpanStr", slot.getString("name"));
        x.put("hospitalStarLevel", 5);
        int left = date == null ? 1 : free(h.getString("orgCode"), date);
        x.put("free", left > 0);
        x.put("freeNum", Math.max(0, left));
        x.put("date", date);
        x.put("congestionDegree", left > st.data.getIntValue("slotCapacity") / 2 ? "空闲" : "较忙");
        x.put("thirdOrg", false);
        x.put("cancelList", new JSONArray());
        return x;
    }

    /** 问卷推荐的套餐：按城市列机构 */
    Object productHospitalsFor(Req r, String cityCode) {
        r.params.put("cityCode", cityCode);
        return productHospitals(r);
    }

    /** 这些机构自 startDate 起可约的日子（合并、排序），取前 dayNum 天（默认 7） */
    private List<String> firstOpenDays(List<JSONObject> orgs, Req r) {
        List<String> days = new ArrayList<String>();
        for (JSONObject h : orgs)
            for (String d : openDays(h.getString("orgCode"), r.p("startDate")))
                if (!days.contains(d))
                    days.add(d);
        java.util.Collections.sort(days);
        return days.subList(0, Math.min(days.size(), Math.max(1, r.pInt("dayNum", 7))));
    }

    private Object productHospitals(Req r) {
        JSONObject p = product(productCodeOf(r));
        if (p == null)
            return fail("商品不存在或已下架");
        double lat = HomeApi.parse(r.p("latitude")), lng = HomeApi.parse(r.p("longitude"));
        List<JSONObject> orgs = r.p("orgCode").length() > 0 ? orgsOfCode(r.p("orgCode")) : orgsOf(p, r.p("cityCode"));
        List<String> days = firstOpenDays(orgs, r);
        JSONArray booking = new JSONArray();
        for (int i = 0; i < days.size(); i++) {
            JSONArray hs = new JSONArray();
            for (JSONObject h : orgs)
                if (free(h.getString("orgCode"), days.get(i)) > 0)
                    hs.add(hospitalRow(h, p, lat, lng, days.get(i)));
            booking.add(o("bookingableDate", days.get(i), "selected", i == 0 ? 1 : 0, "hospitalInfo", hs));
        }
        JSONObject pv = home.pj(p);
        pv.put("itemNum", p.getJSONArray("checkItems").size());
        pv.put("projectNO", p.getString("comboCode"));
        return ok(o("cityViewList", productCities(r), "productView", pv, "bookingDetailList", booking));
    }

    private List<JSONObject> orgsOfCode(String orgCode) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONObject h = st.item("hospitals", "orgCode", orgCode);
        if (h != null)
            out.add(h);
        return out;
    }

    /** 牙科：按日期分组的机构 */
    private Object dentistryHospitals(Req r) {
        JSONObject p = product(productCodeOf(r));
        double lat = HomeApi.parse(r.p("latitude")), lng = HomeApi.parse(r.p("longitude"));
        List<JSONObject> orgs = r.p("orgCode").length() > 0 ? orgsOfCode(r.p("orgCode")) : orgsOf(p, r.p("cityCode"));
        JSONObject byDate = new JSONObject(true);
        for (JSONObject h : orgs)
            for (String d : openDays(h.getString("orgCode"), r.p("startDate", "selectedDate"))) {
                JSONArray list = byDate.getJSONArray(d);
                if (list == null) {
                    list = new JSONArray();
                    byDate.put(d, list);
                }
                list.add(hospitalRow(h, p, lat, lng, d));
            }
        JSONArray out = new JSONArray();
        out.add(byDate);
        return ok(out);
    }

    /** 牙科卡：[{date, list: 机构}] */
    private Object cardDentistryHospitals(Req r) {
        JSONObject byDate = (JSONObject) ((JSONArray) ((JSONObject) dentistryHospitals(r)).get("results")).get(0);
        JSONArray out = new JSONArray();
        for (String d : byDate.keySet())
            out.add(o("date", d, "list", byDate.get(d)));
        return ok(out);
    }

    // ---------------- 加项、实时价格 ----------------

    private JSONArray pkgJson(String productCode) {
        JSONArray out = new JSONArray();
        JSONObject p = product(productCode);
        for (JSONObject a : st.items("addPackages", null, null)) {
            if (p != null && p.getIntValue("sex") != 2 && a.getIntValue("gender") != 2 && a.getIntValue("gender") != p.getIntValue("sex"))
                continue;
            JSONArray items = new JSONArray();
            JSONArray names = a.getJSONArray("items");
            double each = Math.round(a.getDoubleValue("price") / names.size() * 100) / 100.0;
            for (int i = 0; i < names.size(); i++)
                items.add(o("itemId", a.getString("pkgId") + "-" + (i + 1), "itemCode", a.getString("pkgId") + "-" + (i + 1),
                        "itemName", names.getString(i), "itemIntro", names.getString(i), "standardPrice", each, "salePrice", each,
                        "required", false, "companyPay", false, "checked", false, "countPriceType", 1));
            out.add(o("addPackageId", a.getString("pkgId"), "addPackageCode", a.getString("pkgId"), "addPackageName", a.getString("pkgName"),
                    "addPackageDetail", String.join("、", names.toJavaList(String.class)), "version", "1", "maxnums", names.size(), "minnums", 0,
                    "chargeType", 0, "affirmatively", 0, "countPriceType", 1, "payType", 1, "titleTag", 0,
                    "addPackageMarketPrice", a.getDoubleValue("marketPrice"), "addPackageSalePrice", a.getDoubleValue("price"),
                    "checked", false, "items", items));
        }
        return out;
    }

    private Object addPackages(Req r) {
        return ok(pkgJson(r.p("productCode")));
    }

    // ---------------- 套餐升级 ----------------

    /** 会话里这次卡预约的套餐：选机构时记下的套餐，没有时取卡内第一个套餐 */
    JSONObject cardPackage(JSONObject c) {
        JSONObject p = c.getString("packageId") == null ? null : product(c.getString("packageId"));
        if (p == null && c.getString("cardNumber") != null) {
            JSONObject card = cardByNumber(c.getString("cardNumber"));
            if (card != null && card.getJSONArray("packageIds") != null && !card.getJSONArray("packageIds").isEmpty())
                p = product(card.getJSONArray("packageIds").getString(0));
        }
        return p;
    }

    /**
     * 套餐里可升级的检查项：data.json itemUpgrades 按检查项名称给出升级选项（每项单选），
     * 检查项编码为 “商品编号-序号”，chosen 为会话里已选的 {检查项编码: 升级项编码}
     */
    private JSONArray upgradeRows(JSONObject p, JSONObject chosen) {
        JSONArray out = new JSONArray();
        JSONArray items = p == null ? null : p.getJSONArray("checkItems");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            String code = p.getString("productCode") + "-" + (i + 1);
            JSONArray groups = new JSONArray();
            for (JSONObject up : st.items("itemUpgrades", "item", it.getString("name"))) {
                JSONArray rel = new JSONArray();
                JSONArray subs = up.getJSONArray("subItems");
                for (int k = 0; subs != null && k < subs.size(); k++)
                    rel.add(o("checkItemId", up.getString("upCode") + "-" + (k + 1), "checkItemCode", up.getString("upCode") + "-" + (k + 1),
                            "itemCode", up.getString("upCode") + "-" + (k + 1), "checkItemName", subs.getString(k), "salesPrice", 0, "marketPrice", 0, "clinicmeaning", ""));
                groups.add(o("checkItemId", up.getString("upCode"), "checkItemCode", up.getString("upCode"), "checkItemName", up.getString("upName"),
                        "salesPrice", up.getDoubleValue("price"), "marketPrice", up.getIntValue("marketPrice"), "clinicmeaning", up.getString("meaning"),
                        "checked", chosen != null && up.getString("upCode").equals(chosen.getString(code)), "relationItems", rel));
            }
            if (!groups.isEmpty())
                out.add(o("checkItemId", code, "checkItemCode", code, "checkItemName", it.getString("name"), "clinicmeaning", it.getString("meaning"), "groups", groups));
        }
        return out;
    }

    /** 已选的升级（结算页 addItemInfos 的形状）：只认本套餐确有的升级项 */
    private JSONArray chosenUpgrades(JSONObject p, JSONObject c) {
        JSONArray out = new JSONArray();
        for (Object row : upgradeRows(p, c.getJSONObject("upgrades")))
            for (Object g : ((JSONObject) row).getJSONArray("groups")) {
                JSONObject x = (JSONObject) g;
                if (x.getBooleanValue("checked"))
                    out.add(o("addItemCode", x.getString("checkItemCode"), "addItemName", x.getString("checkItemName"),
                            "addItemSalePrice", x.getDoubleValue("salesPrice"), "chargeType", 0));
            }
        return out;
    }

    static double total(JSONArray addItems) {
        double sum = 0;
        for (Object x : addItems)
            sum += ((JSONObject) x).getDoubleValue("addItemSalePrice");
        return Math.round(sum * 100) / 100.0;
    }

    /**
     * 卡预约每勾选/取消一项就报一次（operType 1/0），codes 为 [{mainCode, minorCode}]：
     * pageType 2 为升级（检查项编码、升级项编码，每项单选），其他为加项（加项包编号、项目编号），记进会话
     */
    private void applyCodes(JSONObject c, Req r) {
        JSONArray codes = r.json == null ? null : r.json.getJSONArray("codes");
        boolean on = "1".equals(r.p("operType"));
        for (int i = 0; codes != null && i < codes.size(); i++) {
            String main = codes.getJSONObject(i).getString("mainCode"), minor = codes.getJSONObject(i).getString("minorCode");
            if (main == null || minor == null)
                continue;
            if ("2".equals(r.p("pageType"))) {
                JSONObject ups = c.getJSONObject("upgrades") == null ? new JSONObject() : c.getJSONObject("upgrades");
                if (on)
                    ups.put(main, minor);
                else if (minor.equals(ups.getString(main)))
                    ups.remove(main);
                c.put("upgrades", ups);
                continue;
            }
            JSONArray sel = c.getJSONArray("customAddPackage") == null ? new JSONArray() : c.getJSONArray("customAddPackage");
            JSONObject pkg = null;
            for (int k = 0; k < sel.size(); k++)
                if (main.equals(sel.getJSONObject(k).getString("addPackageId")))
                    pkg = sel.getJSONObject(k);
            if (pkg == null) {
                pkg = o("addPackageId", main, "itemCodeList", new JSONArray());
                sel.add(pkg);
            }
            pkg.getJSONArray("itemCodeList").remove(minor);
            if (on)
                pkg.getJSONArray("itemCodeList").add(minor);
            c.put("customAddPackage", sel);
        }
    }

    /** 套餐升级：本套餐里 data.json 登记了升级选项的检查项 */
    private Object comboUpgrade(Req r) {
        JSONObject c = ctx(r);
        JSONObject p = product(productCodeOf(r));
        if (p == null)
            p = cardPackage(c);
        JSONArray rows = upgradeRows(p, c.getJSONObject("upgrades"));
        Priced pr = priceAddItems(c.getJSONArray("customAddPackage"));
        return ok(o("upgradeInfos", rows, "allItemNumber", p == null ? 0 : p.getJSONArray("checkItems").size() + pr.itemCount, "isShowCredit", 0,
                "isShowUpgrade", rows.isEmpty() ? 0 : 1, "totalCredit", 0, "totalCreditInfo", ""));
    }

    private Object addPkgDetail(Req r) {
        JSONObject p = product(productCodeOf(r));
        if (p == null)
            return fail("商品不存在");
        return ok(home.comboJson(p, null));
    }

    /** 所选加项的明细与总价 */
    static final class Priced {
        JSONArray custom = new JSONArray();
        double addTotal;
        int itemCount;
    }

    Priced priceAddItems(JSONArray customAddPackage) {
        Priced out = new Priced();
        if (customAddPackage == null)
            return out;
        for (int i = 0; i < customAddPackage.size(); i++) {
            JSONObject sel = customAddPackage.getJSONObject(i);
            JSONObject a = st.item("addPackages", "pkgId", sel.getString("addPackageId"));
            if (a == null)
                continue;
            JSONArray names = a.getJSONArray("items");
            double each = Math.round(a.getDoubleValue("price") / names.size() * 100) / 100.0;
            JSONArray list = new JSONArray();
            JSONArray codes = sel.getJSONArray("itemCodeList");
            for (int k = 0; codes != null && k < codes.size(); k++) {
                String code = codes.getString(k);
                int idx = code.lastIndexOf('-');
                int n = idx < 0 ? -1 : Integer.parseInt(code.substring(idx + 1)) - 1;
                if (n < 0 || n >= names.size())
                    continue;
                list.add(o("addItemCode", code, "addItemName", names.getString(n), "addItemSalePrice", each, "chargeType", 0));
                out.addTotal += each;
                out.itemCount++;
            }
            if (!list.isEmpty())
                out.custom.add(o("packageId", a.getString("pkgId"), "packageName", a.getString("pkgName"), "list", list));
        }
        out.addTotal = Math.round(out.addTotal * 100) / 100.0;
        return out;
    }

    private Object realTime(Req r) {
        JSONObject c = ctx(r);
        boolean byCard = r.p("cardNumber").length() > 0 || r.path.contains("card");
        if (byCard)
            applyCodes(c, r);
        JSONObject p = product(productCodeOf(r));
        if (p == null)
            p = byCard ? cardPackage(c) : c.getString("packageId") == null ? null : product(c.getString("packageId"));
        JSONArray custom = r.json == null ? null : r.json.getJSONArray("customAddPackage");
        if (custom == null && byCard)
            custom = c.getJSONArray("customAddPackage");
        Priced pr = priceAddItems(custom);
        JSONArray ups = byCard ? chosenUpgrades(p, c) : new JSONArray();
        double base = p == null ? 0 : p.getDoubleValue("productPrice");
        if (byCard)
            base = 0; // 卡内套餐已付；加项、升级自付
        int items = (p == null ? 0 : p.getJSONArray("checkItems").size()) + pr.itemCount;
        return ok(o("customAddItemList", pr.custom, "userPayPrice", base + pr.addTotal + total(ups), "rtime", r.p("rtime").length() > 0 ? r.p("rtime") : String.valueOf(System.currentTimeMillis()),
                "allItemNumber", items, "upgradesNumber", ups.size(), "specialItem", specialItem(p)));
    }

    // ---------------- 下单 ----------------

    Object appoint(Req r, int orderType) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject body = r.json == null ? new JSONObject() : r.json;
        JSONObject card = null;
        JSONObject c = ctx(r);
        String cardNumber = r.p("cardNumber", "cardNum", "vaccineCardNumber");
        boolean sessionCard = r.path.equals("appoint/complete") || r.path.equals("watson/card/appoint") || r.path.equals("gift/card/appoint");
        if (cardNumber.length() == 0 && sessionCard && c.getString("cardNumber") != null)
            cardNumber = c.getString("cardNumber"); // 实体卡、沃神卡、赠送卡、MIS 卡预约提交时不再带卡号：用选机构时会话里记下的卡
        if (cardNumber.length() > 0) {
            card = boundCard(u, cardNumber);
            if (card == null)
                return fail("该卡未绑定到您的账户");
            if (card.getIntValue("timesLeft") <= 0)
                return fail("该卡可用次数已用完");
            if (orderType == 2 && card.getIntValue("serviceType") == 5)
                orderType = 7; // 口腔 MIS 卡（与实体卡同一提交接口）：口腔服务订单
        }
        JSONObject p = product(productCodeOf(r));
        if (p == null && card != null && c.getString("packageId") != null && card.getJSONArray("packageIds").contains(c.getString("packageId")))
            p = product(c.getString("packageId"));
        if (p == null && card != null && card.getJSONArray("packageIds") != null && !card.getJSONArray("packageIds").isEmpty())
            p = product(card.getJSONArray("packageIds").getString(0));
        if (p == null)
            return fail("商品不存在或已下架");
        boolean delivery = orderType == 8 || (orderType == 13 && r.path.equals("vaccine/order"));
        String orgCode = r.p("hospitalId", "orgCode", "selectedOrgCode", "orgId");
        if (orgCode.length() == 0 && c.getString("selectedOrgCode") != null)
            orgCode = c.getString("selectedOrgCode");
        String date = r.p("regDate", "selectedDate", "appointDate");
        if (date.length() == 0 && c.getString("selectedDate") != null)
            date = c.getString("selectedDate");
        if (!delivery) {
            if (st.item("hospitals", "orgCode", orgCode) == null)
                return fail("请选择机构");
            if (date.length() < 10)
                return fail("请选择预约日期");
            if (free(orgCode, date.substring(0, 10)) <= 0) {
                JSONObject full = fail("该日期已约满，请选择其他日期");
                full.put("code", 20001);
                return full;
            }
        }
        // 体检人：所选联系人或提交的体检人信息
        JSONObject med = body.getJSONObject("medUserInfo");
        JSONObject contact = AccountApi.contact(st, uid(u), r.p("contactsId"));
        String name = med != null && med.getString("medUserName") != null ? med.getString("medUserName") : contact == null ? u.getString("name") : contact.getString("name");
        String tel = med != null && med.getString("medUserPhone") != null ? med.getString("medUserPhone") : contact == null ? u.getString("mobile") : contact.getString("mobile");
        String idNo = med != null && med.getString("identityCard") != null ? med.getString("identityCard") : contact == null ? "" : contact.getString("id_number");
        String sex = med != null && med.getString("gender") != null ? med.getString("gender") : contact == null ? u.getString("sex") : contact.getString("sex"); // 1 男，0 女
        if (r.p("customName").length() > 0) { // 疫苗购买：购买人姓名、电话
            name = r.p("customName");
            tel = r.p("customTel").length() > 0 ? r.p("customTel") : tel;
        }
        if (name == null || name.length() == 0)
            name = r.p("name", "contactName", "receiveName");
        if (name == null || name.length() == 0)
            return fail("请填写体检人信息");
        int qty = Math.max(1, r.pInt("quantity", r.pInt("buyNum", 1)));
        // 会话里选的加项、升级只属于会话里这次卡预约（实体卡等提交时不带卡号）；自带卡号提交的牙科卡、疫苗卡没有加项
        JSONArray custom = body.getJSONArray("customAddPackage") != null ? body.getJSONArray("customAddPackage")
                : card != null && sessionCard ? c.getJSONArray("customAddPackage") : null;
        if (custom == null && r.path.equals("survey/appoint"))
            custom = SurveyApi.recommendedPackages(st, u);
        Priced pr = priceAddItems(custom);
        JSONArray ups = card != null && sessionCard ? chosenUpgrades(p, c) : new JSONArray(); // 卡预约所选的升级（会话里），自付
        if (!ups.isEmpty())
            pr.custom.add(o("packageId", "UPGRADE", "packageName", "套餐升级", "list", ups));
        double price = (card != null ? 0 : p.getDoubleValue("productPrice") * qty) + pr.addTotal + total(ups);
        List<String[]> payments = new ArrayList<String[]>();
        payments.add(new String[]{card != null ? "服务卡抵扣" : "商品金额", String.valueOf(card != null ? p.getDoubleValue("productPrice") : p.getDoubleValue("productPrice") * qty)});
        if (pr.addTotal > 0)
            payments.add(new String[]{"加项", String.valueOf(pr.addTotal)});
        if (!ups.isEmpty())
            payments.add(new String[]{"套餐升级", String.valueOf(total(ups))});
        // 优惠券
        String couponCode = r.p("couponCode");
        JSONObject coupon = null;
        if (couponCode.length() > 0) {
            coupon = userCoupon(u, couponCode);
            if (coupon == null || coupon.getIntValue("statusType") != 1)
                return fail("优惠券不可用");
            if (price < coupon.getDoubleValue("reliefStandard"))
                return fail("未达到优惠券使用门槛");
            price -= coupon.getDoubleValue("discountedPrice");
            payments.add(new String[]{"优惠券", "-" + coupon.getDoubleValue("discountedPrice")});
        }
        // 储值卡
        JSONArray cardNos = body.getJSONArray("cardNoList");
        List<JSONObject> usedCards = new ArrayList<JSONObject>();
        List<Double> usedAmounts = new ArrayList<Double>();
        for (int i = 0; cardNos != null && i < cardNos.size() && price > 0; i++) {
            JSONObject vc = st.row("boundCards", "cardId", cardNos.getString(i));
            if (vc == null || !uid(u).equals(vc.getString("userId")) || vc.getDoubleValue("balance") <= 0)
                continue;
            double use = Math.min(price, vc.getDoubleValue("balance"));
            usedCards.add(vc);
            usedAmounts.add(use);
            price -= use;
            payments.add(new String[]{"储值卡 " + vc.getString("cardNum"), "-" + use});
        }
        price = Math.max(0, Math.round(price * 100) / 100.0);
        // 通过检查后才改动卡券
        if (coupon != null) {
            coupon.put("statusType", 2);
        }
        if (card != null)
            card.put("timesLeft", card.getIntValue("timesLeft") - 1);
        JSONObject order = OrderApi.newOrder(st, u, orderType, p, st.item("hospitals", "orgCode", orgCode), delivery ? "" : date.substring(0, 10), price);
        String slotId = r.p("regTime", "schId", "timeSpanId");
        JSONObject slot = null;
        for (int i = 0; i < st.arr("timeSlots").size(); i++)
            if (String.valueOf(slotNum(st.arr("timeSlots").getJSONObject(i))).equals(slotId)) { // 时段编号优先
                slot = st.arr("timeSlots").getJSONObject(i);
                break;
            } else if (slot == null && slotId.length() > 0 && st.arr("timeSlots").getJSONObject(i).getString("name").startsWith(slotId))
                slot = st.arr("timeSlots").getJSONObject(i);
        if (slot == null && !delivery)
            slot = firstSlot();
        order.put("bookingTime", delivery ? "" : date.substring(0, 10) + " " + slot.getString("name"));
        order.put("customerName", name);
        order.put("customName", name);
        order.put("customerTel", tel);
        order.put("customTel", tel);
        order.put("contactName", name);
        order.put("contactTel", tel);
        order.put("customIdCardNum", idNo);
        order.put("customIdCardTypeName", "身份证");
        order.put("customSex", sex);
        order.put("productBuyNum", qty);
        order.put("couponCode", couponCode);
        order.put("medCardNo", card == null ? "" : card.getString("cardNum"));
        order.put("customAddItemList", pr.custom);
        if (delivery) {
            String addr = r.p("receiveProvince") + r.p("receiveCity") + r.p("receiveArea") + r.p("receiveAddress", "address", "buyAddress");
            order.put("customerAddress", addr);
            order.put("customAddress", addr);
        }
        JSONArray pays = new JSONArray();
        for (String[] pp : payments)
            pays.add(o("paymentName", pp[0], "payPrice", pp[1]));
        order.put("orderPaymentDetailList", pays);
        for (int i = 0; i < usedCards.size(); i++) {
            JSONObject vc = usedCards.get(i);
            vc.put("balance", Math.round((vc.getDoubleValue("balance") - usedAmounts.get(i)) * 100) / 100.0);
            vc.put("used", Math.round((vc.getDoubleValue("used") + usedAmounts.get(i)) * 100) / 100.0);
            st.insert("cardRecords", o("userId", uid(u), "cardId", vc.getString("cardId"), "consumeAmount", usedAmounts.get(i),
                    "consumeDate", Store.now(), "consumeType", 2, "orderNum", order.getString("orderNum"))); // 2 消费
        }
        JSONArray usedIds = new JSONArray();
        for (JSONObject vc : usedCards)
            usedIds.add(vc.getString("cardId"));
        order.put("usedCardIds", usedIds);
        order.put("usedAmounts", usedAmounts);
        OrderApi.placed(st, u, order);
        JSONObject res = o("orderType", orderType, "orderNum", order.getString("orderNum"), "orderNumber", order.getString("orderNum"),
                "subNumber", "", "payOrderNum", order.getString("orderNum"), "appointmentTel", tel, "appointmentDate", order.getString("bookingTime"),
                "appointmentNum", order.getString("orderNum"), "appointmentUser", name, "showRemind", 0, "orderPayPrice", price,
                "userPayPrice", price, "hospName", order.getString("bookingOrg"), "flag", price > 0 ? 1 : 0, "subOrderList", subOrders(u, order, p, r));
        return ok(res);
    }

    /** 套餐里寄送到家的部分（data.json deliveredParts，如基因检测采样盒）：结算页要填收货地址 */
    static int specialItem(JSONObject p) {
        return p != null && p.getJSONArray("deliveredParts") != null && !p.getJSONArray("deliveredParts").isEmpty() ? 1 : 0;
    }

    /**
     * 主订单成立（无需再付款）时，套餐里寄送到家的每一部分拆为一个子订单：基因检测订单（类型 8），
     * 已含在套餐内（0 元），寄往结算页填写的地址
     */
    private JSONArray subOrders(JSONObject u, JSONObject order, JSONObject p, Req r) {
        JSONArray out = new JSONArray();
        if (specialItem(p) == 0 || OrderApi.unpaid(order))
            return out;
        for (Object code : p.getJSONArray("deliveredParts")) {
            JSONObject sub = OrderApi.newOrder(st, u, 8, product(String.valueOf(code)), null, "", 0);
            for (String k : new String[]{"customerName", "customName", "contactName", "customerTel", "customTel", "contactTel"})
                sub.put(k, order.getString(k));
            sub.put("customerAddress", r.p("receiveCity") + r.p("receiveAddress"));
            sub.put("customAddress", r.p("receiveCity") + r.p("receiveAddress"));
            sub.put("bookingTime", "");
            sub.put("productBuyNum", 1);
            sub.put("mainOrderNum", order.getString("orderNum"));
            st.insert("orders", sub);
            out.add(o("orderType", 8, "orderNumber", sub.getString("orderNum"), "orderNum", sub.getString("orderNum"),
                    "payOrderNum", sub.getString("orderNum"), "orderPayPrice", 0, "userPayPrice", 0, "flag", 0));
        }
        return out;
    }

    /**
     * 疫苗接种预约：带 originOrderNumber 时把这一针约到已付款、待预约的疫苗订单上，否则用疫苗卡下单（卡内已付）；
     * 约好且无需再付的一针为状态 3（待接种，可改期）
     */
    private Object vaccineAppoint(Req r) throws Exception {
        if (r.p("originOrderNumber").length() > 0)
            return own(this::vaccineOrder, "订单不存在", this::bookDose).handle(r);
        JSONObject res = (JSONObject) appoint(r, 13);
        JSONObject o = res.getIntValue("code") != 1 ? null
                : st.row("orders", "orderNum", res.getJSONArray("results").getJSONObject(0).getString("orderNum"));
        if (o != null && o.getIntValue("circleStatus") == OrderApi.ST_BOOKED)
            o.put("circleStatus", OrderApi.ST_DOSE_BOOKED);
        return res;
    }

    /** 登录用户名下的疫苗订单 */
    private JSONObject vaccineOrder(Req r, JSONObject u) {
        JSONObject o = st.row("orders", "orderNum", r.p("originOrderNumber", "orderNumber", "orderNum"));
        return o != null && uid(u).equals(o.getString("userId")) && o.getIntValue("orderType") == 13 && !o.getBooleanValue("deleted") ? o : null;
    }

    /** 疫苗订单的第一针：商品的接种点、有名额的日期、时段、接种人 */
    private Object bookDose(Req r, JSONObject u, JSONObject o) {
        int s = o.getIntValue("circleStatus");
        if (!OrderApi.delivered(o) || (s != OrderApi.ST_BOOKED && s != OrderApi.ST_SHIPPED))
            return fail("当前订单不能预约");
        JSONObject p = product(o.getString("productCode"));
        String orgCode = r.p("orgCode"), date = r.p("regDate");
        JSONObject h = st.item("hospitals", "orgCode", orgCode);
        if (h == null || p == null || !p.getJSONArray("orgCodes").contains(orgCode))
            return fail("请选择机构");
        if (date.length() < 10 || date.substring(0, 10).compareTo(Store.today(0)) <= 0)
            return fail("请选择预约日期");
        date = date.substring(0, 10);
        if (free(orgCode, date) <= 0)
            return fail("该日期已约满，请选择其他日期");
        JSONObject med = r.json == null ? null : r.json.getJSONObject("medUserInfo");
        if (med == null || med.getString("medUserName") == null || med.getString("medUserName").length() == 0)
            return fail("请填写接种人信息");
        JSONObject slot = slotById(st, r.p("timeSpanId"));
        if (slot == null)
            slot = firstSlot();
        o.put("hospId", orgCode);
        o.put("bookingOrg", h.getString("orgName"));
        o.put("hospName", h.getString("orgName"));
        o.put("bookingAddress", h.getString("address"));
        o.put("cityCode", h.getString("cityCode"));
        o.put("appointDate", date);
        o.put("bookingTime", date + " " + slot.getString("name"));
        o.put("vaccineRecordTime", Store.now());
        o.put("existSchedule", 1);
        o.put("nextTime", 1);
        o.put("circleStatus", OrderApi.ST_DOSE_BOOKED);
        o.put("orderUpdateDate", Store.now());
        for (String k : new String[]{"customerName", "customName", "contactName"})
            o.put(k, med.getString("medUserName"));
        for (String k : new String[]{"customerTel", "customTel", "contactTel"})
            o.put(k, med.getString("medUserPhone"));
        o.put("customIdCardNum", med.getString("identityCard"));
        st.message(uid(u), OrderApi.messageType(13), "预约成功", "您已预约 " + o.getString("productName") + "，" + o.getString("bookingOrg")
                + " " + o.getString("bookingTime"), o.getString("orderNum"));
        return ok(o("orderType", 13, "orderNum", o.getString("orderNum"), "orderNumber", o.getString("orderNum"), "payOrderNum", o.getString("orderNum"),
                "orderPayPrice", 0, "userPayPrice", 0, "hospName", o.getString("bookingOrg"), "appointmentDate", o.getString("bookingTime"),
                "subOrderList", new JSONArray()));
    }

    // ---------------- 服务卡 ----------------

    JSONObject cardByNumber(String num) {
        return st.item("cards", "cardNum", num);
    }

    private JSONObject boundCard(JSONObject u, String num) {
        for (JSONObject c : st.rows("boundCards", uid(u)))
            if (num.equals(c.getString("cardNum")))
                return c;
        return null;
    }

    private JSONObject bind(JSONObject u, JSONObject card) {
        JSONObject b = Store.copy(card);
        b.remove("password");
        b.put("userId", uid(u));
        b.put("cardId", "valuable".equals(card.getString("kind")) ? card.getString("cardNum") : st.nextId()); // 储值卡以卡号为编号（App 把 cardId 当卡号显示）
        b.put("timesLeft", card.getIntValue("times"));
        b.put("lumpSum", card.getDoubleValue("balance"));
        b.put("used", 0);
        b.put("bindTime", Store.now());
        st.insert("boundCards", b);
        st.message(uid(u), 10, "绑卡成功", "您已绑定" + card.getString("cardName") + "（" + card.getString("cardNum") + "）", card.getString("cardNum"));
        return b;
    }

    private String bindCheck(JSONObject u, JSONObject card, String password) {
        if (card == null || !card.getString("password").equals(password))
            return "卡号或密码错误";
        JSONObject holder = st.row("boundCards", "cardNum", card.getString("cardNum"));
        if (holder != null)
            return uid(u).equals(holder.getString("userId")) ? "该卡已绑定到您的账户" : "该卡已被其他账户绑定";
        return null;
    }

    private Object bindServiceCard(Req r, boolean enterprise) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String captcha = r.p("captchaValue", "captcha");
        int fails = u.getIntValue("bindCardFails"); // 个人卡连续绑卡失败次数：3 次起须填图形验证码（30000 要求填写，30001 填错）
        if (!enterprise && fails >= 3 && captcha.length() == 0)
            return o("code", 30000, "message", "请输入图形验证码", "results", new JSONArray());
        if (!enterprise && (fails >= 3 || captcha.length() > 0) && st.checkCaptcha(r.p("captchaId", "captcha_id"), captcha) != 0)
            return o("code", 30001, "message", "图形验证码错误", "results", new JSONArray());
        JSONObject card;
        if (enterprise) {
            card = null;
            for (JSONObject c : st.items("cards", "kind", "enterprise"))
                if (c.getString("platKey").equalsIgnoreCase(r.p("platKey", "companyCode")) && c.getString("userName").equals(r.p("userName", "cardNumber", "cardNum")))
                    card = c;
        } else {
            card = cardByNumber(r.p("cardNumber", "cardNum"));
            if (card != null && !"service".equals(card.getString("kind")))
                card = null;
        }
        String err = bindCheck(u, card, r.p("password", "cardPassword", "pwd"));
        if (!enterprise)
            u.put("bindCardFails", err == null ? 0 : fails + 1);
        if (err != null)
            return fail(err);
        JSONObject b = bind(u, card);
        return ok(o("code", 1, "message", "绑定成功", "serviceType", b.getIntValue("serviceType"), "cardNumber", b.getString("cardNum"), "expire", false));
    }

    private Object reliveCard(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject b = boundCard(u, r.p("cardNum"));
        if (b == null)
            return fail("未找到该卡");
        b.put("suspended", false);
        return ok(null);
    }

    private Object modifyCardPwd(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String num = r.p("cardNum", "cardNumber");
        JSONObject b = boundCard(u, num);
        JSONObject card = cardByNumber(num);
        if (b == null || card == null)
            return fail("未找到该卡");
        String oldPwd = b.getString("password") != null ? b.getString("password") : card.getString("password");
        if (!oldPwd.equals(r.p("oldPassword", "oldPwd", "password")))
            return fail("原密码错误");
        String np = r.p("newPassword", "newPwd");
        if (!np.matches("\\d{6}"))
            return fail("新密码须为6位数字");
        b.put("password", np);
        return ok(null);
    }

    /** 卡内套餐的预约方式：1 体检（套餐详情）、2 口腔 MIS、5 赠送卡；data.json 卡的 packageType，默认 1 */
    private static int packageType(JSONObject b) {
        return b.getIntValue("packageType") == 0 ? 1 : b.getIntValue("packageType");
    }

    private JSONObject comboInfo(JSONObject b, JSONObject p) {
        return o("cardNumber", b.getString("cardNum"), "packagecode", p.getString("comboCode"), "packageCode", p.getString("comboCode"),
                "packageName", p.getString("productName"), "packegeId", p.getString("productCode"), "packageId", p.getString("productCode"),
                "creditsNumber", b.getIntValue("timesLeft"), "applyPublic", "", "packagetype", packageType(b), "packageType", packageType(b), "marry", p.getIntValue("marry"),
                "sex", p.getIntValue("sex"), "marryStr", p.getIntValue("marry") == 1 ? "已婚" : "不限", "sexStr", p.getIntValue("sex") == 2 ? "男女通用" : p.getIntValue("sex") == 0 ? "女" : "男",
                "ageRange", p.getString("ageRange"), "familyPackageType", 0, "familyCombo", 0, "projectId", p.getString("comboCode"),
                "cardServiceId", b.getString("cardId"), "sortCardNumber", b.getString("cardNum"));
    }

    private Object cardServiceList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONArray med = new JSONArray();
        JSONArray dental = new JSONArray();
        JSONArray mis = new JSONArray();
        JSONArray watson = new JSONArray();
        JSONArray vaccine = new JSONArray();
        for (JSONObject b : st.rows("boundCards", uid(u))) {
            if ("valuable".equals(b.getString("kind")))
                continue;
            boolean expire = b.getString("validTo").compareTo(Store.today(0)) < 0;
            JSONArray combos = new JSONArray();
            for (Object pid : b.getJSONArray("packageIds")) {
                JSONObject p = product(String.valueOf(pid));
                if (p != null)
                    combos.add(comboInfo(b, p));
            }
            if (b.getIntValue("serviceType") == 2) {
                JSONArray serv = new JSONArray();
                for (Object pid : b.getJSONArray("packageIds")) {
                    JSONObject p = product(String.valueOf(pid));
                    if (p != null)
                        serv.add(o("servId", p.getString("productCode"), "servName", p.getString("productName"), "servState", b.getIntValue("timesLeft") > 0 ? 1 : 0,
                                "validityStart", b.getString("bindTime").substring(0, 10), "validityEnd", b.getString("validTo"), "orginPrice", p.getDoubleValue("productMarkPrice"),
                                "presentPrice", p.getDoubleValue("productPrice"), "imgUrl", abs(server, p.getString("productImage")), "leaveTimes", b.getIntValue("timesLeft"),
                                "totalTime", b.getIntValue("times"), "expire", expire ? 1 : 0, "endDateStr", b.getString("validTo"), "note", b.getString("cardName")));
                }
                dental.add(o("cardId", b.getString("cardNum"), "cardType", serv.size() > 1 ? 1 : 0, "payType", 0, "servList", serv));
                continue;
            }
            if (b.getIntValue("serviceType") == 5 || b.getIntValue("serviceType") == 3) { // 口腔 MIS 卡（牙科页签）、沃神卡（沃神页签）
                (b.getIntValue("serviceType") == 5 ? mis : watson).add(o("cardNumber", b.getString("cardNum"), "endDateStr", b.getString("validTo"),
                        "endDate", b.getString("validTo"), "expire", expire, "useAmount", b.getIntValue("timesLeft"), "comboList", combos));
                continue;
            }
            if (b.getIntValue("serviceType") == 7) { // 疫苗卡（疫苗页签）：一项“预约接种”服务，名称为卡内疫苗
                JSONArray serv = new JSONArray();
                serv.add(o("cardNumber", b.getString("cardNum"), "serviceType", 7, "serviceName", combos.isEmpty() ? b.getString("cardName")
                        : combos.getJSONObject(0).getString("packageName"), "usable", b.getIntValue("timesLeft") > 0, "useAmount", b.getIntValue("timesLeft")));
                vaccine.add(o("cardNumber", b.getString("cardNum"), "expire", expire, "endDate", b.getString("validTo"), "list", serv));
                continue;
            }
            JSONArray services = new JSONArray();
            services.add(o("serviceName", b.getString("cardName"), "cardNumber", b.getString("cardNum"), "expire", expire, "serviceType", b.getIntValue("serviceType"),
                    "useAmount", b.getIntValue("timesLeft"), "serviceTags", new JSONArray()));
            JSONArray comboList = new JSONArray();
            comboList.add(o("comboType", 1, "useState", b.getIntValue("timesLeft") > 0 ? 1 : 0, "useAmount", b.getIntValue("times") - b.getIntValue("timesLeft"),
                    "allAmount", b.getIntValue("times"), "comboInfos", combos));
            med.add(o("comboList", comboList, "cardNumber", b.getString("cardNum"), "serviceName", b.getString("cardName"),
                    "companyName", "enterprise".equals(b.getString("kind")) ? b.getString("platKey") : "", "companyLogo", "", "companyTagUrl", "",
                    "totalNumber", b.getIntValue("times"), "creditsNumber", b.getIntValue("timesLeft"), "endDate", b.getString("validTo"),
                    "endDateStr", b.getString("validTo"), "isRecommendUpgrade", "0", "isRecommendAddPackage", 1, "multiple", 0,
                    "isExistPlat", "enterprise".equals(b.getString("kind")) ? 1 : 0, "healthReminder", "", "reminder", "",
                    "usable", !expire && b.getIntValue("timesLeft") > 0, "expire", expire, "isCompanyCard", "enterprise".equals(b.getString("kind")) ? 1 : 0,
                    "serviceList", services));
        }
        return ok(o("medCardInfoList", med, "vaccineInfoList", new JSONArray(), "combinerList", vaccine,
                "dentalInfo", o("dentalComboList", dental, "misComboList", mis), "wastonInfo", watson));
    }

    private Object cardComboList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject b = boundCard(u, r.p("cardNumber"));
        if (b == null)
            return fail("未找到该卡");
        JSONArray combos = new JSONArray();
        for (Object pid : b.getJSONArray("packageIds")) {
            JSONObject p = product(String.valueOf(pid));
            if (p != null)
                combos.add(comboInfo(b, p));
        }
        return ok(o("comboList", combos, "crowdType", 0, "crowdName", "全部"));
    }

    private Object cardComboDetail(Req r) {
        JSONObject p = product(r.p("packageId"));
        if (p == null)
            return fail("套餐不存在");
        return ok(home.comboJson(p, null));
    }

    private JSONObject cardProduct(Req r) {
        JSONObject p = product(r.p("packageId", "comboId", "productCode"));
        if (p == null && r.p("serviceIds").length() > 0) // 牙科卡：服务（商品）编号，逗号分隔
            p = product(productCodeOf(r));
        if (p == null) {
            JSONObject card = cardByNumber(r.p("cardNumber", "cardId", "vaccineCardNumber"));
            if (card != null && card.getJSONArray("packageIds") != null && !card.getJSONArray("packageIds").isEmpty())
                p = product(card.getJSONArray("packageIds").getString(0));
        }
        JSONObject u = p == null ? user(r) : null;
        JSONObject order = u == null ? null : vaccineOrder(r, u); // 疫苗订单（订单号 orderNumber / orderNum）的商品
        return order != null ? product(order.getString("productCode")) : p;
    }

    private JSONArray cardCities(Req r) {
        ctx(r);
        JSONObject p = cardProduct(r);
        JSONArray out = new JSONArray();
        for (JSONObject c : home.allCities())
            if (!orgsOf(p, c.getString("cityCode")).isEmpty()) {
                JSONObject x = HomeApi.cityBean(c);
                x.put("isLocation", c.getString("cityCode").equals(r.p("cityCode")) ? 1 : 0);
                out.add(x.getIntValue("isLocation") == 1 ? 0 : out.size(), x); // 所选或定位的城市排在最前（App 取第一个为当前城市）
            }
        return out;
    }

    /** 卡体检：[{comboId, comboCode, cityList, list: [{date, selected, list: 当天有余量的机构}]}] */
    Object cardPhysicalHospitals(Req r) {
        JSONObject c = ctx(r);
        JSONObject p = cardProduct(r);
        if (p == null && c.getString("packageId") != null)
            p = product(c.getString("packageId"));
        if (p == null)
            return fail("套餐不存在");
        double lat = HomeApi.parse(r.p("latitude")), lng = HomeApi.parse(r.p("longitude"));
        List<JSONObject> orgs = orgsOf(p, r.p("cityCode"));
        List<String> days = firstOpenDays(orgs, r);
        int cap = Math.max(1, st.data.getIntValue("slotCapacity"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < days.size(); i++) {
            JSONArray hs = new JSONArray();
            for (JSONObject h : orgs) {
                int used = used(h.getString("orgCode"), days.get(i));
                if (used >= cap)
                    continue;
                JSONObject x = hospitalRow(h, p, lat, lng, days.get(i));
                x.put("price", 0); // 卡内套餐已付
                x.put("payType", 0);
                x.put("level", 1 + used * 5 / cap);
                x.put("percent", used * 100 / cap + "%");
                x.put("cancelCodeList", new JSONArray());
                hs.add(x);
            }
            list.add(o("date", days.get(i), "selected", i == 0 ? 1 : 0, "list", hs));
        }
        return ok(o("comboId", p.getString("productCode"), "comboCode", p.getString("comboCode"), "cityList", cardCities(r), "list", list));
    }

    /** 结算页预填的体检人：用户的“本人”体检人（不带 userId），没有时为 null */
    JSONObject selfView(JSONObject u) {
        JSONObject self = null;
        for (JSONObject x : st.rows("contacts", uid(u)))
            if ("本人".equals(x.getString("relation")))
                self = Store.copy(x);
        if (self != null)
            self.remove("userId");
        return self;
    }

    // ---------------- 卡预约的会话上下文 ----------------

    JSONObject ctx(Req r) {
        String key = r.cookieSession == null ? "-" : r.cookieSession;
        JSONObject c = st.sessionCtx.get(key);
        if (c == null) {
            c = new JSONObject();
            st.sessionCtx.put(key, c);
        }
        for (String k : new String[]{"cardNumber", "packageId", "cityCode", "selectedOrgCode", "selectedDate", "productCode"})
            if (r.p(k).length() > 0)
                c.put(k, r.p(k));
        if (r.json != null && r.json.getJSONArray("customAddPackage") != null)
            c.put("customAddPackage", r.json.getJSONArray("customAddPackage"));
        return c;
    }

    private Object cardAddPackages(Req r) {
        JSONObject c = ctx(r);
        c.remove("customAddPackage"); // 新的一次卡预约：加项、升级从头选
        c.remove("upgrades");
        JSONObject p = product(c.getString("packageId"));
        JSONObject all = o("requireList", new JSONArray(), "notRequireList", pkgJson(p == null ? "" : p.getString("productCode")), "customList", new JSONArray());
        return ok(o("addPackageList", all, "checkItemCount", p == null ? 0 : p.getJSONArray("checkItems").size(), "isShowAddPackage", 1,
                "isShowCredit", 0, "requireItemCount", 0, "userPayPrice", 0, "totalCredit", 0, "totalCreditInfo", ""));
    }

    /** 卡预约结算：卡内套餐 + 所选加项（加项自付），体检人默认本人 */
    private Object cardSettlement(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject c = ctx(r);
        JSONObject p = product(c.getString("packageId") != null ? c.getString("packageId") : c.getString("productCode"));
        if (p == null)
            p = cardPackage(c);
        if (p == null)
            return fail("请先选择套餐");
        String org = c.getString("selectedOrgCode");
        JSONObject h = org == null ? null : st.item("hospitals", "orgCode", org);
        Priced pr = priceAddItems(c.getJSONArray("customAddPackage"));
        boolean byCard = c.getString("cardNumber") != null && !r.path.startsWith("survey");
        JSONArray ups = byCard ? chosenUpgrades(p, c) : new JSONArray();
        double base = byCard ? 0 : p.getDoubleValue("productPrice");
        double pay = base + pr.addTotal + total(ups);
        String date = c.getString("selectedDate") == null ? "" : c.getString("selectedDate");
        JSONObject price = o("orgCode", org, "totalCredit", 0, "orderPrice", pay, "creditAndCompanyPayPrice", byCard ? p.getDoubleValue("productPrice") : 0,
                "isSupportOffLinePay", 0, "userPayPrice", pay, "creditPayPrice", 0, "comboSalePrice", p.getDoubleValue("productPrice"),
                "comboChangePrice", 0, "comboMarketPrice", p.getDoubleValue("productMarkPrice"), "allItemNumber", p.getJSONArray("checkItems").size() + pr.itemCount,
                "comboChargeType", byCard ? 2 : 1, "regDate", date, "comboCode", p.getString("comboCode"));
        JSONObject self = selfView(u);
        JSONObject slot = firstSlot();
        return ok(o("showCoupon", !byCard, "showValueCard", true, "schId", String.valueOf(slotNum(slot)), "regDate", date, "regTime", slot.getString("name"),
                "projectId", p.getString("comboCode"), "limitSelf", 0, "userPriceInfo", price, "userInfoView", self,
                "comboDetailInfo", home.comboJson(p, h == null ? null : home.hj(h)), "changeItemInfos", new JSONArray(), "addItemInfos", ups,
                "specialItem", specialItem(p),
                "customAddItemList", pr.custom, "addPackageInfos", new JSONArray(), "thirdOrg", false));
    }

    // ---------------- 储值卡 ----------------

    private JSONObject valuableJson(JSONObject b) {
        return o("cardId", Long.parseLong(b.getString("cardId")), "cardName", b.getString("cardName"), "balance", b.getDoubleValue("balance"),
                "applicableType", "全部商品", "pastDate", b.getString("validTo"), "lumpSum", b.getDoubleValue("lumpSum"), "used", b.getDoubleValue("used"),
                "limit", 0, "selected", false, "remainingDate", daysTo(b.getString("validTo")), "statusType", b.getDoubleValue("balance") > 0 ? 1 : 2,
                "qrCode", "", "isTransactionRecord", st.rows("cardRecords", null).stream().anyMatch(x -> b.getString("cardId").equals(x.getString("cardId"))) ? 1 : 0,
                "offLinePay", 1, "cardNum", b.getString("cardNum"));
    }

    static int daysTo(String date) {
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() - System.currentTimeMillis();
            return (int) Math.max(0, t / 86400000L);
        } catch (Exception e) {
            return 0;
        }
    }

    private Object valuableCards(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        boolean forPay = r.path.startsWith("pay/");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject b : st.rows("boundCards", uid(u)))
            if ("valuable".equals(b.getString("kind")) && (!forPay || b.getDoubleValue("balance") > 0))
                all.add(valuableJson(b));
        int pageNo = r.pInt("pageNo", 1);
        JSONObject block = pageInfo(all.size(), pageNo, 10);
        block.put("pageRecord", page(all, pageNo, 10));
        return ok(block);
    }

    private Object bindValuableCard(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject card = cardByNumber(r.p("cardNum", "cardNumber", "cardNo"));
        if (card != null && !"valuable".equals(card.getString("kind")))
            card = null;
        String err = bindCheck(u, card, r.p("password", "cardPassword", "pwd"));
        if (err != null)
            return fail(err);
        bind(u, card);
        return ok(null);
    }

    private Object cardRecords(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String key = r.p("recordKey");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject x : st.rows("cardRecords", uid(u)))
            if (key.length() == 0 || key.equals(x.getString("cardId"))) {
                JSONObject c = Store.copy(x);
                c.remove("userId");
                all.add(c);
            }
        int pageNo = r.pInt("recordPageNo", 1);
        JSONObject block = pageInfo(all.size(), pageNo, 10);
        block.put("pageRecord", page(all, pageNo, 10));
        return ok(block);
    }

    /** 付款码：卡号 + 时间戳 + 随机数，每次请求新生成 */
    private Object qrCode(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject b = st.row("boundCards", "cardId", r.p("cardId"));
        if (b == null || !uid(u).equals(b.getString("userId")))
            return fail("未找到该卡");
        String code = b.getString("cardNum") + System.currentTimeMillis() / 1000 + st.digits(4);
        b.put("qrCode", code);
        return ok(code);
    }

    private Object cardCouponInfo(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        double total = 0;
        for (JSONObject b : st.rows("boundCards", uid(u)))
            if ("valuable".equals(b.getString("kind")))
                total += b.getDoubleValue("balance");
        long coupons = 0;
        for (JSONObject c : st.rows("userCoupons", uid(u)))
            if (c.getIntValue("statusType") == 1)
                coupons++;
        return ok(o("totalMoney", total, "couponsNum", coupons));
    }

    Object settlementCardCoupons(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        int cards = 0;
        for (JSONObject b : st.rows("boundCards", uid(u)))
            if ("valuable".equals(b.getString("kind")) && b.getDoubleValue("balance") > 0)
                cards++;
        return ok(o("cardConsumeRecordNums", cards, "couponNums", usableCoupons(u, r).size()));
    }

    // ---------------- 优惠券 ----------------

    private JSONObject userCoupon(JSONObject u, String code) {
        for (JSONObject c : st.rows("userCoupons", uid(u)))
            if (code.equals(c.getString("couponCode")))
                return c;
        return null;
    }

    private JSONObject grant(JSONObject u, JSONObject def) {
        JSONObject c = new JSONObject(true);
        c.put("userId", uid(u));
        c.put("couponId", Long.parseLong(st.nextId()));
        c.put("couponCode", def.getString("couponCode"));
        c.put("couponType", def.getIntValue("couponType"));
        c.put("startDate", Store.today(0));
        c.put("endDate", Store.today(def.getIntValue("validDays")));
        c.put("statusType", 1);
        JSONObject map = new JSONObject(true);
        for (Object pc : def.getJSONArray("productCodes")) {
            JSONObject p = product(String.valueOf(pc));
            if (p != null)
                map.put(p.getString("productCode"), p.getString("productName"));
        }
        c.put("productMap", map);
        c.put("reliefStandard", def.getIntValue("reliefStandard"));
        c.put("discountedPrice", def.getIntValue("discountedPrice"));
        c.put("discounted", def.getDoubleValue("discountedPrice"));
        c.put("applicableType", def.getString("applicableType"));
        c.put("name", def.getString("name"));
        st.insert("userCoupons", c);
        st.message(uid(u), 20, "获得优惠券", "您获得了" + def.getString("name"), def.getString("couponCode"));
        return c;
    }

    private JSONObject couponOut(JSONObject c) {
        JSONObject x = Store.copy(c);
        x.remove("userId");
        if (c.getIntValue("statusType") == 1 && c.getString("endDate").compareTo(Store.today(0)) < 0)
            x.put("statusType", 3);
        x.put("remainingDate", daysTo(c.getString("endDate")));
        return x;
    }

    private List<JSONObject> usableCoupons(JSONObject u, Req r) {
        String merch = r.p("merchandiseId", "productCode");
        JSONObject p = product(merch);
        double price = HomeApi.parse(r.p("price"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : st.rows("userCoupons", uid(u))) {
            JSONObject x = couponOut(c);
            if (x.getIntValue("statusType") != 1)
                continue;
            if (p != null && !c.getJSONObject("productMap").containsKey(p.getString("productCode")))
                continue;
            if (price > 0 && price < c.getDoubleValue("reliefStandard"))
                continue;
            out.add(x);
        }
        return out;
    }

    private Object coupons(Req r, boolean forPay) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        List<JSONObject> all;
        if (forPay) {
            all = usableCoupons(u, r);
        } else {
            all = new ArrayList<JSONObject>();
            for (JSONObject c : st.rows("userCoupons", uid(u)))
                all.add(couponOut(c));
        }
        int pageNo = r.pInt("pageIndex", 1);
        JSONObject block = pageInfo(all.size(), pageNo, 10);
        block.put("pageRecord", page(all, pageNo, 10));
        return ok(block);
    }

    private Object addCoupon(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        String code = r.p("couponCode", "code").toUpperCase();
        JSONObject def = st.item("coupons", "couponCode", code);
        if (def == null)
            return fail("兑换码无效");
        if (userCoupon(u, code) != null)
            return fail("您已领取过该优惠券");
        grant(u, def);
        return ok(null);
    }

    private List<JSONObject> claimable(JSONObject u) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject def : st.items("coupons", null, null))
            if (def.getBooleanValue("receivable") && (u == null || userCoupon(u, def.getString("couponCode")) == null))
                out.add(def);
        return out;
    }

    private JSONObject claimJson(JSONObject def) {
        JSONObject map = new JSONObject(true);
        for (Object pc : def.getJSONArray("productCodes")) {
            JSONObject p = product(String.valueOf(pc));
            if (p != null)
                map.put(p.getString("productCode"), p.getString("productName"));
        }
        return o("couponId", 0, "couponCode", def.getString("couponCode"), "couponType", def.getIntValue("couponType"),
                "startDate", Store.today(0), "endDate", Store.today(def.getIntValue("validDays")), "statusType", 0, "productMap", map,
                "reliefStandard", def.getIntValue("reliefStandard"), "discountedPrice", def.getIntValue("discountedPrice"),
                "discounted", def.getDoubleValue("discountedPrice"), "applicableType", def.getString("applicableType"),
                "remainingDate", def.getIntValue("validDays"), "name", def.getString("name"));
    }

    private Object receivableCoupons(Req r) {
        JSONObject u = user(r); // 未登录也可查看
        JSONArray list = new JSONArray();
        for (JSONObject def : claimable(u))
            list.add(claimJson(def));
        JSONObject block = pageInfo(list.size(), 1, Math.max(1, list.size()));
        block.put("pageRecord", list);
        block.put("couponList", list);
        block.put("couponNumber", list.size());
        return ok(block);
    }

    private Object receiveCoupon(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        List<String> codes = new ArrayList<String>();
        if (r.jsonArray != null)
            for (Object c : r.jsonArray)
                codes.add(c instanceof JSONObject ? ((JSONObject) c).getString("couponCode") : String.valueOf(c));
        JSONArray arr = r.json == null ? null : r.json.getJSONArray("couponCodes");
        if (arr != null)
            for (Object c : arr)
                codes.add(String.valueOf(c));
        if (r.p("couponCode").length() > 0)
            for (String c : r.p("couponCode").split(","))
                codes.add(c.trim());
        if (codes.isEmpty())
            for (JSONObject def : claimable(u))
                codes.add(def.getString("couponCode"));
        int n = 0;
        for (String code : codes) {
            JSONObject def = st.item("coupons", "couponCode", code);
            if (def != null && def.getBooleanValue("receivable") && userCoupon(u, code) == null) {
                grant(u, def);
                n++;
            }
        }
        if (n == 0)
            return fail("没有可领取的优惠券");
        return ok(null);
    }

    /** 商品页的优惠券气泡：该商品可用的、可领取的券 */
    private Object productCoupons(Req r) {
        JSONObject u = user(r);
        JSONObject p = product(r.p("productCode"));
        JSONArray list = new JSONArray();
        for (JSONObject def : st.items("coupons", null, null)) {
            if (!def.getBooleanValue("receivable") || p == null || !def.getJSONArray("productCodes").contains(p.getString("productCode")))
                continue;
            JSONObject x = claimJson(def);
            if (u != null && userCoupon(u, def.getString("couponCode")) != null)
                x.put("statusType", 1);
            list.add(x);
        }
        StringBuilder intro = new StringBuilder();
        for (Object x : list)
            intro.append(intro.length() == 0 ? "" : "；").append(((JSONObject) x).getString("name"));
        return ok(o("couponList", list, "supportCoupon", list.isEmpty() ? 0 : 1, "couponIntro", intro.toString(), "couponNumber", list.size()));
    }
}
