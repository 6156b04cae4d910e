/*
 * Turns the card-record reply into a call on the owning activity, chosen by the server's result
 * code. Code 1 passes the whole CardRecordResult to onRecordLoaded, code 2 calls getSessionId, and
 * code 3 calls gotoLogin. Any other code only dismisses the dialog with the server message. An
 * empty body, a null parse, or a thrown exception shows the generic failure message. A network
 * failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.valuablecard;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CardRecordResult;

class CardRecordCallback implements ResultCallback {

    final ValuableCardListActivity activity;

    CardRecordCallback(ValuableCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getRecord onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                CardRecordResult result = JSON.parseObject(response.text, CardRecordResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            activity.onRecordLoaded(result);
                            return;
                        case 2:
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
        // Reached only when no switch branch returned: the body was empty, parsed to null, or
        // parsing threw.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getRecord onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
