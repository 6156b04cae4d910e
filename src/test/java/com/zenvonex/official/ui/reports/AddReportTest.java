package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a report by service card: the card's report is found and kept as a relative's; likewise in company mode. */
@RunWith(RobolectricTestRunner.class)
public class AddReportTest {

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

    /** The "mine or a relative's?" question, once it shows. */
    private static Dialog whoseDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btnRight) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void addsTheCardsReportAsARelativesAfterCheckingTheInput() throws Exception {
        AddReportActivity a = open(AddReportActivity.class, new Intent());
        tap(a.findViewById(R.id.rbCard));
        tap(a.findViewById(R.id.btnSure));
        assertEquals(a.getString(R.string.service_list_toast_card_empty), lastToast());

        ((ClearEditText) a.findViewById(R.id.etCard)).setText("8800100002");
        ((ClearEditText) a.findViewById(R.id.etPwd)).setText("123456");
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(a.findViewById(R.id.btnSure));
        assertTrue(idleUntil(() -> whoseDialog() != null));
        // right button: "a relative's report"
        tap(whoseDialog().findViewById(R.id.btnRight));

        assertTrue(idleUntil(a::isFinishing));
        JSONObject report = JSON.parseObject(backend.post("/appService/reports/list", "type=ALL"))
                .getJSONArray("results").getJSONObject(0);
        assertEquals("8800100002", report.getString("cardNum"));
        assertEquals("2", report.getString("isOneSelf"));
    }

    /** Company mode: company code, employee account and password add the company card's report, here as a relative's. */
    @Test
    public void addsTheCompanyCardsReportAsARelatives() throws Exception {
        AddReportActivity a = open(AddReportActivity.class, new Intent());
        tap(a.findViewById(R.id.rbCompany));
        ((ClearEditText) a.findViewById(R.id.etCompanyCode)).setText("ACME");
        ((ClearEditText) a.findViewById(R.id.etCard)).setText("E1001");
        ((ClearEditText) a.findViewById(R.id.etPwd)).setText("123456");
        tap(a.findViewById(R.id.btnSure));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft) != null));
        Dialog whose = ShadowDialog.getLatestDialog();
        // right button: "a relative's report" (the app names it by the employee account)
        tap(whose.findViewById(R.id.btnRight));

        assertTrue(idleUntil(a::isFinishing));
        assertEquals("绑定成功", lastToast());
        JSONObject report = JSON.parseObject(backend.post("/appService/reports/list", "type=ALL"))
                .getJSONArray("results").getJSONObject(0);
        assertEquals("CORP001", report.getString("cardNum"));
        assertEquals("2", report.getString("isOneSelf"));
    }
}
