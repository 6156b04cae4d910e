/*
 * Completes a vaccine product order for VaccineProductSettlementActivity. Non-empty text is parsed
 * into a TijianNocardSucessResult. Code 1 passes it to showOrderSuccess, 2 calls getSessionId and
 * 3 goes to login. Other codes dismiss the dialog with the server message. Empty text, a null
 * entity or any exception from parsing or these calls ends in the operate-failed message, and HTTP
 * failures show a network-error toast.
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

class VaccineProductCompleteCallback implements ResultCallback {

    /**
     * Typed as VaccineProductSettlementActivity, not CommonSettlementActivity, because
     * showOrderSuccess is called on it.
     */
    final VaccineProductSettlementActivity activity;

    VaccineProductCompleteCallback(VaccineProductSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("vaccineProductComplete onSuccess >>>>>> " + response.text);
        // vaccine product complete
        if (!StringUtils.isEmpty(response.text)) {
            try {
                TijianNocardSucessResult resultEntity = JSON.parseObject(response.text, TijianNocardSucessResult.class);

                // A null entity skips the switch without an exception and reaches the generic
                // message after the try.
                if (resultEntity != null) {
                    switch (resultEntity.code) {
                        case 1:
                            // success
                            activity.showOrderSuccess(resultEntity);
                            break;
                        // Code 2 leaves the dialog open; getSessionId on the activity decides what
                        // follows.
                        case 2:
                            activity.getSessionId();
                            break;
                        case 3:
                            // login required
                            activity.gotoLogin();
                            break;
                        default:
                            activity.dismissDialog(resultEntity.message);
                            break;
                    }
                    // The return keeps a handled code from also showing the operate-failed
                    // message.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only for empty text, a null entity or a caught exception.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("vaccineProductComplete onFailed >>>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
