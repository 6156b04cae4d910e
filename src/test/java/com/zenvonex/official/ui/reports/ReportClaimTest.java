/*
 * Tests adding reports from AddReportActivity against a MineBackend stub: by examinee name and
 * phone with an SMS code, by card number and password, and the screens those lead to. Each test
 * signs in, drives fields and buttons with the shared tap, type and idleUntil helpers, and uses
 * follow to build the activity that the current screen queued next. Results are checked by posting
 * to the report list endpoint on the backend, not by reading the UI. tapDialog polls every shown
 * dialog for a button id, so it also works when the question dialog is not the newest one.
 */
package com.zenvonex.official.ui.reports;

import static com.zenvonex.official.ui.order.OrdersBackend.follow;
import static com.zenvonex.official.ui.order.OrdersBackend.idleUntil;
import static com.zenvonex.official.ui.order.OrdersBackend.lastToast;
import static com.zenvonex.official.ui.order.OrdersBackend.open;
import static com.zenvonex.official.ui.order.OrdersBackend.row;
import static com.zenvonex.official.ui.order.OrdersBackend.tap;
import static com.zenvonex.official.ui.order.OrdersBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenvonex.basic.view.ClearEditText;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.official.ui.setting.MineBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Claiming reports found by name and phone, taking over a card's report held by another
 * account after an SMS check, and the complaint when a card has no report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportClaimTest {

    /**
     * Created anew in setUp and stopped in tearDown, once for each test.
     */
    private MineBackend backend;

    @Before
    public void setUp() {
        backend = new MineBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Asks the backend directly, so the assertions see the reports stored for the signed-in
     * account rather than what a screen displays.
     */
    private JSONArray myReports() throws Exception {
        return JSON.parseObject(backend.post("/appService/reports/list", "type=ALL")).getJSONArray("results");
    }

    /** Taps the button of the question dialog once it shows. */
    static void tapDialog(int buttonId) throws InterruptedException {
        // A one-element array lets the polled lambda hand the found button out, since a lambda
        // cannot assign a local variable.
        android.view.View[] button = new android.view.View[1];
        assertTrue(idleUntil(() -> {
            // Scans all shown dialogs, not only the latest; if several showing dialogs have the
            // button, the last one in the list wins.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(buttonId) != null) {
                    button[0] = d.findViewById(buttonId);
                }
            }
            return button[0] != null;
        }));
        tap(button[0]);
    }

    /**
     * Accepts a ClearEditText or an EditText; any other view at that id fails the cast with
     * ClassCastException.
     */
    private static void type(android.app.Activity a, int id, String s) {
        android.view.View v = a.findViewById(id);
        if (v instanceof ClearEditText) {
            ((ClearEditText) v).setText(s);
        } else {
            ((EditText) v).setText(s);
        }
    }

    /** Adds a report on AddReportActivity by card number (password 123456), until it opens the next screen. */
    private static AddReportActivity addByCard(String card) throws InterruptedException {
        AddReportActivity add = open(AddReportActivity.class, new Intent());
        // Selects the card mode before typing, so the two fields are read as card number and
        // password.
        tap(add.findViewById(R.id.rbCard));
        type(add, R.id.etCard, card);
        type(add, R.id.etPwd, "123456");
        tap(add.findViewById(R.id.btnSure));
        assertTrue(idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null));
        return add;
    }

    @Test
    public void claimsTheReportsFoundByNameAndPhoneOneAsMineOneAsARelatives() throws Exception {
        backend.signIn("13800138000");
        // Without the card mode selected, etCard takes the examinee name and etPwd the phone
        // number, and tvGetPwd asks for an SMS code to that phone.
        AddReportActivity add = open(AddReportActivity.class, new Intent());
        type(add, R.id.etCard, "张三");
        type(add, R.id.etPwd, "13800138000");
        tap(add.findViewById(R.id.tvGetPwd));
        // The code is read from the backend's log of sent messages, because the test has no phone
        // to receive it.
        assertTrue(idleUntil(() -> backend.loggedSmsCode("13800138000") != null));
        type(add, R.id.etMsgPwd, backend.loggedSmsCode("13800138000"));
        tap(add.findViewById(R.id.btnSure));
        assertTrue(idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null));

        ReportQueryResultAcitivity found = follow(add, ReportQueryResultAcitivity.class);
        ListView results = found.findViewById(R.id.report_query_lv);
        // Two reports match. Claiming the first as mine removes it from the list, and claiming the
        // remaining one as a relative's ends on HomeActivity.
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(row(results, 0), 0, 0);
        tapDialog(R.id.btnLeft); // mine
        assertTrue(idleUntil(() -> results.getAdapter().getCount() == 1));
        results.performItemClick(row(results, 0), 0, 0);
        tapDialog(R.id.btnRight); // a relative's
        assertTrue(idleUntil(() -> shadowOf(found).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(found).getNextStartedActivity().getComponent().getClassName());

        JSONArray mine = myReports();
        assertEquals(2, mine.size());
        // The left button stored isOneSelf "1" for the first card and the right button "2" for the
        // other: e.g. card 8800900001 must read "1", the second card "2".
        for (int i = 0; i < 2; i++) {
            String card = mine.getJSONObject(i).getString("cardNum");
            assertEquals("8800900001".equals(card) ? "1" : "2", mine.getJSONObject(i).getString("isOneSelf"));
        }
    }

    @Test
    public void takesOverACardsReportHeldByAnotherAccountAfterTheSmsCheck() throws Exception {
        backend.signIn("13900000001");
        // Another account adds the card first, then the test signs in as the main account, so the
        // card's report is held elsewhere.
        backend.post("/appService/add/report/by/card", "cardNum=8800100002&password=123456");
        backend.signIn("13800138000");

        AddReportActivity add = addByCard("8800100002");
        CheckPhoneActivity check = follow(add, CheckPhoneActivity.class);
        // Both the bound-phone line and the second method line must show the other account's
        // number with two middle digits masked.
        assertTrue(text(check.getWindow().getDecorView(), R.id.check_phone_binded_phone).contains("1390000**01"));
        assertTrue(text(check.getWindow().getDecorView(), R.id.check_phone_binded_method2).contains("1390000**01"));

        tap(check.findViewById(R.id.check_phone_get_autocode));
        assertTrue(idleUntil(() -> "验证码发送成功，请注意查收".equals(lastToast())));
        String code = backend.loggedSmsCode("13900000001"); // sent to the phone the report is bound to
        // Dropping the first digit makes the code one digit short; the error toast is asserted
        // straight after the tap, with no waiting, so this check happens on the screen itself.
        type(check, R.id.check_phone_autocode, code.substring(1));
        tap(check.findViewById(R.id.check_phone_next));
        assertEquals(check.getString(R.string.change_phone_autocode_error_toast), lastToast());
        // Swaps the first digit for a different one, keeping the length but making the code wrong:
        // "4821" becomes "0821" and "0821" becomes "1821", and the backend answers with the
        // wrong-code toast.
        type(check, R.id.check_phone_autocode, code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(check.findViewById(R.id.check_phone_next));
        assertTrue(idleUntil(() -> "短信验证码不正确，请重新输入".equals(lastToast())));
        type(check, R.id.check_phone_autocode, code);
        Thread.sleep(650);
        tap(check.findViewById(R.id.check_phone_next));
        // With the right code the question dialog shows, and its left button takes the report over
        // as the user's own.
        tapDialog(R.id.btnLeft); // mine
        assertTrue(idleUntil(check::isFinishing));

        JSONArray mine = myReports();
        // The report moved to this account: one entry, for that card, with isOneSelf "1".
        assertEquals(1, mine.size());
        assertEquals("8800100002", mine.getJSONObject(0).getString("cardNum"));
        assertEquals("1", mine.getJSONObject(0).getString("isOneSelf"));
    }

    @Test
    public void aCardWithoutACheckupReportLeadsToTheComplaintWhichIsFiled() throws Exception {
        backend.signIn("13800138000");
        AddReportActivity add = addByCard("8800200001");
        // The toast is asserted at once after the card attempt, then the complaint screen arrives
        // with the card number already filled in.
        assertEquals(add.getString(R.string.add_report_complaint_tips), lastToast());
        FindReportByComplaintActivity complaint = follow(add, FindReportByComplaintActivity.class);
        assertEquals("8800200001", text(complaint.getWindow().getDecorView(), R.id.find_report_by_complaint_cardnum));

        type(complaint, R.id.find_report_by_complaint_user_info_name, "张三");
        type(complaint, R.id.find_report_by_complaint_user_info_papers, "110101199001011234");
        type(complaint, R.id.find_report_by_complaint_user_info_time, "2025-11-20");
        type(complaint, R.id.find_report_by_complaint_user_info_phone, "13800138000");
        type(complaint, R.id.find_report_by_complaint_user_info_hospital, "北京朝阳分院");
        // Submitting with every field filled but no reason chosen only shows a toast and leaves
        // the screen open.
        tap(complaint.findViewById(R.id.find_report_by_complaint_next));
        assertEquals("请选择申诉原因", lastToast());
        // Choosing the by-phone reason before the second submit lets the complaint be filed and
        // the screen finish.
        tap(complaint.findViewById(R.id.find_report_by_complaint_by_phone));
        Thread.sleep(650); // a second tap on one view within 600 ms is ignored
        tap(complaint.findViewById(R.id.find_report_by_complaint_next));
        assertTrue(idleUntil(complaint::isFinishing));
        assertEquals("提交成功，我们会在5个工作日内处理", lastToast());
        // The filed complaint is seen as a message listing on the backend that mentions the card
        // number.
        assertTrue(backend.post("/appService/message/list", "pageNumber=1").contains("8800200001"));
    }

    @Test
    public void findModeAsksForTheImageCodeFromTheThirdSmsRequest() throws Exception {
        backend.signIn("13800138000");
        AddReportActivity add = open(AddReportActivity.class, new Intent());
        type(add, R.id.etPwd, "13800138000");
        android.view.View imageCodeRow = add.findViewById(R.id.rlAutocodeVerify);
        // Three SMS requests for the same phone; each waits for the toast count to grow past its
        // value before the tap, so a repeated toast text still counts as a new answer.
        for (int i = 0; i < 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            Thread.sleep(650); // a second tap on one view within 600 ms is ignored
            tap(add.findViewById(R.id.tvGetPwd));
            assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > toasts));
        }
        // After the third request the image-code row becomes visible and the toast asks for that
        // code.
        assertTrue(idleUntil(() -> imageCodeRow.getVisibility() == android.view.View.VISIBLE));
        assertEquals("请输入图形验证码", lastToast());
        Thread.sleep(650);
        // A fourth request without an image code is refused at once, as the synchronous toast
        // check shows.
        tap(add.findViewById(R.id.tvGetPwd));
        assertEquals(add.getString(R.string.login_img_code), lastToast());
    }
}
