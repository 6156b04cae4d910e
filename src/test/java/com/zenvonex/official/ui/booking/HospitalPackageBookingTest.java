/*
 * Walks a whole checkup booking through the UI: a hospital's package list, the package screen and
 * its calendar, the booking form and the cashier. openBookingForm drives every step up to the form
 * and stores the picked date in day, which the first test compares with the booking time in the
 * backend's order list. orders() queries the backend directly, so each test can check what was or
 * was not booked regardless of what the screens show. Each test gets a new backend and a signed-in
 * account, and the order list belongs to that account.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.appointment.hospital.AppointProductByHospitalActivity;
import com.zenvonex.official.ui.appointment.hospital.HospitalComboListActivity;
import com.zenvonex.official.ui.appointment.product.tijian.TijianProductSettlementActivity;
import com.zenvonex.official.view.calendar.CalendarCellView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One hospital's packages (as the hospital tab opens the hospital) -> a package -> "start"
 * -> a day -> the booking form -> an unpaid order at the cashier, through the older network layer
 * (official.config.UrlProvider) pointed at the backend stand-in by the local environment.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalPackageBookingTest {

    private BookingBackend backend;
    /**
     * The picked date as yyyy-MM-dd; set by openBookingForm and read only after it returns.
     */
    private String day;

    @Before
    public void setUp() throws Exception {
        backend = new BookingBackend();
        backend.signIn("13900000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first walk; other months' days are disabled and unused week rows are hidden, so only
     * this month's days reach out, in on-screen order.
     */
    private static void cells(View root, List<CalendarCellView> out) {
        // the days of the month shown (other months' days are disabled), in the week rows in use
        if (root instanceof CalendarCellView && root.isEnabled() && ((View) root.getParent()).getVisibility() == View.VISIBLE) {
            out.add((CalendarCellView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                cells(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** Taps the days after today, this month and then the next, until one opens the next screen; returns it. */
    private static String pickFirstBookableDay(Activity screen) {
        // Dates are compared as yyyy-MM-dd strings, which sort like the dates themselves, so today
        // and earlier days are never tapped.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int month = 0; month < 2; month++) {
            List<CalendarCellView> days = new ArrayList<>();
            cells(screen.findViewById(R.id.calDate), days);
            for (CalendarCellView day : days) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getDate());
                if (date.compareTo(today) > 0) {
                    day.performClick();
                    // A day counts as bookable once tapping it starts another activity; peek
                    // leaves that intent queued so the caller can still follow it.
                    if (shadowOf(screen).peekNextStartedActivity() != null) {
                        return date;
                    }
                }
            }
            // When no day this month opens the form, the next month is shown and scanned; after
            // two months the helper fails with an AssertionError.
            screen.findViewById(R.id.btn_next_month).performClick();
        }
        throw new AssertionError("no bookable day");
    }

    /** The hospital tab opens the hospital (H0101); its first package -> "start" -> the first bookable day -> the booking form. */
    private TijianProductSettlementActivity openBookingForm() throws Exception {
        // Hospital H0101 in city 0010 is passed as a serializable extra, which is what the package
        // list loads from.
        OdbHospitalInfo hospital = new OdbHospitalInfo();
        hospital.orgCode = "H0101";
        hospital.orgName = "北京朝阳体检中心";
        hospital.orgAddress = "北京市朝阳区建国路88号";
        hospital.cityCode = "0010";
        HospitalComboListActivity packages = BookingBackend.open(HospitalComboListActivity.class,
                new Intent().putExtra("hospital_info", hospital));
        ListView list = packages.findViewById(R.id.lvContent).findViewById(R.id.lvList);
        // The list's adapter is checked directly; settle then runs before the first child view is
        // read, which needs rows laid out.
        assertTrue(BookingBackend.idleUntil(() -> list.getAdapter().getCount() == 3)); // P5001, P5002, P5003 at H0101
        BookingBackend.settle();
        View first = list.getChildAt(0);
        assertEquals("入职基础体检套餐", ((TextView) first.findViewById(R.id.dentistry_item_name)).getText().toString());

        // a tap on the package's row
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, 10 pixels inside the first row's top, make the list
        // treat this as a real tap on that row rather than using performItemClick.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, first.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, first.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list clicks the row after the press time
        AppointProductByHospitalActivity product = BookingBackend.follow(packages, AppointProductByHospitalActivity.class);
        // The null check keeps the wait from throwing while the combo name view is not yet in the
        // screen.
        assertTrue(BookingBackend.idleUntil(() -> product.findViewById(R.id.tvComboName) != null
                && "入职基础体检套餐".equals(((TextView) product.findViewById(R.id.tvComboName)).getText().toString())));

        product.findViewById(R.id.btnStart).performClick();
        // The calendar appears only after start is pressed, so the wait comes before the day
        // search.
        assertTrue(BookingBackend.idleUntil(() -> product.findViewById(R.id.calDate) != null));
        day = pickFirstBookableDay(product);

        TijianProductSettlementActivity form = BookingBackend.follow(product, TijianProductSettlementActivity.class);
        BookingBackend.settle();
        // The form must show the hospital carried through from the package list; name and phone
        // are filled here, while the ID number is left to each test.
        assertEquals("北京朝阳体检中心", ((TextView) form.findViewById(R.id.tvHospitalName)).getText().toString());
        ((EditText) form.findViewById(R.id.etName)).setText("张三");
        ((EditText) form.findViewById(R.id.etPhone)).setText("13900000001");
        return form;
    }

    private JSONArray orders() throws Exception {
        // Fetches page 1 of status type 0 and returns the first result's pageRecord array; one
        // test reads the new order from it, the other checks it is empty.
        return JSON.parseObject(backend.post("/appService/order/list", "statusType=0&pageNo=1"))
                .getJSONArray("results").getJSONObject(0).getJSONArray("pageRecord");
    }

    @Test
    public void packageOfTheHospitalIsBookedForAPickedDayAndWaitsForPayment() throws Exception {
        TijianProductSettlementActivity form = openBookingForm();
        ((EditText) form.findViewById(R.id.etIdnumber)).setText("110101199001011234");
        form.findViewById(R.id.btnSettlement).performClick();
        assertTrue(BookingBackend.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null));

        PaymentActivity cashier = BookingBackend.follow(form, PaymentActivity.class);
        // Cashier price, order status, product and time slot must all match the booking just made;
        // the slot is the picked day plus 07:30-08:30.
        assertEquals("¥199.00", ((TextView) cashier.findViewById(R.id.tvPrice)).getText().toString());
        JSONObject order = orders().getJSONObject(0);
        assertEquals("待支付", order.getString("circleStatusName"));
        assertEquals("入职基础体检套餐", order.getString("productName"));
        assertEquals(day + " 07:30-08:30", order.getString("bookingTime"));
    }

    @Test
    public void formWithoutIdNumberAsksForItAndBooksNothing() throws Exception {
        TijianProductSettlementActivity form = openBookingForm();
        form.findViewById(R.id.btnSettlement).performClick();
        BookingBackend.settle();

        // The form stops on the missing ID number: it starts no screen, and the backend holds no
        // order for the account.
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, orders().size());
    }
}
