/*
 * Handles the card booking settlement reply and opens CommonSettlementActivity with the activity's
 * settlement info. On code 1 the first result is handed to fillSettlementFromInfo on
 * SelectHospitalActivity, and activity.settlementInfo is then put into the bundle under
 * settlement_show_info. Codes 2 and 3 call getSessionId or gotoLogin, other codes show the server
 * message, and an empty or unparsable body shows the generic failure text.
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

/**
 * 功能		：体检卡预约结算
 */
class CardPhysicalSettlementCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    CardPhysicalSettlementCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("appointCardPhysicalSettlement onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedSettlementResult result = JSON.parseObject(response.text, PmedSettlementResult.class);
                switch (result.code) {
                    case 1:
                        Bundle bundle = new Bundle();
                        PmedSettlementInfo info = result.results.get(0);
                        // The first result goes through fillSettlementFromInfo before
                        // settlementInfo is bundled, so the bundle is built only after that call
                        // returns; an empty results list throws here and shows the generic failure
                        // message.
                        activity.fillSettlementFromInfo(info);

                        bundle.putSerializable("settlement_show_info", activity.settlementInfo);
                        activity.openActivity(CommonSettlementActivity.class, bundle);

                        activity.dismissDialog();
                        break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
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
        LogUtils.e("appointCardPhysicalSettlement onFailed >>>>> ");
        // On a network error the dialog is closed first, and then a toast built from the
        // VolleyError is shown with the application context.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
