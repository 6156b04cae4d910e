/*
 * Completes a physical-exam product appointment made without a card. Non-empty text is parsed into
 * a TijianNocardSucessResult and dispatched on its code. Code 1 goes to onNoCardCompleted, 2 to
 * getSessionId, 3 to login, and 20001 toasts a date-full tip and reloads the dates. Other codes
 * dismiss the dialog with the server message, and empty text, a null entity or an exception end in
 * the operate-failed message.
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

class ProductPhysicalAppointCallback implements ResultCallback {
    final CommonSettlementActivity activity;

    ProductPhysicalAppointCallback(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("appointProductPhysicalComplete onSuccess : " + response.text);
        // no card complete
        if (!StringUtils.isEmpty(response.text)) {
            try {
                TijianNocardSucessResult resultEntity = JSON.parseObject(response.text,
                        TijianNocardSucessResult.class);

                // With a null entity the switch is skipped without an exception, and control falls
                // past the return to the generic message.
                if (resultEntity != null) {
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
                        // For code 20001 the dialog is not dismissed here. The user sees the tip
                        // while getDateByHospitalProductPhysical fetches a fresh date list.
                        case 20001:
                            // date is full, reload the dates
                            ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string
                                    .settlement_date_full_tip));
                            activity.getDateByHospitalProductPhysical();
                            break;
                        default:
                            activity.dismissDialog(resultEntity.message);
                            break;
                    }
                    // Every code, including 20001, returns here, so the generic failure message
                    // never follows a handled reply.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("appointProductPhysicalComplete onFailed : ");
        // HTTP failures close the dialog and show a network-error toast.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
