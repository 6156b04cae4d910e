/*
 * Walks each order action a user reaches from Mine → my orders, plus the cancelling of a booked
 * vaccine dose, against an OrdersBackend that each test starts signed in and stops afterwards.
 * Each test places one order on the backend, opens the list, and taps the first card or its
 * button. Because only one order exists, row 0 is always the order the test placed. The helper
 * methods chain the usual steps: open the list, click a row, follow the started activity, and
 * confirm a dialog. Each test ends by checking the backend record (circleStatus, bookingTime,
 * appointDate or the card's useAmount) together with what the screen shows.
 */
package com.zenvonex.official.ui.order;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.appointment.AppointSuccessActivity;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The order actions past list and detail (among them a vaccine's booking and rebooking), each from the order list as the user reaches it; cancelling a booked vaccine dose. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    /**
     * A new backend per test, so the single-order assumption behind row 0 holds in every test.
     */
    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        // Signing in has to precede every list or detail opened below, since the orders belong to
        // this account.
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        // Runs after failing tests too, so each test starts with a fresh backend.
        backend.stop();
    }

    /** The first order card of Mine → my orders, once the list holds it. */
    private static View firstCard(OrderListActivity a) throws InterruptedException {
        // row waits until the list holds row 0, so callers can use the card right after opening
        // the list.
        return row(((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView(), 0);
    }

    /** Taps the first order card and opens the screen it starts. */
    private static <T extends Activity> T openFirst(OrderListActivity a, Class<T> type) throws InterruptedException {
        ListView list = ((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView();
        // performItemClick goes through the list's item click listener, as a real tap on the card
        // would, and not through any button on the card.
        list.performItemClick(row(list, 0), 0, 0);
        // follow picks up the activity the list started and returns it as the requested type.
        return follow(a, type);
    }

    private static OrderDetailActivity openFirstDetail() throws InterruptedException {
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        OrderDetailActivity detail = openFirst(list, OrderDetailActivity.class);
        // The detail loads its order asynchronously; once orderDetailInfo is set, its views and
        // buttons reflect that order.
        assertTrue(idleUntil(() -> detail.orderDetailInfo != null));
        return detail;
    }

    private static void confirm() throws InterruptedException {
        // btnRight confirms the return and delete dialogs; in the cancel dialogs the confirming
        // button is btnLeft instead, as cancelsAndDeletesARegistration and cancelReservation show.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
    }

    private int status(String orderNum) throws Exception {
        // Values of circleStatus used in this file: 1 unpaid, 7 cancelled, 13 returned, 15 paid
        // but waiting for a new booking.
        return backend.order(orderNum).getIntValue("circleStatus");
    }

    /** "去支付" on the card opens the cashier with the order's price and time left; the gateway never collects. */
    @Test
    public void paysAnUnpaidOrderFromTheListAndItStaysUnpaid() throws Exception {
        String num = backend.placeUnpaidOrder();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        tap(firstCard(list).findViewById(R.id.btnOrder1));

        PaymentActivity cashier = follow(list, PaymentActivity.class);
        assertEquals("¥199.00", text(cashier.getWindow().getDecorView(), R.id.tvPrice));
        // tvMin1 reads 2 for an order placed just before the cashier opens.
        assertEquals("2", text(cashier.getWindow().getDecorView(), R.id.tvMin1));
        LinearLayout payTypes = cashier.findViewById(R.id.llPayType);
        // The pay types are added as child views after the cashier starts, so clicking before they
        // exist would do nothing.
        assertTrue(idleUntil(() -> payTypes.getChildCount() > 0));
        payTypes.getChildAt(0).performClick();
        // The payment never completes, so the cashier ends with a toast that starts with "支付未完成".
        assertTrue(idleUntil(() -> lastToast() != null && lastToast().startsWith("支付未完成")));
        // The order stays at status 1 after the failed payment.
        assertEquals(1, status(num));
    }

    /** Submits the booking form; the app then shows the booking's confirmation. */
    private static void submit(CommonSettlementActivity form) throws InterruptedException {
        tap(form.findViewById(R.id.btnSettlement));
        // The success screen is started asynchronously after the form's request, so the test waits
        // for the started intent before following it.
        assertTrue(idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        follow(form, AppointSuccessActivity.class);
    }

    /**
     * A paid vaccine waits for its first dose; "开始预约" opens the vaccine hospital picker
     * for that order, its vaccination point -> a slot -> the form: the dose is booked on that order.
     */
    @Test
    public void booksTheFirstDoseOfAPaidVaccine() throws Exception {
        String num = backend.placePaidVaccineOrder();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        View card = firstCard(list);
        assertEquals("待预约", text(card, R.id.tvOrderStatus));
        // A paid vaccine card shows "待预约" and offers the start-booking button.
        assertEquals(list.getString(R.string.select_hospital_btn_start), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        SelectHospitalActivity picker = follow(list, SelectHospitalActivity.class);
        // The picker is opened in mode 4 with the order attached as vaccine_order_info, so the
        // booking is made on this order rather than as a new one.
        assertEquals(4, picker.getIntent().getIntExtra("select_hospital_type", 0));
        assertEquals(num, ((OrderInfo) picker.getIntent().getSerializableExtra("vaccine_order_info")).orderNum);
        View point = row(picker.findViewById(R.id.lvHospital), 0);
        assertEquals("北京朝阳疫苗接种点", text(point, R.id.tvHospitalName));
        tap(point.findViewById(R.id.btnNext));
        // The slot index sets the booked hours; among the tests, 1 gives 08:30-09:30, 2 gives
        // 09:30-10:30 and 3 gives 14:00-15:00.
        OrdersBackend.pickTimeSlot(1);

        CommonSettlementActivity form = follow(picker, CommonSettlementActivity.class);
        assertEquals("九价HPV疫苗（3针）", text(form.getWindow().getDecorView(), R.id.tvComboName));
        ((EditText) form.findViewById(R.id.etName)).setText("李四");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.etIdnumber)).setText("110101199001011234");
        submit(form);

        // The list is opened again, because the first list instance still shows the status from
        // before the booking.
        View booked = firstCard(open(OrderListActivity.class, new Intent()));
        assertEquals("待接种", text(booked, R.id.tvOrderStatus));
        assertEquals(list.getString(R.string.order_list_btn_status_3), text(booked, R.id.btnOrder1));
        // Only the hours are checked; the date part of bookingTime comes from the day the picker
        // chose.
        assertTrue(backend.order(num).getString("bookingTime").endsWith(" 08:30-09:30"));
        assertEquals("李四", backend.order(num).getString("customName"));
    }

    /** Taps the calendar's cell for `day`, month by month, once it shows as selectable (dark, not grey). */
    private static void tapDay(View calendar, LocalDate day) throws InterruptedException {
        // The calendar is a RecyclerView with one item per month, filled after the picker has
        // loaded its point.
        RecyclerView months = calendar.findViewById(R.id.recycler_calendar);
        assertTrue(idleUntil(() -> months.getAdapter() != null && months.getAdapter().getItemCount() > 0));
        for (int m = 0; m < months.getAdapter().getItemCount(); m++) {
            months.scrollToPosition(m);
            // Scrolling only requests a layout, so idling the main looper lets the month be bound
            // before its cells are collected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            List<View> cells = new ArrayList<>();
            collect(months, R.id.day, cells);
            for (View cell : cells) {
                TextView number = (TextView) cell;
                // The day number alone can match several cells, for example in two months shown
                // one after the other. The #111111 colour marks a selectable cell, and grey ones
                // are skipped. If today is the 30th, the 3rd three days on is grey in this month
                // and dark in the next, so the loop moves on to the next month.
                if (String.valueOf(day.getDayOfMonth()).equals(number.getText().toString())
                        && number.getCurrentTextColor() == Color.parseColor("#111111")) {
                    ((View) cell.getParent()).performClick();
                    return;
                }
            }
        }
        // Reached when no month holds a dark cell for the day.
        throw new AssertionError("no selectable cell for " + day);
    }

    /**
     * Depth-first search that adds every view with the id, in layout order; it does not look
     * inside a view that already matched.
     */
    private static void collect(View root, int id, List<View> out) {
        if (root.getId() == id) {
            out.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
    }

    /** Rebooking: "改期" on a booked dose opens the date view of its point; a new day and slot move the booking. */
    @Test
    public void rebooksABookedDose() throws Exception {
        String num = backend.placeBookedVaccineOrder();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        tap(firstCard(list).findViewById(R.id.btnOrder1));
        SelectHospitalActivity picker = follow(list, SelectHospitalActivity.class);
        // The picker opens on the booked dose's point, shown once tvOrgName carries the point's
        // name.
        assertTrue(idleUntil(() -> "北京朝阳疫苗接种点".equals(text(picker.getWindow().getDecorView(), R.id.tvOrgName))));

        // Three days ahead is a future day that tapDay can find in the current month or the next
        // one.
        LocalDate day = LocalDate.now().plusDays(3);
        tapDay(picker.findViewById(R.id.calDate), day);
        OrdersBackend.pickTimeSlot(3);
        CommonSettlementActivity form = follow(picker, CommonSettlementActivity.class);
        // The form is pre-filled with the person of the existing booking, so the test submits it
        // without typing.
        assertEquals("张三", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        submit(form);
        // LocalDate prints as yyyy-MM-dd, so with slot 3 the expected value is that date, a space,
        // then 14:00-15:00.
        assertEquals(day + " 14:00-15:00", backend.order(num).getString("bookingTime"));
    }

    /** A shipped product offers "申请退货"; confirmed, the order is returned and shows the refund line. */
    @Test
    public void returnsAShippedProduct() throws Exception {
        String num = backend.placeShippedOrder();
        OrderDetailActivity a = openFirstDetail();
        // For a shipped product the detail's operate button offers the return action.
        assertEquals(a.getString(R.string.order_detail_return), text(a.getWindow().getDecorView(), R.id.btnOperate));

        tap(a.findViewById(R.id.btnOperate));
        // The return asks for a confirmation, confirmed with btnRight.
        confirm();
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_sales_return).equals(lastToast())));
        // The backend marks the order returned (13) before the screen refreshes, which the next
        // wait covers.
        assertEquals(13, status(num));
        assertTrue(idleUntil(() -> a.orderDetailInfo.circleStatus == 13));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvRefundInfo).getVisibility());
        // After the return the detail hides its operate buttons and shows the refund line instead.
        assertEquals(View.GONE, a.operateLayout.getVisibility());
    }

    /** The shipped order's detail shows the shipment state; tapped, the tracking number, courier and trace. */
    @Test
    public void tracksTheShipment() throws Exception {
        String num = backend.placeShippedOrder();
        OrderDetailActivity a = openFirstDetail();
        // The logistics data loads separately from the order detail, so the test waits for it
        // before reading logisticsView.
        assertTrue(idleUntil(() -> a.logisticsInfo != null));
        assertEquals("已发货", a.logisticsView.getText().toString());

        tap(a.findViewById(R.id.order_detail_logistics_ll));
        LogisticsInfoActivity tracking = follow(a, LogisticsInfoActivity.class);
        View screen = tracking.getWindow().getDecorView();
        // The tracking number is "SF" followed by the digits of the order number, all other
        // characters removed; an order number AB12C3 would give SF123.
        assertEquals("运单号：SF" + num.replaceAll("\\D", ""), text(screen, R.id.logistics_info_num));
        assertEquals("快递公司：顺丰速运", text(screen, R.id.logistics_info_courier));
        // The trace list holds two entries.
        assertEquals(2, ((ListView) tracking.findViewById(R.id.logistics_info_listview)).getAdapter().getCount());
    }

    /** The package name opens its check items grouped; an item without knowledge shows its meaning. */
    @Test
    public void showsThePackageItems() throws Exception {
        backend.placeUnpaidOrder();
        OrderDetailActivity a = openFirstDetail();
        tap(a.findViewById(R.id.llComboName));

        OrderComboDetailActivity items = follow(a, OrderComboDetailActivity.class);
        // The package loads as one group of items, and that group holds nine check items.
        assertTrue(idleUntil(() -> items.items.size() == 1));
        assertEquals(9, items.items.get(0).itemsCheck.size());
        ListView groups = items.findViewById(R.id.lvCheckList);
        LinearLayout group = row(groups, 0).findViewById(R.id.llContent);
        // rlItem of the first item in the first group is the tappable row; for an item without
        // knowledge it opens tipDialog instead of another screen.
        group.getChildAt(0).findViewById(R.id.rlItem).performClick();
        assertTrue(items.tipDialog.isShowing());
        assertEquals("身高、体重、血压、腰围", text(items.tipDialog.getWindow().getDecorView(), R.id.tvContent));
    }

    /** A registration opens its own detail ("待就诊", cancel); cancelled there, it can then be deleted. */
    @Test
    public void cancelsAndDeletesARegistration() throws Exception {
        String num = backend.placeRegistration();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        // A registration row opens OrderPmedDetailActivity, not OrderDetailActivity.
        OrderPmedDetailActivity a = openFirst(list, OrderPmedDetailActivity.class);
        assertTrue(idleUntil(() -> a.detailInfo != null));
        View screen = a.getWindow().getDecorView();
        assertEquals("医院：北京第一人民医院", text(screen, R.id.tvHospital));
        assertTrue(text(screen, R.id.tvDoctor).contains("王建国"));
        assertEquals("订单状态：待就诊", text(screen, R.id.tvOrderStatus));
        assertEquals("挂号费：100.0", text(screen, R.id.tvPay));
        assertEquals("取号地点：门诊楼一层挂号收费窗口", text(screen, R.id.tvGetAddress));

        tap(a.findViewById(R.id.btnCancle));
        // In this dialog btnLeft is the cancel-order action, not a dismiss.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft)); // 取消订单
        assertTrue(idleUntil(a::isFinishing));
        // The detail finishes with result code 3001 once the cancel succeeds.
        assertEquals(3001, shadowOf(a).getResultCode());
        // The backend holds the registration as cancelled (7).
        assertEquals(7, status(num));

        // A new list instance is needed to read the cancelled registration.
        OrderListActivity again = open(OrderListActivity.class, new Intent());
        OrderPmedDetailActivity closed = openFirst(again, OrderPmedDetailActivity.class);
        assertTrue(idleUntil(() -> closed.detailInfo != null));
        // For a cancelled registration the same btnCancle now deletes the registration.
        assertEquals(closed.getString(R.string.order_detail_delete), text(closed.getWindow().getDecorView(), R.id.btnCancle));
        tap(closed.findViewById(R.id.btnCancle));
        confirm();
        assertTrue(idleUntil(closed::isFinishing));
        // After the delete the backend's order lookup returns null for this number.
        assertNull(backend.order(num));
    }

    /** Opens the detail as the list does for a vaccine order, taps "取消预约" and confirms it. */
    private OrderDetailActivity cancelReservation(String num) throws Exception {
        // Type 13 opens the detail as the list does for a vaccine order; the button text check
        // ensures the cancel-booking action is on offer before tapping it.
        OrderDetailActivity a = OrdersBackend.openDetail(num, 13);
        assertEquals(a.getString(R.string.order_detail_reservation_cancle), OrdersBackend.text(a.getWindow().getDecorView(), R.id.btnCancle));
        tap(a.findViewById(R.id.btnCancle));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft));
        // Success is seen through the toast, because the detail stays open after the cancel.
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_cancle_success).equals(lastToast())));
        return a;
    }

    /** A dose booked with the vaccine card: the booking is cancelled and the card has its use back. */
    @Test
    public void cancellingACardBookedDoseGivesTheCardUseBack() throws Exception {
        // The card has to be bound to the account before a dose can be booked with it.
        backend.post("/appService/bind/personal/card", "cardNum=8800700001&password=123456");
        JSONObject med = new JSONObject();
        med.put("medUserName", "张三");
        med.put("medUserPhone", "13800138000");
        med.put("identityCard", "110101199001011234");
        JSONObject body = new JSONObject();
        body.put("vaccineCardNumber", "8800700001");
        body.put("orgCode", "V0101");
        // Two days ahead keeps the booking date in the future, so the cancel action is on offer.
        body.put("regDate", LocalDate.now().plusDays(2).toString());
        body.put("timeSpanId", "1");
        body.put("medUserInfo", med);
        // The appoint response holds the new order under results[0].orderNum.
        String num = JSON.parseObject(backend.post("/appService/vaccine/appoint", body.toJSONString()))
                .getJSONArray("results").getJSONObject(0).getString("orderNum");
        // Booking the dose takes one use off the card, leaving 2; the cancel below is expected to
        // give it back, making 3.
        assertEquals(2, usesLeft());

        OrderDetailActivity a = cancelReservation(num);
        // A card booking is cancelled outright (7), unlike a paid order's dose, which goes back to
        // 15.
        assertTrue(idleUntil(() -> a.orderDetailInfo.circleStatus == 7));
        assertEquals(3, usesLeft());
    }

    /** A dose booked on a paid vaccine order: the order waits for a new booking, still paid. */
    @Test
    public void cancellingADoseOfAPaidOrderReturnsItToBeBooked() throws Exception {
        String num = backend.placeBookedVaccineOrder();
        OrderDetailActivity a = cancelReservation(num);
        // The order goes back to waiting for a booking (15) rather than to cancelled, because the
        // payment still stands.
        assertTrue(idleUntil(() -> a.orderDetailInfo.circleStatus == 15));
        // appointDate is cleared to an empty string, not removed.
        assertEquals("", backend.order(num).getString("appointDate"));
    }

    /** Uses left on the vaccine card, as the card list's vaccine tab shows them. */
    private int usesLeft() throws Exception {
        // Reads results[0].combinerList[0].list[0].useAmount, so it counts on the vaccine card
        // being the first card and first entry the service list returns.
        return JSON.parseObject(backend.post("/appService/card/service/list", "")).getJSONArray("results").getJSONObject(0)
                .getJSONArray("combinerList").getJSONObject(0).getJSONArray("list").getJSONObject(0).getIntValue("useAmount");
    }
}
