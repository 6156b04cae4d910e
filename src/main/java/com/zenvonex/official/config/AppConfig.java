package com.zenvonex.official.config;

/**
 * App全局配置类
 */
public class AppConfig {
	public static int mode;

	public static String channelCode;

	public static boolean enabled;

	public static String oauthHost;

	/**
	 * URL 配置设置
	 * 2：uat环境
	 * 3：uat new环境
	 * 4: pre环境
	 * 5：正式环境
	 * 其他：测试环境
	 */
	public static int urlConfig = 5;

	/**
	 * 是否记录日志
	 */
	public static boolean useFlag = false;

	public static void setUrlConfig(int config) {
		urlConfig = config;
	}

	public static void setLogTag(boolean flag) {
		useFlag = flag;
	}
}
