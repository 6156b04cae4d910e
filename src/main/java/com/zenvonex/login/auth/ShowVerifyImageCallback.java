/*
 * Handles the reply to isShowVerifyImage, whose flag decides whether the image check appears. When
 * error_code is "0" and result.flag is the string "true", it starts loading a verify image into
 * the ImageView and makes the view visible. A non-zero code only shows a toast. No busy flag is
 * freed, because isShowVerifyImage sets none.
 */
package com.zenvonex.login.auth;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.ShowVerifyImageResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class ShowVerifyImageCallback implements ResultCallback {
	final VerifyCodeRequest owner;
	final BasicBaseActivity activity;
	final ImageView imageView;
	final View view;

	ShowVerifyImageCallback(VerifyCodeRequest owner, BasicBaseActivity activity, ImageView imageView, View view) {
		this.owner = owner;
		this.activity = activity;
		this.imageView = imageView;
		this.view = view;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.d("isShowVerifyImage onSuccess >>>>> " + response.text);
		this.activity.dismissDialog();

		try {
			ShowVerifyImageResult result = JSON.parseObject(response.text,
					ShowVerifyImageResult.class);
			byte codeIndex = -1;
			// Like the other auth callbacks, the missing break lets every code fall through to the
			// inner switch, where only "0" selects case 0.
			switch (result.error_code.hashCode()) {
			case 48:
				if (result.error_code.equals("0")) {
					codeIndex = 0;
				}
			default:
				switch (codeIndex) {
				case 0:
					// The flag is compared as text, so any other value, including null, leaves the
					// view hidden. A missing result object throws and is caught below.
					if ("true".equals(result.result.flag)) {
						// The view is passed as null, so VerifyImageCallback will not show any
						// view itself; the next lines make this one visible right away.
						this.owner.getVerifyImage(this.activity, this.imageView, null);
						this.owner.requestFlags[0] = true;
						this.view.setVisibility(View.VISIBLE);
					}
					break;
				default:
					ToastUtil.show(this.activity.getApplicationContext(), result.error_msg);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure hides the progress dialog and leaves the view unchanged.
			this.activity.getProgressDialog().hide();
		}

	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("isShowVerifyImage onHttpFailed >>>>> " + error.getMessage());
		this.activity.dismissDialog();
		ToastUtil.showNetError(this.activity.getApplicationContext(), error);
	}
}
