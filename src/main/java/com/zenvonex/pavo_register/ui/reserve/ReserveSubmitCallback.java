/*
 * Reads the reservation submit response for ReserveConfirmActivity by the code in ReserveResult.
 * Code 1 broadcasts an order refresh, opens ReserveSuccessActivity and finishes. Code 2 asks the
 * activity for a session id. Code 3 opens login. Any other code shows the server's message. A
 * network failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.pavo_register.entity.ReserveResult;

class ReserveSubmitCallback implements HttpResponseListener {

    final ReserveConfirmActivity activity;

    ReserveSubmitCallback(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(HttpResponse response) {
        LeafLogger.error("doReserve onHttpSuccess >>>>> " + response.body);
        // This default text stays when parsing throws, when the result is null, or when the code
        // is 3.
        String errorMessage = activity.getString(R.string.msg_operate_failed);
        try {
            ReserveResult result = JSON.parseObject(response.body, ReserveResult.class);
            if (result != null) {
                switch (result.code) {
                    case 1:
                        activity.sendBroadcast(new Intent("com.zenvonex.official.order.refresh"));
                        Bundle bundle = new Bundle();
                        // Only the first entry of results is passed on.
                        bundle.putParcelable("key_reserve_success_info", result.results.get(0));
                        activity.openActivity(ReserveSuccessActivity.class, bundle);
                        activity.finish();
                        return;
                    case 2:
                        // Returns without dismissing the progress dialog or showing a toast.
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        // Uses break instead of return, so the generic failure toast still appears
                        // after login opens.
                        break;
                    default:
                        errorMessage = result.message;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dismissDialog();
        ToastUtil.show(activity.getApplicationContext(), errorMessage);
    }

    @Override public void onFailed(VolleyError error) {
        LeafLogger.error("doReserve onHttpFailed >>>>> " + error);
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
