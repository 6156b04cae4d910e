/*
 * Handles the server reply to completing a physical card appointment. It parses the body as a
 * PmedAppointCompleteResult and dispatches on its code to the settlement activity. Besides the
 * usual codes 1 to 3, one extra code makes the activity reload the available dates. Empty or
 * unparsable bodies close the dialog with the generic failed message. Transport failures close the
 * dialog and show a network error toast.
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
import com.zenvonex.official.entity.PmedAppointCompleteResult;

class AppointCardPhysicalCompleteCallback implements ResultCallback {
    /**
     * Activity that owns the dialog, the date reload and the completion handler.
     */
    final CommonSettlementActivity activity;

    AppointCardPhysicalCompleteCallback(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse netResponse) {
        LogUtils.e("appointCardPhysicalComplete onSuccess >>>>> "
                + netResponse.text);
        String jsonValue = netResponse.text;
        // An empty reply ends handling here with the failed message.
        if (StringUtils.isEmpty(jsonValue)) {
            activity.dismissDialog(activity
                    .getString(R.string.msg_operate_failed));
            return;
        }

        try {
            PmedAppointCompleteResult result = JSON.parseObject(
                    jsonValue, PmedAppointCompleteResult.class);
            // 1 hands the result to onAppointCompleted, 2 refreshes the session id, 3 forces login,
            // and unknown codes show the server message.
            switch (result.code) {
                case 1:
                    activity.onAppointCompleted(result);
                    break;
                case 2:
                    activity.getSessionId();
                    break;
                case 3:
                    activity.gotoLogin();
                    break;
                // Code 20001 shows the settlement_date_full_tip string as a toast. It then
                // requests dates again through getDateByHospitalCardPhysical. No dialog is
                // dismissed on this branch, so the new date request follows straight on.
                case 20001:
                    ToastUtil
                            .show(activity
                                            .getApplicationContext(),
                                    activity.getString(R.string.settlement_date_full_tip));
                    activity.getDateByHospitalCardPhysical();
                    break;
                default:
                    activity.dismissDialog(result.message);
                    break;
            }
        } catch (Exception e) {
            // Catches parse errors and exceptions from any activity method called in the switch.
            activity.dismissDialog(activity
                    .getString(R.string.msg_operate_failed));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("appointCardPhysicalComplete onFailed >>>>> ");
        // The dialog is closed before the Volley error is shown as a toast.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),
                error);
    }
}
