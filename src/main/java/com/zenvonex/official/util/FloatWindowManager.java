/*
 * Keeps the application context from init in a static field; getApplicationContext avoids holding
 * an activity.
 */
package com.zenvonex.official.util;

import android.content.Context;

/**
 * 悬浮窗管理：应用启动时保存应用的context，供悬浮窗使用
 */
public class FloatWindowManager {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
}
