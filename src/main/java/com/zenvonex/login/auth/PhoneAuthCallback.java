/*
 * Handles the reply to the phone-number-only getAuthCode request and frees requestFlags[2] on both
 * success and failure. An error_code of "0" posts the caller's runnable and shows the send-ok
 * string. Any other code shows the server's error_msg.
 */
package com.zenvonex.login.auth;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.R;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class PhoneAuthCallback implements ResultCallback {
	final VerifyCodeRequest owner;
	final BasicBaseActivity activity;
	final Handler handler;
	final Runnable runnable;

	PhoneAuthCallback(VerifyCodeRequest owner, BasicBaseActivity activity, Handler handler, Runnable runnable) {
		this.owner = owner;
		this.activity = activity;
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.d("getAuthCode onSuccess >>>>> " + response.text);
		this.activity.dismissDialog();
		// Cleared before parsing, so a later parse error does not leave this request blocked.
		this.owner.requestFlags[2] = false;

		try {
			BaseUserResult result = JSON.parseObject(response.text, BaseUserResult.class);
			byte codeIndex = -1;
			// There is no break after the case, so every code falls into default. The inner switch
			// then picks the outcome from codeIndex, which is 0 only for "0".
			switch (result.error_code.hashCode()) {
			case 48:
				if (result.error_code.equals("0")) {
					codeIndex = 0;
				}
			default:
				switch (codeIndex) {
				case 0:
					// The 1 ms delay makes the runnable run as a separate message on the handler's
					// thread, after the toast call.
					this.handler.postDelayed(this.runnable, 1L);
					ToastUtil.show(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(R.string.basic_msg_duanxin_send_ok));
					break;
				default:
					ToastUtil.show(this.activity.getApplicationContext(), result.error_msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures, including a null error_code, only hide the progress dialog and show
			// no toast.
			this.activity.getProgressDialog().hide();
		}

	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("getAuthCode onHttpFailed>>>>>>" + error.getMessage());
		this.activity.dismissDialog();
		ToastUtil.showNetError(this.activity.getApplicationContext(), error);
		// Freed on network failure too, so the phone-only request can be sent again.
		this.owner.requestFlags[2] = false;
	}
}
