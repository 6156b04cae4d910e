/*
 * Handles the reply to a gift card appointment completion. onSuccess parses the body as a
 * TijianNocardSucessResult and dispatches on its code to the settlement activity. Unlike the other
 * completion callbacks, it also calls dismissDialog() after the switch, whatever the code.
 * onFailed closes the dialog and shows a network error toast.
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
import com.zenvonex.official.entity.TijianNocardSucessResult;

class AppointCardGiftCompleteCallback implements ResultCallback {
    /**
     * Settlement activity that receives the result and owns the dialog.
     */
    final CommonSettlementActivity activity;

    AppointCardGiftCompleteCallback(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse netResponse) {
        LogUtils.e("appointCardGift onSuccess >>>>> " + netResponse.text);
        String jsonValue = netResponse.text;
        // An empty body is treated as a failure and skips parsing.
        if (StringUtils.isEmpty(jsonValue)) {
            activity.dismissDialog(activity
                    .getString(R.string.msg_operate_failed));
            return;
        }
        try {
            TijianNocardSucessResult result = JSON.parseObject(
                    jsonValue, TijianNocardSucessResult.class);
            // 1 passes the result to onNoCardCompleted, 2 refreshes the session id, 3 sends the
            // user to login, and other codes show the server message.
            switch (result.code) {
                case 1:
                    activity.onNoCardCompleted(result);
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
            // Runs after whichever branch ran, so the dialog is closed here even after codes 1 to
            // 3. For the default code, dismissDialog is therefore called twice, first with the
            // server message and then without one.
            activity.dismissDialog();
        } catch (Exception e) {
            // Also catches exceptions thrown by onNoCardCompleted or the other activity calls in
            // the try.
            activity.dismissDialog(activity
                    .getString(R.string.msg_operate_failed));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("appointCardGift onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),
                error);
    }
}
