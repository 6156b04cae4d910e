/*
 * Covers rating a check-up report in three ways: a quick star rating from the home screen's report
 * tab, an item-by-item rating from the report's detail, and declining. The decline is tried both
 * when the backend accepts it and after the report was unbound. setUp signs in and binds one
 * report by card number and password, so reportId() can take the first entry of the ALL list.
 * openDetail() opens that report's detail and waits until it has loaded, so a second call shows
 * any state the backend now holds.
 */
package com.zenvonex.official.ui.evaluation;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.settle;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.MyReportsFragment;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.official.ui.reports.ReportsInfoActivity;
import com.zenvonex.official.view.EvaluationReportView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rating a check-up report: the quick rating from the report tab, the itemized one from its detail and declining it. */
@RunWith(RobolectricTestRunner.class)
public class ReportEvaluateTest {

    private OrdersBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13700000003");
        // Posted after signIn, so the bind happens within the session just opened.
        backend.post("/appService/add/report/by/card", "cardNum=8800100001&password=123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The id is looked up through the list endpoint each time; with one report bound in setUp,
     * results[0] is that report.
     */
    private String reportId() throws Exception {
        return JSON.parseObject(backend.post("/appService/reports/list", "type=ALL"))
                .getJSONArray("results").getJSONObject(0).getString("reportId");
    }

    private ReportsInfoActivity openDetail() throws Exception {
        // The id comes fresh from the backend on each call, and reportStatus "4" is sent along
        // with it.
        Intent intent = new Intent().putExtra("reportId", reportId()).putExtra("reportStatus", "4");
        ReportsInfoActivity a = open(ReportsInfoActivity.class, intent);
        // A non-empty user name shows the detail has loaded; settle() then lets queued work finish
        // before any visibility check.
        assertTrue(idleUntil(() -> text(a.getWindow().getDecorView(), R.id.reports_info_user_name).length() > 0));
        settle();
        return a;
    }

    /** The tab's report not yet rated offers "去评价"; rated with stars, it opens its detail straight away the next time. */
    @Test
    public void quickRatesTheReportFromTheTabThenOpensItsDetailDirectly() throws Exception {
        // Built directly with Robolectric and then settled, so the report tab's content has loaded
        // before the menu tap.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        tap(home.findViewById(R.id.rlMenuReport));
        MyReportsFragment tab = null;
        // Picks the MyReportsFragment out of the attached fragments that the menu tap brought in.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyReportsFragment) {
                tab = (MyReportsFragment) f;
            }
        }
        ListView list = tab.getView().findViewById(R.id.lvList);
        // getNextStartedActivity removes each queued start, so this empties the queue and the
        // later check sees only the start from the second click.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what Home itself started
        }
        // An unrated report opens a dialog whose right button reads 去评价; the wait polls until that
        // dialog and label exist.
        list.performItemClick(OrdersBackend.row(list, 0), 0, 0);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnRight) != null
                && "去评价".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnRight))));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));

        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.orderEvaluateStar4));
        assertTrue(idleUntil(() -> sheet.findViewById(R.id.order_evaluate_tag1) != null
                && text(sheet.getWindow().getDecorView(), R.id.order_evaluate_tag1).length() > 0));
        tap(sheet.findViewById(R.id.order_evaluate_tag1));
        ((EditText) sheet.findViewById(R.id.orderEvaluateEditText)).setText("解读清楚");
        tap(sheet.findViewById(R.id.orderEvaluateButton));
        assertTrue(idleUntil(() -> !sheet.isShowing()));

        // Without this pause the second click on the same row would be dropped and no activity
        // start would follow.
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        list.performItemClick(OrdersBackend.row(list, 0), 0, 0);
        // Once rated, the same click starts ReportsInfoActivity instead of a dialog; peek waits
        // without consuming, then get checks the class.
        assertTrue(idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(ReportsInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Every item must be scored before the rating is sent; once sent, the detail offers it no more. */
    @Test
    public void ratesTheReportItemByItemFromItsDetail() throws Exception {
        ReportsInfoActivity a = openDetail();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llReportEvaluated).getVisibility());
        tap(a.findViewById(R.id.llReportEvaluated));
        EvaluationReportActivity rating = follow(a, EvaluationReportActivity.class);
        ViewGroup items = rating.findViewById(R.id.evaluation_content);
        assertTrue(idleUntil(() -> items.getChildCount() > 0));
        assertEquals("1.报告解读", text(items.getChildAt(0), R.id.evaluation_step_title));

        // Tapping next before every item has a score shows the unfinished toast and leaves the
        // screen open.
        tap(rating.findViewById(R.id.evaluation_next));
        assertEquals(rating.getString(R.string.report_evaluate_unfinished), lastToast());
        // Taps the fifth star (index 4) in each item's evaluation_grade group, so every loaded
        // item is scored whatever their count.
        for (int i = 0; i < items.getChildCount(); i++) {
            ViewGroup stars = ((EvaluationReportView) items.getChildAt(i)).findViewById(R.id.evaluation_grade);
            tap(stars.getChildAt(4));
        }
        // Next was already tapped once, so the same 600 ms guard has to pass before the second tap
        // counts.
        Thread.sleep(650);
        tap(rating.findViewById(R.id.evaluation_next));
        assertTrue(idleUntil(rating::isFinishing));
        // A result extra of 1 reports the rating as sent; 0 is only the fallback for a missing
        // extra.
        assertEquals(1, shadowOf(rating).getResultIntent().getIntExtra("result", 0));
        // A freshly opened detail also hides the row, so the rated state comes from the backend
        // and not only from the view on screen.
        assertEquals(View.GONE, openDetail().findViewById(R.id.llReportEvaluated).getVisibility());
    }

    /** The itemized rating declined: the X on the rating row hides it, and the detail does not offer it again. */
    @Test
    public void declinesRatingTheReport() throws Exception {
        ReportsInfoActivity a = openDetail();
        tap(a.findViewById(R.id.iv_report_cancelEvaluated));
        // The row is hidden only after the decline goes through, hence the wait; the reopened
        // detail shows the backend kept it.
        assertTrue(idleUntil(() -> a.findViewById(R.id.llReportEvaluated).getVisibility() == View.GONE));
        assertEquals(View.GONE, openDetail().findViewById(R.id.llReportEvaluated).getVisibility());
    }

    /** The itemized rating declined once the report has left the account (unbound elsewhere): the refusal is shown and the row stays. */
    @Test
    public void aRefusedDeclineKeepsTheRatingRow() throws Exception {
        ReportsInfoActivity a = openDetail();
        // Unbinding the report before the tap makes the decline answer with 报告不存在.
        backend.post("/appService/unbind/report/" + a.getIntent().getStringExtra("reportId"), "");
        tap(a.findViewById(R.id.iv_report_cancelEvaluated));
        assertTrue(idleUntil(() -> "报告不存在".equals(lastToast())));
        // After the refusal the rating row is left visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llReportEvaluated).getVisibility());
    }
}
