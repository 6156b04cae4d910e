/*
 * Handles the server reply to the detail page's cancel request, parsing the body as JSON with
 * fastjson into a result whose code picks the next step. Code 1 shows a toast and reloads the
 * detail; code 2 asks the activity for a new session and code 3 sends the user to login. Any other
 * code shows the server's message, while an empty body, a null parse or a parse error falls
 * through to the generic failure message at the end.
 */
package com.zenvonex.official.ui.diagnosistwice;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

/**
 * 取消预约
 */
class CancelApplyCallback implements ResultCallback {
	/**
	 * The detail page whose toast, reload, session and dialog methods this callback drives.
	 */
	final DiagnosisDetailActivity activity;

    CancelApplyCallback(DiagnosisDetailActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.e("cancleApply onSuccess >>>>> "+response.text);
		if(!StringUtils.isEmpty(response.text)){
			try {
				BaseAppResult appResult =JSON.parseObject(response.text, BaseAppResult.class);
                if(appResult != null){
                    if (appResult == null) {
                        return;
                    }

                    // Every case returns, so only empty text, a null parse or an exception reaches
                    // the fallback dismissDialog below.
                    switch (appResult.code) {
                        case 1:
                        	ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.order_detail_toast_cancle_success));
                        	// After cancelling, the activity stays open and getDetail is
                        	// called. Deletion instead finishes the page.
                        	activity.getDetail();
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
				// The exception is only printed; control then reaches the generic failure message
				// after the if.
				e.printStackTrace();
			}
		}
		activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
	}

	@Override
	public void onFailed(VolleyError volleyError) {
		 LogUtils.e("cancleApply onSuccess >>>>> ");
         // A network failure dismisses the dialog first, then shows a network-error toast built
         // from the Volley error.
         activity.dismissDialog();
         ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
	}

	
}
