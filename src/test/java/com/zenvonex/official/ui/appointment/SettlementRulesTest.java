package com.zenvonex.official.ui.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The booking form (CommonSettlementActivity, reached through the physical product page): what it checks before it
 * submits, how it answers a session that the server no longer knows (code 2: renew and submit
 * again; renewal refused with code 3: back to login), and a day that filled up (code 20001: the
 * bookable days are offered and the one picked is booked).
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementRulesTest {

    /**
     * A new instance for each test, signed in by setUp and stopped by tearDown.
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

    /**
     * Posts the order list with the signed-in session and reads totalRecord from the first entry
     * of "results", the server-side count of the user's orders.
     */
    private int orderCount() throws Exception {
        String orders = backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0");
        return JSON.parseObject(orders).getJSONArray("results").getJSONObject(0).getIntValue("totalRecord");
    }

    /**
     * Resets the toast record first, so a toast left from an earlier step cannot satisfy the
     * check. Asserts the exact message and that no screen was started.
     */
    private static void submitExpecting(CommonSettlementActivity form, int message) throws Exception {
        ShadowToast.reset();
        Backend.tapAgain(form, R.id.btnSettlement);
        Backend.settle();
        assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void eachMissingOrWrongExamineeFieldStopsTheSubmitWithItsOwnMessage() throws Exception {
        CommonSettlementActivity form = ProductBookingTest.openBookingForm();
        EditText name = form.findViewById(R.id.etName);
        EditText phone = form.findViewById(R.id.etPhone);
        EditText idNumber = form.findViewById(R.id.etIdnumber);

        // Each step fixes only the field the previous message named, so the sequence also proves
        // the order of the checks: name, sex, phone given, phone format, ID number.
        submitExpecting(form, R.string.settlement_hint_name);
        name.setText("张三");
        submitExpecting(form, R.string.other_info_toast_sex);
        form.findViewById(R.id.rbFemale).performClick();
        submitExpecting(form, R.string.settlement_toast_phone_input);
        // Seven digits: a phone is present but is not a valid mobile number, so the format message
        // follows instead of the empty-phone one.
        phone.setText("1390000");
        submitExpecting(form, R.string.login_autocode_input_right_phone);
        phone.setText("13900000001");
        submitExpecting(form, R.string.settlement_hint_idnumber);
        // None of the five refused submits reached the server.
        assertEquals(0, orderCount());

        // With every field valid, the same form now submits, reaches the cashier and creates
        // exactly one order.
        idNumber.setText("110101199001011234");
        Backend.tapAgain(form, R.id.btnSettlement);
        Backend.settle();
        Backend.follow(form, PaymentActivity.class);
        assertEquals(1, orderCount());
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheOrderSubmittedOnce() throws Exception {
        CommonSettlementActivity form = ProductBookingTest.openBookingForm();
        ProductBookingTest.fillExaminee(form);
        // Kept so the renewed cookie can be shown to differ from the session the user had.
        String session = UserManager.getAccount(form).cookie;
        UserManager.getAccount(form).cookie = "EXPIRED";

        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        Backend.follow(form, PaymentActivity.class);
        String renewed = UserManager.getAccount(form).cookie;
        // The cookie must differ from both the fake and the original, so a new session was issued
        // and not the old one restored.
        assertFalse(renewed.equals("EXPIRED") || renewed.equals(session));
        // One order, not two: the submit repeated after renewal does not duplicate it.
        assertEquals(1, orderCount());
    }

    @Test
    public void aSessionThatCannotBeRenewedSendsTheUserToLoginWithoutAnOrder() throws Exception {
        CommonSettlementActivity form = ProductBookingTest.openBookingForm();
        ProductBookingTest.fillExaminee(form);
        UserManager.getAccount(form).cookie = "EXPIRED";
        // With an unknown user id too, the renewal itself is refused.
        UserManager.getAccount(form).userId = "unknown";

        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();

        assertEquals(form.getString(R.string.basic_msg_token_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin(form));
        // The login screen is started from the application, not from the form, and is recognised
        // by its "login" action.
        Intent login = shadowOf(form.getApplication()).getNextStartedActivity();
        assertEquals("login", login.getAction());
        assertEquals(0, orderCount());
    }

    /** The day fills up before the form is sent; the form offers the bookable days and books the one picked. */
    @Test
    public void aDayThatFilledUpMeanwhileIsReplacedByOnePickedFromTheCalendar() throws Exception {
        CommonSettlementActivity form = ProductBookingTest.openBookingForm();
        ProductBookingTest.fillExaminee(form);
        // The day the form will submit, taken from the settlement_show_info extra it was opened
        // with.
        String day = ((SettlementShowInfo) form.getIntent().getSerializableExtra("settlement_show_info")).getRegDate();
        for (int i = 0; i < 20; i++) { // the stand-in's capacity for one hospital and day
            // The test's own bookings for the same product, hospital and day fill it before the
            // form sends.
            backend.post(backend.server.baseUrl() + "/appService/product/physical/appoint",
                    "productCode=P5001&hospitalId=H0101&regDate=" + day + "&regTime=1&name=" + Backend.enc("李四"));
        }
        // Counted after the filling bookings, so later comparisons measure only the form's own
        // submits.
        int before = orderCount();

        form.findViewById(R.id.btnSettlement).performClick();
        Backend.settle();
        assertEquals(form.getString(R.string.settlement_date_full_tip), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult calendar = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(NewCalendarActivity.class.getName(), calendar.intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<DateItem> bookable = (ArrayList<DateItem>) calendar.intent.getSerializableExtra("arrayListDate");
        // The full day must not be among the days offered.
        for (DateItem item : bookable) {
            assertFalse(day.equals(item.getDate()));
        }
        assertEquals(before, orderCount());

        // The date is read as yyyy-MM-dd. For example "2030-07-05" gives year 2030, month 7 from
        // "07" and day 5 from "05", because parseInt drops the leading zero.
        String other = bookable.get(0).getDate();
        DateBean picked = new DateBean();
        picked.setYear(Integer.parseInt(other.substring(0, 4)));
        picked.setMonth(Integer.parseInt(other.substring(5, 7)));
        picked.setDay(Integer.parseInt(other.substring(8, 10)));
        // Delivers the picked day to the form as the calendar's OK result would.
        shadowOf(form).receiveResult(calendar.intent, Activity.RESULT_OK, new Intent().putExtra("resultDate", picked));
        Backend.settle();

        Backend.follow(form, PaymentActivity.class);
        assertEquals(before + 1, orderCount());
        String orders = "";
        // Three pages are joined, because with the filling orders present the new order need not
        // be on the first page.
        for (int page = 1; page <= 3; page++) {
            orders += backend.post(backend.server.baseUrl() + "/appService/order/list", "statusType=0&pageIndex=" + page);
        }
        // The booking time starts with the picked date, followed by a space before its time slot.
        assertTrue(orders.contains("\"bookingTime\":\"" + other + " "));
    }
}
