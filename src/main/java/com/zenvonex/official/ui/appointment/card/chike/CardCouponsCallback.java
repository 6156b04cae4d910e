/*
 * Listener for ChikeSettlementActivity's card-and-coupon lookup. The body is logged and parsed
 * into SettlementCardAndCouponsResult, and the activity then acts on result.code. An empty body, a
 * null result or any exception ends in the operate-failed message. A transport failure closes the
 * dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.appointment.card.chike;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * Handles the getCardAndCouponsInfo reply: code 1 calls onCardAndCouponsLoaded, 2 renews the
 * session, 3 opens login and any other code shows the server message.
 */
class CardCouponsCallback implements HttpResponseListener {
    final ChikeSettlementActivity activity;

    CardCouponsCallback(ChikeSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getCardAndCouponsInfo onSuccess >>>>> " + response.body);
        // An empty body is never parsed and drops to the operate-failed message below.
        if (!StringUtil.isEmpty(response.body)) {
            try {
                SettlementCardAndCouponsResult result = JSON.parseObject(response.body, SettlementCardAndCouponsResult.class);
                if (result != null) {
                    // Each branch returns at once, so a handled code never also shows the generic
                    // failure text.
                    switch (result.code) {
                        case 1:
                            activity.onCardAndCouponsLoaded(result);
                            return;
                        case 2:
                            // Only the session id is renewed here. Any resend is up to the
                            // activity.
                            activity.getSessionId();
                            return;
                        case 3:
                            activity.gotoLogin();
                            return;
                        default:
                            activity.dismissDialog(result.message);
                            return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Catches every unhandled path: an empty body, a null parse result or an exception thrown
        // in parsing or in a handler.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getCardAndCouponsInfo onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
