/*
 * Holds the state of one day cell in the calendar: its date parts, display text, lunar and holiday
 * labels, selection flags and its position in the month grouping. Every member is a plain getter
 * or setter with no checks, so the only derived value is the yyyy-MM-dd tag built from year, month
 * and day.
 */
package com.zenvonex.basic.view.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历中的一天
 */
public class DateBean implements Serializable {
    /**
     * 年
     */
    private int year;
    /**
     * 月（从 1 开始）
     */
    private int month;
    /**
     * 日
     */
    private int day;
    /**
     * 星期，Calendar.DAY_OF_WEEK
     */
    private int dayOfWeek;
    /**
     * 显示的日期文字，如 “12”、“明天”
     */
    private String shownDay;
    /**
     * 农历日期
     */
    private String nongliDay;
    /**
     * 节日名称
     */
    private String specialDayTag;
    /**
     * 法定节假日
     */
    private boolean govHoliday;
    /**
     * 法定节假日调休上班
     */
    private boolean govHolidayWork;
    /**
     * 对应的日期
     */
    private Calendar saverCalendar;
    /**
     * 可否选择
     */
    private boolean canSelect;
    /**
     * 是否选中
     */
    private boolean check;
    /**
     * 在可选范围之后
     */
    private boolean afterSelectRange;
    /**
     * 所在月份的下标
     */
    private int groupIndex;
    /**
     * 在月份中的下标
     */
    private int childIndex;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Holds a Calendar.DAY_OF_WEEK value, so 1 is Calendar.SUNDAY and 7 is Calendar.SATURDAY;
     * nothing here checks the range.
     */
    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getShownDay() {
        return shownDay;
    }

    public void setShownDay(String shownDay) {
        this.shownDay = shownDay;
    }

    public String getNongliDay() {
        return nongliDay;
    }

    public void setNongliDay(String nongliDay) {
        this.nongliDay = nongliDay;
    }

    public String getSpecialDayTag() {
        return specialDayTag;
    }

    public void setSpecialDayTag(String specialDayTag) {
        this.specialDayTag = specialDayTag;
    }

    public boolean isGovHoliday() {
        return govHoliday;
    }

    public void setGovHoliday(boolean govHoliday) {
        this.govHoliday = govHoliday;
    }

    public boolean isGovHolidayWork() {
        return govHolidayWork;
    }

    public void setGovHolidayWork(boolean govHolidayWork) {
        this.govHolidayWork = govHolidayWork;
    }

    public Calendar getSaverCalendar() {
        return saverCalendar;
    }

    /**
     * Stores the caller's Calendar reference itself, so later changes to that object show through
     * getSaverCalendar, and it is not kept in step with year, month and day.
     */
    public void setSaverCalendar(Calendar saverCalendar) {
        this.saverCalendar = saverCalendar;
    }

    /**
     * canSelect, check and afterSelectRange are independent flags; this class does not stop a day
     * from being checked while it cannot be selected.
     */
    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isAfterSelectRange() {
        return afterSelectRange;
    }

    public void setAfterSelectRange(boolean afterSelectRange) {
        this.afterSelectRange = afterSelectRange;
    }

    /**
     * Together with childIndex this locates the cell, group first and then child within it; both
     * are 0 until set.
     */
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    /**
     * 日期标记 yyyy-MM-dd
     */
    public String getFomartTag() {
        // Each part is zero-padded and month is used as stored, so it must already be 1-based:
        // month 3 and day 7 end in "-03-07", and a three-digit year gains a leading zero;
        // Locale.CHINA keeps the digits ASCII.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
