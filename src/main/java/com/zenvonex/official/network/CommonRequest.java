/*
 * Singleton that sends the legacy login page's captcha, SMS code and token-refresh requests
 * through RequestManager. Each request carries the login header set by
 * RequestParams.setLoginHeader. requestFlags holds one busy flag per request kind, and the
 * response listeners set and clear those flags. The captcha and SMS methods show the activity's
 * progress dialog, and their listeners dismiss it when the reply or failure arrives.
 */
package com.zenvonex.official.network;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.LeafLogger;

/**
 * 旧版登录页的公共请求：图片验证码、短信验证码、刷新token。
 * 每种请求有一个忙标志，请求未返回前同类请求不再发送。
 */
public class CommonRequest {
	/**
	 * Double-checked locking: volatile makes the fully built instance visible to other threads
	 * once it is assigned.
	 */
	private static volatile CommonRequest instance;

	/**
	 * 0 图片验证码，1 带图片验证码的短信验证码，2 仅手机号的短信验证码，3 绑定手机的短信验证码
	 */
	public boolean[] requestFlags = new boolean[4];

	/** 与requestFlags为同一组标志 */
	public final boolean[] flags = requestFlags;

	/**
	 * Private, so getInstance is the only way to obtain the shared object and its flags.
	 */
	private CommonRequest() {
	}

	public static CommonRequest getInstance() {
		if (instance == null) {
			synchronized (CommonRequest.class) {
				if (instance == null) {
					instance = new CommonRequest();
				}
			}
		}
		return instance;
	}

	/**
	 * 清除全部忙标志
	 */
	public void initFalge() {
		// Resets all four flags in place rather than replacing the array, so flags, which points
		// at the same array, also reads false.
		for (int i = 0; i < requestFlags.length; i++) {
			requestFlags[i] = false;
		}
	}

	/**
	 * 查询是否需要图片验证码，需要时显示view并获取图片
	 */
	public void isShowVerifyImage(BaseActivity activity, ImageView imageView, View view) {
		activity.getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();
		params.setLoginHeader();
		// Method 0 is a Volley GET. ShowVerifyImageListener may go on to call getVerifyImage when
		// the server says a captcha is needed.
		RequestManager.getInstance().doRequest(0, UrlProvider.getInstance().getBaseUrl().showVerifyImageUrl, params,
				new ShowVerifyImageListener(this, activity, imageView, view));
	}

	/**
	 * 获取图片验证码，验证码id保存在当前账户的captchaId
	 */
	public void getVerifyImage(BaseActivity activity, ImageView imageView, View view) {
		activity.getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();
		params.setLoginHeader();
		// VerifyImageListener stores the captcha_id response header on the current account and
		// clears flag 0 when the reply or failure arrives.
		RequestManager.getInstance().doRequest(0, UrlProvider.getInstance().getBaseUrl().verifyImageUrl, params,
				new VerifyImageListener(this, activity, imageView, view));
	}

	/**
	 * 带图片验证码获取短信验证码，成功后handler执行倒计时runnable
	 */
	public void getAuthCode(BaseActivity activity, Handler handler, Runnable runnable, String phone, String captcha,
			String captchaId) {
		activity.getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();
		params.setLoginHeader();
		params.addParams("mobile", phone);
		params.addParams("captcha", captcha);
		params.addParams("captcha_id", captchaId);
		// Method 1 is a POST. Index 1 tells AuthCodeResultListener which busy flag to clear.
		RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().captchaAuthCodeUrl, params,
				new AuthCodeResultListener(this, 1, activity, handler, runnable));
	}

	/**
	 * 仅凭手机号获取短信验证码，成功后handler执行倒计时runnable
	 */
	public void getAuthCode(BaseActivity activity, Handler handler, Runnable runnable, String phone) {
		activity.getProgressDialog().show();
		RequestParams<String> params = new RequestParams<String>();
		params.setLoginHeader();
		params.addParams("mobile", phone);
		params.addParams("client_id", "YOUR_CLIENT_ID");
		params.addParams("client_name", "example_app_Android");
		// Uses mobileAuthCodeUrl with flag index 2 and sends no captcha fields, unlike the
		// overload above.
		RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().mobileAuthCodeUrl, params,
				new AuthCodeResultListener(this, 2, activity, handler, runnable));
	}

	/**
	 * 用refresh token换取新的access token并保存
	 */
	public void refreshToken() {
		LeafLogger.d("CommonRequest.refreshToken()");
		RequestParams<String> params = new RequestParams<String>();
		params.setLoginHeader();
		params.addParams("grant_type", "refresh_token");
		// Reads the stored refresh token from the current account. RefreshTokenListener writes the
		// new tokens back. No dialog or busy flag is involved.
		params.addParams("refresh_token", UserManager.getAccount(LeafApplication.getContext()).refreshToken);
		RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().refreshTokenUrl, params,
				new RefreshTokenListener());
	}
}
