/*
 * Handles the server's reply to an answered questionnaire page for IndividalExamineActivity. When
 * the page is not the last one, the first returned page becomes the activity's pageBean, its
 * currentPage sets the step and the page is shown. When toConfirm is set, the returned page is not
 * shown and the package confirmation screen opens instead. Code 2 goes to activity.getSessionId(),
 * code 3 to gotoLogin(), and any other code shows the server message.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalSurveyIndexResult;

/**
 * 获取选项后下一页或者跳转到确认页面的回调
 */
class AnswersCallback implements ResultCallback {
	final IndividalExamineActivity activity;
	/**
	 * True for the reply to the final page; success then opens IndividalOrderConfirmActivity
	 * instead of showing a page.
	 */
	final boolean toConfirm;

	AnswersCallback(IndividalExamineActivity activity, boolean toConfirm) {
		this.activity = activity;
		this.toConfirm = toConfirm;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getOtherPageInfo onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				IndividalSurveyIndexResult result = JSON.parseObject(response.text, IndividalSurveyIndexResult.class);
				if (result == null) {
					// A reply that parses to null returns here without closing the progress dialog
					// or touching submitted.
					return;
				}
				switch (result.code) {
					case 1: // 成功
						// submitted is cleared here, on an error code and on an unreadable reply.
						activity.submitted = false;
						activity.getProgressDialog().dismiss();
						// With an empty results list the dialog is closed, but neither a page nor
						// the confirmation screen appears.
						if (result.results != null && result.results.size() > 0) {
							if (!toConfirm) {
								activity.pageBean = result.results.get(0);
								activity.setStep(activity.pageBean.currentPage);
								activity.showPage(activity.pageBean);
							} else {
								//进入确认页面
								activity.startActivity(new Intent(activity, IndividalOrderConfirmActivity.class));
							}
						}
						break;
					case 2: // 会话失效
						activity.getSessionId();
						break;
					case 3: // 未登录
						activity.gotoLogin();
						break;
					default:
						activity.submitted = false;
						activity.dismissDialog(result.message);
						break;
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only for an empty body or a parse exception; both end in the generic failure
		// text.
		activity.submitted = false;
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("getOtherPageInfo onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		ToastUtil.showNetError(activity, error);
	}
}
