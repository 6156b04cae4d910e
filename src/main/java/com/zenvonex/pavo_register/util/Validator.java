/*
 * Static checks for registration input. Each method first rejects empty input through an emptiness
 * helper, then requires the whole string to match one regular expression.
 */
package com.zenvonex.pavo_register.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    /**
     * 是否是手机号码
     * */
    public static boolean isMobile(String strMobile) {

        if (TextUtils.isEmpty(strMobile)) {
            return false;
        }
        else {
            // Exactly 11 digits with a leading 1: 12345678901 passes, 22345678901 fails.
            String strPattern = "^1[0-9]{10}$";
            return strMobile.matches(strPattern);
        }
    }

    /**
     * 是否是合法的email
     * */
    public static boolean isEmail(String strEmail) {

        if (TextUtils.isEmpty(strEmail)) {
            return false;
        }
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 是否是合法的邀请码
     * @param invitationCode 邀请码
     * @return 是或否
     */
    public static boolean checkInvitationCode(String invitationCode){
        if(StringUtils.isEmpty(invitationCode)){
            return false;
        }
        // Exactly four digits, such as 0123.
        String pattern = "^[0-9]{4}$";
        return invitationCode.matches(pattern);
    }

    /**
     * 是否是合法的密码
     * @param password 密码
     * @return 是或否
     */
    public static boolean checkPass(String password){
        if(TextUtils.isEmpty(password)){
            return false;
        }
        // A letter followed by 5 to 17 word characters (letters, digits, underscore), so 6 to 18
        // in all: abc123 passes, 1abc23 fails.
        String pattern = "^[a-zA-Z]\\w{5,17}$";
        return password.matches(pattern);
    }

    /**
     * 是否是合法的用户名
     * @param name 用户名
     * @return 是或否
     */
    public static boolean checkName(String name){
        if(TextUtils.isEmpty(name)){
            return false;
        }
        String pattern = "^[\\w\\u4e00-\\u9fa5]{2,20}$";
        return name.matches(pattern);
    }
}
