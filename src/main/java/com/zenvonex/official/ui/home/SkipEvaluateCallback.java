/*
 * Handles the reply to a skip-evaluation request. Code 1 closes the fragment's dialog, code 2 asks
 * for a new session id, code 3 sends the user to login, and any other code shows the server
 * message and closes the dialog. On codes 2 and 3 the dialog stays open. A network failure also
 * closes the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class SkipEvaluateCallback implements ResultCallback {
    final MyReportsFragment fragment;

    SkipEvaluateCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("skipReportEvaluate sucess>>>>>>" + response.text);
        BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
        switch (result.code) {
            case 1:
                fragment.dismissDialog();
                break;
            case 2:
                fragment.getSessionId();
                break;
            case 3:
                fragment.gotoLogin();
                break;
            default:
                ToastUtil.show(fragment.context, result.message);
                // This is the last branch of the switch, so no break is needed.
                fragment.dismissDialog();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("skipReportEvaluate onHttpFailed>>>>>>" + error.getMessage());
        fragment.dismissDialog();
        ToastUtil.showNetError(fragment.context, error);
    }

}
