/*
 * Handles the reply to an SMS code request sent by CommonRequest. Every outcome dismisses the
 * activity's dialog and clears owner.requestFlags[flagIndex]. When the parsed error_code is "0",
 * it posts the countdown runnable to the handler after 1 ms and shows the sent toast. Any other
 * code shows the server's error_msg, and a network failure shows a network-error toast.
 */
package com.zenvonex.official.network;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.entity.BaseUserResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.ToastUtil;

/**
 * 短信验证码：成功时开始倒计时；不论结果都清除对应的忙标志
 */
class AuthCodeResultListener implements HttpResponseListener {
	final CommonRequest owner;
	final int flagIndex;
	final BaseActivity activity;
	final Handler handler;
	final Runnable runnable;

	AuthCodeResultListener(CommonRequest owner, int flagIndex, BaseActivity activity, Handler handler, Runnable runnable) {
		this.owner = owner;
		this.flagIndex = flagIndex;
		this.activity = activity;
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		activity.dismissDialog();
		// The flag is cleared before parsing, so a parse exception below still leaves this request
		// kind free.
		owner.requestFlags[flagIndex] = false;
		try {
			BaseUserResult result = JSON.parseObject(response.body, BaseUserResult.class);
			if ("0".equals(result.error_code)) {
				handler.postDelayed(runnable, 1L);
				ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.basic_msg_duanxin_send_ok));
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
		owner.requestFlags[flagIndex] = false;
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
