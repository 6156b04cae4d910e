/*
 * Handles the reply to the detail request: on code 1 it passes the first result to bindDetail;
 * code 2 asks for a new session, code 3 goes to login and other codes show the server message. An
 * empty body, a null parse or an exception ends in the generic failure message, and a network
 * failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.diagnosistwice;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DiagnosisDetailResult;

class GetDetailCallback implements ResultCallback {
	final DiagnosisDetailActivity activity;

    GetDetailCallback(DiagnosisDetailActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getDetail onSuccess >>>>> " + response.text);
		if(!StringUtils.isEmpty(response.text)){
			try {
				DiagnosisDetailResult appResult = JSON.parseObject(response.text, DiagnosisDetailResult.class);
				if(appResult != null){
					if (appResult == null) {
						return;
					}

						switch (appResult.code) {
						case 1:
							// An exception from get(0) on an empty or missing results list, or
							// from bindDetail, is caught below and ends in the generic failure
							// message.
							activity.bindDetail(appResult.results.get(0));
							return;
						case 2:
							activity.getSessionId();
							return;
						case 3:
							activity.gotoLogin();
							return;
						default:
							activity.dismissDialog(appResult.message);
							return;
						}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError volleyError) {
		LogUtils.e("getDetail onSuccess >>>>> " );
		activity.dismissDialog();
		ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
	}



}
