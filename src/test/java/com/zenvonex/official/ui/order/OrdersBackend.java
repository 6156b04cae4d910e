package com.zenvonex.official.ui.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.TestBackend;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Test support for the order, report, invoice, exam-day, help and second-opinion screens: the
 * backend stand-in (stubs/server) chosen as the app's local environment (AppConfig.urlType 2), a
 * user signed in through its own endpoints (SMS code from its log, then appService session/id),
 * and orders placed through its booking endpoints.
 */
public final class OrdersBackend {

    public final BackendServer server = TestBackend.start();
    /** The session of the signed-in user; the test's own requests use it. */
    public String session;

    public OrdersBackend() {
        TestBackend.forgetFileProviderRoots();
    }

    public void stop() {
        server.stop();
        UserManager.setAccount(null);
    }

    /** Signs in with an SMS code (printed by the stand-in, which has no SMS gateway). */
    public UserAccount signIn(String mobile) throws Exception {
        UserAccount account = TestBackend.signIn(server, mobile, session);
        account.userName = "张三";
        session = account.cookie;
        UserManager.setAccount(account);
        return account;
    }

    /** An unpaid order (status 1): a check-up package bought for the day after tomorrow. */
    public String placeUnpaidOrder() throws Exception {
        return orderNum(post("/appService/product/physical/appoint", "productCode=P5001&hospitalId=H0101&regDate="
                + LocalDate.now().plusDays(2) + "&regTime=1&name=" + enc("张三")));
    }

    /**
     * A booked order paid by the service card 8800100001 (status 2 when the day is ahead; once the
     * day is past the stand-in moves it to "to rate" and issues its report).
     */
    public String placeCardOrder(LocalDate day) throws Exception {
        post("/appService/bind/personal/card", "cardNum=8800100001&password=123456");
        return orderNum(post("/appService/product/physical/appoint", "cardNumber=8800100001&productCode=P5001&hospitalId=H0101&regDate="
                + day + "&regTime=1&name=" + enc("张三")));
    }

    /** A booked order paid in full with the stored-value card 6600000001 (the cashier's gateway never collects). */
    public String placePaidOrder() throws Exception {
        JSONObject body = payingWith("6600000001", "111111");
        body.put("productCode", "P5001");
        body.put("hospitalId", "H0101");
        body.put("regDate", LocalDate.now().plusDays(2).toString());
        body.put("regTime", "1");
        body.put("name", "张三");
        return orderNum(post("/appService/product/physical/appoint", body.toJSONString()));
    }

