/*
 * Tests ReportsFindActivity, which lists reports kept on the platform for the signed-in phone, and
 * ReportsQuestionCheckActivity, which a row opens to claim that report by answering identity
 * questions. setUp signs in, opens the find screen and waits for its two rows, so each test starts
 * from that list. A claim or a lockout ends with the check screen finishing with result code 4002,
 * which the test hands back to the find screen with receiveResult; the reload then leaves a single
 * row. resultMessage waits past the waiting dialog for the dialog that carries a message.
 */
package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.info.ContactInfoEditActivity;
import com.zenvonex.official.ui.order.OrdersBackend;
import com.zenvonex.official.ui.reports.question.ReportsQuestionCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reports of the user's phone number kept on the platform: listed, one removed; one claimed
 * by proving the examinee's name and ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsFindTest {

    private OrdersBackend backend;
    private ReportsFindActivity find;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        backend = new OrdersBackend();
        backend.signIn("13800138000");
        find = open(ReportsFindActivity.class, new Intent());
        // The rows load after the activity opens, so setUp polls until both are there.
        list = find.findViewById(R.id.lvContent);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits only for the newest dialog to be showing, unlike the ReportClaimTest helper that scans
     * all shown dialogs.
     */
    private static void tapDialog(int buttonId) throws InterruptedException {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        tap(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    @Test
    public void listsTheFoundReportsRemovesOneAndOffersToCompleteMyInfo() throws Exception {
        View first = row(list, 0);
        // The 2025 report is the first row and the 2024 one the second.
        assertEquals("2025-11-20 体检报告", text(first, R.id.tvTitle));
        tap(first.findViewById(R.id.ibDelete));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The right button of the confirmation is the one that deletes.
        assertEquals("确定", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnRight)); // the button that removes it
        tapDialog(R.id.btnRight);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("2024-10-08 体检报告", text(row(list, 0), R.id.tvTitle));

        // The complete-info link starts ContactInfoEditActivity with the int extra operate set to
        // 3; the default of 0 makes a missing extra fail the assert.
        tap(find.findViewById(R.id.tvFindComplete));
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ContactInfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("operate", 0));
    }

    @Test
    public void claimsAFoundReportByCompletingNameAndIdNumberAfterAWrongTry() throws Exception {
        list.performItemClick(row(list, 0), 0, 0);
        ReportsQuestionCheckActivity check = follow(find, ReportsQuestionCheckActivity.class);
        View form = check.getWindow().getDecorView();
        // The form shows the known first part of the name and of the ID number, and the user
        // supplies the rest.
        assertEquals("张", text(form, R.id.tvNameFirst));
        assertEquals("11010119900101", text(form, R.id.tvLicenseFirst));

        ((EditText) form.findViewById(R.id.etName)).setText("四");
        ((EditText) form.findViewById(R.id.etInput)).setText("1234");
        // A wrong name gives the error with 4 tries left; the same count continues in the lockout
        // test.
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals(check.getString(R.string.reports_question_check_error, 4), resultMessage());
        // The right button closes the result dialog and returns to the form.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));

        ((EditText) form.findViewById(R.id.etName)).setText("三");
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(form.findViewById(R.id.btnSubmit));
        assertEquals(check.getString(R.string.reports_question_dialog_reports_find_success_msg), resultMessage());
        // two reports were found: "go on finding" returns 4002, which reloads the list; "see the reports" (4003) closes it
        View found = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("继续找回", text(found, R.id.btnRight));
        assertEquals("查看报告", text(found, R.id.btnLeft));
        // Its right button is "go on finding", which finishes the check screen with 4002.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertTrue(check.isFinishing());
        assertEquals(4002, shadowOf(check).getResultCode());
        // The result is delivered by hand, and the find screen reloads to one row since the
        // claimed report has left the platform list.
        shadowOf(find).receiveResult(new Intent(find, ReportsQuestionCheckActivity.class), 4002, null);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));

        // The claimed card is the first of the account's reports.
        JSONArray mine = JSON.parseObject(backend.post("/appService/reports/list", "type=ALL")).getJSONArray("results");
        assertEquals("8800900001", mine.getJSONObject(0).getString("cardNum"));
    }

    /** The number cleared at once leaves no digit in its boxes. */
    @Test
    public void clearingTheWholeNumberEmptiesEveryDigitBox() throws Exception {
        list.performItemClick(row(list, 0), 0, 0);
        View form = follow(find, ReportsQuestionCheckActivity.class).getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etInput)).setText("1234");
        ((EditText) form.findViewById(R.id.etInput)).setText("");
        // Joining the four boxes yields an empty string only if every box was cleared, not just
        // the last.
        assertEquals("", text(form, R.id.tvInput1) + text(form, R.id.tvInput2) + text(form, R.id.tvInput3) + text(form, R.id.tvInput4));
    }

    /** The message of the result dialog, once it shows (not the waiting dialog, which has no message view). */
    private static String resultMessage() throws InterruptedException {
        // The waiting dialog has no tvMsg, so polling for that view skips it.
        assertTrue(idleUntil(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvMsg) != null;
        }));
        // Reads the message from the dialog's content view.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tvMsg);
    }

    @Test
    public void fiveWrongAnswersLockTheFormAndDropTheCheckupReportFromTheList() throws Exception {
        list.performItemClick(row(list, 0), 0, 0);
        ReportsQuestionCheckActivity check = follow(find, ReportsQuestionCheckActivity.class);
        View form = check.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etInput)).setText("1234");
        // After wrong try i the message gives 5 - i tries left (4, 3, 2, 1); the fifth try shows
        // the delete message instead.
        for (int i = 1; i <= 5; i++) {
            ((EditText) form.findViewById(R.id.etName)).setText("错" + i);
            Thread.sleep(650); // a second tap on one view within 600 ms is ignored
            tap(form.findViewById(R.id.btnSubmit));
            String expected = i < 5 ? check.getString(R.string.reports_question_check_error, 5 - i)
                    : check.getString(R.string.reports_question_check_error_delete);
            assertEquals(expected, resultMessage());
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        }
        // After the fifth try the check screen finishes with 4002, and the reload drops the 2025
        // report, leaving the 2024 one.
        assertTrue(check.isFinishing());
        assertEquals(4002, shadowOf(check).getResultCode());
        shadowOf(find).receiveResult(new Intent(find, ReportsQuestionCheckActivity.class), 4002, null);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("2024-10-08 体检报告", text(row(list, 0), R.id.tvTitle));
    }

    @Test
    public void tappingTheHospitalBeforeAnyCityOpensTheCityList() throws Exception {
        // For each question type, the first report's mark is changed in memory before the click,
        // so the check screen asks about city and hospital.
        for (int mark : new int[] {6, 7}) { // the questions that ask for the check-up's city and hospital
            find.reports.get(0).mark = mark;
            list.performItemClick(row(list, 0), 0, 0);
            ReportsQuestionCheckActivity check = follow(find, ReportsQuestionCheckActivity.class);
            // Tapping the hospital before any city is chosen must open the city dialog.
            tap(check.findViewById(R.id.tvHospital));
            String title = check.getString(R.string.reports_question_city_dialog_title);
            assertTrue(idleUntil(() -> {
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tvTitle) != null
                        && title.equals(text(d.findViewById(android.R.id.content), R.id.tvTitle));
            }));
            // Dismissed so that the next round's poll for a showing city dialog cannot match this
            // one.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
