/*
 * Handles the reply to a date list request for a physical product. onSuccess parses the body as a
 * CalendarListResult and, on code 1, hands its results to the activity's showDateMore. Codes 2 and
 * 3 refresh the session or go to login. Other codes show the server message. Empty bodies, parse
 * errors and transport failures all close the dialog, the last also showing a network error toast.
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
import com.zenvonex.official.entity.CalendarListResult;

class GetDateByProductPhysicalCallback implements ResultCallback {
    /**
     * Activity that receives the date list and owns the dialog.
     */
    final CommonSettlementActivity activity;

    GetDateByProductPhysicalCallback(CommonSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse netResponse) {
        LogUtils.e("getDateByHospitalProductPhysical onSuccess >>>>> "
                + netResponse.text);
        String jsonValue = netResponse.text;
        // With no body there is nothing to list, so the dialog closes with the failed message.
        if (StringUtils.isEmpty(jsonValue)) {
            activity.dismissDialog(activity
                    .getString(R.string.msg_operate_failed));
            return;
        }
        try {
            CalendarListResult result = JSON.parseObject(
                    jsonValue, CalendarListResult.class);
            switch (result.code) {
                case 1:
                    // On code 1, the parsed results list is passed to showDateMore without being
                    // checked here.
                    activity.showDateMore(result.results);
                    break;
                case 2:
                    activity.getSessionId();
                    break;
                case 3:
                    activity.gotoLogin();
                    break;
                default:
                    // Unknown codes close the dialog with the server's own message text.
                    activity.dismissDialog(result.message);
                    break;
            }
        } catch (Exception e) {
            // A malformed body, or an exception from the activity calls in the switch, ends here.
            activity.dismissDialog(activity
                    .getString(R.string.msg_operate_failed));
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getDateByHospitalProductPhysical onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
