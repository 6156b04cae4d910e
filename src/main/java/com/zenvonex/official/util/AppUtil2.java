package com.zenvonex.official.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 已安装应用查询
 */
public class AppUtil2 {

	/**
	 * 指定包名的应用是否已安装
	 */
	public static boolean isAvilible(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> infos = packageManager.getInstalledPackages(0);
		if (infos != null) {
			for (PackageInfo info : infos) {
				if (info.packageName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
