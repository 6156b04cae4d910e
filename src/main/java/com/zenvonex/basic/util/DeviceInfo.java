/*
 * Static helpers that read screen size, density, package version, system version, the ANDROID_ID
 * setting and the active network from a Context, plus masking of sensitive strings. Pixel
 * conversions round half up by adding 0.5f before truncating. The package helpers return 0 or ""
 * when the package lookup fails.
 */
package com.zenvonex.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 设备信息工具类：屏幕尺寸、单位换算、版本号、设备标识、敏感信息遮挡
 */
public class DeviceInfo {
    // 设计稿宽度（像素）
    private static final float UI_DESIGN_WIDTH = 750f;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, a density of 3.0 and 16.2 dp give 48.6 + 0.5 = 49.1, which truncates to 49
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 设计稿（750 宽）上的像素换算为本机屏幕像素
     */
    public static int uiWidthPxToScreenPx(Context context, int uiPx) {
        // The int product is divided by 750f; for example, 100 design px on a 1080-px-wide screen
        // give 108000 / 750 = 144.0, plus 0.5, which truncates to 144.
        return (int) (uiPx * getScreenWidth(context) / UI_DESIGN_WIDTH + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 可用区域高度（不含系统导航栏）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 整个屏幕的高度（含状态栏和导航栏）
     */
    public static int getAllScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm;
        // An Activity's own window manager is preferred, and other contexts use the system
        // service.
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        // Without a window manager, this falls back to the display-metrics height from
        // getScreenHeight.
        if (wm == null)
            return getScreenHeight(context);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            return context.getResources().getDimensionPixelSize(resourceId);
        // Falls back to 25 dp when the system dimen is not found, that is, when its id is 0.
        return dip2px(context, 25);
    }

    public static int getManifestVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getManifestVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("DeviceInfo.getPackageInfo " + e.toString());
            return null;
        }
    }

    /**
     * 系统版本，如 “9”
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统 API 级别
     */
    public static int getAndroidOSVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID may be null, in which case an empty string is returned instead.
        return id == null ? "" : id;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only for a connected active network of the Wi-Fi type; no active network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 订单来源：Android 客户端
     */
    public static String getOrderSource(Context context) {
        return "android";
    }

    /**
     * 遮挡敏感信息。type 0 姓名：只留最后一个字；1 手机号：留前 3 后 4 位；2 证件号：留前 4 后 4 位
     */
    public static String getEncryptionStr(String str, int type) {
        if (StringUtils.isEmpty(str))
            return str;
        int head;
        int tail;
        // Any type other than 0 and 1 uses the ID-number rule: 4 leading and 4 trailing characters
        // stay visible.
        switch (type) {
            case 0:
                head = 0;
                tail = 1;
                break;
            case 1:
                head = 3;
                tail = 4;
                break;
            default:
                head = 4;
                tail = 4;
                break;
        }
        int len = str.length();
        // Strings no longer than head + tail are returned unchanged, for example "12345" with type
        // 1; for type 0, only strings of at most one character reach this branch.
        if (len <= head + tail) {
            if (type == 0 && len > 1)
                return mask(len - 1) + str.substring(len - 1);
            return str;
        }
        // For example, type 1 turns "13812345678" into "138****5678", and type 0 turns "ABC" into
        // "**C".
        return str.substring(0, head) + mask(len - head - tail) + str.substring(len - tail);
    }

    private static String mask(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++)
            sb.append('*');
        return sb.toString();
    }
}