    /**
     * A gene test kit (P6001, 999 元) bought as GeneProductSettlementActivity buys it, paid in full
     * with the stored-value cards 6600000001 and 6600000002: paid, it ships at once (status 15).
     */
    public String placeShippedOrder() throws Exception {
        post("/appService/bind/card", "cardNum=6600000001&password=111111");
        post("/appService/bind/card", "cardNum=6600000002&password=222222");
        com.alibaba.fastjson.JSONArray cards = boundCards();
        com.alibaba.fastjson.JSONArray ids = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < cards.size(); i++) {
            ids.add(cards.getJSONObject(i).getString("cardId"));
        }
        JSONObject body = new JSONObject();
        body.put("productCode", "P6001");
        body.put("quantity", 1);
        body.put("receiveName", "张三");
        body.put("receivePhone", "13800138000");
        body.put("receiveAddress", "北京市海淀区中关村大街 1 号");
        body.put("cardNoList", ids);
        body.put("needInvoice", 0);
        return orderNum(post("/appService/gene/order", body.toJSONString()));
    }

    /**
     * A 3-dose HPV vaccine (P1301, 3990 元) bought as VaccineProductSettlementActivity buys it, paid in
     * full with the stored-value card 6600000003: paid, it waits for its first dose to be booked (status 15).
     */
    public String placePaidVaccineOrder() throws Exception {
        JSONObject body = payingWith("6600000003", "333333");
        body.put("productCode", "P1301");
        body.put("customName", "张三");
        body.put("customTel", "13800138000");
        body.put("buyAddress", "北京市--北京");
        body.put("orderSource", 1);
        return orderNum(post("/appService/vaccine/order", body.toJSONString()));
    }

    /** The user's bound stored-value cards, as card/list lists them. */
    private com.alibaba.fastjson.JSONArray boundCards() throws Exception {
        return JSON.parseObject(post("/appService/card/list", "pageNo=1")).getJSONArray("results")
                .getJSONObject(0).getJSONArray("pageRecord");
    }

    /** Binds the stored-value card (the user's only one) and starts an order body that pays with it. */
    private JSONObject payingWith(String cardNum, String password) throws Exception {
        post("/appService/bind/card", "cardNum=" + cardNum + "&password=" + password);
        JSONObject body = new JSONObject();
        body.put("cardNoList", java.util.Collections.singletonList(boundCards().getJSONObject(0).getString("cardId")));
        return body;
    }

    /** The paid vaccine of placePaidVaccineOrder with its first dose booked at V0101 the day after tomorrow, 07:30-08:30 (status 3). */
    public String placeBookedVaccineOrder() throws Exception {
        String num = placePaidVaccineOrder();
        JSONObject med = new JSONObject();
        med.put("medUserName", "张三");
        med.put("medUserPhone", "13800138000");
        med.put("identityCard", "110101199001011234");
        JSONObject body = new JSONObject();
        body.put("originOrderNumber", num);
        body.put("orgCode", "V0101");
        body.put("regDate", LocalDate.now().plusDays(2).toString());
        body.put("timeSpanId", "1");
        body.put("medUserInfo", med);
        return orderNum(post("/appService/vaccine/appoint", body.toJSONString()));
    }

    /** A registration (挂号, type 4) with doctor 111 of 1001 the day after tomorrow, as ReserveConfirmActivity books it. */
    public String placeRegistration() throws Exception {
        return orderNum(post("/appService/reserve", "doctorId=111&diagnosisDate=" + LocalDate.now().plusDays(2)
                + "&ampm=1&timespanStart=08:00&timespanEnd=09:00&patientName=" + enc("张三")
                + "&idCard=110101199001011234&phoneNum=13800138000"));
    }

    /** Reads an order as the stand-in now has it. */
    public JSONObject order(String orderNum) throws Exception {
        JSONObject reply = JSON.parseObject(post("/appService/order/detail", "orderNum=" + orderNum));
        return reply.getIntValue("code") == 1 ? reply.getJSONArray("results").getJSONObject(0) : null;
    }

    private static String orderNum(String reply) {
        JSONObject o = JSON.parseObject(reply);
        if (o.getIntValue("code") != 1) {
            throw new IllegalStateException("booking refused: " + reply);
        }
        return o.getJSONArray("results").getJSONObject(0).getString("orderNum");
    }

    /** A request of the test itself (not of the app), to prepare or read the user's data. */
    public String post(String path, String form) throws Exception {
        return TestBackend.post(server.baseUrl() + path, form, session);
    }

    public static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Runs the main looper (where Volley delivers) until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.idleUntil(condition);
    }

    /** Lets requests in flight reach the stand-in and their replies be delivered. */
    public static void settle() throws InterruptedException {
        TestBackend.settle();
    }

    /** Opens the screen with the Intent its caller builds, passed through a Parcel as Android does. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, parcelled(intent)).setup().get();
    }

    /** The order's detail as the order list opens it (order number and type), once its detail has loaded. */
    public static OrderDetailActivity openDetail(String orderNum, int orderType) throws InterruptedException {
        OrderInfo info = new OrderInfo();
        info.orderNum = orderNum;
        info.orderType = orderType;
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("order_info", info));
        if (!idleUntil(() -> a.orderDetailInfo != null)) {
            throw new AssertionError("order detail not loaded");
        }
        return a;
    }

    /** Opens the screen that `from` started last (its Intent through a Parcel). */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, parcelled(next)).setup().get();
    }

    /**
     * Taps a view as a user would; BasicBaseActivity ignores a second tap on one view within
     * 600 ms, so a test tapping the same view twice waits that out first.
     */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row `position` of the ListView, once the list holds that many rows. */
    public static View row(ListView list, int position) throws InterruptedException {
        if (!idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position)) {
            throw new AssertionError("list has no row " + position);
        }
        return list.getAdapter().getView(position, null, list);
    }

    /** The screen `a` opened the calendar: the day is picked there and handed back as its result. */
    public static void pickDay(Activity a, LocalDate day) throws InterruptedException {
        if (!idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null)) {
            throw new AssertionError("no calendar started");
        }
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        NewCalendarActivity calendar = follow(a, NewCalendarActivity.class);
        DateBean picked = new DateBean();
        picked.setYear(day.getYear());
        picked.setMonth(day.getMonthValue());
        picked.setDay(day.getDayOfMonth());
        calendar.onDaySelect(picked);
        shadowOf(a).receiveResult(started, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    /** Picks row `position` of the time-slot dialog the hospital picker shows (a press and release on the row). */
    public static void pickTimeSlot(int position) throws InterruptedException {
        if (!idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing())) {
            throw new AssertionError("no time-slot dialog");
        }
        ListView slots = ShadowAlertDialog.getLatestAlertDialog().findViewById(com.zenvonex.official.R.id.lvIdType);
        View slot = slots.getAdapter().getView(position, null, slots).findViewById(com.zenvonex.official.R.id.llIdType);
        long now = SystemClock.uptimeMillis();
        slot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        slot.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent parcelled(Intent intent) {
        return TestBackend.parcelled(intent);
    }
}
