/*
 * Static, mutable app-wide settings; none has an initializer, so each starts at its type's
 * default.
 */
package com.zenvonex.official.settings;

public class AppSettings {

	public static boolean debugMode;
	public static String lastUrl;
	public static int retryCount;

	public static int pageSize;

	public static String cacheKey;

	public static String deviceId;
}
