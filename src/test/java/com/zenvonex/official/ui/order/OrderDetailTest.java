/*
 * Opens OrderDetailActivity through OrdersBackend.openDetail, as a list item would, and checks its
 * display, the cancel reason flow, rescheduling and deletion against a backend that each test
 * starts signed in and stops afterwards. Bookings are placed through the backend's own endpoints,
 * for example with a bound dental card. The tests then drive the calendar with pickDay and the
 * time-slot list with pickTimeSlot, confirm with btnRight, and check appointDate and bookingTime
 * on the backend. The expired-session test shows that a slot request made with a bad cookie still
 * ends in a moved booking.
 */
package com.zenvonex.official.ui.order;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.openDetail;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * Order detail opened as the list item opens it: extra order_info. Also the paths of reschedule
 * and delete that OrderListTest does not take: the detail's own (calendar,
 * change/date, delete/order) and dental bookings with their time slot (dental/...), from the detail
 * and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * A new backend for every test, so each test sees only the orders it places itself.
     */
    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        // The account must be signed in before any detail opens; the session test later corrupts
        // this account's cookie.
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        // Runs after failing tests too, so each test starts with a fresh backend.
        backend.stop();
    }

    /** The unpaid order's status, number, examinee and its pay / cancel buttons. */
    @Test
    public void showsTheOrderFromTheStandIn() throws Exception {
        String num = backend.placeUnpaidOrder();
        // Type 1 opens an ordinary package order's detail.
        OrderDetailActivity a = openDetail(num, 1);

        assertTrue(text(a.getWindow().getDecorView(), R.id.tvOrderNum).contains(num));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tvUserName).contains("张三"));
        // An unpaid order's operate button offers payment, with the cancel button shown beside it.
        assertEquals(a.getString(R.string.order_list_btn_status_1), text(a.getWindow().getDecorView(), R.id.btnOperate));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnCancle).getVisibility());
    }

    /** Cancel asks for a reason (none picked: a toast, nothing sent); the picked one cancels the order. */
    @Test
    public void cancelsWithAPickedReason() throws Exception {
        String num = backend.placeUnpaidOrder();
        OrderDetailActivity a = openDetail(num, 1);

        tap(a.findViewById(R.id.btnCancle));
        // The reason sheet is built and shown asynchronously, so the test waits for the dialog
        // before touching cancelReasonView.
        assertTrue(idleUntil(() -> a.cancelReasonDialog != null && a.cancelReasonDialog.isShowing()));
        View sheet = a.cancelReasonView;
        sheet.findViewById(R.id.btn_confirm).performClick();
        // Confirming with no reason picked only shows this toast; the status check below shows
        // nothing was sent.
        assertEquals(a.getString(R.string.order_cancel_reason_must_pick), lastToast());
        assertEquals(1, backend.order(num).getIntValue("circleStatus"));

        ListView reasons = sheet.findViewById(R.id.rg_choice);
        // The reasons load asynchronously; more than one is needed because position 1 is the one
        // picked.
        assertTrue(idleUntil(() -> reasons.getAdapter().getCount() > 1));
        // The row view comes straight from the adapter, because performItemClick needs a view only
        // to pass it on to the listener.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_cancle_success).equals(lastToast())));
        assertEquals(7, backend.order(num).getIntValue("circleStatus"));
        // Both the backend and the open detail move to cancelled (7), the detail after its
        // refresh.
        assertTrue(idleUntil(() -> a.orderDetailInfo.circleStatus == 7));
    }

    /** A dental booking (type 6) with the dental card 8800200001 in 3 days, slot 07:30-08:30. */
    private String placeDentalOrder() throws Exception {
        backend.post("/appService/bind/personal/card", "cardNum=8800200001&password=123456");
        // regTime=1 books 07:30-08:30, the earliest slot, so every reschedule below ends on a
        // different slot; the order number is read from results[0].
        return JSON.parseObject(backend.post("/appService/dentistry/card/appoint", "cardNumber=8800200001&productCode=P0001&orgId=D0101&regDate="
                + LocalDate.now().plusDays(3) + "&regTime=1&name=" + OrdersBackend.enc("张三")))
                .getJSONArray("results").getJSONObject(0).getString("orderNum");
    }

    private void assertMoved(String num, LocalDate day, String slot) throws Exception {
        JSONObject moved = backend.order(num);
        assertEquals(day.toString(), moved.getString("appointDate"));
        // Checks the date and the hours separately; the leading space keeps the slot match to the
        // time part of bookingTime.
        assertTrue(moved.getString("bookingTime").endsWith(" " + slot));
    }

    /** Reschedule from the detail's own button (calendar, change/date). */
    @Test
    public void reschedulesTheBookingFromTheDetail() throws Exception {
        // A card order booked three days ahead, so moving it to day five is a real change.
        String num = backend.placeCardOrder(LocalDate.now().plusDays(3));
        OrderDetailActivity a = openDetail(num, 1);
        // A booked order's operate button shows the reschedule text, status 3.
        assertEquals(a.getString(R.string.order_list_btn_status_3), text(a.getWindow().getDecorView(), R.id.btnOperate));

        tap(a.findViewById(R.id.btnOperate));
        LocalDate day = LocalDate.now().plusDays(5);
        OrdersBackend.pickDay(a, day);
        // Ordinary orders have no slot step; picking the day and confirming is enough.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_change_date_success).equals(OrdersBackend.lastToast())));
        assertEquals(day.toString(), backend.order(num).getString("appointDate"));
    }

    /** Dental from the detail: the picked day asks for the day's time slots; the picked slot, confirmed, moves the booking. */
    @Test
    public void reschedulesADentalBookingWithATimeSlot() throws Exception {
        String num = placeDentalOrder();
        OrderDetailActivity a = openDetail(num, 6);

        tap(a.findViewById(R.id.btnOperate));
        LocalDate day = LocalDate.now().plusDays(5);
        OrdersBackend.pickDay(a, day);
        // Slot 1 moves the booking from 07:30-08:30 to 08:30-09:30.
        OrdersBackend.pickTimeSlot(1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_change_date_success).equals(OrdersBackend.lastToast())));
        assertMoved(num, day, "08:30-09:30");
    }

    /** The session ends before the day's time slots are asked for: once renewed, the slots are asked for again. */
    @Test
    public void anExpiredSessionAtTheTimeSlotsAsksForThemAgain() throws Exception {
        String num = placeDentalOrder();
        OrderDetailActivity a = openDetail(num, 6);

        tap(a.findViewById(R.id.btnOperate));
        // The cookie is spoiled after the calendar opens, so the first request sent with it is the
        // one for the day's slots.
        UserManager.getAccount(a).cookie = "expired";
        LocalDate day = LocalDate.now().plusDays(5);
        OrdersBackend.pickDay(a, day);
        OrdersBackend.pickTimeSlot(1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_change_date_success).equals(OrdersBackend.lastToast())));
        // The booking still moves to the picked slot, so the slot request was repeated after the
        // session was renewed.
        assertMoved(num, day, "08:30-09:30");
    }

    /** Dental from the list card's "改期": the same calendar and slot, through the list's own requests. */
    @Test
    public void reschedulesADentalBookingFromTheList() throws Exception {
        String num = placeDentalOrder();
        OrderListActivity list = OrdersBackend.open(OrderListActivity.class, new Intent());
        View card = row(((XPullListview) list.findViewById(R.id.XPullListview)).getRefreshableView(), 0);
        // On the list card the same reschedule text sits on btnOrder1.
        assertEquals(list.getString(R.string.order_list_btn_status_3), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        LocalDate day = LocalDate.now().plusDays(6);
        // The list runs its own calendar and dialogs, so pickDay is given the list activity, not a
        // detail.
        OrdersBackend.pickDay(list, day);
        OrdersBackend.pickTimeSlot(2);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // The test waits on the backend instead of a toast, because this path is checked only by
        // the moved date.
        assertTrue(idleUntil(() -> {
            try {
                return day.toString().equals(backend.order(num).getString("appointDate"));
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so a failed backend read is wrapped
                // to fail the test.
                throw new IllegalStateException(e);
            }
        }));
        // Slot 2 gives 09:30-10:30.
        assertMoved(num, day, "09:30-10:30");
    }

    /** Delete from the detail (delete/order). */
    @Test
    public void deletesAClosedOrderFromTheDetail() throws Exception {
        String num = backend.placeUnpaidOrder();
        // Cancelling through the backend closes the order before the detail opens, so the first
        // load already shows the delete action.
        backend.post("/appService/cancel/order", "orderNum=" + num);
        OrderDetailActivity a = openDetail(num, 1);
        assertEquals(a.getString(R.string.order_detail_delete), text(a.getWindow().getDecorView(), R.id.btnOperate));

        tap(a.findViewById(R.id.btnOperate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // The detail finishes once the delete succeeds, so the backend lookup below runs after the
        // request.
        assertTrue(idleUntil(a::isFinishing));
        // A deleted order is gone from the backend, and its lookup returns null.
        assertNull(backend.order(num));
    }
}
