/*
 * Handles the gift appointment settlement reply for SelectHospitalActivity. For code 1 it takes
 * the first PmedSettlementInfo and fills the activity's settlementInfo from it. It then opens
 * CommonSettlementActivity with that object under "settlement_show_info". Codes 2 and 3 call
 * getSessionId and gotoLogin, and other codes show the server message. Empty text or any exception
 * shows the generic failure message.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.PmedSettlementResult;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

class GiftSettlementCallback implements ResultCallback {
    private final SelectHospitalActivity activity;
    GiftSettlementCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("appointGiftSettlement onSuccess >>>>> " + response.text);
        PmedSettlementResult result;
        if (!StringUtils.isEmpty(response.text)) {
            try {
                result = JSON.parseObject(response.text, PmedSettlementResult.class);
                // A null parse result throws on result.code and is caught, which leads to the
                // generic failure message.
                switch (result.code) {
                case 1:
                    // An empty results list makes get(0) throw. The catch then gives the generic
                    // message, and no settlement screen opens.
                    PmedSettlementInfo settlementInfo = result.results.get(0);
                    activity
                            .fillSettlementFromInfo(settlementInfo);
                    Bundle args = new Bundle();
                    args.putSerializable("settlement_show_info", activity.settlementInfo);
                    activity.openActivity(CommonSettlementActivity.class, args);
                    // dismissDialog runs only after openActivity returns. An exception in the
                    // steps above therefore leaves the dismissal to the generic fallback.
                    activity.dismissDialog();
                    break;

                case 2:
                    // Codes 2 and 3 leave the dialog undismissed in this class, and the return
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
        LogUtils.e("appointGiftSettlement onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
