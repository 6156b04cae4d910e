// 应用后台的替身（本机测试用）：订单（按状态列出、详情、取消、删除、改期）、收银台（支付方式；
// 统一下单与支付状态永远回答“未支付”，订单保持待支付）、发票、订单评价、物流。
// 订单状态随时间推进：待支付 30 分钟未付自动取消；预约日期过后变为“待评价”，并生成体检报告。
// 付清的寄送商品（基因检测等）立即发货（已发货，可查物流、可退货）；付清的疫苗商品为“待预约”。
// 挂号订单到院支付挂号费，预约后为“待就诊”（可取消），就诊日过后为“已完成”。
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class OrderApi extends Api {
    static final int ST_UNPAID = 1;
    static final int ST_BOOKED = 2;
    /** 疫苗订单：这一针已约好（待接种），可改期 */
    static final int ST_DOSE_BOOKED = 3;
    /** 体检订单：预约当天为体检中（可看指引单） */
    static final int ST_EXAMINING = 4;
    static final int ST_TO_EVALUATE = 5;
    static final int ST_EVALUATED = 6;
    static final int ST_CANCELLED = 7;
    static final int ST_REFUNDING = 13;
    static final int ST_REFUNDED = 14;
    /** 寄送商品：已发货；疫苗商品：已付款待预约 */
    static final int ST_SHIPPED = 15;
    /** 待支付订单的付款时限（秒） */
    static final int PAY_SECONDS = 30 * 60;

    OrderApi(BackendServer s) {
        super(s);
    }

    @Override
    void register() {
        server.app("order/status/tags", r -> ok(Arrays.asList("全部", "待支付", "待服务", "待评价", "退款/售后")));
        server.app("title/bar", r -> ok(Arrays.asList("全部", "待支付", "待服务", "待评价", "退款/售后")));
        server.app("order/list", this::orderList);
        for (String p : new String[]{"order/detail", "dental/order/detail", "type/8/order/detail", "type/9/order/detail",
                "type/11/order/detail", "type/14/order/detail", "vaccine/order/detail", "pmed/order/detail", "other/channel/order/detail"})
            server.app(p, order((r, u, o) -> ok(out(o))));
        server.app("order/combo/detail", this::orderComboDetail);
        server.app("cancel/order", order((r, u, o) -> cancel(o, "用户取消")));
        server.app("cancel/reserve", order(this::cancelReserve));
        server.app("pmed/order/cancel", order((r, u, o) -> cancel(o, "用户取消")));
        server.app("cancel/with/reason", order((r, u, o) -> cancel(o, chosenReason(r))));
        server.app("cancel/reasons", this::cancelReasons);
        server.app("delete/order", order(this::delete));
        server.app("order/delete", order(this::delete));
        server.app("appointment/delete", order(this::delete));
        server.app("delete/appointment", order(this::delete));
        server.app("other/channel/delete/order", order(this::delete));
        server.app("calendar", order(this::calendar));
        server.app("order/calendar", order(this::calendar));
        server.app("dental/calendar", order(this::calendar));
        server.app("calendar/info", order(this::calendar));
        server.app("dental/calendar/info", order(this::calendar));
        server.app("change/date", order(this::changeDate));
        server.app("order/change/date", order(this::changeDate));
        server.app("dental/change/date", order(this::changeDate));
        server.app("submit/change/date", order(this::changeDate));
        server.app("reschedule", order(this::changeDate));
        server.app("dental/reschedule", order(this::changeDate));
        server.app("vaccine/change/date", order(this::vaccineChangeDate));
        server.app("dental/scheduling", order(this::scheduling));
        server.app("order/recommend", this::recommend);
        server.app("recommend/list", this::recommend);
        server.app("logistics", order(this::logistics));
        server.app("product/return", order(this::productReturn));
        server.app("follow/bill", order((r, u, o) -> guideBill(r, u, o, true)));
        server.app("satisfaction/degree", this::satisfaction);
        server.app("hospital/satisfaction", this::satisfaction);
        // 收银台
        server.app("pay/type", this::payTypes);
        server.app("unified/pay", this::unifiedPay);
        server.app("pay/status", this::payStatus);
        server.app("pay/page", this::unifiedPay);
        // 发票
        server.app("save/invoice", order(this::saveInvoice));
        server.app("invoice/list", this::invoiceList);
        server.app("invoice/download", this::invoiceDownload);
        // 订单评价
        server.app("order/evaluate/tags", r -> ok(tags(r.p("starNum"))));
        server.app("order/save/evaluate", order(this::saveEvaluate));
        server.app("order/evaluate", this::getEvaluate);
    }

    // ---------------- 订单的产生与推进 ----------------

    static String typeName(int type) {
        switch (type) {
            case 3:
            case 6:
            case 7:
                return "口腔服务";
            case 8:
                return "基因检测";
            case 11:
            case 12:
                return "沃神服务";
            case 13:
                return "疫苗接种";
            case 4:
                return "预约挂号";
            default:
                return "体检服务";
        }
    }

    static String statusName(int st) {
        switch (st) {
            case ST_UNPAID:
                return "待支付";
            case ST_REFUNDING:
                return "退款中";
            case ST_REFUNDED:
                return "已退款";
            case ST_BOOKED:
                return "待服务";
            case ST_DOSE_BOOKED:
                return "待接种";
            case ST_EXAMINING:
                return "体检中";
            case ST_TO_EVALUATE:
                return "待评价";
            case ST_EVALUATED:
                return "已完成";
            default:
                return "已取消";
        }
    }

    static JSONObject newOrder(Store st, JSONObject u, int type, JSONObject p, JSONObject org, String date, double payPrice) {
        JSONObject o = new JSONObject(true);
        String num = st.orderNum();
        o.put("userId", uid(u));
        o.put("orderNum", num);
        o.put("appointmentId", num);
        o.put("appoinmentId", num);
        o.put("orderType", type);
        o.put("orderTypeName", typeName(type));
        o.put("productCode", p == null ? "" : p.getString("productCode"));
        o.put("productCategory", p == null ? 0 : p.getIntValue("productCategory"));
        o.put("productName", p == null ? "" : p.getString("productName"));
        o.put("productSmallImage", p == null ? "" : p.getString("productImage"));
        o.put("productPrice", p == null ? 0 : p.getDoubleValue("productPrice"));
        o.put("orderProductId", p == null ? 0 : Long.parseLong(p.getString("productCode").replaceAll("\\D", "")));
        o.put("orderSummary", p == null ? "" : p.getString("productName"));
        o.put("hospId", org == null ? "" : org.getString("orgCode"));
        o.put("bookingOrg", org == null ? "" : org.getString("orgName"));
        o.put("hospName", org == null ? "" : org.getString("orgName"));
        o.put("bookingAddress", org == null ? "" : org.getString("address"));
        o.put("cityCode", org == null ? "" : org.getString("cityCode"));
        o.put("appointDate", date);
        o.put("orderPayPrice", payPrice);
        o.put("userPayPrice", payPrice);
        o.put("createdAt", System.currentTimeMillis());
        o.put("orderCreateDate", Store.now());
        o.put("orderUpdateDate", Store.now());
        o.put("channelId", 1);
        o.put("channelName", "APP");
        o.put("otherChannel", 0);
        o.put("evaluateVersion", 2);
        o.put("thirdOrg", false);
        o.put("canSub", 0);
        o.put("existSchedule", date == null || date.length() == 0 ? 0 : 1);
        o.put("existCancelReason", 1);
        o.put("invoiceStatus", 0);
        o.put("nextTime", 1);
        // 挂号订单：挂号费到院支付，状态 1 即“待就诊”
        o.put("circleStatus", payPrice > 0 || type == 4 ? ST_UNPAID : ST_BOOKED);
        return o;
    }

    /** 消息的图标类型：消息中心按它决定打开哪种订单详情 */
    static int messageType(int orderType) {
        switch (orderType) {
            case 1:
            case 2:
                return 2;
            case 3:
            case 6:
            case 7:
                return 3;
            case 4:
                return 4;
            case 8:
                return 12;
            case 9:
                return 13;
            case 10:
                return 14;
            case 11:
            case 12:
                return 15;
            case 13:
                return 17;
            default:
                return 9;
        }
    }

    /** 订单保存，并由服务器产生一条消息 */
    static void placed(Store st, JSONObject u, JSONObject order) {
        st.insert("orders", order);
        boolean unpaid = unpaid(order);
        st.message(uid(u), messageType(order.getIntValue("orderType")), unpaid ? "订单待支付" : "预约成功",
                unpaid ? "您的订单 " + order.getString("orderNum") + "（" + order.getString("productName") + "）已提交，请在 30 分钟内完成支付"
                        : "您已预约 " + order.getString("productName") + "，" + order.getString("bookingOrg") + " " + order.getString("bookingTime"),
                order.getString("orderNum"));
        BackendServer.log("新订单 " + order.getString("orderNum") + " userId=" + uid(u) + " 应付 " + order.getDoubleValue("orderPayPrice"));
    }

    /** data.json 的已付款订单（paidOrders）记到用户名下：付清的商品，由 refresh 推进（疫苗商品为待预约） */
    static void paidOrder(Store st, JSONObject u, JSONObject po) {
        JSONObject p = st.item("products", "productCode", po.getString("productCode"));
        JSONObject o = newOrder(st, u, po.getIntValue("orderType"), p, null, "", p.getDoubleValue("productPrice"));
        o.put("circleStatus", ST_BOOKED);
        o.put("bookingTime", "");
        for (String k : new String[]{"customerName", "customName", "contactName"})
            o.put(k, po.getString("name"));
        for (String k : new String[]{"customerTel", "customTel", "contactTel"})
            o.put(k, po.getString("mobile"));
        o.put("customerAddress", po.getString("buyAddress"));
        o.put("customAddress", po.getString("buyAddress"));
        o.put("productBuyNum", 1);
        JSONArray pays = new JSONArray();
        pays.add(o("paymentName", "商品金额", "payPrice", p.getString("productPrice")));
        o.put("orderPaymentDetailList", pays);
        st.insert("orders", o);
    }

    /** 待支付（挂号订单的状态 1 是待就诊，不需在线支付） */
    static boolean unpaid(JSONObject o) {
        return o.getIntValue("circleStatus") == ST_UNPAID && o.getIntValue("orderType") != 4;
    }

    /** 寄送的商品（无预约日期）：基因检测 8、健康商品 15、疫苗商品 13 */
    static boolean delivered(JSONObject o) {
        int t = o.getIntValue("orderType");
        String date = o.getString("appointDate");
        return t == 8 || t == 15 || (t == 13 && (date == null || date.length() == 0));
    }

    /** 随时间推进状态，并写出派生字段 */
    private void refresh(JSONObject o) {
        int s = o.getIntValue("circleStatus");
        int type = o.getIntValue("orderType");
        long age = (System.currentTimeMillis() - o.getLongValue("createdAt")) / 1000;
        boolean unpaid = unpaid(o);
        if (unpaid && age > PAY_SECONDS) {
            release(o, "超时未支付，订单已自动取消");
            s = ST_CANCELLED;
            unpaid = false;
        }
        String date = o.getString("appointDate");
        boolean past = date != null && date.length() >= 10 && date.compareTo(Store.today(0)) < 0;
        if (s == ST_BOOKED && delivered(o)) {
            // 付清即发货（疫苗商品则进入待预约）
            s = ST_SHIPPED;
            o.put("circleStatus", s);
            o.put("shippedAt", System.currentTimeMillis());
            o.put("orderUpdateDate", Store.now());
        }
        if (s == ST_BOOKED && (type == 1 || type == 2 || type == 9) && date != null && date.startsWith(Store.today(0))) {
            s = ST_EXAMINING;
            o.put("circleStatus", s);
        }
        if ((s == ST_BOOKED || s == ST_EXAMINING) && past) {
            s = ST_TO_EVALUATE;
            o.put("circleStatus", s);
            MineApi.reportForOrder(st, o);
        }
        if (type == 4 && s == ST_UNPAID && past) {
            s = ST_EVALUATED;
            o.put("circleStatus", s);
        }
        String name = type == 4 && s == ST_UNPAID ? "待就诊" : s == ST_SHIPPED ? (type == 13 ? "待预约" : "已发货") : statusName(s);
        o.put("circleStatusName", name);
        o.put("bookingStatus", name);
        o.put("restTime", unpaid ? (int) Math.max(0, PAY_SECONDS - age) : 0);
        o.put("isCountDown", unpaid ? "1" : "0");
        o.put("shouldPayed", unpaid ? 1 : 0);
        o.put("deadLine", unpaid ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.getLongValue("createdAt") + PAY_SECONDS * 1000L)) : "");
        boolean future = date != null && date.length() >= 10 && date.compareTo(Store.today(0)) > 0;
        boolean booked = s == ST_BOOKED || s == ST_DOSE_BOOKED;
        o.put("isChangeDate", booked && future ? 1 : 0);
        // 未预约的疫苗商品可申请退款（取消）
        o.put("cancelOrChange", (booked && future) || s == ST_UNPAID || (s == ST_SHIPPED && type == 13));
        // 约好的一针不选原因：详情页确认后走 cancel/reserve（取消预约）
        o.put("existCancelReason", s == ST_DOSE_BOOKED ? 0 : 1);
        o.put("isDelete", s == ST_CANCELLED || s == ST_EVALUATED || s == ST_REFUNDED ? 1 : 0);
        o.put("resourceTpyeText", o.getString("orderTypeName"));
        o.put("reportStatus", st.row("reports", "orderNum", o.getString("orderNum")) == null ? "未出报告" : "已出报告");
        JSONObject inv = st.row("invoices", "orderNum", o.getString("orderNum"));
        // 用户实付含储值卡支付的部分；已付款的服务可开电子发票（1 可申请，3 已开具），申请期限为下单后 90 天
        if (!unpaid)
            o.put("userPayPrice", o.getDoubleValue("orderPayPrice") + paidByCards(o));
        o.put("invoiceStatus", inv == null ? (invoiceable(o) ? 1 : 0) : inv.getIntValue("invoiceStatus"));
        if (inv == null && invoiceable(o))
            o.put("deadLine", new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.getLongValue("createdAt") + 90L * 24 * 3600 * 1000)));
        o.put("invoiceRemind", inv == null ? "" : "发票已申请");
        o.put("orderInvoiceParams", inv == null ? null : invoiceOut(inv));
    }

    static double paidByCards(JSONObject o) {
        double sum = 0;
        JSONArray amounts = o.getJSONArray("usedAmounts");
        for (int i = 0; amounts != null && i < amounts.size(); i++)
            sum += amounts.getDoubleValue(i);
        return sum;
    }

    /** 付过款（支付网关不收款，只有储值卡支付）且未取消的订单；挂号费到院支付，不在此开票 */
    static boolean invoiceable(JSONObject o) {
        int s = o.getIntValue("circleStatus");
        return o.getIntValue("orderType") != 4 && (s == ST_BOOKED || s == ST_DOSE_BOOKED || s == ST_EXAMINING || s == ST_SHIPPED || s == ST_TO_EVALUATE || s == ST_EVALUATED) && o.getDoubleValue("userPayPrice") > 0;
    }

    /** 取消：名额、服务卡次数、优惠券、储值卡余额都退回 */
    private void release(JSONObject o, String why) {
        o.put("circleStatus", ST_CANCELLED);
        o.put("orderUpdateDate", Store.now());
        o.put("cancelReason", why);
        String uidStr = o.getString("userId");
        String cardNo = o.getString("medCardNo");
        if (cardNo != null && cardNo.length() > 0)
            for (JSONObject b : st.rows("boundCards", uidStr))
                if (cardNo.equals(b.getString("cardNum")))
                    b.put("timesLeft", b.getIntValue("timesLeft") + 1);
        String coupon = o.getString("couponCode");
        if (coupon != null && coupon.length() > 0)
            for (JSONObject c : st.rows("userCoupons", uidStr))
                if (coupon.equals(c.getString("couponCode")))
                    c.put("statusType", 1);
        JSONArray ids = o.getJSONArray("usedCardIds");
        JSONArray amounts = o.getJSONArray("usedAmounts");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject vc = st.row("boundCards", "cardId", ids.getString(i));
            if (vc == null)
                continue;
            double a = amounts.getDoubleValue(i);
            vc.put("balance", Math.round((vc.getDoubleValue("balance") + a) * 100) / 100.0);
            vc.put("used", Math.round((vc.getDoubleValue("used") - a) * 100) / 100.0);
            st.insert("cardRecords", o("userId", uidStr, "cardId", vc.getString("cardId"), "consumeAmount", a,
                    "consumeDate", Store.now(), "consumeType", 3, "orderNum", o.getString("orderNum"))); // 3 退款
        }
        JSONObject reservation = st.row("reservations", "orderNum", o.getString("orderNum"));
        if (reservation != null) // 挂号：号源退回
            reservation.put("cancelled", true);
        st.message(uidStr, messageType(o.getIntValue("orderType")), "订单已取消", "订单 " + o.getString("orderNum") + "（" + o.getString("productName") + "）已取消：" + why, o.getString("orderNum"));
    }

    private static final String[] HIDDEN = {"userId", "createdAt", "usedCardIds", "usedAmounts", "couponCode", "customAddItemList", "productCode", "productCategory", "cancelReason", "deleted", "evaluation", "shippedAt", "guideFetches"};

    private JSONObject out(JSONObject o) {
        refresh(o);
        JSONObject x = Store.copy(o);
        for (String h : HIDDEN)
            x.remove(h);
        x.put("productSmallImage", abs(server, o.getString("productSmallImage")));
        return x;
    }

    private JSONObject find(Req r, JSONObject u) {
        String num = r.p("orderNum", "order", "id", "appointmentId", "appoinmentId", "_tail");
        JSONObject o = st.row("orders", "orderNum", num);
        if (o == null || !uid(u).equals(o.getString("userId")) || o.getBooleanValue("deleted"))
            return null;
        return o;
    }

    /** 本人的订单：未登录回答会话过期，没有这个订单回答“订单不存在” */
    private BackendServer.Handler order(OwnHandler h) {
        return own(this::find, "订单不存在", h);
    }

    // ---------------- 列表、详情 ----------------

    private Object orderList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        int tab = r.pInt("statusType", 0);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject o : st.rows("orders", uid(u))) {
            if (o.getBooleanValue("deleted"))
                continue;
            refresh(o);
            int s = o.getIntValue("circleStatus");
            boolean toServe = s == ST_BOOKED || s == ST_DOSE_BOOKED || s == ST_EXAMINING || s == ST_SHIPPED || (s == ST_UNPAID && !unpaid(o));
            boolean refund = s == 12 || s == ST_REFUNDING || s == ST_REFUNDED;
            boolean keep = tab == 0 || (tab == 1 && unpaid(o)) || (tab == 2 && toServe) || (tab == 3 && s == ST_TO_EVALUATE) || (tab == 4 && refund);
            if (keep)
                all.add(out(o));
        }
        int pageNo = r.pInt("pageIndex", 1);
        JSONObject block = pageBlock(all, pageNo, 10);
        block.put("pageParams", o("currentPage", pageNo, "pageSize", 10));
        return ok(block);
    }

    private Object orderComboDetail(Req r) {
        JSONObject p = st.item("products", "productCode", "P" + r.p("productId"));
        if (p == null)
            p = st.item("products", "productCode", r.p("productId"));
        if (p == null)
            return fail("套餐不存在");
        JSONArray ks = new JSONArray();
        JSONArray items = HomeApi.checkItems(p);
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            // 检查指标：项目意义按“、”分开
            JSONArray indexs = new JSONArray();
            indexs.addAll(Arrays.asList(it.getString("clinicmeaning").split("、")));
            ks.add(o("itemCategory", "检查项目", "itemDescription", it.getString("clinicmeaning"), "itemName", it.getString("name"),
                    "itemId", it.getLongValue("id"), "indexs", indexs, "itemCode", it.getString("code"), "hasKnowledge", 0, "itemType", "KS"));
        }
        return ok(o("KS", ks, "YJ", new JSONArray(), "SYS", new JSONArray(), "QT", new JSONArray()));
    }

    // ---------------- 取消、删除 ----------------

    private Object cancel(JSONObject o, String why) {
        refresh(o);
        if (!o.getBooleanValue("cancelOrChange"))
            return fail("当前订单状态不能取消");
        release(o, why);
        return ok(null);
    }

    /**
     * 取消预约：已付款疫苗订单上约好的一针回到待预约（让出名额，订单与付款保留）；
     * 疫苗卡约的一针及其他订单整单取消（卡次退回）
     */
    private Object cancelReserve(Req r, JSONObject u, JSONObject o) {
        String card = o.getString("medCardNo");
        if (o.getIntValue("circleStatus") != ST_DOSE_BOOKED || (card != null && card.length() > 0))
            return cancel(o, "取消预约");
        for (String k : new String[]{"appointDate", "bookingTime", "hospId", "bookingOrg", "hospName", "bookingAddress"})
            o.put(k, "");
        o.put("existSchedule", 0);
        o.put("circleStatus", ST_SHIPPED);
        o.put("orderUpdateDate", Store.now());
        return ok(null);
    }

    private Object cancelReasons(Req r) {
        JSONArray out = new JSONArray();
        JSONArray reasons = st.arr("cancelReasons");
        for (int i = 0; i < reasons.size(); i++)
            out.add(o("id", i + 1, "reasonName", reasons.getString(i), "reasonSort", i + 1, "isChecked", false));
        return ok(out);
    }

    /** 用户选的取消原因（reasonId 从 1 起） */
    private String chosenReason(Req r) {
        int id = r.pInt("reasonId", 0);
        JSONArray reasons = st.arr("cancelReasons");
        return id >= 1 && id <= reasons.size() ? reasons.getString(id - 1) : "用户取消";
    }

    private Object delete(Req r, JSONObject u, JSONObject o) {
        refresh(o);
        if (o.getIntValue("isDelete") != 1)
            return fail("当前订单状态不能删除");
        o.put("deleted", true);
        return ok(null);
    }

    // ---------------- 改期 ----------------

    private Object calendar(Req r, JSONObject u, JSONObject o) {
        return ok(freeDays(o));
    }

    /** 订单所在机构今后有余量的日期（不含当前预约日） */
    private JSONArray freeDays(JSONObject o) {
        JSONArray out = new JSONArray();
        String org = o.getString("hospId");
        int cap = st.data.getIntValue("slotCapacity");
        JSONObject slot = st.arr("timeSlots").getJSONObject(0);
        for (int i = 1; i <= st.data.getIntValue("bookingDays"); i++) {
            String d = Store.today(i);
            if (booked(st, org, d) < cap && !d.equals(o.getString("appointDate")))
                out.add(o("date", d, "status", 3, "timeSpanId", BookingApi.slotNum(slot), "timeSpanStr", slot.getString("name"))); // 3 可约
        }
        return out;
    }

    /** 机构 org 在 d 日已占的名额（未取消的订单） */
    static int booked(Store st, String org, String d) {
        int used = 0;
        for (JSONObject x : st.table("orders"))
            if (org.equals(x.getString("hospId")) && d.equals(x.getString("appointDate")) && x.getIntValue("circleStatus") != ST_CANCELLED)
                used++;
        return used;
    }

    /** 疫苗改期：GET 取当前预约（接种人、机构、可改的日期），POST（regDate）提交新日期 */
    private Object vaccineChangeDate(Req r, JSONObject u, JSONObject o) {
        if (r.p("regDate").length() > 0) { // 结算页提交新日期：答以该订单，结算页据此打开预约成功页
            JSONObject done = (JSONObject) changeDate(r, u, o);
            return done.getIntValue("code") != 1 ? done : ok(o("orderType", o.getIntValue("orderType"), "orderNum", o.getString("orderNum"),
                    "orderNumber", o.getString("orderNum"), "orderPayPrice", 0, "userPayPrice", 0, "hospName", o.getString("bookingOrg"),
                    "appointmentDate", o.getString("bookingTime"), "subOrderList", new JSONArray()));
        }
        if (o.getString("appointDate") == null || o.getString("appointDate").length() == 0)
            return fail("该订单尚未预约接种");
        return ok(o("name", o.getString("customName"), "orderNumber", o.getString("orderNum"), "orgCode", o.getString("hospId"),
                "orgName", o.getString("bookingOrg"), "mobile", o.getString("customTel"), "comboName", o.getString("productName"),
                "idTypeStr", o.getString("customIdCardTypeName"), "idNumber", o.getString("customIdCardNum"), "scheduleList", freeDays(o)));
    }

    private Object scheduling(Req r, JSONObject u, JSONObject o) {
        JSONArray out = new JSONArray();
        JSONArray slots = st.arr("timeSlots");
        for (int i = 0; i < slots.size(); i++) {
            JSONObject s = slots.getJSONObject(i);
            out.add(o("id", BookingApi.slotNum(s), "rdate", r.p("selectedDate"), "timespan", s.getString("name"), "timeSpanDesc", s.getString("name"),
                    "remnum", "1", "ampm", s.getString("name").compareTo("12:00") < 0 ? 1 : 2, "num", 1));
        }
        return ok(out);
    }

    private Object changeDate(Req r, JSONObject u, JSONObject o) {
        refresh(o);
        if (o.getIntValue("isChangeDate") != 1)
            return fail("当前订单不能改期");
        String d = r.p("selectedDate", "newDate", "regDate", "date");
        if (d.length() < 10 || d.substring(0, 10).compareTo(Store.today(0)) <= 0)
            return fail("请选择今天以后的日期");
        d = d.substring(0, 10);
        if (booked(st, o.getString("hospId"), d) >= st.data.getIntValue("slotCapacity"))
            return fail("该日期已约满，请选择其他日期");
        String slot = r.p("selectedTimeSlotName", "timeSpanStr", "startTimeSpan");
        if (BookingApi.slotById(st, r.p("timeSpanId")) != null) // 疫苗改期报时段编号与开始时间：按编号取整个时段
            slot = BookingApi.slotById(st, r.p("timeSpanId")).getString("name");
        if (slot.length() == 0) {
            String bt = o.getString("bookingTime");
            slot = bt != null && bt.length() > 11 ? bt.substring(11) : st.arr("timeSlots").getJSONObject(0).getString("name");
        }
        o.put("appointDate", d);
        o.put("bookingTime", d + " " + slot);
        o.put("orderUpdateDate", Store.now());
        st.message(o.getString("userId"), messageType(o.getIntValue("orderType")), "改期成功", "订单 " + o.getString("orderNum") + " 已改期至 " + d + " " + slot, o.getString("orderNum"));
        return ok(null);
    }

    // ---------------- 其他 ----------------

    private Object recommend(Req r) {
        HomeApi home = new HomeApi(server);
        JSONArray out = new JSONArray();
        for (JSONObject p : st.items("products", null, null))
            if (p.getBooleanValue("hot"))
                out.add(home.pj(p));
        return ok(out);
    }

    /** 寄送的商品（基因采样盒等）：发货后按经过的时间给出物流节点，新的在前 */
    private Object logistics(Req r, JSONObject u, JSONObject o) {
        refresh(o);
        JSONArray data = new JSONArray();
        data.add(o("time", o.getString("orderCreateDate"), "context", "订单已提交"));
        if (!o.containsKey("shippedAt"))
            return ok(o("edNum", "", "statusDescrption", "未发货", "companyName", "", "data", data));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long shipped = o.getLongValue("shippedAt");
        long h = (System.currentTimeMillis() - shipped) / 3600000L;
        data.add(0, o("time", f.format(new Date(shipped)), "context", "仓库已发货，顺丰速运已揽件"));
        if (h >= 24)
            data.add(0, o("time", f.format(new Date(shipped + 24 * 3600000L)), "context", "快件运输中，正在派送"));
        if (h >= 48)
            data.add(0, o("time", f.format(new Date(shipped + 48 * 3600000L)), "context", "已签收，签收人：" + o.getString("customerName")));
        return ok(o("edNum", "SF" + o.getString("orderNum").replaceAll("\\D", ""), "statusDescrption", h >= 48 ? "已签收" : h >= 24 ? "运输中" : "已发货",
                "companyName", "顺丰速运", "data", data));
    }

    /** 已发货的商品申请退货：订单进入“退款中”，等待寄回 */
    private Object productReturn(Req r, JSONObject u, JSONObject o) {
        refresh(o);
        int type = o.getIntValue("orderType");
        if (o.getIntValue("circleStatus") != ST_SHIPPED || (type != 8 && type != 15))
            return fail("当前订单状态不能退货");
        o.put("circleStatus", ST_REFUNDING);
        o.put("orderUpdateDate", Store.now());
        st.message(uid(u), messageType(type), "退货申请已提交", "订单 " + o.getString("orderNum") + "（" + o.getString("productName") + "）的退货申请已提交，请按短信提示寄回商品", o.getString("orderNum"));
        return ok(null);
    }

    /**
     * 体检当天的导检单：套餐项目。体检当天第一次取单时无已检项目，以后每取一次（fetch）按单上顺序多检完一项；
     * 预约日期过后全部已检
     */
    private Object guideBill(Req r, JSONObject u, JSONObject o, boolean fetch) {
        refresh(o);
        JSONObject p = st.item("products", "productCode", o.getString("productCode"));
        JSONArray items = new JSONArray();
        JSONArray ci = p == null ? new JSONArray() : HomeApi.checkItems(p);
        boolean examining = o.getIntValue("circleStatus") == ST_EXAMINING;
        if (examining && fetch)
            o.put("guideFetches", o.getIntValue("guideFetches") + 1);
        int doneCount = examining ? Math.max(o.getIntValue("guideFetches") - 1, 0)
                : o.getIntValue("circleStatus") == ST_TO_EVALUATE || o.getIntValue("circleStatus") == ST_EVALUATED ? ci.size() : 0;
        boolean done = doneCount >= ci.size();
        for (int i = 0; i < ci.size(); i++) {
            JSONObject it = ci.getJSONObject(i);
            // checkStatus：0 未检，1 排队，2 检查中，3 已检（可评价）；satisfaction 为用户对该项的评价
            String degree = "";
            for (JSONObject sat : st.rows("satisfaction", uid(u)))
                if (degree.length() == 0 && it.getString("id").equals(sat.getString("identifer")))
                    degree = sat.getString("degree");
            items.add(o("id", it.getLongValue("id"), "checkitemName", it.getString("name"), "checkitemDetail", it.getString("clinicmeaning"),
                    "checkStatus", i < doneCount ? 3 : 0, "checkResult", i < doneCount ? "未见明显异常" : "", "satisfaction", degree, "remind", "", "sampleType", "",
                    "queueNumber", 0, "queueTime", 0, "checkitemMisCode", it.getString("code"), "checkitemType", 1, "workNo", o.getString("orderNum"), "hasMessage", false));
        }
        return ok(o("isEnterprise", "0", "customName", o.getString("customerName"), "registeDate", o.getString("appointDate"), "telephone", o.getString("customerTel"),
                "cardNo", o.getString("medCardNo"), "birthday", "", "hospitalCode", o.getString("hospId"), "shortName", o.getString("bookingOrg"),
                "productName", o.getString("productName"), "gender", o.getString("customSex") == null ? "" : "1".equals(o.getString("customSex")) ? "男" : "女", "checkItemList", items, "lastRegisterDate", o.getString("appointDate"),
                "workNo", o.getString("orderNum"), "hospitalName", o.getString("bookingOrg"), "departName", "体检中心", "remind", done ? "体检已完成" : "请空腹到检"));
    }

    /**
     * 最新的导检消息：登录用户今天体检中的订单，其导检单上第一个未检项目为下一项；
     * 排队号 = 同一机构今天先于本单预约、也在体检中的订单数 + 1，每人约 5 分钟。没有体检中的订单时失败。
     */
    Object guideMessage(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject ord = null;
        for (JSONObject o : st.rows("orders", uid(u))) {
            refresh(o);
            if (ord == null && o.getIntValue("circleStatus") == ST_EXAMINING)
                ord = o;
        }
        if (ord == null)
            return fail("没有进行中的体检");
        JSONArray items = ((JSONObject) guideBill(r, u, ord, false)).getJSONArray("results").getJSONObject(0).getJSONArray("checkItemList");
        JSONObject last = null, next = null;
        for (int i = 0; i < items.size() && next == null; i++)
            if (items.getJSONObject(i).getIntValue("checkStatus") == 3)
                last = items.getJSONObject(i);
            else
                next = items.getJSONObject(i);
        if (next == null)
            return fail("体检项目已全部完成");
        int ahead = 0;
        for (JSONObject o : st.rows("orders", null))
            if (o != ord && ord.getString("hospId").equals(o.getString("hospId")) && o.getLongValue("createdAt") < ord.getLongValue("createdAt")) {
                refresh(o);
                if (o.getIntValue("circleStatus") == ST_EXAMINING)
                    ahead++;
            }
        return ok(o("messageId", 0, "operatiorName", ord.getString("customerName"), "departmentName", "体检中心",
                "checkitemName", last == null ? "" : last.getString("checkitemName"), "checkitemState", last == null ? "" : "3",
                "checkitemMisCode", last == null ? "" : last.getString("checkitemMisCode"), "sampleType", "",
                "nextCheckitemName", next.getString("checkitemName"), "nextCheckitemMisCode", next.getString("checkitemMisCode"),
                "nextSampleType", next.getString("sampleType"), "queueNumber", ahead + 1, "queueTime", ahead * 5,
                "discription", ahead == 0 ? "请前往" + next.getString("checkitemName") : "请到" + next.getString("checkitemName") + "排队，前面还有 " + ahead + " 人"));
    }

    private Object satisfaction(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        if (r.p("degree").length() == 0)
            return fail("请选择满意度");
        st.insert("satisfaction", o("userId", uid(u), "degree", r.p("degree"), "identifer", r.p("identifer", "envelopesId"), "comment", r.p("comment"), "time", Store.now()));
        return ok(null);
    }

    private Object payTypes(Req r) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < st.arr("payTypes").size(); i++) {
            JSONObject t = st.arr("payTypes").getJSONObject(i);
            out.add(o("platformCode", t.getString("payType"), "platformName", t.getString("payName"),
                    "platformIcon", abs(server, t.getString("payIcon")), "description", ""));
        }
        return ok(out);
    }

    /** 支付网关的替身：不收款，订单保持待支付 */
    private Object unifiedPay(Req r) {
        JSONObject o = st.row("orders", "orderNum", r.p("orderNum", "payOrderNum"));
        BackendServer.log("统一下单（替身不收款）orderNum=" + r.p("orderNum") + " payType=" + r.p("payType") + " -> 未支付");
        if (o == null)
            return fail("订单不存在");
        return fail("支付未完成：当前环境没有可用的支付通道，订单仍为待支付");
    }

    private Object payStatus(Req r) {
        BackendServer.log("查询支付状态 " + r.p("bizSysOrderNum", "orderNum") + " -> 未支付");
        return ok(Arrays.asList("false"));
    }

    // ---------------- 发票 ----------------

    private JSONObject invoiceOut(JSONObject inv) {
        JSONObject x = Store.copy(inv);
        x.remove("userId");
        return x;
    }

    private Object saveInvoice(Req r, JSONObject u, JSONObject o) {
        if (r.p("invoiceTitle").length() == 0)
            return fail("请填写发票抬头");
        if ("2".equals(r.p("invoiceTitleType")) && r.p("taxId").length() == 0)
            return fail("请填写纳税人识别号");
        refresh(o);
        if (o.getIntValue("invoiceStatus") == 0)
            return fail("该订单不能开具发票");
        JSONObject inv = st.row("invoices", "orderNum", o.getString("orderNum"));
        // 首次申请带 invoiceReopen 1（可重开一次），重开带 0：已开具的发票只在可重开时再开
        if (inv != null && inv.getIntValue("invoiceReopen") != 1)
            return fail("该订单已申请过发票");
        if (inv == null) {
            inv = new JSONObject(true);
            st.insert("invoices", inv);
        }
        inv.put("userId", uid(u));
        inv.put("orderNum", o.getString("orderNum"));
        inv.put("invoiceTitle", r.p("invoiceTitle"));
        inv.put("invoiceTitleType", r.pInt("invoiceTitleType", 1));
        inv.put("taxId", r.p("taxId"));
        inv.put("InvoiceReceiver", r.p("InvoiceReceiver"));
        inv.put("invoiceReceiver", r.p("InvoiceReceiver"));
        inv.put("invoiceAddress", r.p("invoiceAddress"));
        inv.put("invoiceTel", r.p("invoiceTel"));
        inv.put("invoiceDesc", r.p("invoiceDesc"));
        inv.put("invoiceReopen", r.pInt("invoiceReopen", 0));
        inv.put("invoiceStatus", 3);
        inv.put("invoiceStatusName", "已开具");
        inv.put("orderType", o.getIntValue("orderType"));
        inv.put("orderTypeName", o.getString("orderTypeName"));
        inv.put("orderPayPrice", o.getString("userPayPrice"));
        inv.put("orderCreateDate", o.getString("orderCreateDate"));
        inv.put("customerName", o.getString("customerName"));
        inv.put("applyTime", Store.now());
        st.message(uid(u), messageType(o.getIntValue("orderType")), "发票申请已提交", "订单 " + o.getString("orderNum") + " 的发票申请已提交", o.getString("orderNum"));
        return ok(null);
    }

    private Object invoiceList(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject inv : st.rows("invoices", uid(u)))
            all.add(invoiceOut(inv));
        // 可申请发票的订单
        for (JSONObject o : st.rows("orders", uid(u))) {
            refresh(o);
            if (!o.getBooleanValue("deleted") && o.getIntValue("invoiceStatus") == 1)
                all.add(o("orderNum", o.getString("orderNum"), "orderType", o.getIntValue("orderType"), "invoiceStatus", 1, "invoiceStatusName", "可申请",
                        "orderPayPrice", o.getString("userPayPrice"), "orderCreateDate", o.getString("orderCreateDate"), "customerName", o.getString("customerName")));
        }
        return ok(pageBlock(all, r.pInt("pageIndex", r.pInt("_tail", 1)), 10));
    }

    private Object invoiceDownload(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject inv = st.row("invoices", "orderNum", r.p("orderNum"));
        if (inv == null || !uid(u).equals(inv.getString("userId")))
            return fail("该订单没有发票");
        JSONObject o = st.row("orders", "orderNum", r.p("orderNum"));
        return new BackendServer.Raw("application/pdf", Media.pdf(Arrays.asList("INVOICE (test environment)", "Order: " + inv.getString("orderNum"),
                "Amount: " + (o == null ? "" : o.getString("userPayPrice")), "Tax ID: " + inv.getString("taxId"), "Applied: " + inv.getString("applyTime"))));
    }

    // ---------------- 评价 ----------------

    JSONArray tags(String star) {
        JSONObject all = st.data.getJSONObject("evaluationTags");
        JSONArray t = all == null ? null : all.getJSONArray(star);
        return t == null ? new JSONArray() : t;
    }

    /** 提交的星级评价（订单或报告）：1-5 星、标签、文字；星级不在 1-5 时为 null */
    static JSONObject evaluation(Req r) {
        int star = r.pInt("starLevel", 0);
        if (star < 1 || star > 5)
            return null;
        JSONArray tags = r.json == null ? null : r.json.getJSONArray("tags");
        return o("starLevel", String.valueOf(star), "tags", tags == null ? new JSONArray() : tags, "textEvaluation", r.p("textEvaluation"));
    }

    private Object saveEvaluate(Req r, JSONObject u, JSONObject o) {
        refresh(o);
        if (o.getIntValue("circleStatus") != ST_TO_EVALUATE)
            return fail("服务完成后才能评价");
        JSONObject ev = evaluation(r);
        if (ev == null)
            return fail("请选择星级");
        o.put("evaluation", ev);
        o.put("circleStatus", ST_EVALUATED);
        return ok(null);
    }

    private Object getEvaluate(Req r) {
        JSONObject u = user(r);
        if (u == null)
            return expired();
        JSONObject o = find(r, u);
        if (o == null || o.getJSONObject("evaluation") == null)
            return fail("暂无评价");
        return ok(o.getJSONObject("evaluation"));
    }
}
