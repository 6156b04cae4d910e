/*
 * Holds one lazily created WeChat SDK API object for the whole process. init must run before
 * getWXAPI or either support check, because api stays null until createApi builds it and registers
 * the app id. The registered flag turns any later init call into a no-op.
 */
package com.zenvonex.official.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxApiManager {
	private static WxApiManager instance = null;
	private IWXAPI api = null;
	private String appId = "YOUR_WX_APP_ID";
	private static boolean registered = false;

	private WxApiManager() {
	}

    public static void init(Context context) {
        if (!registered) {
            WxApiManager api = WxApiManager.getInstance();
            api.createApi(context);
            registered = true;
        }
    }

	private void createApi(Context context) {
		api = WXAPIFactory.createWXAPI(context, appId, true);
		api.registerApp(appId);
	}

	/**
	 * Double-checked locking, so concurrent first callers end up sharing one instance.
	 */
	public static WxApiManager getInstance() {
		if (instance == null) {
			synchronized (WxApiManager.class) {
				if (instance == null) {
					instance = new WxApiManager();
				}
			}
		}
		return instance;
	}

	public IWXAPI getWXAPI() {
		return api;
	}

	// 微信客户端已安装且号支持API
	public boolean isInstalledAndSupported() {
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
	
	// 可使用微信支付
	public boolean isPaySupported() {
		// Compares the installed client's reported API level against a fixed minimum; a lower
		// level reports payment as unavailable.
		return api.getWXAppSupportAPI() >= 570425345;
	}
}
