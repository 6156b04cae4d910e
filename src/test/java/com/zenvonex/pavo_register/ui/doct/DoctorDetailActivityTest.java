/*
 * Drives DoctorDetailActivity under Robolectric for one fixed doctor, opened on a chosen tab by
 * open(). Each test gets a fresh RegisterBackend, created before it and stopped after it. Tests
 * reach the slot list through slots(), which waits until the adapter has rows. They press a row's
 * reserve button through reserve(), which builds that row's view from the adapter instead of using
 * laid-out children. What follows the press (the login screen, the time panel, a toast or the
 * confirm screen) depends on whether signIn ran first and on what the server holds for the first
 * slot's half day.
 */
package com.zenvonex.pavo_register.ui.doct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.RegisterBackend;
import com.zenvonex.pavo_register.entity.DoctorInfo;
import com.zenvonex.pavo_register.response.DoctorResourceList;
import com.zenvonex.pavo_register.response.DoctorResourceTimeList;
import com.zenvonex.pavo_register.ui.reserve.ReserveConfirmActivity;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The doctor's profile and registration slots (-> initReserve -> time panel -> confirm). */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailActivityTest {

    /**
     * Replaced in setUp and stopped in tearDown, so no test shares a backend instance with
     * another.
     */
    private RegisterBackend backend;

    @Before
    public void setUp() {
        backend = new RegisterBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 王建国 of 心血管内科 as the department's doctor list passes him (DoctorInfo under "doctor"). */
    static DoctorInfo wang() {
        DoctorInfo doctor = new DoctorInfo();
        // Ids 111, 11 and 1001 are the same doctor, department and hospital that the raw requests
        // in this file and in ReserveConfirmActivityTest send, so server answers for those
        // requests concern this doctor.
        doctor.doctorId = 111L;
        doctor.departmentId = 11L;
        doctor.hospId = 1001L;
        doctor.doctorName = "王建国";
        doctor.doctorGrade = "主任医师";
        doctor.regType = 1;
        return doctor;
    }

    public static DoctorDetailActivity open(int tab) {
        // Tab 0 is the summary page and tab 1 the slot list, as the tests below assert through the
        // pager's current item.
        Intent intent = new Intent().putExtra("doctor", wang()).putExtra("show_fragment_index", tab);
        return RegisterBackend.open(DoctorDetailActivity.class, intent);
    }

    static ListView slots(DoctorDetailActivity activity) throws Exception {
        // getRefreshableView unwraps the pull-to-refresh wrapper to its inner ListView; the
        // assertTrue fails the test if idleUntil gives up before any row arrives.
        ListView list = ((XPullListview) activity.findViewById(R.id.XPullListview)).getRefreshableView();
        assertTrue(RegisterBackend.idleUntil(() -> list.getAdapter().getCount() > 0));
        return list;
    }

    static void reserve(ListView list, int position) {
        // getView with a null convertView inflates a fresh row bound to that position, so the
        // button can be clicked even though Robolectric lays out no visible rows.
        list.getAdapter().getView(position, null, list).findViewById(R.id.btnReserve).performClick();
    }

    static String text(DoctorDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The summary tab shows hospital, department, speciality and the introduction; the other tab loads when chosen. */
    @Test
    public void summaryTabShowsTheProfile() throws Exception {
        DoctorDetailActivity activity = open(0);
        // Name and grade are joined by four spaces and are checked at once, while the hospital
        // name on the next line is waited for because it is filled later.
        assertEquals("王建国    主任医师", text(activity, R.id.tv_name_and_title));
        assertTrue(RegisterBackend.idleUntil(() -> "北京第一人民医院".equals(text(activity, R.id.tv_hospital))));
        assertEquals("心血管内科", text(activity, R.id.tv_dept));
        assertEquals("高血压、冠心病", text(activity, R.id.tv_goodat));
        assertEquals("从事心血管临床 30 年。", text(activity, R.id.tv_summary));

        // Child 0 of the sliding tab strip holds the tab views; its child 1 is the slot tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vPager)).getCurrentItem());
        // slots() waits here because choosing the tab is what starts the slot load.
        assertEquals(14, slots(activity).getAdapter().getCount());
    }

    /** Booking a slot while signed out opens the login screen and asks for no time slots. */
    @Test
    public void bookingWhileSignedOutOpensLogin() throws Exception {
        DoctorDetailActivity activity = open(1);
        ListView list = slots(activity);
        assertEquals(14, list.getAdapter().getCount());
        DoctorResourceList.Results first = (DoctorResourceList.Results) list.getAdapter().getItem(0);
        TextView day = list.getAdapter().getView(0, null, list).findViewById(R.id.tvResourceDate);
        // The row's date cell shows the item's formatted date view, not the raw resourceDate.
        assertEquals(first.getResourceDateView(), day.getText().toString());
        reserve(list, 0);
        // The login intent is started through the application context, so it is read from the
        // app's shadow; its action and category identify the login screen.
        Intent login = shadowOf(backend.app).getNextStartedActivity();
        assertEquals("login", login.getAction());
        assertTrue(login.getCategories().contains("com_zenvonex_login"));
        RegisterBackend.settle();
        // settle has run any pending work first, so a null here shows no screen was opened for the
        // slot.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reserve_confirm).getVisibility());
    }

    /** Signed in, a slot's times fill the panel; back closes it first; the picked time goes to the confirm screen. */
    @Test
    public void pickedTimeGoesToTheConfirmScreen() throws Exception {
        backend.signIn("13800138001");
        DoctorDetailActivity activity = open(1);
        ListView list = slots(activity);
        DoctorResourceList.Results morning = (DoctorResourceList.Results) list.getAdapter().getItem(0);
        // ampm "1" is the value the time-list request in ReserveConfirmActivityTest also sends for
        // this morning half day.
        assertEquals("1", morning.getAmpm());
        reserve(list, 0);
        View panel = activity.findViewById(R.id.ll_reserve_confirm);
        assertTrue(RegisterBackend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        NumberPicker picker = activity.findViewById(R.id.numberPicker);
        // Three times in this half day; index 1 is 09:00-10:00, which setValue(1) below selects.
        assertEquals(3, picker.getDisplayedValues().length);
        assertEquals("09:00-10:00", picker.getDisplayedValues()[1]);

        // With the panel open, back only hides it and the activity stays alive.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(RegisterBackend.idleUntil(() -> panel.getVisibility() == View.GONE));
        assertTrue(!activity.isFinishing());

        // The panel is opened again because the confirm button lives inside it.
        reserve(list, 0);
        assertTrue(RegisterBackend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        picker.setValue(1);
        activity.findViewById(R.id.btn_makesure).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // resource_type 2 marks a picked time; ReserveConfirmActivityTest opens the screen with 1
        // for a whole half day.
        assertEquals(2, confirm.getIntExtra("resource_type", 0));
        DoctorResourceTimeList.Results time =
                (DoctorResourceTimeList.Results) confirm.getSerializableExtra("key_doctor_resource_time_list");
        assertEquals("09:00-10:00", time.getTimespanDesc());
        // The time keeps the date of the slot it was picked from.
        assertEquals(morning.getResourceDate(), time.getResourceDate());
    }

    /** A half day with every time taken gets the server's message (code 301) and no panel. */
    @Test
    public void fullHalfDayShowsTheServerMessage() throws Exception {
        backend.signIn("13800138002");
        DoctorDetailActivity activity = open(1);
        ListView list = slots(activity);
        String date = ((DoctorResourceList.Results) list.getAdapter().getItem(0)).getResourceDate();
        // Fifteen reservations for the first date's morning, each with its own patient name and id
        // card number ending 1000 to 1014, are posted straight to the server; that many fills the
        // half day before the button is pressed.
        for (int i = 0; i < 15; i++) {
            backend.post(backend.server.baseUrl() + "/appService/reserve", "doctorId=111&ampm=1&diagnosisDate=" + date
                    + "&patientName=P" + i + "&idCard=11010119900101" + (1000 + i) + "&phoneNum=13800138002");
        }
        reserve(list, 0);
        assertTrue(RegisterBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // Only the 约满 part of the server's message is checked, not its full text.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("约满"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_reserve_confirm).getVisibility());
    }
}
