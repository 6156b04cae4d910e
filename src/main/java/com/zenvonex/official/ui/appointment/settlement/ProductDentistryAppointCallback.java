/*
 * Completes a dentistry product appointment made without a card. Non-empty text is parsed into a
 * TijianNocardSucessResult. Code 1 hands it to onNoCardCompleted, 2 calls getSessionId, 3 goes to
 * login, and other codes close the dialog with the server message. Empty text, a null entity or
 * any exception, including one thrown by these activity calls, ends in the operate-failed message.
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

class ProductDentistryAppointCallback implements ResultCallback {
    final CommonSettlementActivity activity;

    ProductDentistryAppointCallback(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("appointProductDentistryComplete onSuccess >>>>> " + response.text);
        // dentistry product complete
        if (!StringUtils.isEmpty(response.text)) {
            try {
                // A null parse result makes the switch below throw, and the catch sends it to the
                // generic message.
                TijianNocardSucessResult resultEntity = JSON.parseObject(response.text,
                        TijianNocardSucessResult.class);

                // Example: a reply of code 1 reaches onNoCardCompleted and returns; a reply of
                // code 7 with message "m" dismisses the dialog showing "m".
                switch (resultEntity.code) {
                    case 1:
                        // success
                        activity.onNoCardCompleted(resultEntity);
                        break;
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
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only for empty text or a caught exception.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("appointProductDentistryComplete onFailed >>>>> ");
        // HTTP failures dismiss the dialog and show a network-error toast.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
