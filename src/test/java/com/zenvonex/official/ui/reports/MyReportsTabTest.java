/*
 * Drives the report tab of HomeActivity under Robolectric against a local backend stub that is
 * seeded before the activity is built. setUp signs in, binds one report and adds another by card
 * through the backend's post helper. It then builds HomeActivity, taps the report menu and picks
 * the MyReportsFragment out of the attached fragments, so every test starts on that tab's list.
 * The helper geneSheet clicks the row whose type text equals the gene label and returns the newest
 * dialog, which the PDF, mark and unbind tests then act on. tearDown stops the backend after each
 * test.
 */
package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.settle;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.home.MyReportsFragment;
import com.zenvonex.official.ui.order.OrdersBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The report tab and the sheet of a gene report (PDF, mark as a relative's / unbind).
 * The user 13700000003 has a gene and an eye report on the platform (data.json historyReports).
 */
@RunWith(RobolectricTestRunner.class)
public class MyReportsTabTest {

    /**
     * Signed in and seeded in setUp before HomeActivity is built; the tests expect the tab's first
     * list to already hold both seeded reports.
     */
    private OrdersBackend backend;
    private HomeActivity home;
    /**
     * Found by type among the fragments rather than looked up by tag or id; it stays null if the
     * menu tap attached no MyReportsFragment, and the getView call below then fails setUp.
     */
    private MyReportsFragment tab;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13700000003");
        // the gene report claimed, a check-up report added by card; the eye report is left to find
        backend.post("/appService/bind/report", "cardNum=GN00000001&isOneSelf=1");
        backend.post("/appService/add/report/by/card", "cardNum=8800100001&password=123456");
        // setup() takes the activity through create, start and resume, and the Intent names
        // HomeActivity explicitly with the application context.
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        // The menu tap is what attaches the report tab, so the fragment search below must come
        // after it.
        tap(home.findViewById(R.id.rlMenuReport));
        // Keeps the last MyReportsFragment in the manager's list; with a single one attached, the
        // order does not matter.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyReportsFragment) {
                tab = (MyReportsFragment) f;
            }
        }
        list = tab.getView().findViewById(R.id.lvList);
        // Drains every started-activity Intent queued while Home launched, so that each test's
        // getNextStartedActivity and peekNextStartedActivity calls see only what its own taps
        // start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what Home itself started
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Delegates to the shared helper with this test's list; position is an adapter index, not a
     * child index of the ListView.
     */
    private View row(int position) throws InterruptedException {
        return OrdersBackend.row(list, position);
    }

    /** Taps the list's gene report and returns the sheet it opens. */
    private Dialog geneSheet() throws InterruptedException {
        // Scans rows in adapter order and clicks the first whose type text equals the gene label;
        // the position doubles as the id argument of performItemClick.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(i), R.id.item_reports_type).equals(home.getString(R.string.my_reports_list_gene))) {
                list.performItemClick(row(i), i, i);
                settle();
                return ShadowDialog.getLatestDialog();
            }
        }
        // Reached only when no row carries the gene label, so the calling test fails with this
        // message instead of acting on a null dialog.
        throw new AssertionError("no gene report in the list");
    }

    /**
     * The label tells whether the sheet offers to download the PDF or to view one already kept,
     * which the download test checks before and after downloading.
     */
    private static String label(Dialog sheet) {
        return ((android.widget.TextView) sheet.findViewById(R.id.tvDownloadOrCheck)).getText().toString();
    }

    /**
     * Returns the right button of the newest dialog, so it must be called only after the
     * confirmation dialog has appeared on top of the sheet.
     */
    private static View confirmButton() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.btnRight);
    }

    @Test
    public void listsMyReportsWithTheFindBadgeAndFiltersByType() throws Exception {
        // Two rows: the gene report bound and the check-up report added in setUp.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.reportNotifyIcon).getVisibility());
        View badge = tab.getView().findViewById(R.id.tvMyReportFindNum);
        // The badge is polled separately because it can become visible after the list has filled.
        assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE));
        // A count of "1" matches the single report that setUp left unclaimed.
        assertEquals("1", ((android.widget.TextView) badge).getText().toString());

        // The title opens the type filter; picking the gene entry reloads the list with one row
        // and puts the gene label into the title.
        tap(tab.getView().findViewById(R.id.titleMyReport));
        tap(tab.getView().findViewById(R.id.tvReportsListGene));
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals(home.getString(R.string.my_reports_list_gene), text(row(0), R.id.item_reports_type));
        assertEquals(home.getString(R.string.my_reports_list_gene), text(tab.getView(), R.id.titleMyReport));
    }

    @Test
    public void downloadsTheGeneReportPdfAfterTheMobileDataWarningAndOpensIt() throws Exception {
        // Storage and location permissions are granted through the shadow application before the
        // sheet opens; the eye-report test does the same before its own download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        Dialog sheet = geneSheet();
        assertEquals(home.getString(R.string.my_reports_pdf_download), label(sheet));
        // A tap on the download row starts the flow; a confirmation dialog must be answered before
        // anything is opened.
        tap(sheet.findViewById(R.id.rlDownload));
        // not on Wi-Fi: "continue downloading?"
        tap(confirmButton());
        // peekNextStartedActivity leaves the Intent queued, so the line below can still consume it
        // with getNextStartedActivity and read its MIME type.
        assertTrue(idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        assertEquals("application/pdf", shadowOf(home).getNextStartedActivity().getType());
        // Counts the .pdf files in the app's writeable cache path; exactly one shows the file was
        // saved to disk once and not duplicated.
        File[] pdfs = new File(FileCacheManager.getWriteablePath(home)).listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(1, pdfs.length);

        // the second time the sheet offers to view the kept PDF
        assertEquals(home.getString(R.string.my_reports_pdf_check), label(geneSheet()));
    }

    @Test
    public void marksTheGeneReportAsARelativesThenUnbindsIt() throws Exception {
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // Marking needs a confirmation, answered by the right button of the newest dialog.
        tap(geneSheet().findViewById(R.id.rlMark));
        tap(confirmButton());
        // Checks every row for a visible relatives tag, so the test does not depend on where the
        // marked report lands after the list reloads.
        assertTrue(idleUntil(() -> {
            try {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (row(i).findViewById(R.id.item_reports_relatives).getVisibility() == View.VISIBLE) {
                        return true;
                    }
                }
                return false;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));

        // Unbinding is tapped with no confirmation step; the count falls from 2 to 1 and the row
        // left must be the check-up report.
        tap(geneSheet().findViewById(R.id.rlUnbind));
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals(home.getString(R.string.my_reports_list_tijian), text(row(0), R.id.item_reports_type));
    }

    @Test
    public void eyeReportSheetOnlyOffersThePdfWhichIsFetchedByCardNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // The eye report is bound through the backend directly, so the app learns of it only when
        // the filter below reloads the list.
        backend.post("/appService/bind/report", "cardNum=EY00000001&isOneSelf=1");
        tap(tab.getView().findViewById(R.id.titleMyReport));
        tap(tab.getView().findViewById(R.id.tvReportsListEye));
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        // With the eye filter on, the single row at position 0 is the eye report.
        list.performItemClick(row(0), 0, 0);
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The eye sheet hides both the mark and the unbind rows, leaving the download row as its
        // only action.
        assertEquals(View.GONE, sheet.findViewById(R.id.rlMark).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.rlUnbind).getVisibility());
        // The eye PDF goes through the same mobile-data confirmation as the gene PDF, and success
        // is again seen as an ACTION_VIEW start.
        tap(sheet.findViewById(R.id.rlDownload));
        tap(confirmButton());
        assertTrue(idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
    }

    /** From the tab: an issued check-up report opens its detail, which shows the first-run guide once. */
    @Test
    public void anIssuedCheckupReportOpensItsDetailWithTheGuideTheFirstTimeOnly() throws Exception {
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // Clicks every row that is not the gene report; with the two seeded rows this is the
        // check-up report alone.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!text(row(i), R.id.item_reports_type).equals(home.getString(R.string.my_reports_list_gene))) {
                list.performItemClick(row(i), i, i);
            }
        }
        // not yet rated: the rating prompt comes first, "跳过" goes on to the detail
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft) != null
                && "跳过".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnLeft))));
        // The skip button dismisses the rating prompt and lets the detail screen start.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft));
        assertTrue(idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportsInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The status travels as a String extra, so it is compared with "4" and not with an int.
        assertEquals("4", detail.getStringExtra("reportStatus"));
        // A second ReportsInfoActivity built from the same Intent must show the guide hidden, so
        // the shown-once state has to be kept outside the activity instance.
        View guide = Robolectric.buildActivity(ReportsInfoActivity.class, detail).setup().get()
                .findViewById(R.id.reports_info_guide_rl);
        assertEquals(View.VISIBLE, guide.getVisibility());
        View again = Robolectric.buildActivity(ReportsInfoActivity.class, detail).setup().get()
                .findViewById(R.id.reports_info_guide_rl);
        assertEquals(View.GONE, again.getVisibility());
    }
}
