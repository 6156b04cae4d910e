/*
 * Uses ActivityManager to check whether a given activity is at the top of the front task, or
 * whether this app's process runs in the foreground. Both return false when the service or its
 * data is unavailable.
 */
package com.zenvonex.basic.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 应用前后台状态
 */
public class AppUtils {

    /**
     * 指定的 Activity（完整类名）是否在栈顶显示
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || StringUtils.isEmpty(className))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return false;
        // Asks for only the most recent task and compares its top activity's full class name.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            return top != null && className.equals(top.getClassName());
        }
        return false;
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches the process whose name equals the package name; context must be non-null
            // here.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
