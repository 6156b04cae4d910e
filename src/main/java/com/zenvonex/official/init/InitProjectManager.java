/*
 * Prepares app storage at startup by initialising AppFolders with the context, then having
 * FileCacheManager check its SD card directory.
 */
package com.zenvonex.official.init;

import android.content.Context;

import com.zenvonex.official.cache.AppFolders;
import com.zenvonex.official.storage.FileCacheManager;

/**
 * 应用启动时的项目初始化：创建应用目录和文件缓存目录
 */
public class InitProjectManager {

	public static void init(Context context) {
		AppFolders.init(context);
		FileCacheManager.checkSDCardDir();
	}
}
