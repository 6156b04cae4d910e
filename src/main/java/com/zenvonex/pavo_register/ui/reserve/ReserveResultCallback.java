/*
 * Acts on the reservation reply by its code. Code 1 opens the success screen with the first result
 * and closes the confirm screen, and code 2 requests a new session and leaves the dialog up. Code
 * 3 sends the user to login, and any other code uses the server's message. Except for codes 1 and
 * 2, the dialog is then dismissed and the message is toasted.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.ReserveResult;

class ReserveResultCallback implements ResultCallback{
    final ReserveConfirmActivity activity;
    ReserveResultCallback(ReserveConfirmActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("doReserve onHttpSuccess >>>>> " + response.text);
        // Stays as the generic failure text when the parsed result is null or parsing throws. A
        // code of 1 with an empty results list also ends up here, because get(0) throws and the
        // exception is caught.
        String error_msg = activity.getString(R.string.msg_operate_failed);
        try {
            ReserveResult result = JSON.parseObject(response.text, ReserveResult.class);
            if (result != null) {
                switch (result.code) {
                    case 1:{
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_reserve_success_info", result.results.get(0));
                        activity.openActivity(ReserveSuccessActivity.class, bundle);
                        activity.finish();
                    }
                        return;
                    case 2:
                        activity.getSessionId();
                        return;
                    // Code 3 breaks instead of returning, so after gotoLogin the dialog is still
                    // dismissed and the generic failure text is toasted.
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        error_msg = result.message;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dismissDialog();
        ToastUtil.show(activity.getApplicationContext(), error_msg);
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("doReserve onHttpFailed >>>>> " + e);
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(),e);
    }
}
