/*
 * Picks and prepares writable storage locations, taking every folder name from UrlManager's base
 * URL config. getWriteablePath prefers external storage once checkSDCardDir has made the base and
 * HTML folders there. It falls back to the internal files dir once checkAppDataDir has done the
 * same there. getWriteableCachePath picks the external or internal cache dir, and
 * getCapturePictureFilesPath prepares the photo folder.
 */
package com.zenvonex.official.storage;

import android.content.Context;
import android.os.Environment;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.util.LogUtils;

import java.io.File;

/**
 * FileCacheManager will manager the file cache.
 */
public class FileCacheManager {

	/**
	 * Returns true when storage is mounted and the HTML dir exists or the create loop ends; false
	 * when a dir cannot be created.
	 */
	public static boolean checkSDCardDir() {
		LogUtils.d("FileCacheManager.checkSDCardDir");
		boolean result = false;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				final String sdRootPath = Environment.getExternalStorageDirectory().toString();
				final String[] paths = { UrlManager.getInstance().getBaseUrl().FILE_PATH, UrlManager.getInstance().getBaseUrl().FILE_HTML_PATH };

				// The HTML folder is checked first; if it already exists, the method returns true
				// without touching the base folder.
				String path = sdRootPath + UrlManager.getInstance().getBaseUrl().FILE_HTML_PATH;
				File dir = new File(path);
				if (dir.exists()) {
					result = true;
					return result;
				}

				// Creates FILE_PATH first and then FILE_HTML_PATH. A failed mkdirs ends the method
				// with false only when the folder still doesn't exist afterwards, so a folder that
				// appeared between the checks is accepted.
				for (int i = 0; i < paths.length; i++) {
					String dirPath = sdRootPath + paths[i];
					dir = new File(dirPath);

					if (!dir.exists()) {
						final boolean mkdir = dir.mkdirs();
						LogUtils.d("FileCacheManager.checkSDCardDir() mkdirs " + dir.getAbsolutePath() + " " + mkdir);
						if (!mkdir && !dir.exists()) {
							return result;
						}
					}
				}

				result = true;

			} catch (Exception e) {
				// Any exception leaves result false, which sends getWriteablePath on to the
				// internal storage branch.
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Follows the same steps as checkSDCardDir but under the internal files dir. The mkdirs
	 * results are only logged, so it returns true unless an exception is thrown.
	 */
	public static boolean checkAppDataDir(Context context) {
		LogUtils.d("FileCacheManager.checkAppDataDir");
		boolean result = false;
		try {
			final String dataPath = context.getFilesDir().getAbsolutePath();
			final String[] paths = { UrlManager.getInstance().getBaseUrl().FILE_PATH, UrlManager.getInstance().getBaseUrl().FILE_HTML_PATH };

			String path = dataPath + UrlManager.getInstance().getBaseUrl().FILE_HTML_PATH;
			File dir = new File(path);
			if (dir.exists()) {
				result = true;
				return result;
			}

			for (int i = 0; i < paths.length; i++) {
				String dirPath = dataPath + paths[i];
				dir = new File(dirPath);

				if (!dir.exists()) {
					final boolean mkdir = dir.mkdirs();
					LogUtils.d("FileCacheManager.checkAppDataDir() mkdirs " + dir.getAbsolutePath() + " " + mkdir);
				}
			}

			result = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getWriteablePath(Context context) {
		String result = null;

		// The mount state is checked here and again inside checkSDCardDir; result stays null only
		// when both directory checks return false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && checkSDCardDir() == true) {
			result = Environment.getExternalStorageDirectory().toString();
		} else if (checkAppDataDir(context) == true) {
			result = context.getFilesDir().getAbsolutePath();
		}

		return result;
	}

	public static String getWriteableCachePath(Context context) {
		String result = null;
		// Chooses by mount state alone, without the folder checks that getWriteablePath uses.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

			result = context.getExternalCacheDir().getAbsolutePath();

		} else {

			result = context.getCacheDir().getAbsolutePath();

		}
		return result;
	}

	/**
	 * 得到拍照文件路径
	 */
	public static String getCapturePictureFilesPath(Context context) {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String pathString = Environment.getExternalStorageDirectory().getAbsolutePath() + UrlManager.getInstance().getBaseUrl().FILE_CAPTURE_PHONE_URL;

				File file = new File(pathString);
				if (file != null) {
					// Uses mkdir rather than mkdirs, so the folder is made only when its parent
					// already exists. The path is returned only if it is a directory afterwards;
					// otherwise the method falls through to null.
					if (!file.isDirectory() || !file.exists()) {
						file.mkdir();
					}
					if (file.isDirectory() && file.exists()) {
						return pathString;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}// end class
