/*
 * Shows short toasts for plain messages, string resources, Volley network errors and list-loading
 * states. Every path ends in show(Context, String, int), which ignores a null context or an empty
 * message.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Toast 工具类：提示文字、网络错误与列表加载状态
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null)
            return;
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null || StringUtils.isEmpty(msg))
            return;
        // Using the application context means the toast holds no reference to the calling
        // Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    /**
     * 按 Volley 错误类型提示网络错误
     */
    public static void showNetError(Context context, VolleyError error) {
        if (context == null)
            return;
        String msg;
        // A missing connection wins over every error type: while NetUtils reports no network, even
        // a TimeoutError shows the connection message. Otherwise timeouts, server or auth failures
        // and parse failures each get their own message, and anything else, including a null
        // error, gets the generic one.
        if (error instanceof NoConnectionError || !NetUtils.isNetworkAvailable(context)) {
            msg = "网络连接失败，请检查网络设置";
        } else if (error instanceof TimeoutError) {
            msg = "网络请求超时，请稍后重试";
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            msg = "服务器繁忙，请稍后重试";
        } else if (error instanceof ParseError) {
            msg = "数据解析失败，请稍后重试";
        } else {
            msg = "网络异常，请稍后重试";
        }
        show(context, msg);
    }

    /**
     * 列表加载失败
     */
    public static void showListViewLoadFailed(Context context) {
        show(context, "加载失败，请稍后重试");
    }

    /**
     * 列表已全部加载
     */
    public static void showListViewLoadOver(Context context) {
        show(context, "已经全部加载完毕");
    }
}
