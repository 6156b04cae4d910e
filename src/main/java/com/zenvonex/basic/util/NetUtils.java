/*
 * Reads network state from the system ConnectivityManager, through a static check for any
 * connected network and an instance method that classifies the active network.
 */
package com.zenvonex.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	/**
	 * 
	 * @param context
	 * @return true 表示开启 false 表示没有开启
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			LogUtils.e("NetUtils.isNetworkAvailable() cm is null");
		} else {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true as soon as any listed network reports that it is connected; a
					// missing service or a missing list counts as offline.
					if (info[i] != null && info[i].isConnected()) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * int = -1 未知网络，0表示GPRS,1表示wifi。
	 * 
	 * @param context
	 * @return
	 */
	public int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		// Stays -1 when there is no usable active network, or when its type is neither Wi-Fi nor
		// mobile, such as Ethernet.
		int networkState = -1;
		// 判断是否有网络
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			// 判断网络类型
			int type = activeNetInfo.getType();

			// 当type = 1，则表示此时接入了Wi-Fi.当type = 0,则表示此时接入的是移动网络
			if (ConnectivityManager.TYPE_WIFI == type) {
				networkState = 1; 
			} else if (ConnectivityManager.TYPE_MOBILE == type) {
				// 此时type = 0
				networkState = 0; 
			}
		}
		return networkState;
	}
}
