/*
 * Handles the account-info reply in BindPhoneActivity. The dialog is dismissed first. On
 * error_code "0" the name and mobile from result.account are saved through UserManager, the login
 * broadcast is sent and the activity finishes. "21315" routes to login, and other codes toast
 * error_msg. A network failure shows a network error toast.
 */
package com.zenvonex.official.ui.login;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.entity.MyInfoResult;

/**
 * 绑定手机后获取个人信息：保存姓名和手机号，发送登录广播并关闭页面；21315时重新登录
 */
class AccountInfoCallback implements HttpResponseListener {

    final BindPhoneActivity activity;

    AccountInfoCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getAccountInfo sucess>>>>>>" + response.body);
        activity.dismissDialog();
        try {
            MyInfoResult result = JSON.parseObject(response.body, MyInfoResult.class);
            switch (result.error_code) {
                case "0":
                    // Both values are saved before the broadcast goes out, so whatever reacts to
                    // it can already read them.
                    UserManager.saveName(activity.getApplicationContext(), result.account.name);
                    UserManager.saveMobile(activity.getApplicationContext(), result.account.mobile);
                    // Sent with only an action string, no extras.
                    activity.sendBroadcast(new Intent("com.zenvonex.official.login"));
                    activity.finish();
                    break;
                case "21315":
                    activity.gotoLogin();
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("getAccountInfo onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
