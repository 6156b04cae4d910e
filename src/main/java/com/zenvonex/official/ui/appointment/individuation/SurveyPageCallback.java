/*
 * Handles the reply to the check for earlier questionnaire progress and decides where
 * IndividalExamineActivity starts. A currentPage other than 0, or an endPage of 0, requests the
 * survey with type 0 at once. Only currentPage 0 with a non-zero endPage shows the restart dialog
 * for that bean. Code 2 goes to activity.getSessionId(), code 3 to gotoLogin(), other codes show
 * the message, and an empty or unparsable body shows the generic failure text.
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
import com.zenvonex.official.entity.IndividalQuestionPageBean;
import com.zenvonex.official.entity.IndividalSurveyIndexResult;

/**
 * 查询问卷回调
 */
class SurveyPageCallback implements ResultCallback {
	final IndividalExamineActivity activity;

	SurveyPageCallback(IndividalExamineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("checkIndividalQuestion onSuccess >>>>> " + response.text);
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
						if (result.results != null && result.results.size() > 0) {
							IndividalQuestionPageBean checkBean = result.results.get(0);
							// For example, currentPage 0 with endPage 5 opens the dialog.
							// currentPage 3 with endPage 5, or currentPage 0 with endPage 0,
							// requests the survey directly.
							if (checkBean.currentPage != 0 || checkBean.endPage == 0) {
								activity.type = 0;
								activity.requestSurvey();
							} else {
								activity.showRestartDialog(checkBean);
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
		LogUtils.e("checkIndividalQuestion onFailed >>>>> " + error.getLocalizedMessage());
		activity.dismissDialog();
		// The toast uses the application context rather than the activity.
		ToastUtil.showNetError(activity.getApplicationContext(), error);
	}
}
