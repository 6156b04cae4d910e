/*
 * Handles the raw image reply started by getVerifyImage. It reads captchaId from the response
 * headers, stores it on the account returned by UserManager, and draws the body bytes into the
 * ImageView. Success and failure both clear requestFlags[0], so a new image can be requested. Both
 * also make a non-null view visible when it is not shown.
 */
package com.zenvonex.login.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class VerifyImageCallback implements ResultCallback {
	final VerifyCodeRequest owner;
	final BasicBaseActivity activity;
	final ImageView imageView;
	final View view;

	VerifyImageCallback(VerifyCodeRequest owner, BasicBaseActivity activity, ImageView imageView,
			View view) {
		this.owner = owner;
		this.activity = activity;
		this.imageView = imageView;
		this.view = view;
	}

	@Override
	public void onSuccess(NetResponse response) {
		// Read from a header rather than the body, because the body holds the image bytes
		// themselves.
		String captchaId = response.headers.get("captcha_id");
		LogUtils.d("getImage onSuccess >>>>> " + captchaId);
		this.activity.dismissDialog();
		// Cleared before decoding, so a bad image still allows the next request.
		this.owner.requestFlags[0] = false;
		UserManager.getAccount(this.activity.getApplicationContext()).captchaId = captchaId;

		try {
			// Bytes that are not an image give a null bitmap, which clears the ImageView. An
			// exception here is only printed.
			Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
			this.imageView.setImageBitmap(bitmap);
			if (null != this.view && !this.view.isShown()) {
				this.view.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("getImage onFailed >>>>> " + error.getMessage());
		this.activity.dismissDialog();
		ToastUtil.showNetError(this.activity.getApplicationContext(), error);
		this.owner.requestFlags[0] = false;
		// The view becomes visible even when the image failed to load.
		if (null != this.view && !this.view.isShown()) {
			this.view.setVisibility(View.VISIBLE);
		}

	}
}
