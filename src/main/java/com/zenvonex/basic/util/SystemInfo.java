/*
 * Identifies the ROM by probing in a fixed order. A non-empty ro.miui.ui.version.name gives
 * SYS_MIUI, then a non-empty ro.build.version.emui gives SYS_EMUI, then a Build.DISPLAY containing
 * "flyme" in any case gives SYS_FLYME, and anything else gives SYS_OTHER. System properties are
 * read by reflection on the hidden android.os.SystemProperties class.
 */
package com.zenvonex.basic.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）信息
 */
public class SystemInfo {
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_FLYME = "sys_flyme";
    public static final String SYS_OTHER = "sys_other";

    /**
     * 当前 ROM：sys_miui、sys_emui、sys_flyme 或 sys_other
     */
    public static String getSystem() {
        if (!StringUtils.isEmpty(getProperty("ro.miui.ui.version.name"))) {
            return SYS_MIUI;
        }
        if (!StringUtils.isEmpty(getProperty("ro.build.version.emui"))) {
            return SYS_EMUI;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return SYS_FLYME;
        }
        return SYS_OTHER;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 读取系统属性，读不到时返回 null
     */
    private static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, so invoke is given a null receiver. Any reflection failure lands in
            // the catch and yields null, which isEmpty treats like an unset property.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
