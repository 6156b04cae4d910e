/*
 * Answers three questions about a Calendar day: whether it is a listed government rest day,
 * whether it is a listed make-up working day, and what festival name it carries. The first two
 * format the date as yyyy-MM-dd and look for that exact string in fixed lists filled once by the
 * constructor. The name comes from an MM-dd table of solar-calendar days, falling back to a lunar
 * table keyed by the day's lunar month-day from LunarCalendar. getInstance hands out one lazily
 * created shared instance, while the public constructor also lets callers build their own.
 */
package com.zenvonex.basic.view.calendar;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 计算法定节假日，周末，以及节气节日
 */
public class HolidayManager {

    /**
     * Static, so all instances share these formatters. Dates are rendered in the formatter's
     * default time zone, not in the passed Calendar's own zone.
     */
    static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");//用于计算法定节假日
    static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");//用于获取日期名称（节假日等）

    /**
     * Entries are full yyyy-MM-dd strings, so only the years listed can match; any date outside
     * them is never reported as a rest day or make-up working day.
     */
    List<String> govHolidays; //政府休假日 如 2018-12-30
    List<String> govHolidayWorkDays; //政府休假日调休为正常工作日 如 2018-12-29

    /**
     * Keys are month-day strings in the same two-digit MM-dd form, and lookups hit only on strings
     * of exactly that form.
     */
    HashMap<String, String> lunarHolidays; //中国农历节假日 如 01-15
    HashMap<String, String> solarHolidays; //公历节假日

    private static HolidayManager instance;

    /**
     * The lists and maps are created before the init methods run, because each init only adds
     * entries to them.
     */
    public HolidayManager(){
        govHolidays = new ArrayList<>();
        govHolidayWorkDays = new ArrayList<>();
        lunarHolidays = new HashMap<String, String>();
        solarHolidays = new HashMap<String, String>();

        initGovHolidays();
        initGovHolidayWorkDays();
        initLunarHolidays();
        initSolarHolidays();
    }

    public static HolidayManager getInstance(){
        if (instance == null){
            instance = new HolidayManager();
        }
        return instance;
    }

    /**
     * 初始化政府休假日
     */
    private void initGovHolidays() {

        // Each day is listed separately, even inside a range, because lookup is by exact string
        // match and not by date ranges.
        govHolidays.add("2018-12-30");
        govHolidays.add("2018-12-31");
        govHolidays.add("2019-01-01");

        //2019年休假
        govHolidays.add("2019-02-04");
        govHolidays.add("2019-02-05");
        govHolidays.add("2019-02-06");
        govHolidays.add("2019-02-07");
        govHolidays.add("2019-02-08");
        govHolidays.add("2019-02-09");
        govHolidays.add("2019-02-10");
        govHolidays.add("2019-04-05");
        govHolidays.add("2019-04-06");
        govHolidays.add("2019-04-07"); //清明节，4月5日至7日
        govHolidays.add("2019-05-01"); //劳动节，5月1日
        govHolidays.add("2019-06-07");
        govHolidays.add("2019-06-08");
        govHolidays.add("2019-06-09"); //端午节，6月7日至9日
        govHolidays.add("2019-09-13");
        govHolidays.add("2019-09-14");
        govHolidays.add("2019-09-15"); //中秋节，9月13日至15日
        govHolidays.add("2019-10-01"); //国庆节，10月1日至7日
        govHolidays.add("2019-10-02");
        govHolidays.add("2019-10-03");
        govHolidays.add("2019-10-04");
        govHolidays.add("2019-10-05");
        govHolidays.add("2019-10-06");
        govHolidays.add("2019-10-07");

    }


    /**
     * 初始化政府休假日上班调休
     */
    private void initGovHolidayWorkDays(){

        // A listed day is reported by isGovHolidayWork whatever its weekday. No date here also
        // appears in govHolidays.
        govHolidayWorkDays.add("2018-12-29");

        //2019年休假日上班
        govHolidayWorkDays.add("2019-02-02");

        govHolidayWorkDays.add("2019-02-03");

        govHolidayWorkDays.add("2019-09-29");
        govHolidayWorkDays.add("2019-10-12");

    }

    /**
     * 中国农历节假日
     */
    private void initLunarHolidays() {
        lunarHolidays.put("12-08", "腊八");
        lunarHolidays.put("12-30", "除夕");
        // "01-01" is also a key in solarHolidays. getHolidayName checks the solar table first, so
        // on 1 January the solar name wins, and this entry is reached only on lunar 01-01 days
        // that have no solar name.
        lunarHolidays.put("01-01", "春节");
        lunarHolidays.put("01-15", "元宵节");
        lunarHolidays.put("05-05", "端午节");
        lunarHolidays.put("07-07", "七夕");
        lunarHolidays.put("07-15", "中元节");
        lunarHolidays.put("08-15", "中秋节");
        lunarHolidays.put("09-09", "重阳节");
    }

    /**
     * 公历节假日
     */
    private void initSolarHolidays() {
        solarHolidays.put("01-01", "元旦");
        solarHolidays.put("02-14", "情人节");
        solarHolidays.put("03-08", "妇女节");
        solarHolidays.put("03-12", "植树节");
        solarHolidays.put("04-01", "愚人节");
        solarHolidays.put("04-05", "清明节");
        solarHolidays.put("05-01", "劳动节");
        solarHolidays.put("05-04", "青年节");
        solarHolidays.put("06-01", "儿童节");
        solarHolidays.put("07-01", "建党节");
        solarHolidays.put("08-01", "建军节");
        solarHolidays.put("09-10", "教师节");
        solarHolidays.put("10-01", "国庆节");
        solarHolidays.put("11-11", "双11");
        solarHolidays.put("12-25", "圣诞节");
    }

    /**
     * 判断是否是政府休假日（不包含周末）
     */
    public boolean isGovHoliday(Calendar date) {
        String datestr = fullDateFormat.format(date.getTime());
        // Example: a Calendar on 3 October 2019 formats to "2019-10-03", which is listed, so the
        // result is true. An ordinary weekend day that is absent from the list gives false.
        return (govHolidays.contains(datestr));
    }

    /**
     * 判断是否是政府休假调休的工作日（周末调休）
     */
    public boolean isGovHolidayWork(Calendar date) {
        String datestr = fullDateFormat.format(date.getTime());
        return (govHolidayWorkDays.contains(datestr));
    }


    /**
     * 获取节假日名称
     */
    public String getHolidayName(Calendar date) {
        String monthdateStr = shortDateFormat.format(date.getTime());

        //先从公历节日列表中查找
        String holiday = solarHolidays.get(monthdateStr);

        // Solar names take priority. On 1 October the solar table answers and the lunar conversion
        // is skipped, even if that day is also a lunar festival.
        if (TextUtils.isEmpty(holiday)) {
            //再从农历节日列表中查找
            String lunarMonthDateStr = new LunarCalendar(date).toLunarFormatDay();
            // The lunar key comes from LunarCalendar's month-day string, which must match the
            // MM-dd keys of lunarHolidays for a hit.
            holiday = lunarHolidays.get(lunarMonthDateStr);
        }

        // Null when neither table has an entry for the day.
        return holiday;
    }


}
