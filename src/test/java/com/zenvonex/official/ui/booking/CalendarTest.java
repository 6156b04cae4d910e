/*
 * These tests open NewCalendarActivity with a list of DateItem under "arrayListDate", tap day
 * cells found in the drawn view tree, and check whether the screen finishes with RESULT_OK and a
 * DateBean under "resultDate". Every date is built relative to the current day, so the tests hold
 * on whatever day they run.
 */
package com.zenvonex.official.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/** Picking a date from the bookable days hands it back to the booking screen. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Today moved by fromToday days, formatted yyyy-MM-dd. Calendar.add carries across months, so
     * from the 30th of a 31-day month an offset of 2 gives the 1st of the next month.
     */
    private static DateItem day(int fromToday, int status) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        DateItem item = new DateItem();
        item.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
        item.setStatus(status);
        return item;
    }

    /** Taps every shown day cell with this day-of-month number (only days in range can be picked). */
    private static void tapDay(View view, String number) {
        // On a match the click goes to the number's parent view, not to the number itself.
        if (view.getId() == R.id.day && number.equals(((TextView) view).getText().toString())) {
            ((View) view.getParent()).performClick();
        }
        // The search keeps going after a match, so every shown cell with the same text is tapped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapDay(((ViewGroup) view).getChildAt(i), number);
            }
        }
    }

    @Test
    public void bookableDayIsReturnedAndFullDayIsNot() throws Exception {
        // Status 3 is a day that can be picked and status 1 a full one, as the assertions below
        // treat them.
        DateItem open = day(2, 3);
        DateItem full = day(3, 1);
        ArrayList<DateItem> dates = new ArrayList<>();
        dates.add(open);
        dates.add(full);
        // SelectHospitalActivity's "more dates" hands over the days it loaded
        Activity calendar = BookingBackend.open(NewCalendarActivity.class, new Intent().putExtra("arrayListDate", dates));
        BookingBackend.settle();

        // The day-of-month without its leading zero, as the cells show it: "05" becomes "5".
        tapDay(calendar.getWindow().getDecorView(), String.valueOf(Integer.parseInt(full.getDate().substring(8))));
        // Tapping a full day leaves the calendar open.
        assertFalse(calendar.isFinishing());

        tapDay(calendar.getWindow().getDecorView(), String.valueOf(Integer.parseInt(open.getDate().substring(8))));
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        DateBean picked = (DateBean) shadowOf(calendar).getResultIntent().getSerializableExtra("resultDate");
        assertEquals(open.getDate(), picked.getFomartTag());
    }

    /** The list opens with a full day of the month before tomorrow's (today, on a month's last day): tomorrow can still be picked. */
    @Test
    public void tomorrowIsPickedWhenTheListStartsInAnEarlierMonth() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DateItem open = day(1, 3);
        ArrayList<DateItem> dates = new ArrayList<>();
        // Today moved by one minus tomorrow's day-of-month lands on the last day of the month
        // before tomorrow's. If tomorrow is the 15th, today is the 14th and the offset is -14. If
        // today is a month's last day, the offset is 0.
        dates.add(day(1 - tomorrow.get(Calendar.DAY_OF_MONTH), 1));
        dates.add(open);
        Activity calendar = BookingBackend.open(NewCalendarActivity.class, new Intent().putExtra("arrayListDate", dates));
        BookingBackend.settle();
        ((RecyclerView) calendar.findViewById(R.id.recycler_calendar)).scrollToPosition(1);
        BookingBackend.settle();

        // Tomorrow's cell is labelled "明天" instead of its number.
        tapDay(calendar.getWindow().getDecorView(), "明天");
        assertTrue(calendar.isFinishing());
        DateBean picked = (DateBean) shadowOf(calendar).getResultIntent().getSerializableExtra("resultDate");
        assertEquals(open.getDate(), picked.getFomartTag());
    }
}
