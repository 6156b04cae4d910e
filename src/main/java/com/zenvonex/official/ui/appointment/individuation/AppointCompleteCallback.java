/*
 * Maps the server reply to an individual appointment onto IndividalSettlementActivity, the one
 * object the listener holds. onSuccess parses the body into a TijianNocardSucessResult with
 * fastjson and branches on its code, and onFailed covers transport errors reported by Volley.
 */
package com.zenvonex.official.ui.appointment.individuation;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.TijianNocardSucessResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * Handles the individalAppoint reply: code 1 calls onAppointSuccess, 2 renews the session, 3
 * opens login and any other code shows the server message.
 */
class AppointCompleteCallback implements HttpResponseListener {
    final IndividalSettlementActivity activity;

    AppointCompleteCallback(IndividalSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("individalAppoint onSuccess >>>>> " + response.body);
        // Without a body there is nothing to parse, so control drops to the generic failure
        // message at the end.
        if (!StringUtil.isEmpty(response.body)) {
            try {
                // Everything from parsing to the activity call sits in this try, so a throw from
                // onAppointSuccess, getSessionId or gotoLogin is caught as well and also ends in
                // the generic failure message.
                TijianNocardSucessResult result = JSON.parseObject(response.body, TijianNocardSucessResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            activity.onAppointSuccess(result);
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
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("individalAppoint onFailed >>>>> " + error.toString());
        // Closes the dialog before ToastUtil reports the Volley error through the application
        // context.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
