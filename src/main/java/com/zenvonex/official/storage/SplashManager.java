/*
 * Records install and upgrade state in preferences through a lazily created singleton.
 * firstInstall and replaceInstall each store the given version under cache_app_version and set
 * showFunctionGuide to true in the leaf_update prefs. They also touch the external files and cache
 * dirs when storage is mounted, log the writable paths and always return true. The appointment
 * guide flag is kept separately, in the leaf_app prefs.
 */
package com.zenvonex.official.storage;

import android.content.Context;
import android.os.Environment;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.PrefUtils;

/**
 * 
 * <br>
 * 类描述:SplashManager, 用于管理App初次启动，升级覆盖安装等信息
 */
public class SplashManager {

	private static volatile SplashManager instance = null;

	private SplashManager() {

	}

	/**
	 * Double-checked locking: the volatile field makes a fully built instance visible to threads
	 * that skip the lock.
	 */
	public static SplashManager getInstance() {
		if (null == instance) {
			synchronized (SplashManager.class) {
				if (null == instance) {
					instance = new SplashManager();
				}
			}
		}
		return instance;
	}

	/**
	 * After this, the next getInstance call builds a fresh instance.
	 */
	public static synchronized void destroy() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * 首次安装
	 */
	public boolean firstInstall(Context context, int appVersion) {
		saveCachedAppVersion(context, appVersion);

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Called for their side effect of creating the app-specific external folders; the
			// returned paths are discarded.
			context.getExternalFilesDir(null);
			context.getExternalCacheDir();
		}

		PrefUtils.putBoolean(context, "leaf_update", "showFunctionGuide", true);

		LogUtils.d(FileCacheManager.getWriteablePath(context));
		LogUtils.d(FileCacheManager.getWriteableCachePath(context));
		LogUtils.d("SplashManager.firstInstall " + true);

		return true;
	}

	/**
	 * 替换安装
	 */
	public boolean replaceInstall(Context context, int serviceAppVersion) {

		saveCachedAppVersion(context, serviceAppVersion);

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			context.getExternalFilesDir(null);
			context.getExternalCacheDir();
		}

		PrefUtils.putBoolean(context, "leaf_update", "showFunctionGuide", true);

		LogUtils.d(FileCacheManager.getWriteablePath(context));
		LogUtils.d(FileCacheManager.getWriteableCachePath(context));
		LogUtils.d("replaceInstall.replaceInstall " + true);

		return true;
	}

	/**
	 * 保存当前App的版本号
	 * 
	 * @param version
	 */
	public void saveCachedAppVersion(Context context, int version) {
		PrefUtils.putInt(context, "leaf_update", "cache_app_version", version);
	}

	/**
	 * 获取当前App版本号
	 */
	public int getCachedAppVersion(Context context) {
		// Returns 0 until a version has been saved.
		return PrefUtils.getInt(context, "leaf_update", "cache_app_version", 0);
	}

	/**
	 * 保存是否第一次进入预约页的字段
	 */
	public void saveAppointGuide(Context context) {
		PrefUtils.putBoolean(context, "leaf_app", "appoint_guide", false);
	}

	/**
	 * 获取是否第一次进入预约页的字段
	 */
	public boolean getAppointGuide(Context context) {
		// Returns true until saveAppointGuide has stored false.
		return PrefUtils.getBoolean(context, "leaf_app", "appoint_guide", true);
	}
}// end class
