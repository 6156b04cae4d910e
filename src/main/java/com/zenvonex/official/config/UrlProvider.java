/*
 * Lazily creates one shared provider that builds and caches the BaseUrl for the current
 * environment; changing AppConfig.urlConfig alone leaves the cached object in place until
 * setChangeUrl(true) is called.
 */
package com.zenvonex.official.config;

public class UrlProvider {
	private BaseUrl baseUrl;
	private boolean urlChanged;
	private UrlProvider() {}
	private static UrlProvider instance;

	public static UrlProvider getInstance() {
		if (instance == null) {
			synchronized (UrlProvider.class) {
				if (instance == null) {
					instance = new UrlProvider();
				}
			}
		}
		return instance;
	}

	/**
	 * 根据配置返回相应的Url
	 * @return
	 */
	public BaseUrl getBaseUrl() {
		// The flag is reset before rebuilding, so one setChangeUrl(true) causes a single rebuild.
		if (baseUrl == null || urlChanged) {
			urlChanged = false;
			baseUrl = null;
			// The basic module's urlType 2 takes precedence; otherwise urlConfig 2, 3, 4 and 5
			// select UAT, new UAT, pre and production, and any other value, such as 1, selects
			// TestUrl.
			if (com.zenvonex.basic.config.AppConfig.urlType == 2) {//本地环境（地址设置页保存的basic环境）
				baseUrl = new LocalUrl();
				return baseUrl;
			}
			switch (AppConfig.urlConfig) {
				case 2://uat环境
					baseUrl = new UatUrl();
					break;
				case 3://uat new环境
					baseUrl = new UatNewUrl();
					break;
				case 4:
					baseUrl = new PreUrl();
					break;
				case 5://正式环境
					baseUrl = new ProdUrl();
					break;
				default:
					baseUrl = new TestUrl();
					break;
			}
		}
		return baseUrl;
	}

	/**
	 * 接口地址变更时调用方法
	 */
	public void setChangeUrl(boolean urlChanged) {
		this.urlChanged = urlChanged;
	}
}
