/*
 * Completes registration once the user info request returns. Code "0" saves name, mobile and sex,
 * broadcasts the login action and closes the register page. It follows the same steps as
 * LoginAccountInfoCallback but never opens a follow-up page. The dialog is dismissed first on both
 * paths.
 */
package com.zenvonex.official.ui.login;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.entity.MyInfoResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.network.CommonRequest;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class RegisterAccountInfoCallback implements HttpResponseListener {
    final RegisterActivity activity;

    RegisterAccountInfoCallback(RegisterActivity paramRegisterActivity) {
        this.activity = paramRegisterActivity;
    }

    public void onFailed(VolleyError error) {
        LeafLogger.debug("getAccountInfo onHttpFailed>>>>>>" + error.getMessage());
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), error);
    }

    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("getAccountInfo sucess>>>>>>" + response.body);
        this.activity.dismissDialog();
        try {
            MyInfoResult myInfoResult = JSON.parseObject(response.body, MyInfoResult.class);
            // Each case returns, so nothing runs after the switch.
            switch (myInfoResult.error_code) {
                case "0":
                   UserManager.saveName(this.activity.getApplicationContext(), myInfoResult.account.name);
                   UserManager.saveMobile(this.activity.getApplicationContext(), myInfoResult.account.mobile);
                   UserManager.saveSex(this.activity.getApplicationContext(), myInfoResult.account.sex);
                    this.activity.sendBroadcast(new Intent("com.zenvonex.official.login"));
                    this.activity.finish();
                    return;
                // Code "21315" only triggers CommonRequest.refreshToken; the page stays open and
                // no message is shown.
                case "21315":
                    CommonRequest.getInstance().refreshToken();
                    return;
                default:
                    // Other codes show the server's error_msg and keep the register page open.
                    ToastUtil.show(this.activity.getApplicationContext(), myInfoResult.error_msg);
                    return;
            }
        } catch (Exception e) {
            // A parse failure or a missing account object is only printed; the user gets no toast.
            e.printStackTrace();
        }
    }
}
