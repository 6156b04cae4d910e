/*
 * Keeps the user account in one static cache, filled on the first getAccount call from the
 * leaf_login and leaf_data preference stores. Most save methods write one preference and then the
 * matching field of the cached account, so later reads agree without a reload. localLogout clears
 * the login store, sends a broadcast carrying the old mobile number and drops the cache so the
 * next read reloads. A few methods also persist the URL environment and splash advert links kept
 * beside the account data.
 */
package com.zenvonex.basic.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenvonex.basic.config.AppConfig;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.PrefUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;

public class UserManager {
    /**
     * Shared by every static method; null means not loaded yet or dropped by localLogout, and the
     * next getAccount then reloads from preferences.
     */
    private static UserAccount currentAccount = null;

    /**
     * Returns the cached object itself, so the save methods below can assign its fields and every
     * caller sees the change.
     */
    public static UserAccount getAccount(Context context) {
        if (currentAccount == null)
            currentAccount = loadAccount(context);

        if (currentAccount == null)
            return new UserAccount();
        else
            return currentAccount;
    }

    /**
     * Replaces only the in-memory cache; nothing is written, so after a restart getAccount reloads
     * whatever the save methods stored.
     */
    public static void setAccount(UserAccount account) {
        currentAccount = account;
    }

    /**
     * All fields come from leaf_login except reportGuideStatus, read from leaf_data; the stated
     * defaults are 0 for expiresIn, -1 for sex, true for accessReports and 0 for
     * reportGuideStatus.
     */
    private static UserAccount loadAccount(Context context) {
        UserAccount account = new UserAccount();
        if (null != account) {
            account.username = PrefUtils.getString(context, "leaf_login", "user_username");
            account.loginId = PrefUtils.getString(context, "leaf_login", "");
            account.accessToken = PrefUtils.getString(context, "leaf_login", "access_token");
            account.refreshToken = PrefUtils.getString(context, "leaf_login", "refresh_token");
            account.expiresIn = PrefUtils.getLong(context, "leaf_login", "expires_in", 0L);
            account.memberId = PrefUtils.getString(context, "leaf_login", "member_id");
            account.userId = PrefUtils.getString(context, "leaf_login", "user_id");
            account.cookie = PrefUtils.getString(context, "leaf_login", "session_id");
            account.userName = PrefUtils.getString(context, "leaf_login", "user_name");
            account.mobile = PrefUtils.getString(context, "leaf_login", "user_mobile");
            account.sex = PrefUtils.getInt(context, "leaf_login", "user_sex", -1);
            account.accessReports = PrefUtils.getBoolean(context, "leaf_login", "access_reports", true);
            account.reportGuideStatus = PrefUtils.getInt(context, "leaf_data", "report_guide_status", 0);
        }
        return account;
    }

    /**
     * Login is judged only by userId, and TextUtils.isEmpty treats null and an empty string alike.
     */
    public static boolean isLogin(Context context) {
        return getAccount(context) != null && !TextUtils.isEmpty(getAccount(context).userId);
    }

    public static void gotoLoginActivity(Context context) {
        LogUtils.d("UserManager.gotoLoginActivity(). not login");
        ActivityLauncher.startLoginActivity(context);
    }

    /**
     * The mobile number is read before the store is cleared, so even with an empty cache it loads
     * from the still-filled store; the cache is dropped last and the result of clearLoginSp is
     * returned.
     */
    public static boolean localLogout(Context context) {
        Intent intent = new Intent("com.zenvonex.home.logout");
        intent.putExtra("mobile", getAccount(context).mobile);
        boolean isCleared = PrefUtils.clearLoginSp(context);
        context.sendBroadcast(intent);
        currentAccount = null;
        return isCleared;
    }

    /**
     * Writes the login fields in one synchronous commit but leaves the cached account, session_id,
     * access_reports and the report guide status untouched.
     */
    public static void saveLoginInfo(Context context, UserAccount acc) {
        PrefUtils.getSP(context, "leaf_login").edit()
                .putString("user_username", acc.username)
                .putString("", acc.loginId)
                .putString("access_token", acc.accessToken)
                .putString("refresh_token", acc.refreshToken)
                .putLong("expires_in", acc.expiresIn)
                .putString("member_id", acc.memberId)
                .putString("user_id", acc.userId)
                .putString("user_name", acc.userName)
                .putString("user_mobile", acc.mobile)
                .putInt("user_sex", acc.sex)
                .commit();
    }

    /**
     * Kept under session_id, the key loadAccount reads back into cookie.
     */
    public static void saveSessionId(Context context, String sessionId) {
        PrefUtils.putString(context, "leaf_login", "session_id", sessionId);
        getAccount(context).cookie = sessionId;
    }

    /**
     * Values StringUtils.isEmpty reports as empty are stored as an empty string in both the
     * preference and the cache.
     */
    public static void saveName(Context context, String name) {
        if (StringUtils.isEmpty(name)) {
            name = "";
        }

        PrefUtils.putString(context, "leaf_login", "user_name", name);
        getAccount(context).userName = name;
    }

    /**
     * Same normalise, store, then cache steps as saveName, under user_mobile.
     */
    public static void saveMobile(Context context, String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            mobile = "";
        }
        PrefUtils.putString(context, "leaf_login", "user_mobile", mobile);
        getAccount(context).mobile = mobile;
    }

    /**
     * A null argument stores -1, the same default loadAccount uses when user_sex is absent.
     */
    public static void saveSex(Context context, Integer mSex) {
        int sex = -1;//性别默认值
        if (mSex != null) {
            sex = mSex;
        }
        PrefUtils.putInt(context, "leaf_login", "user_sex", sex);
        getAccount(context).sex = sex;
    }

    public static void saveUserName(Context context, String username) {
        if (StringUtils.isEmpty(username)) {
            username = "";
        }

        PrefUtils.putString(context, "leaf_login", "user_username", username);
        getAccount(context).username = username;
    }

    /**
     * Updates AppConfig.urlType at once, but UrlManager builds a new BaseUrl only when it has none
     * or setChangeUrl(true) was called.
     */
    public static void saveUrlConfig(Context context, int urlType) {
        PrefUtils.putInt(context, "leaf_login", "url_config", urlType);
        AppConfig.urlType = urlType;
    }

    /**
     * Falls back to the current AppConfig.urlType when nothing is stored, and does not assign it.
     */
    public static int getUrlConfig(Context context) {
        return PrefUtils.getInt(context, "leaf_login", "url_config", AppConfig.urlType);
    }

    /**
     * Writes only to leaf_data; no method in this class reads these two links back.
     */
    public static void saveSplashAvert(Context context, AvertInfo info) {
        PrefUtils.putString(context, "leaf_data", "splash_avert_event", info.eventLink);
        PrefUtils.putString(context, "leaf_data", "splash_avert_pic", info.picLink);
    }

    /**
     * Stored in leaf_data, matching where loadAccount reads it.
     */
    public static void saveReportGuideStatus(Context context, int status) {
        PrefUtils.putInt(context, "leaf_data", "report_guide_status", status);
        getAccount(context).reportGuideStatus = status;
    }

    /**
     * No method here sets access_reports back to true, while loadAccount defaults it to true when
     * absent.
     */
    public static void saveHistoryReportsTag(Context context) {
        PrefUtils.putBoolean(context, "leaf_login", "access_reports", false);
        getAccount(context).accessReports = false;
    }
}
