/*
 * Handles the reply to CommonRequest.isShowVerifyImage and always dismisses the dialog first. An
 * error_code of "0" with result.flag equal to "true" marks flag 0 busy, requests the captcha image
 * and makes the captcha area visible. A "0" code without that flag does nothing more. Other codes
 * toast the server message, and a network failure toasts a network error without touching any
 * flag.
 */
package com.zenvonex.official.network;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.entity.ShowVerifyImageResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.ToastUtil;

/**
 * 是否需要图片验证码：flag为true时显示验证码区域并获取图片
 */
class ShowVerifyImageListener implements HttpResponseListener {
	final CommonRequest owner;
	final BaseActivity activity;
	final ImageView imageView;
	final View view;

	ShowVerifyImageListener(CommonRequest owner, BaseActivity activity, ImageView imageView, View view) {
		this.owner = owner;
		this.activity = activity;
		this.imageView = imageView;
		this.view = view;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		activity.dismissDialog();
		try {
			ShowVerifyImageResult result = JSON.parseObject(response.body, ShowVerifyImageResult.class);
			if ("0".equals(result.error_code)) {
				if (result.result != null && "true".equals(result.result.flag)) {
					owner.requestFlags[0] = true;
					// Passes null as the view, so VerifyImageListener will not toggle it. This
					// listener shows the view itself on the next line.
					owner.getVerifyImage(activity, imageView, null);
					view.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.show(activity.getApplicationContext(), result.error_msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
