/*
 * Handles the dentistry-card time reply for SelectHospitalActivity and branches on the reply code.
 * Code 1 stores the first ChikeSettlement in the activity, builds the settlement from its
 * regTimes, then dismisses the dialog. Code 2 calls getSessionId, code 3 calls gotoLogin, and
 * other codes show the server message. Empty text, or any exception while parsing or handling,
 * shows the generic failure message.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ChikeSettlementResult;

class CardDentistryTimeCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    CardDentistryTimeCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCardDentistryTime onSuccess >>>>> " + response.text);
        ChikeSettlementResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, ChikeSettlementResult.class);
                // A null parse result throws on result.code and lands in the catch, which leads to
                // the generic message.
                switch (result.code) {
                case 1:
                    // An empty results list makes get(0) throw, which also ends in the generic
                    // message. chikeSettlement is assigned only after the get succeeds.
                    activity.chikeSettlement = result.results.get(0);
                    // buildDentistrySettlement runs before dismissDialog. If it throws, the dialog
                    // is dismissed later by the fallback path instead.
                    activity.buildDentistrySettlement(activity.chikeSettlement.regTimes);
                    activity.dismissDialog();
                    break;

                case 2:
                    // Codes 2 and 3 do not call dismissDialog in this callback, and the return
                    // below skips the generic message.
                    activity.getSessionId();
                    break;

                case 3:
                    activity.gotoLogin();
                    break;

                default:
                    activity.dismissDialog(result.message);
                }

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCardDentistryTime onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
