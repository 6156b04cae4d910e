/*
 * Handles the account-info reply after registration for RegisterActivity. Code 0 stores name,
 * mobile and sex through UserManager, broadcasts the login action and closes the activity with
 * result code 1002. Code 21315 calls gotoLogin, and other codes show error_msg as a toast. An
 * exception is only printed, with no dialog change or message. An HTTP failure dismisses the
 * dialog and shows a network-error toast.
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

/**
 * 注册成功返回的个人信息接口。获取成功结束注册activity，并发送登陆成功广播。
 */
class RegisterAccountInfoListener implements ResultCallback {

    /** activity */
    final RegisterActivity activity;

    RegisterAccountInfoListener(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAccountInfo sucess>>>>>>" + response.text);
        try {
            MyInfoResult result = JSON.parseObject(response.text, MyInfoResult.class);
            switch (result.error_code) {
                case "0": // 获取成功
                    // 保存用户名、手机号、性别等信息
                    UserManager.saveName(activity.getApplicationContext(), result.account.name);
                    UserManager.saveMobile(activity.getApplicationContext(), result.account.mobile);
                    UserManager.saveSex(activity.getApplicationContext(), result.account.sex);
                    // 发送登录成功之后的广播
                    activity.sendBroadcast(new Intent("com.zenvonex.home.login"));
                    // 1002 is the result code returned to the starting activity. It differs from
                    // the 12001 set by AccountInfoListener in the login flow.
                    activity.setResult(1002);
                    activity.finish();
                    break;
                case "21315":
                    activity.gotoLogin();
                    break;
                default:
                    ToastUtil.show(activity.getApplicationContext(), result.error_msg);
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAccountInfo onHttpFailed>>>>>>" +  error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
