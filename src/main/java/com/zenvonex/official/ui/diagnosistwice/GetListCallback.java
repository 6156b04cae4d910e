/*
 * Handles the reply to a list page request for DiagnosisListActivity. Code 1 hands the first
 * result to handleListResult, which replaces or appends items; code 2 renews the session, after
 * which onSessionDone requests the list again; code 3 goes to login and other codes show the
 * server message. Network failures go to handleListError, which also undoes a load-more page step.
 */
package com.zenvonex.official.ui.diagnosistwice;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DiagnosisListResult;

/**
 * 列表接口请求
 */
class GetListCallback implements ResultCallback {

	final DiagnosisListActivity activity;

    GetListCallback(DiagnosisListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("getList onSuccess >>>>> " + response.text);

		if(!StringUtils.isEmpty(response.text)){
			try {
				DiagnosisListResult appResult = JSON.parseObject(response.text, DiagnosisListResult.class);
				if(appResult != null){
					if (appResult == null) {
						return;
					}

					switch (appResult.code) {
					case 1:
						activity.handleListResult(appResult.results.get(0));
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
		// Reached for an empty body, a null parse or an exception; it only shows the generic
		// failure message.
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError volleyError) {
	    LogUtils.e("getList onSuccess >>>>> " );
	    activity.handleListError(volleyError);
	}



}
