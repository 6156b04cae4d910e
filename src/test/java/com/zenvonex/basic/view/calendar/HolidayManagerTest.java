package com.zenvonex.basic.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * What the appointment calendar (official NewCalendarView) shows under a day: festival names
 * (solar, then lunar through LunarCalendar), the lunar day, and the 2019 holiday / make-up work days.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayManagerTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        return new GregorianCalendar(year, month - 1, dayOfMonth);
    }

    @Test
    public void festivalsLunarDaysAndHolidays() {
        HolidayManager holidays = HolidayManager.getInstance();
        assertEquals("春节", holidays.getHolidayName(day(2019, 2, 5)));
        assertEquals("中秋节", holidays.getHolidayName(day(2019, 9, 13)));
        // years with a leap month before the festival (2020 leap 4th, 2023 leap 2nd, 2025 leap 6th)
        assertEquals("端午节", holidays.getHolidayName(day(2020, 6, 25)));
        assertEquals("端午节", holidays.getHolidayName(day(2023, 6, 22)));
        assertEquals("七夕", holidays.getHolidayName(day(2025, 8, 29)));
        assertEquals("国庆节", holidays.getHolidayName(day(2019, 10, 1)));

        assertEquals("闰四月", new LunarCalendar(day(2020, 5, 23)).toStringSimpleDay());
        assertEquals("四月", new LunarCalendar(day(2020, 4, 23)).toStringSimpleDay());
        assertEquals("十五", new LunarCalendar(day(2019, 2, 19)).toStringSimpleDay());
        assertEquals("初十", new LunarCalendar(day(2019, 2, 14)).toStringSimpleDay());

        assertTrue(holidays.isGovHoliday(day(2019, 2, 4)));
        assertTrue(holidays.isGovHolidayWork(day(2019, 2, 2)));
    }
}
