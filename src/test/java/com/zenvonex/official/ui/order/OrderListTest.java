package com.zenvonex.official.ui.order;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Mine → my orders against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * A fresh instance for each test: setUp creates it and signs in, and tearDown stops its
     * server.
     */
    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The orders sit inside the pull-to-refresh wrapper, so rows are read from the ListView it
     * wraps.
     */
    private static ListView list(Activity a) {
        return ((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView();
    }

    /**
     * Accepts the most recently shown dialog through its right button, so it only works right
     * after a tap that raised a confirmation.
     */
    private static void confirmDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btnRight));
    }

    /** "all" holds both orders; the unpaid tab only the unpaid one, with its pay countdown. */
    @Test
    public void listsOrdersByStatusTab() throws Exception {
        String unpaid = backend.placeUnpaidOrder();
        // A second order so the all tab holds two; its day, three days ahead, keeps it booked
        // rather than past.
        backend.placeCardOrder(LocalDate.now().plusDays(3));
        OrderListActivity a = open(OrderListActivity.class, new Intent());
        // The list loads asynchronously, so every check on `a.orders` waits on the main looper
        // instead of reading it at once.
        assertTrue(idleUntil(() -> a.orders.size() == 2));
        assertEquals("我的订单", text(a.getWindow().getDecorView(), R.id.tvTitle));

        tap(a.findViewById(R.id.order_status_unPay));
        // Switching tabs reloads the list; waiting on both the size and the order number keeps the
        // test from passing on a stale list or on the wrong single order.
        assertTrue(idleUntil(() -> a.orders.size() == 1 && unpaid.equals(a.orders.get(0).orderNum)));
        View card = row(list(a), 0);
        assertEquals("待支付", text(card, R.id.tvOrderStatus));
        // Only the pay label and its three-space separator are compared; the text after them is
        // not checked.
        assertTrue(text(card, R.id.btnOrder1).startsWith(a.getString(R.string.order_list_btn_status_1) + "   "));

        tap(a.findViewById(R.id.order_status_unService));
        // The to-serve tab holds only the card order, told apart from the unpaid one by its
        // number.
        assertTrue(idleUntil(() -> a.orders.size() == 1 && !unpaid.equals(a.orders.get(0).orderNum)));
    }

    /** A cancelled order offers delete; confirmed, it goes and the empty list shows recommendations. */
    @Test
    public void deletesAClosedOrderAndShowsRecommendationsWhenEmpty() throws Exception {
        String num = backend.placeUnpaidOrder();
        // Cancels through the test's own session, so the list opens with a single closed order.
        backend.post("/appService/cancel/order", "orderNum=" + num);
        OrderListActivity a = open(OrderListActivity.class, new Intent());
        View card = row(list(a), 0);
        // A closed order's first button is delete instead of a status action.
        assertEquals(a.getString(R.string.order_list_delete), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        confirmDialog();
        // After the delete, the empty state shows and recommendations fill its layout later, so
        // the test waits for both.
        assertTrue(idleUntil(() -> a.findViewById(R.id.order_empty_sv).getVisibility() == View.VISIBLE
                && a.emptyRecommendLayout.getChildCount() > 0));
        assertEquals(0, a.orders.size());
        assertEquals(null, backend.order(num));
    }

    /** A paid vaccine drawn into the row view an unpaid order left while scrolling shows a plain "开始预约", not the red pay button. */
    @Test
    public void aPaidVaccineInAReusedUnpaidRowLosesThePayStyle() throws Exception {
        backend.placeUnpaidOrder();
        backend.placePaidVaccineOrder();
        OrderListActivity a = open(OrderListActivity.class, new Intent());
        assertTrue(idleUntil(() -> a.orders.size() == 2));
        // Picks the unpaid order's index by its circleStatus of 1: if order 0 has it, unpaid is 0
        // and the paid vaccine is at 1.
        int unpaid = a.orders.get(0).circleStatus == 1 ? 0 : 1;
        ListView list = list(a);
        // Draws the paid order into the view already built for the unpaid row, as the ListView
        // does when it recycles rows, so any styling the adapter fails to reset would show.
        View card = list.getAdapter().getView(1 - unpaid, row(list, unpaid), list);
        assertEquals(a.getString(R.string.select_hospital_btn_start), text(card, R.id.btnOrder1));
        // Compares against the plain color_333333, so leftover pay styling on the reused view
        // fails the check.
        assertEquals(ContextCompat.getColor(a, R.color.color_333333), ((TextView) card.findViewById(R.id.btnOrder1)).getCurrentTextColor());
    }

    /** "改期" opens the calendar with the free days; the picked day, confirmed, moves the booking. */
    @Test
    public void reschedulesABookingThroughTheCalendar() throws Exception {
        String num = backend.placeCardOrder(LocalDate.now().plusDays(3));
        OrderListActivity a = open(OrderListActivity.class, new Intent());
        View card = row(list(a), 0);
        // A booked order whose day is still ahead offers the status_3 button, which opens the
        // calendar.
        assertEquals(a.getString(R.string.order_list_btn_status_3), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        LocalDate day = LocalDate.now().plusDays(5);
        // pickDay waits for the calendar the tap started, selects the day there, and hands its
        // result back to the list screen.
        OrdersBackend.pickDay(a, day);

        // Picking only stages the new day; the confirmation dialog commits it.
        confirmDialog();
        assertTrue(idleUntil(() -> {
            // order() throws a checked Exception, which a BooleanSupplier cannot; any failure,
            // including a null order, is rethrown unchecked and fails the test.
            try {
                return day.toString().equals(backend.order(num).getString("appointDate"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** A list answer of code 2 (session gone) renews the session with the user id and loads again. */
    @Test
    public void renewsAnExpiredSessionAndLoads() throws Exception {
        backend.placeUnpaidOrder();
        UserAccount account = UserManager.getAccount(null);
        // A stale cookie makes the first list request come back as an expired session, which the
        // screen has to renew before it can load.
        account.cookie = "EXPIRED";
        UserManager.setAccount(account);
        OrderListActivity a = open(OrderListActivity.class, new Intent());

        assertTrue(idleUntil(() -> a.orders.size() == 1));
        // The account now holds a renewed cookie in place of the stale one.
        assertTrue(!"EXPIRED".equals(UserManager.getAccount(a).cookie));
    }

    /**
     * Booking a vaccine dose, for the user of data.json whose HPV vaccine is already paid (13600000004): the order waits
     * for its first dose, and "开始预约" opens the vaccination points for that order.
     */
    @Test
    public void aPaidVaccineOrderOffersTheBookingOfItsFirstDose() throws Exception {
        // Signs in a second user whose data already holds a paid vaccine order, replacing the user
        // from setUp.
        backend.signIn("13600000004");
        OrderListActivity a = open(OrderListActivity.class, new Intent());
        View card = row(list(a), 0);
        assertEquals("九价HPV疫苗（3针）", text(card, R.id.tvComboName));
        assertEquals("待预约", text(card, R.id.tvOrderStatus));
        assertEquals(a.getString(R.string.select_hospital_btn_start), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        SelectHospitalActivity picker = OrdersBackend.follow(a, SelectHospitalActivity.class);
        // The picker is started with type 4 and carries the very order it books for.
        assertEquals(4, picker.getIntent().getIntExtra("select_hospital_type", 0));
        assertEquals(a.orders.get(0).orderNum, ((OrderInfo) picker.getIntent().getSerializableExtra("vaccine_order_info")).orderNum);
        // The first vaccination point shows once the picker's list has loaded.
        assertEquals("北京朝阳疫苗接种点", text(row(picker.findViewById(R.id.lvHospital), 0), R.id.tvHospitalName));
    }
}
