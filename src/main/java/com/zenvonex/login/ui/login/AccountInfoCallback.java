/*
 * Handles the reply to an account-info request made from BindPhoneActivity. onSuccess parses the
 * body into a MyInfoResult with fastjson and maps error_code to a small status value. That value
 * picks one of three outcomes: save the account and close the screen, go back to login, or show
 * the server's message. onFailed dismisses the dialog and shows a network error. Both methods act
 * on the activity held in the shared field.
 */
package com.zenvonex.login.ui.login;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.entity.MyInfoResult;

class AccountInfoCallback implements ResultCallback {
    /**
     * The activity whose dialog, context and navigation this callback drives; it is set once in
     * the constructor.
     */
    final BindPhoneActivity activity;

    AccountInfoCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse result) {
        // Unlike the other callbacks, success does not hide the progress dialog here; error replies do.
        LogUtils.d("getAccountInfo sucess>>>>>>" + result.text);

        try {
            MyInfoResult infoResult = JSON.parseObject(result.text, MyInfoResult.class);
            // -1 stands for any code other than the two matched below and falls to the default
            // branch; for example, error_code "21315" gives status 1 and so gotoLogin.
            byte status = -1;
            String errorCode = infoResult.error_code;
            // "0" saves name and mobile, broadcasts com.zenvonex.home.login and closes the screen.
            // "21315" returns to login. Any other code shows the server message.
            switch(errorCode) {
                case "0":
                    status = 0;
                    break;
                case "21315":
                    status = 1;
            }

            switch(status) {
                case 0:
                    UserManager.saveName(activity.getApplicationContext(), infoResult.account.name);
                    UserManager.saveMobile(activity.getApplication(), infoResult.account.mobile);
                    activity.sendBroadcast(new Intent("com.zenvonex.home.login"));
                    activity.finish();
                    break;
                case 1:
                    activity.gotoLogin();
                    break;
                default:
                    activity.dismissDialog();
                    ToastUtil.show(activity.getApplicationContext(), infoResult.error_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissDialog();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAccountInfo onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
