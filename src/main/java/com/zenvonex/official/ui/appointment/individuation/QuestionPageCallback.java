/*
 * Handles the reply that carries a questionnaire page for IndividalExamineActivity. On success the
 * first result becomes the activity's pageBean, its currentPage sets the step and the page is
 * shown. Code 2 goes to activity.getSessionId(), code 3 to gotoLogin(), and other codes show the
 * server message. An empty or unparsable body shows the generic failure text. It does not touch
 * the submitted flag.
 */
package com.zenvonex.official.ui.appointment.individuation;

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
 * 问题选项列表回调
 */
class QuestionPageCallback implements ResultCallback {
	final IndividalExamineActivity activity;

	QuestionPageCallback(IndividalExamineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getIndividalSurvey onSuccess >>>>> " + response.text);
		if (!StringUtils.isEmpty(response.text)) {
			try {
				IndividalSurveyIndexResult result = JSON.parseObject(response.text, IndividalSurveyIndexResult.class);
				if (result == null) {
					// A reply that parses to null returns here with the progress dialog still
					// open.
					return;
				}
				switch (result.code) {
					case 1: // 成功
						activity.dismissDialog();
						// With an empty results list only the dialog is closed.
						if (result.results != null && result.results.size() > 0) {
							activity.pageBean = result.results.get(0);
							activity.setStep(activity.pageBean.currentPage);
							activity.showPage(activity.pageBean);
						}
						break;
					case 2: // 会话失效
						activity.getSessionId();
						break;
					case 3: // 未登录
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(result.message);
						break;
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.e("initData onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		// The toast uses the application context rather than the activity.
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
