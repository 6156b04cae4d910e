package com.zenvonex.official.ui.order;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order detail (O5, O6) opened as the list item opens it: extra order_info. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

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

    static OrderDetailActivity openDetail(String orderNum) {
        OrderInfo info = new OrderInfo();
        info.orderNum = orderNum;
        info.orderType = 1;
        Intent intent = new Intent();
        intent.putExtra("order_info", info);
        return open(OrderDetailActivity.class, intent);
    }

    /** O5: the unpaid order's status, number, examinee and its pay / cancel buttons. */
    @Test
    public void showsTheOrderFromTheStandIn() throws Exception {
        String num = backend.placeUnpaidOrder();
        OrderDetailActivity a = openDetail(num);
        assertTrue(idleUntil(() -> a.orderDetailInfo != null));

        assertTrue(text(a.getWindow().getDecorView(), R.id.tvOrderNum).contains(num));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tvUserName).contains("张三"));
        assertEquals(a.getString(R.string.order_list_btn_status_1), text(a.getWindow().getDecorView(), R.id.btnOperate));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnCancle).getVisibility());
    }

    /** O6: cancel asks for a reason (none picked: a toast, nothing sent); the picked one cancels the order. */
    @Test
    public void cancelsWithAPickedReason() throws Exception {
        String num = backend.placeUnpaidOrder();
        OrderDetailActivity a = openDetail(num);
        assertTrue(idleUntil(() -> a.orderDetailInfo != null));

        tap(a.findViewById(R.id.btnCancle));
        assertTrue(idleUntil(() -> a.cancelReasonDialog != null && a.cancelReasonDialog.isShowing()));
        View sheet = a.cancelReasonView;
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.order_cancel_reason_must_pick), lastToast());
        assertEquals(1, backend.order(num).getIntValue("circleStatus"));

        ListView reasons = sheet.findViewById(R.id.rg_choice);
        assertTrue(idleUntil(() -> reasons.getAdapter().getCount() > 1));
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertTrue(idleUntil(() -> a.getString(R.string.order_detail_toast_cancle_success).equals(lastToast())));
        assertEquals(7, backend.order(num).getIntValue("circleStatus"));
        assertTrue(idleUntil(() -> a.orderDetailInfo.circleStatus == 7));
    }
}
