// 应用后台的替身（本机测试用）：预约挂号（pavo_register）——地区、医院、科室、医生、号源、时段与挂号，
// 以及结算页用到的省/市/区列表。医院、科室、医生来自 data.json 的 reg；号源按医生每天上午、下午各若干时段，
// 每个时段 slotCapacity 个号，已挂的号占用名额。挂号会生成一张“预约挂号”订单和一条消息。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class RegisterApi extends Api {
    RegisterApi(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        server.app("area/list", this::areaList);
        server.oauth("province/list", this::provinceList);
        server.app("city/code", this::cityCode);
        server.app("location/city", this::cityCode); // 定位城市：与 city/code 同样回答
        server.app("hospital/list", this::hospitalList);
        server.app("search/hospital", this::searchHospital);
        server.app("basic/info", this::basicInfo);
        server.app("dept/list", this::deptList);
        server.app("dept/summary", this::deptSummary);
        server.app("dept/doctor/list", r -> doctors(r, false));
        server.app("dept/recommend/doctor/list", r -> doctors(r, true));
        server.app("doctor/list", r -> doctors(r, false));
        server.app("doctor/summary", this::doctorSummary);
        server.app("doctor/resource/list", this::resources);
        server.app("doctor/resource/time/list", this::resourceTimes);
        server.app("reserve", this::reserve);
    }

    private JSONObject reg() {
        return st.data.getJSONObject("reg");
    }

    private List<JSONObject> regItems(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray a = reg().getJSONArray(key);
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (field == null || (value != null && value.equals(o.getString(field))))
                out.add(Store.copy(o));
        }
        return out;
    }

    private JSONObject regItem(String key, String field, String value) {
        List<JSONObject> l = regItems(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    // ---------------- 地区 ----------------

    private static JSONObject area(JSONObject c) {
        return o("areaId", c.getString("adCode"), "areaName", c.getString("cityName"), "initial", c.getString("cityChar"),
                "tagCode", c.getString("cityCode"), "subAreas", new JSONArray());
    }

    /** 无参数：挂号用的地区树（-1 为热门城市）；带 city_id：该城市的区县（结算页地址） */
    private Object areaList(Req r) {
        if (r.p("city_id").length() > 0) {
            JSONArray out = new JSONArray();
            JSONObject city = st.city(r.p("city_id"));
            for (JSONObject a : st.items("areas", "cityCode", city == null ? r.p("city_id") : city.getString("cityCode")))
                out.add(o("code", a.getString("areaId"), "name", a.getString("areaName"), "areaId", a.getString("areaId"), "areaName", a.getString("areaName")));
            JSONObject res = ok(out);
            res.put("error_code", "0");
            return res;
        }
        JSONArray out = new JSONArray();
        JSONArray hot = new JSONArray();
        for (JSONObject c : st.items("cities", null, null))
            if (c.getBooleanValue("hot"))
                hot.add(area(c));
        out.add(o("areaId", "-1", "areaName", "热门城市", "initial", "", "tagCode", "", "subAreas", hot));
        for (JSONObject p : st.items("provinces", null, null)) {
            JSONArray subs = new JSONArray();
            String initial = "";
            for (JSONObject c : st.items("cities", "provinceId", p.getString("provinceId"))) {
                subs.add(area(c));
                initial = c.getString("cityChar");
            }
            // 直辖市只有一个城市：直接给城市本身
            if (subs.size() == 1)
                out.add(subs.getJSONObject(0));
            else
                out.add(o("areaId", p.getString("provinceId") + "0000", "areaName", p.getString("provinceName"), "initial", initial, "tagCode", "", "subAreas", subs));
        }
        return ok(out);
    }

    private Object provinceList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : st.items("provinces", null, null))
            out.add(o("code", p.getString("provinceId"), "name", p.getString("provinceName")));
        JSONObject res = accOk();
        res.put("results", out);
        return res;
    }

    private Object cityCode(Req r) {
        JSONObject c = st.city(r.p("cityCode"));
        return okObj(c == null ? null : o("areaId", c.getString("adCode"), "areaName", c.getString("cityName"))); // 不认识的城市：没有
    }

    // ---------------- 医院、科室、医生 ----------------

    private JSONObject hospOut(JSONObject h) {
        return o("hospId", Long.parseLong(h.getString("hospitalId")), "hospName", h.getString("hospitalName"),
                "hospImage", abs(server, h.getString("picLink")), "hospGraded", h.getString("level"));
    }

    private Object hospitalList(Req r) {
        JSONObject c = st.city(r.p("cityCode"));
        String ad = c == null ? r.p("cityCode") : c.getString("adCode");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject h : regItems("hospitals", "cityCode", ad))
            all.add(hospOut(h));
        return ok(page(all, r.pInt("pageNo", 1), 10));
    }

    private Object searchHospital(Req r) {
        String key = r.p("key");
        JSONObject c = st.city(r.p("areaId"));
        JSONArray out = new JSONArray();
        for (JSONObject h : regItems("hospitals", null, null))
            if ((c == null || c.getString("adCode").equals(h.getString("cityCode"))) && h.getString("hospitalName").contains(key))
                out.add(hospOut(h));
        return ok(out);
    }

    private Object basicInfo(Req r) {
        JSONObject h = regItem("hospitals", "hospitalId", r.p("hospitalId"));
        if (h == null)
            return fail("医院不存在");
        List<JSONObject> depts = regItems("departments", "hospitalId", h.getString("hospitalId"));
        return okObj(o("hospName", h.getString("hospitalName"), "hospGraded", h.getString("level"), "address", h.getString("address"),
                "trafficRoute", h.getString("trafficRoute"), "hospTel", h.getString("phone"), "departmentCount", String.valueOf(depts.size()),
                "doctorCount", String.valueOf(regItems("doctors", "hospitalId", h.getString("hospitalId")).size()),
                "hospDesc", h.getString("intro"), "longitude", h.getString("longitude"), "latitude", h.getString("latitude")));
    }

    private static JSONObject dept(JSONObject d) {
        return o("departmentId", Long.parseLong(d.getString("departmentId")), "departmentName", d.getString("departmentName"),
                "desc", d.getString("intro"), "subDepartments", new JSONArray());
    }

    /** 一级科室按 parentName 分组，编号取医院编号×100+序号 */
    private Object deptList(Req r) {
        String hid = r.p("hospitalId");
        JSONArray out = new JSONArray();
        List<String> parents = new ArrayList<String>();
        for (JSONObject d : regItems("departments", "hospitalId", hid))
            if (!parents.contains(d.getString("parentName")))
                parents.add(d.getString("parentName"));
        for (int i = 0; i < parents.size(); i++) {
            JSONArray subs = new JSONArray();
            for (JSONObject d : regItems("departments", "hospitalId", hid))
                if (parents.get(i).equals(d.getString("parentName")))
                    subs.add(dept(d));
            out.add(o("departmentId", Long.parseLong(hid) * 100 + i + 1, "departmentName", parents.get(i), "desc", "", "subDepartments", subs));
        }
        return ok(out);
    }

    private Object deptSummary(Req r) {
        JSONObject d = regItem("departments", "departmentId", r.p("departmentId"));
        return d == null ? fail("科室不存在") : okObj(dept(d));
    }

    /** 医生是否还有可挂的号：1 可预约，2 已满 */
    private int regType(JSONObject doc) {
        for (String day : days())
            for (String ampm : new String[]{"1", "2"})
                if (freeHalfDay(doc.getString("doctorId"), day, ampm) > 0)
                    return 1;
        return 2;
    }

    private JSONObject docOut(JSONObject doc) {
        return o("doctorId", Long.parseLong(doc.getString("doctorId")), "departmentId", Long.parseLong(doc.getString("departmentId")),
                "hospId", Long.parseLong(doc.getString("hospitalId")), "doctorName", doc.getString("doctorName"), "doctorGrade", doc.getString("title"),
                "doctorHeadImage", server.baseUrl() + "/appService/file/doctor-" + doc.getString("doctorId") + ".png",
                "specialtydesc", doc.getString("skill"), "regType", regType(doc));
    }

    private Object doctors(Req r, boolean recommendOnly) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        String dept = r.p("departmentId");
        for (JSONObject doc : regItems("doctors", null, null)) {
            if (dept.length() > 0 && !dept.equals(doc.getString("departmentId")))
                continue;
            if (r.p("hospitalId").length() > 0 && !r.p("hospitalId").equals(doc.getString("hospitalId")))
                continue;
            if (recommendOnly && !doc.getBooleanValue("recommend"))
                continue;
            all.add(docOut(doc));
        }
        return ok(page(all, r.pInt("pageNo", r.pInt("page", 1)), 10));
    }

    private Object doctorSummary(Req r) {
        JSONObject doc = regItem("doctors", "doctorId", r.p("doctorId"));
        if (doc == null)
            return fail("医生不存在");
        JSONObject h = regItem("hospitals", "hospitalId", doc.getString("hospitalId"));
        JSONObject d = regItem("departments", "departmentId", doc.getString("departmentId"));
        return okObj(o("doctorId", doc.getString("doctorId"), "doctorHeadImage", server.baseUrl() + "/appService/file/doctor-" + doc.getString("doctorId") + ".png",
                "doctorName", doc.getString("doctorName"), "hospId", doc.getString("hospitalId"), "hospName", h == null ? "" : h.getString("hospitalName"),
                "departmentId", doc.getString("departmentId"), "departmentName", d == null ? "" : d.getString("departmentName"),
                "doctorGrade", doc.getString("title"), "doctorDesc", doc.getString("intro"), "specialtydesc", doc.getString("skill"), "orderNum", ""));
    }

    // ---------------- 号源 ----------------

    private List<String> days() {
        List<String> out = new ArrayList<String>();
        for (int i = 1; i <= reg().getIntValue("days"); i++)
            out.add(Store.today(i));
        return out;
    }

    private List<String> slotsOf(String ampm) {
        List<String> out = new ArrayList<String>();
        for (Object t : reg().getJSONArray("slotTimes")) {
            String s = String.valueOf(t);
            if ((s.compareTo("12:00") < 0) == "1".equals(ampm))
                out.add(s);
        }
        return out;
    }

    private int taken(String doctorId, String date, String slot) {
        int n = 0;
        for (JSONObject x : st.table("reservations"))
            if (doctorId.equals(x.getString("doctorId")) && date.equals(x.getString("date")) && (slot == null || slot.equals(x.getString("slot")))
                    && !x.getBooleanValue("cancelled"))
                n++;
        return n;
    }

    private int freeSlot(String doctorId, String date, String slot) {
        return reg().getIntValue("slotCapacity") - taken(doctorId, date, slot);
    }

    private int freeHalfDay(String doctorId, String date, String ampm) {
        int n = 0;
        for (String s : slotsOf(ampm))
            n += Math.max(0, freeSlot(doctorId, date, s));
        return n;
    }

    private JSONObject resource(JSONObject doc, String date, String ampm) {
        JSONObject h = regItem("hospitals", "hospitalId", doc.getString("hospitalId"));
        JSONObject d = regItem("departments", "departmentId", doc.getString("departmentId"));
        List<String> slots = slotsOf(ampm);
        String fee = doc.getString("fee");
        return o("resourceId", doc.getString("doctorId") + "-" + date.replace("-", "") + "-" + ampm, "agentId", "1", "ampm", ampm,
                "hospId", doc.getString("hospitalId"), "departmentId", doc.getString("departmentId"), "doctorId", doc.getString("doctorId"),
                "doctorName", doc.getString("doctorName"), "hospName", h == null ? "" : h.getString("hospitalName"),
                "departmentName", d == null ? "" : d.getString("departmentName"), "resourceDate", date,
                "resourceDateView", date.substring(5) + ("1".equals(ampm) ? " 上午" : " 下午"),
                "resourceTpye", "1", "resourceTpyeText", doc.getString("title") + "号", "resourceType", "1", "resourceTypeText", doc.getString("title") + "号",
                "expense", fee, "expenseText", fee + "元", "thirdpartyId", "", "resourceStatus", freeHalfDay(doc.getString("doctorId"), date, ampm) > 0 ? 1 : 2,
                "timespanStart", slots.isEmpty() ? "" : slots.get(0).split("-")[0], "timespanEnd", slots.isEmpty() ? "" : slots.get(slots.size() - 1).split("-")[1],
                "hospConfig", "", "dutyGradeRelId", "");
    }

    private Object resources(Req r) {
        JSONObject doc = regItem("doctors", "doctorId", r.p("doctorId"));
        if (doc == null)
            return fail("医生不存在");
        JSONArray out = new JSONArray();
        for (String day : days())
            for (String ampm : new String[]{"1", "2"})
                out.add(resource(doc, day, ampm));
        return ok(out);
    }

    private Object resourceTimes(Req r) {
        JSONObject doc = regItem("doctors", "doctorId", r.p("doctorId"));
        if (doc == null)
            return fail("医生不存在");
        String date = r.p("resourceDate");
        String ampm = r.p("ampm");
        JSONArray out = new JSONArray();
        for (String s : slotsOf(ampm)) {
            int left = freeSlot(doc.getString("doctorId"), date, s);
            if (left <= 0)
                continue;
            JSONObject x = resource(doc, date, ampm);
            x.put("timespanDesc", s);
            x.put("timespanStart", s.split("-")[0]);
            x.put("timespanEnd", s.split("-")[1]);
            x.put("times", String.valueOf(left));
            out.add(x);
        }
        if (out.isEmpty()) {
            JSONObject full = fail("该时段号源已约满");
            full.put("code", 301);
            return full;
        }
        return ok(out);
    }

    private Object reserve(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject doc = regItem("doctors", "doctorId", r.p("doctorId"));
        if (doc == null)
            return fail("医生不存在");
        String date = r.p("diagnosisDate", "resourceDate");
        if (date.length() >= 10)
            date = date.substring(0, 10);
        String ampm = r.p("ampm").length() > 0 ? r.p("ampm") : "1";
        String slot = r.p("timespanStart").length() > 0 ? r.p("timespanStart") + "-" + r.p("timespanEnd") : null;
        if (slot == null)
            for (String s : slotsOf(ampm))
                if (freeSlot(doc.getString("doctorId"), date, s) > 0) {
                    slot = s;
                    break;
                }
        if (slot == null || freeSlot(doc.getString("doctorId"), date, slot) <= 0)
            return fail("该时段号源已约满，请选择其他时段");
        if (r.p("patientName").length() == 0)
            return fail("请选择就诊人");
        for (JSONObject x : st.table("reservations"))
            if (uid(u).equals(x.getString("userId")) && r.p("idCard").equals(x.getString("idCard")) && date.equals(x.getString("date"))
                    && doc.getString("doctorId").equals(x.getString("doctorId")) && !x.getBooleanValue("cancelled"))
                return fail("该就诊人当天已预约过此医生");
        JSONObject h = regItem("hospitals", "hospitalId", doc.getString("hospitalId"));
        JSONObject d = regItem("departments", "departmentId", doc.getString("departmentId"));
        JSONObject order = OrderApi.newOrder(st, u, 4, null, null, date, HomeApi.parse(doc.getString("fee"))); // 挂号费（到院支付）
        order.put("productName", (d == null ? "" : d.getString("departmentName")) + " " + doc.getString("doctorName") + "（" + doc.getString("title") + "）");
        order.put("orderSummary", order.getString("productName"));
        order.put("hospId", doc.getString("hospitalId"));
        order.put("hospName", h.getString("hospitalName"));
        order.put("bookingOrg", h.getString("hospitalName"));
        order.put("bookingAddress", h.getString("address"));
        order.put("retrieveAddress", h.getString("retrieveAddress"));
        order.put("doctorName", doc.getString("doctorName"));
        order.put("departmentName", d == null ? "" : d.getString("departmentName"));
        order.put("bookingTime", date + " " + slot);
        order.put("customerName", r.p("patientName"));
        order.put("customName", r.p("patientName"));
        order.put("customerTel", r.p("phoneNum"));
        order.put("customTel", r.p("phoneNum"));
        order.put("contactName", r.p("patientName"));
        order.put("contactTel", r.p("phoneNum"));
        order.put("customIdCardNum", r.p("idCard"));
        order.put("productPrice", HomeApi.parse(doc.getString("fee")));
        JSONArray pays = new JSONArray();
        pays.add(o("paymentName", "挂号费（到院支付）", "payPrice", doc.getString("fee")));
        order.put("orderPaymentDetailList", pays);
        st.insert("reservations", o("userId", uid(u), "orderNum", order.getString("orderNum"), "doctorId", doc.getString("doctorId"), "date", date,
                "slot", slot, "ampm", ampm, "idCard", r.p("idCard"), "patientName", r.p("patientName"), "isFirstVisit", r.p("isFirstVisit"),
                "medicareCardType", r.p("medicareCardType"), "medicareNumber", r.p("medicareNumber"), "email", r.p("email")));
        OrderApi.placed(st, u, order);
        return ok(o("orderNum", order.getString("orderNum"), "appointmentUser", r.p("patientName"), "appointmentTel", r.p("phoneNum"),
                "appointmentDate", date + " " + slot, "hospName", h.getString("hospitalName")));
    }
}
