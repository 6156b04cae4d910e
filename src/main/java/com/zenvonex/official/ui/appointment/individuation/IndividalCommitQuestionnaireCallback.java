/*
 * Handles the reply to the questionnaire commit. The body is parsed into RecommendSetResult and
 * kept in activity.result. Code 1 closes the dialog and shows step 0, 2 asks for a session id, 3
 * goes to login, and other codes close the dialog with the server message. Empty or unparsable
 * bodies close it with a generic failure text, and a network failure closes it and shows a network
 * error.
 */
package com.zenvonex.official.ui.appointment.individuation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.RecommendSetResult;

class IndividalCommitQuestionnaireCallback implements ResultCallback {
    final IndividalOrderConfirmActivity activity;

    IndividalCommitQuestionnaireCallback(IndividalOrderConfirmActivity individualordercomfirmactivity) {
        activity = individualordercomfirmactivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("commitQuestionnaire onSuccess >>>>> " + response.text);
        if(!StringUtils.isEmpty(response.text)) {
            try {
                // The parsed result is stored on the activity before its code is checked, so it
                // stays there even when the code is an error.
                activity.result = JSON.parseObject(response.text, RecommendSetResult.class);
                // A null parse result returns without closing the dialog, and codes 2 and 3 also
                // leave it open.
                if(activity.result != null) {
                    switch(activity.result.code) {
                    case 1:
                        activity.dismissDialog();
                        activity.showStep(0);
                        return;

                    case 2:
                        activity.getSessionId();
                        return;

                    case 3:
                        activity.gotoLogin();
                        return;

                    default:
                        activity.dismissDialog(activity.result.message);
                        return;
                    }
                }
                return;
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError volleyerror) {
        LogUtils.e("commitQuestionnaire onFailed >>>>> " + volleyerror.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyerror);
    }
}
