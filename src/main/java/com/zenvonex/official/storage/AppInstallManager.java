/*
 * Alias whose getInstance returns SplashManager's shared instance.
 */
package com.zenvonex.official.storage;

/**
 * 安装与引导信息管理，与SplashManager为同一个：getInstance返回SplashManager
 */
public class AppInstallManager {

	public static SplashManager getInstance() {
		return SplashManager.getInstance();
	}
}
