/*
 * Groups stateless string helpers: an emptiness test, whole-string regular-expression checks, URL
 * fixes, zero padding, card-number spacing and date conversion. Most checks first reject anything
 * isEmpty considers empty. Date parsing goes through parse, which returns null on empty or
 * unparseable input; StringPattern and dateFormat then return the input string unchanged.
 */
package com.zenvonex.basic.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类：判空、格式校验、日期与字符串互转
 */
public class StringUtils {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * null、空串或只含空白都视为空
     */
    public static boolean isEmpty(String str) {
        // Because of the trim, "   " counts as empty, while " a " does not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmail(String email) {
        if (isEmpty(email))
            return false;
        return Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email);
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkMobile(String mobile) {
        if (isEmpty(mobile))
            return false;
        return Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 卡密码、验证码：只含数字
     */
    public static boolean checkCardPwd(String pwd) {
        if (isEmpty(pwd))
            return false;
        return Pattern.matches("^\\d+$", pwd);
    }

    /**
     * 是否像卡号（8 位以上纯数字，且不是手机号）
     */
    public static boolean isCardNum(String str) {
        if (isEmpty(str))
            return false;
        // Mobile numbers are excluded. "23456789" passes, but the 11-digit "12345678901" matches
        // the mobile pattern and fails.
        return Pattern.matches("^\\d{8,}$", str) && !checkMobile(str);
    }

    /**
     * 姓名：2-20 位汉字、字母或间隔号
     */
    public static boolean checkName(String name) {
        if (isEmpty(name))
            return false;
        // The limit counts characters, so a two-character Chinese name passes and a single
        // character fails.
        return Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z·•. ]{2,20}$", name);
    }

    public static boolean isContainChinese(String str) {
        if (str == null)
            return false;
        // find succeeds if at least one character from the basic CJK range appears anywhere in the
        // string.
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /**
     * 图片地址补全协议头，空地址原样返回
     */
    public static String urlCheck(String url) {
        if (isEmpty(url))
            return url;
        String u = url.trim();
        if (u.startsWith("//"))
            return "http:" + u;
        if (!u.startsWith("http://") && !u.startsWith("https://") && !u.startsWith("file://")
                && !u.startsWith("drawable://") && !u.startsWith("assets://"))
            return "http://" + u;
        return u;
    }

    /**
     * 链接末尾加上 Android 标记参数：链接已有查询串时接在 & 后，否则接在 ? 后
     */
    public static String appendAndroidMark(String url) {
        // For example, "p?id=1" becomes "p?id=1&Android" and "p" becomes "p?Android".
        return url + (url != null && url.contains("?") ? "&" : "?") + "Android";
    }

    /**
     * 不足两位前面补 0
     */
    public static String toLeng2(int value) {
        // Only 0 to 9 are padded: 7 gives "07", 12 gives "12", and -5 stays "-5".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * 卡号每 4 位空一格
     */
    public static String cardNumFormat(String cardNum) {
        if (isEmpty(cardNum))
            return cardNum;
        // Existing spaces are removed first, so formatting an already formatted number gives the
        // same result. For example, "1234567890" becomes "1234 5678 90".
        String num = cardNum.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (i > 0 && i % 4 == 0)
                sb.append(' ');
            sb.append(num.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 日期转 yyyy-MM-dd
     */
    public static String ConverToString(Date date) {
        return ConverToString(date, "yyyy-MM-dd");
    }

    public static String ConverToString(Date date, String pattern) {
        if (date == null)
            return "";
        // A new SimpleDateFormat is created on each call because that class keeps internal state
        // and is not synchronized.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd 转日期，格式不对返回 null
     */
    public static Date stringToDate(String str) {
        return parse(str, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转日期，格式不对返回 null
     */
    public static Date strToDateLong(String str) {
        return parse(str, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期字符串从一种格式转为另一种，解析失败原样返回
     */
    public static String StringPattern(String date, String oldPattern, String newPattern) {
        Date d = parse(date, oldPattern);
        if (d == null)
            return date;
        return new SimpleDateFormat(newPattern, Locale.CHINA).format(d);
    }

    /**
     * yyyy-MM-dd 转为 “MM-dd” 换行 “周X”，用于日期选择按钮
     */
    public static String dateFormat(Context context, String date) {
        Date d = stringToDate(date);
        if (d == null)
            return date;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(d) + "\n"
                + WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Date parse(String str, String pattern) {
        if (isEmpty(str))
            return null;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
