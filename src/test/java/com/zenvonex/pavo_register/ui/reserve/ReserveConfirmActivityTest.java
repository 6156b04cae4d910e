/*
 * Drives ReserveConfirmActivity and ReserveSuccessActivity with a user signed in before each test.
 * Slot and time data are taken from the server through backend.post and fastjson instead of being
 * built by hand. open() reproduces the extras of a picked time, while the half-day test builds its
 * own extras. nameTheUser gives the account a name and id card, after which 张三 appears as the
 * default patient; the validation test skips it, so it starts with no patient. The session tests
 * change the cookie or userId of the account signIn returned, and the submit's outcome follows
 * those changes.
 */
package com.zenvonex.pavo_register.ui.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserAccount;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.entity.ReserveInfo;
import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.response.DoctorResourceTimeList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Confirming and submitting a reservation and the success screen, with the session rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReserveConfirmActivityTest {

    private RegisterBackend backend;
    /**
     * Returned by signIn; the session tests change its cookie and userId in place to make the
     * server refuse the session.
     */
    private UserAccount account;

    @Before
    public void setUp() throws Exception {
        backend = new RegisterBackend();
        account = backend.signIn("13800138005");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The signed-in user's own name and id card (the contact list's "本人"). */
    void nameTheUser() throws Exception {
        // The access token authorises the edit; name 张三 and this id card are what the patient
        // field and the success screen later show.
        backend.post(backend.server.baseUrl() + "/account/info/edit", "access_token=" + account.accessToken
                + "&name=张三&sex=1&id_type=1&id_number=110101199001011234");
    }

    /** 王建国's morning time slots of the first day, as DoctorDetailActivity's TimeListCallback parses them. */
    List<DoctorResourceTimeList.Results> times() throws Exception {
        String list = backend.post(backend.server.baseUrl() + "/appService/doctor/resource/list?doctorId=111&departmentId=11", "");
        // The first result's resourceDate is the first day; the time list is then requested for
        // that day with ampm=1.
        String date = JSON.parseObject(list).getJSONArray("results").getJSONObject(0).getString("resourceDate");
        String times = backend.post(backend.server.baseUrl() + "/appService/doctor/resource/time/list",
                "hospId=1001&departmentId=11&doctorId=111&ampm=1&agentId=1&resourceDate=" + date);
        return JSON.parseObject(times, DoctorResourceTimeList.class).getResults();
    }

    /** The confirm screen as DoctorDetailActivity.goToReserve opens it after a time was picked. */
    ReserveConfirmActivity open(DoctorResourceTimeList.Results time) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("resource_type", 2);
        extras.putSerializable("key_doctor_resource_time_list", time);
        ReserveConfirmActivity activity = RegisterBackend.open(ReserveConfirmActivity.class, new Intent().putExtras(extras));
        // settle lets the screen's start-up loads run before the caller reads it.
        RegisterBackend.settle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The slot is shown, the user is the default patient, the submit opens the success screen. */
    @Test
    public void submittedReservationOpensTheSuccessScreen() throws Exception {
        nameTheUser();
        // Index 1 is 09:00-10:00, the same time the picker test in DoctorDetailActivityTest
        // selects.
        DoctorResourceTimeList.Results time = times().get(1);
        ReserveConfirmActivity activity = open(time);
        assertEquals("北京第一人民医院", text(activity, R.id.tvHospital));
        assertEquals("王建国", text(activity, R.id.tvDoctor));
        assertEquals(time.getResourceDateView() + " 09:00-10:00", text(activity, R.id.tvTime));
        assertEquals("100元", text(activity, R.id.tvPay));
        assertTrue(RegisterBackend.idleUntil(() -> "张三".equals(text(activity, R.id.tvPatient))));

        ((RadioButton) activity.findViewById(R.id.rbTypeSecned)).setChecked(true);
        // rbTypeSecned is neither of the two kinds that ask for a card number in
        // incompleteFormIsStoppedWithAToast, so the submit passes that check.
        activity.findViewById(R.id.btnConfirm).performClick();
        // The screen finishes itself after a successful reservation, so finishing is the wait
        // condition.
        assertTrue(RegisterBackend.idleUntil(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The ReserveInfo's orderNum is compared below with the one in the order detail broadcast.
        ReserveInfo info = next.getParcelableExtra("key_reserve_success_info");
        assertEquals("张三", info.appointmentUser);

        ReserveSuccessActivity success = RegisterBackend.open(ReserveSuccessActivity.class, next);
        assertEquals("张三", text(success, R.id.pavo_reserve_success_name));
        assertEquals(time.getResourceDate(), text(success, R.id.pavo_reserve_success_time));
        assertEquals("北京第一人民医院", text(success, R.id.pavo_reserve_success_position));

        success.findViewById(R.id.pavo_reserve_success_check_order).performClick();
        // The broadcast is sent through the application context, so it is looked up among the
        // app's broadcasts by its action.
        Intent sent = shadowOf(backend.app).getBroadcastIntents().stream()
                .filter(b -> "com.zenvonex.official.order.detail".equals(b.getAction())).findFirst().get();
        OrderInfo order = (OrderInfo) sent.getSerializableExtra("order_info");
        assertEquals(info.orderNum, order.orderNum);
        // Order type 4 is the value the check-order button puts on the OrderInfo it broadcasts.
        assertEquals(4, order.orderType);
        assertEquals(HomeActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());

        // A second success screen is opened from the same intent because the first has finished;
        // back on it also goes to HomeActivity.
        ReserveSuccessActivity back = RegisterBackend.open(ReserveSuccessActivity.class, next);
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(HomeActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    /** A slot that has no times (resource_type 1): the half day is shown and reserved as a whole. */
    @Test
    public void untimedSlotIsReservedToo() throws Exception {
        nameTheUser();
        String list = backend.post(backend.server.baseUrl() + "/appService/doctor/resource/list?doctorId=111&departmentId=11", "");
        // Item 1 of the resource list is reserved as a whole half day, and its appointment date
        // below starts at 14:00.
        DoctorResourceList.Results slot = JSON.parseObject(list, DoctorResourceList.class).getResults().get(1);
        Bundle extras = new Bundle();
        extras.putInt("resource_type", 1);
        // The half-day variant passes the slot under key_doctor_resource instead of a time under
        // key_doctor_resource_time_list.
        extras.putSerializable("key_doctor_resource", slot);
        ReserveConfirmActivity activity = RegisterBackend.open(ReserveConfirmActivity.class, new Intent().putExtras(extras));
        assertEquals(slot.getResourceDateView(), text(activity, R.id.tvTime));
        assertEquals(slot.getResourceTpyeText(), text(activity, R.id.tvType));
        assertTrue(RegisterBackend.idleUntil(() -> "张三".equals(text(activity, R.id.tvPatient))));
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(RegisterBackend.idleUntil(activity::isFinishing));
        ReserveInfo info = shadowOf(activity).getNextStartedActivity().getParcelableExtra("key_reserve_success_info");
        assertTrue(info.appointmentDate.startsWith(slot.getResourceDate() + " 14:00"));
    }

    /** The checks, in order: a patient, the card number of the payment kind chosen, a valid email if asked for. */
    @Test
    public void incompleteFormIsStoppedWithAToast() throws Exception {
        // Without nameTheUser the account has no patient data, so the first check fails on the
        // missing patient.
        ReserveConfirmActivity activity = open(times().get(0));
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请您选择就诊人", ShadowToast.getTextOfLatestToast());

        ContactInfo patient = new ContactInfo();
        patient.name = "李四";
        patient.relation = "父母";
        patient.id_number = "110101196001011234";
        patient.mobile = "13800000001";
        patient.sex = 1;
        activity.findViewById(R.id.reserve_patient).performClick();
        // The patient row starts the contact picker for a result; its reply is delivered below
        // with result code 4002 and a ContactInfo extra.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.zenvonex.official.ui.info.ExaminationInfoActivity", picker.getComponent().getClassName());
        // what the contact picker (ExaminationInfoActivity.changeContactInfo) returns for a tapped contact
        shadowOf(activity).receiveResult(picker, 4002, new Intent().putExtra("key_contact_info", patient));
        // Drains the started-activity queue so the final null check reflects only the submits.
        shadowOf(activity).getNextStartedActivity();
        assertEquals("李四", text(activity, R.id.tvPatient));

        String[] expected = {"请您填写医保卡号", "请您填写社保卡号"};
        int[] kinds = {R.id.rbMedicareNumber, R.id.rbPatientNumber};
        // The loop checks each card-based payment kind, in the order of the expected array, and
        // each toasts its own message while its number is blank.
        for (int i = 0; i < kinds.length; i++) {
            ((RadioButton) activity.findViewById(kinds[i])).setChecked(true);
            activity.findViewById(R.id.btnConfirm).performClick();
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
        ((RadioButton) activity.findViewById(R.id.rbOwnExpense)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cbEmail)).setChecked(true);
        ((EditText) activity.findViewById(R.id.etEail)).setText("zhang@");
        // Own expense needs no number, so the email check comes next, and "zhang@" has no domain.
        activity.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请您填写合法的email地址", ShadowToast.getTextOfLatestToast());
        // settle lets any work from these clicks finish before checking that none of them opened a
        // screen.
        RegisterBackend.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** Code 2 (session expired): a new session id is fetched and the reservation sent again. */
    @Test
    public void expiredSessionIsRenewedAndTheReservationResent() throws Exception {
        nameTheUser();
        // The server does not accept this cookie; the stored account read through UserManager at
        // the end shows it was replaced.
        account.cookie = "expired-session";
        ReserveConfirmActivity activity = open(times().get(0));
        assertTrue(RegisterBackend.idleUntil(() -> "张三".equals(text(activity, R.id.tvPatient))));
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(RegisterBackend.idleUntil(activity::isFinishing));
        assertEquals(ReserveSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("expired-session", UserManager.getAccount(backend.app).cookie);
    }

    /** Code 3 while renewing the session: signed out locally, told so, and sent to the login screen. */
    @Test
    public void invalidLoginSendsTheUserToLogin() throws Exception {
        nameTheUser();
        ReserveConfirmActivity activity = open(times().get(0));
        assertTrue(RegisterBackend.idleUntil(() -> "张三".equals(text(activity, R.id.tvPatient))));
        // Both are broken only after the patient has loaded, so only the submit and the session
        // renewal fail; the unknown user id makes the renewal answer code 3.
        account.cookie = "expired-session";
        account.userId = "unknown-user";
        activity.findViewById(R.id.btnConfirm).performClick();
        String failed = activity.getString(com.zenvonex.basic.R.string.basic_msg_token_failed);
        assertTrue(RegisterBackend.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        // Local sign-out is checked through UserManager, and the login intent is read from the
        // application's shadow.
        assertFalse(UserManager.isLogin(backend.app));
        Intent login = shadowOf(backend.app).getNextStartedActivity();
        assertEquals("login", login.getAction());
    }

    /** Any other code shows the server's message: here the same patient with the same doctor twice a day. */
    @Test
    public void refusedReservationShowsTheServerMessage() throws Exception {
        nameTheUser();
        List<DoctorResourceTimeList.Results> times = times();
        for (int i = 0; i < 2; i++) {
            ReserveConfirmActivity activity = open(times.get(i));
            assertTrue(RegisterBackend.idleUntil(() -> "张三".equals(text(activity, R.id.tvPatient))));
            // Clearing the toast record each round means the wait below only sees a toast from
            // this submit.
            ShadowToast.reset();
            activity.findViewById(R.id.btnConfirm).performClick();
            if (i == 0) {
                // The first reservation for this patient succeeds; the second, a different time
                // with the same doctor on the same day, is refused.
                assertTrue(RegisterBackend.idleUntil(activity::isFinishing));
            } else {
                assertTrue(RegisterBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
                assertEquals("该就诊人当天已预约过此医生", ShadowToast.getTextOfLatestToast());
                assertFalse(activity.isFinishing());
            }
        }
    }
}
