/*
 * Drives the e-invoice screens under Robolectric against an OrdersBackend and checks both the
 * views and the order record the backend keeps. Each test places its own paid order. It may record
 * an invoice for that order by posting straight to the save/invoice endpoint. It then opens the
 * order detail or the invoice list and steps through the screens with the shared helpers tap,
 * follow, idleUntil and settle. The invoiceStatus assertions read the backend's copy of the order,
 * so they show what the app actually sent: 1 while nothing is sent, 3 once an invoice is recorded.
 */
package com.zenvonex.official.ui.invoice;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.settle;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.order.OrderDetailActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** E-invoices: applied for from the paid order's detail, listed in the help centre's "my invoices". */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * A new backend for every test, created in setUp and stopped in tearDown, so each test sees
     * only the orders it places itself.
     */
    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        // Signing in has to happen before any activity opens, because every order this class
        // places and reads belongs to this account.
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so a backend is not left running into the
        // next test.
        backend.stop();
    }

    /** The detail's invoice row opens the form; a company title needs a tax id before anything is sent. */
    @Test
    public void appliesForACompanyInvoiceFromTheOrderDetail() throws Exception {
        String num = backend.placePaidOrder();
        // The second argument is the order type the detail is opened with; OrderDetailTest passes
        // 6 for a dental booking.
        OrderDetailActivity detail = OrdersBackend.openDetail(num, 1);
        View invoiceRow = detail.findViewById(R.id.llInvoice);
        // The invoice row shows only once the detail has loaded, so the test polls; idleUntil's
        // boolean result is asserted, so a row that never appears fails the test instead of
        // passing silently.
        assertTrue(idleUntil(() -> invoiceRow.getVisibility() == View.VISIBLE));

        tap(invoiceRow);
        InvoiceActivity form = follow(detail, InvoiceActivity.class);
        // The form takes its amount from the order, 199.00, the same price the cashier shows in
        // OrderActionsTest.
        assertEquals("\uffe5199.00", text(form.getWindow().getDecorView(), R.id.tvInvoiceMoney));
        // Selects the company title type, which makes the tax id field required.
        tap(form.findViewById(R.id.rbInvoicOther));
        ((EditText) form.findViewById(R.id.etInvoiceTop)).setText("某某科技有限公司");
        tap(form.findViewById(R.id.btnInvoiceNext));
        // The first submit has a title but no tax id, so the form stops at this toast.
        assertEquals(form.getString(R.string.invoice_id_input), lastToast());
        // settle lets any queued work run, so a request that had been sent would already show in
        // the backend's status.
        settle();
        // Status is still 1, which proves the rejected submit sent nothing.
        assertEquals(1, backend.order(num).getIntValue("invoiceStatus"));

        ((EditText) form.findViewById(R.id.etInvoiceId)).setText("91310000MA1234567X");
        Thread.sleep(650); // BasicBaseActivity ignores a second tap on one view within 600 ms
        tap(form.findViewById(R.id.btnInvoiceNext));
        // The form finishes itself only after the save succeeds, so waiting for isFinishing orders
        // the backend reads below after the request.
        assertTrue(idleUntil(form::isFinishing));
        JSONObject order = backend.order(num);
        assertEquals(3, order.getIntValue("invoiceStatus"));
        // The tax id is stored under orderInvoiceParams, not at the top level of the order.
        assertEquals("91310000MA1234567X", order.getJSONObject("orderInvoiceParams").getString("taxId"));
    }

    /** The issued invoice's row downloads its PDF and hands it to a PDF viewer. */
    @Test
    public void opensTheIssuedInvoicePdf() throws Exception {
        // Grants these permissions up front, so the download path does not stop at a runtime
        // permission request that no test code answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        String num = backend.placePaidOrder();
        // Records the invoice directly with title type 1 and no tax id; the title goes through enc
        // before it enters the form-encoded body.
        backend.post("/appService/save/invoice", "orderNum=" + num + "&invoiceTitle=" + OrdersBackend.enc("张三") + "&invoiceTitleType=1");
        OrderDetailActivity detail = OrdersBackend.openDetail(num, 1);
        View invoiceRow = detail.findViewById(R.id.llInvoice);
        assertTrue(idleUntil(() -> invoiceRow.getVisibility() == View.VISIBLE));
        // The row's status text is the one for invoiceStatus 3, the state the first test reaches
        // after a successful apply.
        assertEquals(detail.getString(R.string.order_detail_invoice_status_3), text(detail.getWindow().getDecorView(), R.id.tvInvoiceStatus));

        tap(invoiceRow);
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // takes the same ACTION_VIEW intent that ended the wait.
        assertTrue(idleUntil(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // The PDF's URI contains the order number, which ties the opened file to this order.
        assertTrue(viewer.getData().toString().contains(num));
    }

    /** Issued invoices show their title; an order still to invoice shows "apply", whose form the price rule blocks. */
    @Test
    public void listsInvoicesAndBlocksApplyingWithoutAPrice() throws Exception {
        // The issued order is placed first and the open one second; the assertions below expect
        // the list to keep that order, issued in row 0.
        String issued = backend.placePaidOrder();
        backend.post("/appService/save/invoice", "orderNum=" + issued + "&invoiceTitle=" + OrdersBackend.enc("张三") + "&invoiceTitleType=1");
        String open = backend.placePaidOrder();
        InvoiceListActivity list = open(InvoiceListActivity.class, new Intent());
        // XPullListview wraps the real ListView; row reads the rows of the inner view that
        // getRefreshableView returns.
        ListView lv = ((XPullListview) list.findViewById(R.id.invoice_listview)).getRefreshableView();

        View first = row(lv, 0);
        assertEquals(issued, text(first, R.id.item_invoice_order_num));
        assertEquals("张三", text(first, R.id.item_invoice_top_type));
        View second = row(lv, 1);
        assertEquals(open, text(second, R.id.item_invoice_order_num));
        // The second order has no invoice yet, so its row offers the apply button.
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_invoice_request).getVisibility());

        tap(second.findViewById(R.id.item_invoice_request));
        InvoiceActivity form = follow(list, InvoiceActivity.class);
        ((EditText) form.findViewById(R.id.etInvoiceTop)).setText("张三");
        tap(form.findViewById(R.id.btnInvoiceNext));
        // The form opened from the list rejects the submit with the zero-amount toast, even though
        // a title was entered.
        assertEquals(form.getString(R.string.invoice_money_zero), lastToast());
        settle();
        // settle followed by status 1 shows that the blocked submit never reached the backend.
        assertEquals(1, backend.order(open).getIntValue("invoiceStatus"));
    }

    /** An order with an invoice applied for shows the invoice notice row; tapped, its text in a dialog. */
    @Test
    public void showsTheInvoiceNoticeOfTheOrder() throws Exception {
        String num = backend.placePaidOrder();
        backend.post("/appService/save/invoice", "orderNum=" + num + "&invoiceTitle=" + OrdersBackend.enc("张三") + "&invoiceTitleType=1");
        OrderDetailActivity detail = OrdersBackend.openDetail(num, 1);
        // llInvoiceApply is the notice row, separate from the llInvoice row the other tests tap.
        View notice = detail.findViewById(R.id.llInvoiceApply);
        assertTrue(idleUntil(() -> notice.getVisibility() == View.VISIBLE));

        tap(notice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notice dialog's message sits in tvMsg.
        assertEquals("发票已申请", text(dialog.getWindow().getDecorView(), R.id.tvMsg));
    }

    /** Re-opened: an invoice applied for from the detail may be issued once more, under a new title. */
    @Test
    public void reopensTheIssuedInvoiceOnceUnderANewTitle() throws Exception {
        String num = backend.placePaidOrder();
        // as the detail's invoice row applies (InvoiceActivity with orderReopen 1)
        backend.post("/appService/save/invoice", "orderNum=" + num + "&invoiceTitle=" + OrdersBackend.enc("张三") + "&invoiceTitleType=1&invoiceReopen=1");
        OrderDetailActivity detail = OrdersBackend.openDetail(num, 1);
        TextView reopen = detail.findViewById(R.id.tvInvoiceReOpen);
        assertTrue(idleUntil(() -> reopen.getVisibility() == View.VISIBLE));

        // The reopen link is a ClickableSpan inside the TextView's text, so the test calls the
        // first span's onClick directly rather than clicking the view.
        Spanned text = (Spanned) reopen.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(reopen);
        InvoiceActivity form = follow(detail, InvoiceActivity.class);
        ((EditText) form.findViewById(R.id.etInvoiceTop)).setText("李四");
        tap(form.findViewById(R.id.btnInvoiceNext));
        // As with the company apply, finishing marks the end of a successful save.
        assertTrue(idleUntil(form::isFinishing));

        JSONObject invoice = backend.order(num).getJSONObject("orderInvoiceParams");
        assertEquals("李四", invoice.getString("invoiceTitle"));
        // invoiceReopen falls back to 0 after the second issue, so the reopen can be used only
        // once; the title is replaced, not appended.
        assertEquals(0, invoice.getIntValue("invoiceReopen"));
    }
}
