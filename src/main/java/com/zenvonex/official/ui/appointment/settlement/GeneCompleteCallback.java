/*
 * Handles the reply to the gene order post. The JSON body is parsed into TijianNocardSucessResult,
 * and its code picks the next step: 1 runs the order success flow, 2 asks for a new session id, 3
 * goes to login, and any other code closes the dialog with the server message. An empty body, a
 * null parse or any exception, including one thrown inside showOrderSuccess, ends in the generic
 * failure message.
 */
package com.zenvonex.official.ui.appointment.settlement;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.TijianNocardSucessResult;

class GeneCompleteCallback implements ResultCallback {
    final GeneProductSettlementActivity activity;

    GeneCompleteCallback(GeneProductSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("geneComplete onSuccess >>>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            TijianNocardSucessResult tmpResult = null;
            try {
                tmpResult = JSON.parseObject(response.text, TijianNocardSucessResult.class);
                if (tmpResult != null) {
                    // Code 1 hands the whole result to showOrderSuccess, which reads only its
                    // first entry.
                    switch (tmpResult.code) {
                        case 1:
                            activity.showOrderSuccess(tmpResult);
                            return;
                        case 2:
                            activity.getSessionId();
                            return;
                        case 3:
                            activity.gotoLogin();
                            return;
                        default:
                            activity.dismissDialog(tmpResult.message);
                            return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("geneComplete onFailed >>>>>> ");
        // Closes the dialog first, then the network error toast reports the VolleyError.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
