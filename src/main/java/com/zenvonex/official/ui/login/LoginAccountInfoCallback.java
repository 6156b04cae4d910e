/*
 * Finishes a login once the user info request returns. On code "0" it stores name, mobile and sex
 * through UserManager, broadcasts the login action, opens activity.targetClass when one is set,
 * and closes the login page. The progress dialog is dismissed before parsing on both success and
 * failure, so no branch leaves it showing.
 */
package com.zenvonex.official.ui.login;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.entity.MyInfoResult;
import com.zenvonex.official.network.CommonRequest;

/**
 * 登录后获取个人信息的回调：保存姓名、手机号、性别，发送登录广播，
 * 有目标页面时打开它，然后关闭登录页
 */
class LoginAccountInfoCallback implements HttpResponseListener {

    final LoginActivity activity;

    LoginAccountInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getAccountInfo sucess>>>>>>" + response.body);
        activity.dismissDialog();
        try {
            MyInfoResult result = JSON.parseObject(response.body, MyInfoResult.class);
            // Other codes show the server's error_msg and keep the login page open.
            switch (result.error_code) {
                case "0":
                    UserManager.saveName(activity.getApplicationContext(), result.account.name);
                    UserManager.saveMobile(activity.getApplicationContext(), result.account.mobile);
                    UserManager.saveSex(activity.getApplicationContext(), result.account.sex);
                    activity.sendBroadcast(new Intent("com.zenvonex.official.login"));
                    // With no target class set, the login page just finishes.
                    if (activity.targetClass != null) {
                        activity.startActivity(new Intent(activity, activity.targetClass));
                    }
                    activity.finish();
                    break;
                case "21315":
                    // Code "21315" only asks CommonRequest to refresh the token; the page stays
                    // open and no message is shown.
                    CommonRequest.getInstance().refreshToken();
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch (Exception e) {
            // A parse failure or a missing account object is only printed; the user sees no toast.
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
