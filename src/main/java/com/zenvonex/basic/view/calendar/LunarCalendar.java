/*
 * Converts a Gregorian date into a lunar year, month, day and leap flag once, in the constructor,
 * and then formats them for calendar cells. convert counts whole days from a fixed base date, then
 * walks LUNAR_INFO year by year and month by month, subtracting each length until the count runs
 * out; the static helpers read those lengths from the packed table.
 */
package com.zenvonex.basic.view.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 公历转农历（支持 1900-2049 年）
 */
public class LunarCalendar {
    /**
     * 1900-2049 年的农历数据：低 4 位为闰月月份（0 表示无闰月），第 5-16 位依次为 12 个月的大小（1 为 30 天），
     * 第 17 位为闰月的大小
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private boolean leap;

    public LunarCalendar(Calendar calendar) {
        convert(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static int yearDays(int y) {
        // Starts from twelve 29-day months (348), and the loop visits the 12 month bits from
        // 0x8000 down to 0x10, adding a day for each 30-day month; with seven such months the
        // regular months total 355, before leap days.
        int sum = 348;
        int info = LUNAR_INFO[y - 1900];
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((info & i) != 0)
                sum += 1;
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) != 0)
            return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
        return 0;
    }

    private static int monthDays(int y, int m) {
        // Month 1 maps to bit 0x8000 and month 12 to 0x10, the same bits yearDays counts.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /**
     * @param solarMonth 从 0 开始
     */
    private void convert(int solarYear, int solarMonth, int solarDay) {
        // Both instants are set in UTC after clear(), so they fall on midnight with no
        // daylight-saving shift and the difference divides exactly into days; the base date itself
        // gives offset 0, which leaves year 1900, month 1, day 1.
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar target = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        target.clear();
        target.set(solarYear, solarMonth, solarDay);
        int offset = (int) ((target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int iYear;
        int daysOfYear = 0;
        for (iYear = 1900; iYear < 2050 && offset > 0; iYear++) {
            daysOfYear = yearDays(iYear);
            offset -= daysOfYear;
        }
        // The loop stops only after subtracting a year that overshoots, so that year is added
        // back; an offset of exactly 0 instead lands on day 1 of the next year. A date before the
        // base makes iYear 1899, and the table lookup throws ArrayIndexOutOfBoundsException.
        if (offset < 0) {
            offset += daysOfYear;
            iYear--;
        }
        year = iYear;

        int leapMonth = leapMonth(iYear);
        boolean isLeap = false;
        int iMonth;
        int daysOfMonth = 0;
        for (iMonth = 1; iMonth < 13 && offset > 0; iMonth++) {
            // With a leap month L, reaching iMonth L+1 the first time steps back to L and counts
            // the leap days; the next pass counts month L+1 and clears isLeap.
            if (leapMonth > 0 && iMonth == (leapMonth + 1) && !isLeap) {
                --iMonth;
                isLeap = true;
                daysOfMonth = leapDays(year);
            } else {
                daysOfMonth = monthDays(year, iMonth);
            }
            offset -= daysOfMonth;
            if (isLeap && iMonth == (leapMonth + 1))
                isLeap = false;
        }
        // When the days run out exactly at L+1, isLeap still being set means the leap month just
        // ended, so the date is day 1 of month L+1; otherwise regular month L ended, and the date
        // is day 1 of leap month L.
        if (offset == 0 && leapMonth > 0 && iMonth == leapMonth + 1) {
            if (isLeap) {
                isLeap = false;
            } else {
                isLeap = true;
                --iMonth;
            }
        }
        if (offset < 0) {
            offset += daysOfMonth;
            --iMonth;
        }
        month = iMonth;
        day = offset + 1;
        leap = isLeap;
    }

    /**
     * 农历月日，如 “01-15”
     */
    public String toLunarFormatDay() {
        return String.format(Locale.CHINA, "%02d-%02d", month, day);
    }

    /**
     * 日历中显示的农历：初一显示月份（如 “正月”、“闰四月”），其他日子显示日期（如 “初二”、“十五”）
     */
    public String toStringSimpleDay() {
        if (day == 1)
            return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
        return dayName(day);
    }

    private static String dayName(int d) {
        if (d == 10)
            return "初十";
        if (d == 20)
            return "二十";
        if (d == 30)
            return "三十";
        // d / 10 picks the prefix and (d - 1) % 10 the digit: 15 gives "十" + "五" and 21 gives "廿"
        // + "一". 10, 20 and 30 are handled above because this formula would pair them with the
        // next prefix.
        return DAY_TENS[d / 10] + DAY_UNITS[(d - 1) % 10];
    }
}
