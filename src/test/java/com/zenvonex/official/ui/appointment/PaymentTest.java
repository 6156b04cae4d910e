/*
 * Robolectric tests for PaymentActivity, opened with the extras the order screens pass for an
 * unpaid order. openForUnpaidOrder first books an order through the appoint endpoint, so the
 * cashier works with a real order number. It then packs countDown, order_info and
 * appointSuccessShow into a Bundle and waits until the three pay-type rows exist. Tests pick a pay
 * type by its child index in llPayType. They then check the countdown display and what each pay
 * type does before reaching a gateway. They also check the timeout dialog and the back-key dialog,
 * which lead home and finish the screen.
 */
package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * The cashier (PaymentActivity), opened as the order screens open it for an unpaid order
 * (ui.order.PaymentClickListener: countDown = the order's rest time, order_info with orderNum and
 * payPrice, appointSuccessShow), and how the user leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * A new Backend per test, signed in in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** An unpaid order on the stand-in, and the cashier opened for it as the order detail opens it. */
    private PaymentActivity openForUnpaidOrder(int restTime) throws Exception {
        // The booking day is two days after today, and the examinee name is encoded with
        // Backend.enc before it goes into the form body.
        String reply = backend.post(backend.server.baseUrl() + "/appService/product/physical/appoint",
                "productCode=P5001&hospitalId=H0101&regDate=" + LocalDate.now().plusDays(2) + "&regTime=1&name=" + Backend.enc("张三"));
        // The order number is taken from results[0].orderNum of the booking reply and put into
        // both extras.
        String orderNum = JSON.parseObject(reply).getJSONArray("results").getJSONObject(0).getString("orderNum");
        OrderEntity order = new OrderEntity();
        order.productName = "入职基础体检套餐";
        order.orderNum = orderNum;
        // payPrice 199 is what the cashier shows as ¥199.00.
        order.payPrice = 199;
        AppointSuccessShow show = new AppointSuccessShow();
        show.orderType = 1;
        show.from = 2;
        show.orderNum = orderNum;
        Bundle bundle = new Bundle();
        // countDown is in seconds: 125 shows as 02:05 and 0 means the time has already run out.
        bundle.putInt("countDown", restTime);
        bundle.putParcelable("order_info", order);
        bundle.putSerializable("appointSuccessShow", show);
        PaymentActivity cashier = Backend.open(PaymentActivity.class, new Intent().putExtras(bundle));
        LinearLayout payTypes = cashier.findViewById(R.id.llPayType);
        // Waits until the pay-type list has its three rows, since tests click them by index.
        assertTrue(Backend.idleUntil(() -> payTypes.getChildCount() == 3));
        return cashier;
    }

    /**
     * Joins the four digit views into mm:ss; for 125 seconds they hold 0, 2, 0, 5, which gives
     * "02:05".
     */
    private static String clock(PaymentActivity cashier) {
        return Backend.text(cashier, R.id.tvMin1) + Backend.text(cashier, R.id.tvMin2) + ":"
                + Backend.text(cashier, R.id.tvSec1) + Backend.text(cashier, R.id.tvSec2);
    }

    private static void tap(AlertDialog dialog, int button) {
        ((TextView) dialog.findViewById(button)).performClick();
    }

    @Test
    public void anOrderFromTheOrderScreensShowsItsPayPriceAndRestTimeAndIsSentByItsNumber() throws Exception {
        PaymentActivity cashier = openForUnpaidOrder(125);

        // The price and clock come from the extras, not from a new order query.
        assertEquals("¥199.00", Backend.text(cashier, R.id.tvPrice));
        assertEquals("02:05", clock(cashier));
        ((LinearLayout) cashier.findViewById(R.id.llPayType)).getChildAt(0).performClick();
        // The stand-in knows the order by the number the order screen passed (else: 订单不存在).
        assertTrue(Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("支付未完成")));
    }

    @Test
    public void weChatPayWithoutTheWeChatAppStopsBeforeAskingTheGateway() throws Exception {
        // Robolectric's package manager has no WeChat app installed, so index 1 shows the "WeChat
        // client not installed" toast.
        PaymentActivity cashier = openForUnpaidOrder(1800);
        ShadowToast.reset();
        ((LinearLayout) cashier.findViewById(R.id.llPayType)).getChildAt(1).performClick(); // 微信支付
        Backend.settle();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // It shows only that toast and starts no activity.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(cashier).getNextStartedActivity());
    }

    /** UnionPay (the app's BANKUNION) asks for the phone state first; until it is granted nothing goes to the gateway. */
    @Test
    public void unionPayAsksForThePhoneStateBeforeAskingTheGateway() throws Exception {
        // Index 2 starts the system permission request for READ_PHONE_STATE instead of a payment;
        // no toast is shown.
        PaymentActivity cashier = openForUnpaidOrder(1800);
        ShadowToast.reset();
        ((LinearLayout) cashier.findViewById(R.id.llPayType)).getChildAt(2).performClick(); // 银联
        Backend.settle();
        Intent ask = shadowOf(cashier).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterTheTimeRunsOutNoPaymentStartsAndConfirmingGoesHome() throws Exception {
        // With countDown 0, tapping a pay type shows the timeout dialog and starts no payment, so
        // no toast appears.
        PaymentActivity cashier = openForUnpaidOrder(0);
        ShadowToast.reset();

        ((LinearLayout) cashier.findViewById(R.id.llPayType)).getChildAt(0).performClick();
        Backend.settle();
        AlertDialog timeout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cashier.getString(R.string.payment_timeout_dialog_msg),
                ((TextView) timeout.findViewById(R.id.tvMsg)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The right button of the timeout dialog opens HomeActivity and finishes the cashier.
        tap(timeout, R.id.btnRight);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void backAsksFirstAndLeavingOpensTheOrderList() throws Exception {
        PaymentActivity cashier = openForUnpaidOrder(1800);

        // The back key does not leave at once but shows a dialog with payment_dialog_msg_1.
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cashier.getString(R.string.payment_dialog_msg_1),
                ((TextView) ask.findViewById(R.id.tvMsg)).getText().toString());
        // The right button, "continue paying", keeps the cashier open.
        tap(ask, R.id.btnRight); // 继续支付
        assertTrue(!cashier.isFinishing());

        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The left button, "leave", sends the order-list broadcast as the latest one, opens
        // HomeActivity and finishes the cashier.
        tap(ShadowAlertDialog.getLatestAlertDialog(), R.id.btnLeft); // 确定离开
        List<Intent> broadcasts = shadowOf(cashier.getApplication()).getBroadcastIntents();
        assertEquals("com.zenvonex.official.home.order.list", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cashier.isFinishing());
    }
}
