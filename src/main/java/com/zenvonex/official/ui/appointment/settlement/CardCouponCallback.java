/*
 * Handles the reply to the card-and-coupon lookup of a settlement page. The JSON body is parsed
 * into SettlementCardAndCouponsResult, and its code routes to one of four steps: show the result,
 * ask for a new session id, go to login, or close the dialog with the server message. An empty
 * body, a null parse result, or any exception thrown along the way ends in closing the dialog with
 * the generic failure string.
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
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;

class CardCouponCallback implements ResultCallback {
    final BaseSettlementActivity activity;

    CardCouponCallback(BaseSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getCardAndCouponsInfo onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            SettlementCardAndCouponsResult tmpResult = null;
            try {
                tmpResult = JSON.parseObject(response.text, SettlementCardAndCouponsResult.class);
                if (tmpResult != null) {
                    // Every case returns, so only an empty body, a null result or a caught
                    // exception reaches the generic failure message below.
                    switch (tmpResult.code) {
                        case 1:
                            activity.showCardAndCouponsResult(tmpResult);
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
        LogUtils.e("getCardAndCouponsInfo onFailed >>>>> " + error.toString());
        // Closes the dialog without a message; the VolleyError is reported by the network error
        // toast that follows.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
