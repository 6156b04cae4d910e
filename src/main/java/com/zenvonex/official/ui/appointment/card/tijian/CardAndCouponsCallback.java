/*
 * Handles the reply to the card-and-coupons request made for TijianSettlementActivity. It parses
 * the body with fastjson into SettlementCardAndCouponsResult and sends the activity down one path
 * according to the result code.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class CardAndCouponsCallback implements HttpResponseListener {
    /**
     * The activity that receives every outcome; it also supplies the failure string.
     */
    final TijianSettlementActivity activity;

    CardAndCouponsCallback(TijianSettlementActivity mTijianSettlementActivity) {
        this.activity = mTijianSettlementActivity;
    }

    @Override // com.zenvonex.official.network.HttpResponseListener
    public void onSuccess(HttpResponse httpResponse) {
        LogUtil.error("getCardAndCouponsInfo onSuccess >>>>> " + httpResponse.body);
        // An empty body, a null parse result or a parse exception all reach the generic failure
        // message at the end.
        if (!StringUtil.isEmpty(httpResponse.body)) {
            try {
                SettlementCardAndCouponsResult result = JSON.parseObject(httpResponse.body, SettlementCardAndCouponsResult.class);
                if (result != null) {
                    // Code 1 shows the result, 2 requests a session id, 3 opens login, and any
                    // other code closes the dialog with the server's message. Each case returns,
                    // so the fallback is skipped.
                    switch (result.code) {
                        case 1:
                            this.activity.showCardAndCoupons(result);
                            return;
                        case 2:
                            this.activity.getSessionId();
                            return;
                        case 3:
                            this.activity.gotoLogin();
                            return;
                        default:
                            this.activity.dismissDialog(result.message);
                            return;
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, and control falls through to the generic failure.
                e.printStackTrace();
            }
        }
        this.activity.dismissDialog(this.activity.getString(R.string.msg_operate_failed));
    }

    @Override // com.zenvonex.official.network.HttpResponseListener
    public void onFailed(VolleyError volleyError) {
        LogUtil.error("getCardAndCouponsInfo onFailed >>>>> " + volleyError.toString());
        // On a network failure the dialog is closed first, then a toast describes the error.
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), volleyError);
    }
}
