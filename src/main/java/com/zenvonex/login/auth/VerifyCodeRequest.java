/*
 * Singleton that sends the login-verification requests: whether an image check is needed, the
 * image itself, three kinds of auth-code request, and a JSON image check. Each request shows the
 * activity's progress dialog and hands a callback from this package to RequestManager, and that
 * callback dismisses the dialog. requestFlags holds one busy flag per guarded request (0 image, 1
 * captcha auth code, 2 phone auth code, 3 token auth code). A method sends nothing while its flag
 * is set, and its callback clears the flag when the reply or failure arrives.
 */
package com.zenvonex.login.auth;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;

public class VerifyCodeRequest {

	private static boolean loggingEnabled = false;

	private static volatile VerifyCodeRequest instance;

	private VerifyCodeRequest() {
	}

	/**
	 * Double-checked locking. The volatile field makes a fully built instance visible to threads
	 * that skip the lock.
	 */
	public static VerifyCodeRequest getInstance() {
		if (instance == null) {

			LogUtils.d("CommonRequest.instance is null.");
			synchronized (VerifyCodeRequest.class) {
				if (instance == null) {
					instance = new VerifyCodeRequest();
				}
			}

		}

		return instance;
	}

	/**
	 * Shared with the callbacks, which clear their own slot. Because the flags live on the
	 * singleton, a set flag blocks that request for every caller until a callback or initFlag
	 * clears it.
	 */
	public boolean[] requestFlags = new boolean[4];

	/**
	 * Not guarded by a flag, so each call sends a new request.
	 */
	public void isShowVerifyImage(final BasicBaseActivity activity, final ImageView imageView, final View view) {
		activity.getProgressDialog().show();
		RequestParams<String> request = new RequestParams<String>();
		request.setLoginHeader();
		RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().showVerifyImageUrl, request, new ShowVerifyImageCallback(this, activity, imageView, view));
	}

	public void getVerifyImage(final BasicBaseActivity activity, final ImageView imageView, final View view) {
		// getInstance() returns this same object, because the constructor is private.
		if(!getInstance().requestFlags[0]){
			getInstance().requestFlags[0] = true;
			activity.getProgressDialog().show();
			RequestParams<String> request = new RequestParams<String>();
			request.setLoginHeader();
			RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().verifyImageUrl, request, new VerifyImageCallback(this, activity, imageView, view));
		}
	}

	/**
	 * Sends the phone number together with the typed captcha and its captchaId. AuthCodeCallback
	 * may reuse imageView and view to refetch the image.
	 */
	public void getAuthCode(final BasicBaseActivity activity, final Handler handler, final Runnable runnable, String aouth_phoneNum, String aouth_image, String captchaId,
			final ImageView imageView, final View view) {
		if(!requestFlags[1]){
			requestFlags[1] = true;
			activity.getProgressDialog().show();
			RequestParams<String> request = new RequestParams<String>();
			request.setLoginHeader();
			request.addParams("mobile", aouth_phoneNum);
			request.addParams("captcha", aouth_image);
			request.addParams("captcha_id", captchaId);
			LogUtils.d(">>>>>mobile="+aouth_phoneNum+",captcha="+aouth_image+",captcha_id="+captchaId);

			RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().captchaAuthCodeUrl, request, new AuthCodeCallback(this, activity, handler, runnable, imageView, view));
		}
	}

	/**
	 * Sends only the phone number plus fixed client fields. The reply goes to PhoneAuthCallback,
	 * which clears slot 2.
	 */
	public void getAuthCode(final BasicBaseActivity activity, final Handler handler, final Runnable runnable, String aouth_phoneNum) {
		if(!requestFlags[2]){
			requestFlags[2] = true;
			activity.getProgressDialog().show();
			RequestParams<String> request = new RequestParams<String>();
			request.setLoginHeader();
			request.addParams("mobile", aouth_phoneNum);
			request.addParams("client_id", "YOUR_CLIENT_ID");
			request.addParams("client_name", "example_app_Android");

			RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().mobileAuthCodeUrl, request, new PhoneAuthCallback(this, activity, handler, runnable));
		}
	}
	/**
	 * Same as the phone-only form, but it adds access_token and uses slot 3 with
	 * TokenAuthCallback.
	 */
	public void getAuthCode(final BasicBaseActivity activity, final Handler handler, final Runnable runnable, String aouth_phoneNum, String token) {
		if(!requestFlags[3]){
			requestFlags[3] = true;
			activity.getProgressDialog().show();
			RequestParams<String> request = new RequestParams<String>();
			request.setLoginHeader();
			request.addParams("mobile", aouth_phoneNum);
			request.addParams("access_token", token);
			request.addParams("client_id", "YOUR_CLIENT_ID");
			request.addParams("client_name", "example_app_Android");
			LogUtils.d(">>>>>mobile="+aouth_phoneNum);

			RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().tokenAuthCodeUrl, request, new TokenAuthCallback(this, activity, handler, runnable));
		}
	}

	/**
	 * Resets every busy flag, so each guarded request can be sent again even if an earlier reply
	 * never arrived.
	 */
	public void initFlag(){
		requestFlags[0] = false;
		requestFlags[1] = false;
		requestFlags[2] = false;
		requestFlags[3] = false;
	}

	/**
	 * 获取验证码
	 * @param activity
	 * @param handler
	 * @param imageView
	 * @param view
	 * @param messageWhat
	 */
	public void getImgVerify(final BasicBaseActivity activity, final Handler handler, final ImageView imageView, final View view, final int messageWhat){
			// Unlike the other requests, it uses no busy flag and no login header. The reply goes
			// to ImgVerifyCallback, which reports the captchaId through handler with messageWhat.
			activity.getProgressDialog().show();
			RequestParams<String> request = new RequestParams<String>();
			RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().imgVerifyUrl, request, new ImgVerifyCallback(this, activity, view, imageView, messageWhat, handler));

	}
}
