/*
 * Adds an installed-app check to the inherited DeviceInfo helpers. isAvilible scans the packages
 * that PackageManager lists and returns true on the first exact name match.
 */
package com.zenvonex.official.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenvonex.basic.util.DeviceInfo;

import java.util.List;

/**
 * 应用与设备信息工具（版本号、系统版本、屏幕宽度、订单来源、已安装应用查询），与basic的DeviceInfo为同一工具
 */
public class AppUtil extends DeviceInfo {

	/**
	 * 指定包名的应用是否已安装
	 */
	public static boolean isAvilible(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> infos = packageManager.getInstalledPackages(0);
		if (infos != null) {
			for (PackageInfo info : infos) {
				// equals is case-sensitive, and a null packageName matches nothing, so a null name
				// returns false after the full scan.
				if (info.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
