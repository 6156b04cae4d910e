/*
 * Handles the pay-card list reply exactly as CardListCallback does; only the log tag differs. Code
 * 1 passes the first entry of results to onCardListLoaded, code 2 calls getSessionId, and code 3
 * calls gotoLogin. Any other code reports the server message through onLoadError and
 * dismissDialog. An empty body, a null parse, or an exception (including get(0) on an empty or
 * null results) ends in the generic failure message. A transport failure goes only to onLoadError.
 */
package com.zenvonex.official.ui.valuablecard;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ValuableCardListResult;

class PayCardListCallback implements ResultCallback {

    final ValuableCardListActivity activity;

    PayCardListCallback(ValuableCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPayCardList onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ValuableCardListResult result = JSON.parseObject(response.text, ValuableCardListResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            activity.onCardListLoaded(result.results.get(0));
                            return;
                        case 2:
                            activity.getSessionId();
                            return;
                        case 3:
                            activity.gotoLogin();
                            return;
                        default:
                            activity.onLoadError(new VolleyError(result.message));
                            activity.dismissDialog(result.message);
                            return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only on an empty body, a null parse, or an exception; every handled code returns
        // earlier.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getPayCardList onFailed >>>>> " + error.toString());
        activity.onLoadError(error);
    }
}
