/*
 * Drives the report detail screen against the test backend: each test signs in, places a card
 * order dated yesterday so the backend has issued a report, and opens ReportsInfoActivity with
 * that report's id. The screen loads its data asynchronously, so every test first polls until
 * reportInfo is set and only then reads views or taps. Taps on the "more" popup, the check-class
 * rows and the dialogs start other activities, and the tests check the Intents captured by
 * Robolectric's shadows. The last test changes server state through owner change and unbinding,
 * and checks the report list afterwards.
 */
package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.appointment.ModifyCardPwdActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

/**
 * A report issued for a served check-up and its PDF, opened as the report tab opens it;
 * the products it suggests, the detail's shortcuts, owner change and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsInfoTest {

    /**
     * Rebuilt in setUp for every test, so each test has its own backend and its own single issued
     * report.
     */
    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        // Signing in here means issuedReportId and every screen run with this user's session.
        backend = new OrdersBackend();
        backend.signIn("13800138000");
    }

    @After
    public void tearDown() {
        // Stops the backend after each test.
        backend.stop();
    }

    /** The report the stand-in issued once yesterday's check-up was over. */
    private String issuedReportId() throws Exception {
        // The order is dated yesterday because, per the helper's own comment, the backend issues
        // the report only once the check-up is over.
        String num = backend.placeCardOrder(LocalDate.now().minusDays(1));
        backend.order(num);
        // Takes the first entry of the "ALL" list; with a fresh backend per test, the report just
        // issued is the only one there.
        return JSON.parseObject(backend.post("/appService/reports/list", "type=ALL"))
                .getJSONArray("results").getJSONObject(0).getString("reportId");
    }

    @Test
    public void showsTheReportAndDownloadsItsPdfToTheViewer() throws Exception {
        // Grants storage and location permissions to the application before the activity starts,
        // so the PDF download runs without stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent().putExtra("reportId", issuedReportId()).putExtra("reportStatus", "1");
        ReportsInfoActivity a = open(ReportsInfoActivity.class, intent);
        // Polls the main looper until the report's reply has been delivered; reading the views
        // earlier would see an empty screen.
        assertTrue(idleUntil(() -> a.reportInfo != null));
        assertEquals("张三", text(a.getWindow().getDecorView(), R.id.reports_info_user_name));
        // the fill goes on past the figures' font (assets/fonts): no abnormal item, the advice, one row per check class
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.reports_info_abnormal_num));
        assertEquals("本次体检所查项目未见明显异常，请保持良好生活习惯，定期体检。",
                text(a.getWindow().getDecorView(), R.id.reports_info_suggestion_info));
        LinearLayout classes = a.findViewById(R.id.reports_info_all_result_ll);
        // The nine rows come from the report the backend serves, one per check class; a change in
        // its data changes this count.
        assertEquals(9, classes.getChildCount());
        assertEquals("一般检查", text(classes.getChildAt(0), R.id.item_report_result_name));

        tap(a.findViewById(R.id.reports_info_more));
        // The "more" button opens a PopupWindow, taken here as the latest one the application
        // showed.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        tap(more.getContentView().findViewById(R.id.reports_info_result_pdf_ll));
        // The PDF is downloaded before the viewer starts, so this polls. peekNextStartedActivity
        // leaves the Intent queued for getNextStartedActivity below.
        assertTrue(idleUntil(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        File pdf = new File(a.pdfPath);
        assertTrue(pdf.isFile());
        // Reading the bytes as ISO-8859-1 maps each byte to one char, so the first four chars are
        // the file's first four bytes, the PDF header.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));
        assertNotNull(viewer.getData());
    }

    /**
     * Shared opening step for the tests below: a fresh issued report, opened with status "1",
     * waited on until its data has arrived.
     */
    private ReportsInfoActivity openIssuedReport() throws Exception {
        Intent intent = new Intent().putExtra("reportId", issuedReportId()).putExtra("reportStatus", "1");
        ReportsInfoActivity a = open(ReportsInfoActivity.class, intent);
        assertTrue(idleUntil(() -> a.reportInfo != null));
        return a;
    }

    /** A check class opened from the detail; a normal value at its range's lower bound puts the marker at that bound. */
    @Test
    public void normalValueAtTheLowerBoundSitsAtTheBarsStart() throws Exception {
        ReportsInfoActivity a = openIssuedReport();
        LinearLayout classes = a.findViewById(R.id.reports_info_all_result_ll);
        tap(classes.getChildAt(0).findViewById(R.id.item_report_result_ll));
        ProjectInfoActivity project = follow(a, ProjectInfoActivity.class);
        // Lets the activity's own request finish first, so its reply cannot land after the
        // hand-made one and the hand-made row stays the last child.
        OrdersBackend.settle(); // the stand-in serves no value with a range: the reply below is one
        NetResponse reply = new NetResponse();
        reply.text = "{\"code\":1,\"results\":[{\"className\":\"血常规\",\"classImg\":\"\",\"indexItemDetailList\":[{\"checkValueType\":1,"
                + "\"exceptionStatus\":0,\"itemNameLeft\":\"血糖(GLU)\",\"checkValueLeft\":\"3.9\",\"normalRange\":\"3.9 -- 6.1\",\"itemImage\":\"\"}]}]}";
        // Feeds the reply straight to the screen's callback: one blood-glucose item whose value
        // 3.9 equals its range's lower bound.
        new ProjectInfoCallback(project).onSuccess(reply);
        // The last child is the row built from the reply just delivered.
        View row = project.itemLayout.getChildAt(project.itemLayout.getChildCount() - 1);
        assertEquals("3.9", text(row, R.id.type_num_range_normal_result));
        // Expected weight 2.2 is the range's upper bound 6.1 minus the value 3.9, the gap to the
        // right of the marker.
        assertEquals(2.2f, ((LinearLayout.LayoutParams) row.findViewById(R.id.type_num_range_normal_result_right).getLayoutParams()).weight, 1e-5f);
        // The result's own weight is 3.9 minus the lower bound 3.9, that is 0, so the marker sits
        // at the bar's start; the delta 0 demands an exact zero.
        assertEquals(0f, ((LinearLayout.LayoutParams) row.findViewById(R.id.type_num_range_normal_result).getLayoutParams()).weight, 0f);
    }

    @Test
    public void suggestedProductOpensItsPackageDetail() throws Exception {
        ReportsInfoActivity a = openIssuedReport();
        // Visible only because the served report carries product suggestions.
        View suggestion = a.findViewById(R.id.reports_info_product_suggestion_rl);
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        tap(suggestion);
        SuggestProListActivity list = follow(a, SuggestProListActivity.class);
        // First group row of the suggestions list.
        View group = row(list.findViewById(R.id.suggest_pro_list_lv), 0);
        assertEquals("根据本次体检结果，为您推荐", text(group, R.id.suggestion_product_title));
        View first = ((android.view.ViewGroup) group.findViewById(R.id.suggestion_product_info)).getChildAt(0);
        assertEquals("超声波洁牙", text(first, R.id.productTitle));
        tap(first);
        // The tapped product hands its DentistryInfo to the package detail screen as a
        // Serializable extra, checked by its product code.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDentistryComboDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P0001", ((DentistryInfo) detail.getSerializableExtra("dentistry_info")).productCode);
    }

    @Test
    public void shortcutsChangeTheCardPasswordBookAfterCheckServicesAndCallTheReportLine() throws Exception {
        ReportsInfoActivity a = openIssuedReport();
        tap(a.findViewById(R.id.reports_info_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(R.id.reports_info_result_changePwd_ll));
        Intent modify = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyCardPwdActivity.class.getName(), modify.getComponent().getClassName());
        // The card number is the one behind the card order placed in issuedReportId.
        assertEquals("8800100001", modify.getStringExtra("cardNum"));

        View afterCheck = a.findViewById(R.id.report_after_check);
        assertEquals(View.VISIBLE, afterCheck.getVisibility());
        tap(afterCheck);
        assertEquals(AppointmentServiceListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The explain row asks for confirmation first; btnRight is the confirm button of that
        // dialog.
        tap(a.findViewById(R.id.item_report_explain_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.getString(R.string.report_understand_phone), dial.getDataString());
    }

    @Test
    public void detailMovesTheReportToARelativesThenUnbindsIt() throws Exception {
        ReportsInfoActivity a = openIssuedReport();
        tap(a.findViewById(R.id.reports_info_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.reports_info_change_owner_ll));
        assertEquals(a.getString(R.string.reports_info_change_friend_msg),
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tvMsg));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // Confirming the owner change closes the detail screen.
        assertTrue(idleUntil(a::isFinishing));

        // Reuses the id from the closed screen's Intent; calling issuedReportId again would place
        // a second order and issue another report.
        String reportId = a.getIntent().getStringExtra("reportId");
        ReportsInfoActivity again = open(ReportsInfoActivity.class, new Intent().putExtra("reportId", reportId).putExtra("reportStatus", "1"));
        assertTrue(idleUntil(() -> again.reportInfo != null));
        // On the reopened report isOneSelf is 2, the value it holds after the owner change.
        assertEquals(2, again.reportInfo.isOneSelf);
        tap(again.findViewById(R.id.reports_info_more));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.reports_info_result_nulock_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // Confirming the unbind closes the screen too.
        assertTrue(idleUntil(again::isFinishing));
        // After unbinding, the user's report list is empty.
        assertEquals(0, JSON.parseObject(backend.post("/appService/reports/list", "type=ALL")).getJSONArray("results").size());
    }
}
