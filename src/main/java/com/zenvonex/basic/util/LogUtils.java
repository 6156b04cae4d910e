/*
 * Writes to logcat and keeps a text buffer of request URLs, parameters and responses in public
 * static fields shared across the process. A request is logged by calling appendUrl, then
 * appendParams, then appendResp, and appendResp closes each block with a dashed separator. Every
 * method except clearLogContent does nothing while AppConfig.isLogTag is false.
 */
package com.zenvonex.basic.util;

import android.util.Log;

import com.zenvonex.basic.config.AppConfig;

/**
 * 日志工具类：输出到 logcat，并把请求地址、参数和返回内容记入日志缓冲区，供 LogConsoleDialog 查看。
 * AppConfig.logTag 为 false 时不输出也不记录。
 */
public class LogUtils {
    private static final String TAG = "zenvonex";

    // 日志控制台显示的内容
    public static StringBuffer logBuffer = new StringBuffer();
    // 当前显示的页面（Activity / Fragment 的类名）
    public static String currentPage = "";
    // 发起最近一次请求的页面
    public static String callerLocation = "";

    public static void d(String msg) {
        // Null messages are dropped before they reach Log.
        if (AppConfig.isLogTag() && msg != null)
            Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (AppConfig.isLogTag() && msg != null)
            Log.d(tag, msg);
    }

    public static void e(String msg) {
        if (AppConfig.isLogTag() && msg != null)
            Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConfig.isLogTag() && msg != null)
            Log.e(tag, msg);
    }

    public static void logInfo(String msg) {
        if (AppConfig.isLogTag() && msg != null)
            Log.i(TAG, msg);
    }

    /**
     * Same as d: debug level with the default tag.
     */
    public static void logDebug(String msg) {
        d(msg);
    }

    /**
     * 记录请求地址，并把当前页面记为请求的发起位置
     */
    public static void appendUrl(String url) {
        if (!AppConfig.isLogTag())
            return;
        callerLocation = currentPage;
        // Each entry ends with CRLF, so the buffer reads as one line per url, params or response
        // entry.
        logBuffer.append("url: ").append(url).append("\r\n");
        d("url: " + url);
    }

    /**
     * 记录请求参数
     */
    public static void appendParams(String params) {
        if (!AppConfig.isLogTag())
            return;
        logBuffer.append("params: ").append(params).append("\r\n");
        d("params: " + params);
    }

    /**
     * 记录返回内容
     */
    public static void appendResp(String resp) {
        if (!AppConfig.isLogTag())
            return;
        logBuffer.append("response: ").append(resp).append("\r\n");
        appendLine();
        d("response: " + resp);
    }

    public static void appendLine() {
        if (!AppConfig.isLogTag())
            return;
        logBuffer.append("----------------------------------------\r\n");
    }

    public static void clearLogContent() {
        // Runs even while logging is disabled, and empties the existing buffer in place rather
        // than replacing the object.
        logBuffer.setLength(0);
    }
}
