/*
 * Handles the settlement reply for PhysicalAddPkgActivity by parsing a non-empty body into a
 * PmedSettlementResult and acting on its code. On success it merges the first result into the
 * activity's settlement info and opens the common settlement screen. Code 2 calls getSessionId,
 * code 3 sends the user to login, and any other code closes the progress dialog with the server
 * message. A network failure closes the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.appointment.physical;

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
 * 卡约体检结算回调
 *
 */
class AppointCardSettlementCallback implements ResultCallback {
    final PhysicalAddPkgActivity activity;

    AppointCardSettlementCallback(PhysicalAddPkgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("appointCardPhysicalSettlement onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedSettlementResult result = JSON.parseObject(response.text, PmedSettlementResult.class);
                switch (result.code) {
                    case 1: {
                        Bundle bundle = new Bundle();
                        PmedSettlementInfo pmedSettlementInfo = result.results.get(0);
                        //加项
                        activity.applySettlementInfo(pmedSettlementInfo);
                        // The result is applied before bundling so the settlement screen receives
                        // the merged fields.
                        bundle.putSerializable("settlement_show_info", activity.settlementInfo);
                        activity.openActivity(CommonSettlementActivity.class, bundle);
                        activity.dismissDialog();
                    }
                    return;
                    case 2:
                        // Codes 2 and 3 do not close the progress dialog in this callback.
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(result.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only for an empty body or when parsing or handling threw, e.g. on an empty
        // results list; every handled code returns earlier.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("appointCardPhysicalSettlement onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
