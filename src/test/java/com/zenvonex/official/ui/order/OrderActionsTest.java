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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order actions past list and detail (O2, O4, O7, O8, O9, O11), each from the order list as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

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

    /** The first order card of Mine → my orders, once the list holds it. */
    private static View firstCard(OrderListActivity a) throws InterruptedException {
        return row(((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView(), 0);
    }

    /** Taps the first order card and opens the screen it starts. */
    private static <T extends Activity> T openFirst(OrderListActivity a, Class<T> type) throws InterruptedException {
        ListView list = ((XPullListview) a.findViewById(R.id.XPullListview)).getRefreshableView();
        list.performItemClick(row(list, 0), 0, 0);
        return follow(a, type);
    }

    private static OrderDetailActivity openFirstDetail() throws InterruptedException {
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        OrderDetailActivity detail = openFirst(list, OrderDetailActivity.class);
        assertTrue(idleUntil(() -> detail.orderDetailInfo != null));
        return detail;
    }

    private static void confirm() throws InterruptedException {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
    }

    private int status(String orderNum) throws Exception {
        return backend.order(orderNum).getIntValue("circleStatus");
    }

    /** O2: "去支付" on the card opens the cashier with the order's price and time left; the gateway never collects. */
    @Test
    public void paysAnUnpaidOrderFromTheListAndItStaysUnpaid() throws Exception {
        String num = backend.placeUnpaidOrder();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        tap(firstCard(list).findViewById(R.id.btnOrder1));

        PaymentActivity cashier = follow(list, PaymentActivity.class);
        assertEquals("¥199.00", text(cashier.getWindow().getDecorView(), R.id.tvPrice));
        assertEquals("2", text(cashier.getWindow().getDecorView(), R.id.tvMin1));
        LinearLayout payTypes = cashier.findViewById(R.id.llPayType);
        assertTrue(idleUntil(() -> payTypes.getChildCount() > 0));
        payTypes.getChildAt(0).performClick();
        assertTrue(idleUntil(() -> lastToast() != null && lastToast().startsWith("支付未完成")));
        assertEquals(1, status(num));
    }

    /** O4: a paid vaccine waits for its first dose; "开始预约" opens the vaccine hospital picker for that order. */
    @Test
    public void booksTheFirstDoseOfAPaidVaccine() throws Exception {
        String num = backend.placePaidVaccineOrder();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        View card = firstCard(list);
        assertEquals("待预约", text(card, R.id.tvOrderStatus));
        assertEquals(list.getString(R.string.select_hospital_btn_start), text(card, R.id.btnOrder1));

        tap(card.findViewById(R.id.btnOrder1));
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectHospitalActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(4, picker.getIntExtra("select_hospital_type", 0));
        assertEquals(num, ((OrderInfo) picker.getSerializableExtra("vaccine_order_info")).orderNum);
    }

    /** O7: a shipped product offers "申请退货"; confirmed, the order is returned and shows the refund line. */
    @Test
    public void returnsAShippedProduct() throws Exception {
        String num = backend.placeShippedOrder();
        OrderDetailActivity a = openFirstDetail();
        assertEquals(a.getString(R.string.order_detail_return), text(a.getWindow().getDecorView(), R.id.btnOperate));

        tap(a.findViewById(R.id.btnOperate));
        confirm();
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_sales_return).equals(lastToast())));
        assertEquals(13, status(num));
        assertTrue(idleUntil(() -> a.orderDetailInfo.circleStatus == 13));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvRefundInfo).getVisibility());
        assertEquals(View.GONE, a.operateLayout.getVisibility());
    }

    /** O8: the shipped order's detail shows the shipment state; tapped, the tracking number, courier and trace. */
    @Test
    public void tracksTheShipment() throws Exception {
        String num = backend.placeShippedOrder();
        OrderDetailActivity a = openFirstDetail();
        assertTrue(idleUntil(() -> a.logisticsInfo != null));
        assertEquals("已发货", a.logisticsView.getText().toString());

        tap(a.findViewById(R.id.order_detail_logistics_ll));
        LogisticsInfoActivity tracking = follow(a, LogisticsInfoActivity.class);
        View screen = tracking.getWindow().getDecorView();
        assertEquals("运单号：SF" + num.replaceAll("\\D", ""), text(screen, R.id.logistics_info_num));
        assertEquals("快递公司：顺丰速运", text(screen, R.id.logistics_info_courier));
        assertEquals(2, ((ListView) tracking.findViewById(R.id.logistics_info_listview)).getAdapter().getCount());
    }

    /** O9: the package name opens its check items grouped; an item without knowledge shows its meaning. */
    @Test
    public void showsThePackageItems() throws Exception {
        backend.placeUnpaidOrder();
        OrderDetailActivity a = openFirstDetail();
        tap(a.findViewById(R.id.llComboName));

        OrderComboDetailActivity items = follow(a, OrderComboDetailActivity.class);
        assertTrue(idleUntil(() -> items.items.size() == 1));
        assertEquals(9, items.items.get(0).itemsCheck.size());
        ListView groups = items.findViewById(R.id.lvCheckList);
        LinearLayout group = row(groups, 0).findViewById(R.id.llContent);
        group.getChildAt(0).findViewById(R.id.rlItem).performClick();
        assertTrue(items.tipDialog.isShowing());
        assertEquals("身高、体重、血压、腰围", text(items.tipDialog.getWindow().getDecorView(), R.id.tvContent));
    }

    /** O11: a registration opens its own detail ("待就诊", cancel); cancelled there, it can then be deleted. */
    @Test
    public void cancelsAndDeletesARegistration() throws Exception {
        String num = backend.placeRegistration();
        OrderListActivity list = open(OrderListActivity.class, new Intent());
        OrderPmedDetailActivity a = openFirst(list, OrderPmedDetailActivity.class);
        assertTrue(idleUntil(() -> a.detailInfo != null));
        View screen = a.getWindow().getDecorView();
        assertEquals("医院：北京第一人民医院", text(screen, R.id.tvHospital));
        assertTrue(text(screen, R.id.tvDoctor).contains("王建国"));
        assertEquals("订单状态：待就诊", text(screen, R.id.tvOrderStatus));

        tap(a.findViewById(R.id.btnCancle));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft)); // 取消订单
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(3001, shadowOf(a).getResultCode());
        assertEquals(7, status(num));

        OrderListActivity again = open(OrderListActivity.class, new Intent());
        OrderPmedDetailActivity closed = openFirst(again, OrderPmedDetailActivity.class);
        assertTrue(idleUntil(() -> closed.detailInfo != null));
        assertEquals(closed.getString(R.string.order_detail_delete), text(closed.getWindow().getDecorView(), R.id.btnCancle));
        tap(closed.findViewById(R.id.btnCancle));
        confirm();
        assertTrue(idleUntil(closed::isFinishing));
        assertNull(backend.order(num));
    }
}
