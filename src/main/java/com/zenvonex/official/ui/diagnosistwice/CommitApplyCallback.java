/*
 * Handles the server reply to submitting the apply form. On code 1 it closes the form page and
 * opens DiagnosisCommitActivity with the first result string as "applyNum"; code 2 asks for a new
 * session, code 3 goes to login and other codes show the server message.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.BaseOperateResult;

/**
 * 提交信息接口请求
 */
class CommitApplyCallback implements ResultCallback {
	final DiagnosisApplyActivity activity;

    CommitApplyCallback(DiagnosisApplyActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("commitDiagnosisInfo onSuccess >>>>> " + response.text);
		if(!StringUtils.isEmpty(response.text)){
			try {
				// The progress dialog is hidden before parsing, so it is already hidden in every
				// branch that follows a non-empty body.
				activity.getProgressDialog().hide();
				BaseOperateResult appResult = JSON.parseObject(response.text, BaseOperateResult.class);
				if(appResult != null){
					switch (appResult.code) {
					case 1:
						activity.dismissDialog();
						activity.finish();
						Bundle bundle= new Bundle();
						// get(0) needs results to hold at least one entry; an empty or missing
						// list throws and lands in the catch below, which only prints the error
						// and hides the progress dialog.
						bundle.putString("applyNum" , appResult.results.get(0));
						activity.openActivity(DiagnosisCommitActivity.class , bundle);
						break;
					case 2:
						activity.getSessionId();
						break;
					case 3:
						activity.gotoLogin();
						break;
					default:
						activity.dismissDialog(appResult.message);
						break;
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
				activity.getProgressDialog().hide();
			}
		}
	}

	@Override
	public void onFailed(VolleyError volleyError) {
		LogUtils.e("commitDiagnosisInfo onHttpFailed >>>>> " + volleyError.getMessage());
		// A network failure dismisses the dialog and shows a network-error toast built from the
		// Volley error.
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
	}



}
