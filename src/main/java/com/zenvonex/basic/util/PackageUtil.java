/*
 * Reports a package as installed when its package info can be looked up, and as missing when the
 * lookup throws NameNotFoundException.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用安装检查
 */
public class PackageUtil {

    /**
     * 是否安装了指定包名的应用（如地图应用）
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
