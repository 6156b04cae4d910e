/*
 * Handles the captcha image reply. In either outcome it dismisses the dialog and clears busy flag
 * 0. On success it stores the captcha_id response header on the current account for the later SMS
 * request. It then decodes rawBytes into imageView.
 */
package com.zenvonex.official.network;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.ToastUtil;

/**
 * 图片验证码：图片显示在imageView，响应头captcha_id存入当前账户
 */
class VerifyImageListener implements HttpResponseListener {
	final CommonRequest owner;
	final BaseActivity activity;
	final ImageView imageView;
	final View view;

	VerifyImageListener(CommonRequest owner, BaseActivity activity, ImageView imageView, View view) {
		this.owner = owner;
		this.activity = activity;
		this.imageView = imageView;
		this.view = view;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		activity.dismissDialog();
		owner.requestFlags[0] = false;
		if (response.headers != null) {
			UserManager.getAccount(activity.getApplicationContext()).captchaId = response.headers.get("captcha_id");
		}
		try {
			// Null rawBytes makes this throw, and the catch leaves the old image in place.
			// Undecodable bytes make decodeByteArray return null, which clears the image.
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(response.rawBytes, 0, response.rawBytes.length));
			// Only reveals the view when one was passed and it is not already shown.
			if (view != null && !view.isShown()) {
				view.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		activity.dismissDialog();
		owner.requestFlags[0] = false;
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
