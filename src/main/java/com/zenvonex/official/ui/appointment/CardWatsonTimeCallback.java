/*
 * Handles the card visit-time reply, keeps its first result on SelectHospitalActivity and builds
 * the settlement from that result's regTimes. It feeds the same buildDentistrySettlement method
 * that CommonDentistryTimeCallback uses, but it passes the nested regTimes of the first result
 * instead of the whole results list. Codes 2 and 3 call getSessionId or gotoLogin, and other codes
 * show the server message.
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

/**
 * 功能		：查询就诊时间
 */
class CardWatsonTimeCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    CardWatsonTimeCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCardWatsonTime onSuccess >>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ChikeSettlementResult result = JSON.parseObject(response.text, ChikeSettlementResult.class);
                switch (result.code) {
                    case 1:
                        // chikeSettlement stays on the activity after this call; an empty results
                        // list throws before it is set and leads to the generic failure message.
                        activity.chikeSettlement = result.results.get(0);
                        activity.buildDentistrySettlement(activity.chikeSettlement.regTimes);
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
        LogUtils.e("getCardWatsonTime onFailed >>> ");
        // Nothing is retried here; closing the dialog and showing the network error toast is the
        // whole failure handling.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
