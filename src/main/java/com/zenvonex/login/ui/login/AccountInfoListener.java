/*
 * Handles the account-info reply during login. On success it parses the JSON body into
 * MyInfoResult, stores name, mobile and sex through UserManager, broadcasts the login action, and
 * closes LoginActivity with result code 12001. Error code 21315 hands control back to the
 * activity's gotoLogin. Any other code passes the server's error_msg to dismissDialog, and any
 * exception passes a generic failure text instead. An HTTP failure closes the dialog and shows a
 * network-error toast.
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
import com.zenvonex.login.R;
import com.zenvonex.login.entity.MyInfoResult;

/**
 * 返回个人信息接口
 * 成功 -- 发送登陆成功广播并且结束登陆activity
 * 21315 -- 跳转到登陆界面
 */
class AccountInfoListener implements ResultCallback {

    /** activity */
    final LoginActivity activity;

    AccountInfoListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAccountInfo sucess>>>>>>" + response.text);
        try {
            // A malformed body, a null error_code or a null account all throw inside this try, so
            // they end in the generic failure message below rather than crashing the callback.
            MyInfoResult result = JSON.parseObject(response.text, MyInfoResult.class);
            switch (result.error_code) {
                case "0": // 获取成功
                    // 保存用户名、手机号、性别等信息
                    UserManager.saveName(activity.getApplicationContext(), result.account.name);
                    UserManager.saveMobile(activity.getApplicationContext(), result.account.mobile);
                    UserManager.saveSex(activity.getApplicationContext(), result.account.sex);
                    // 发送登录成功之后的广播
                    activity.sendBroadcast(new Intent("com.zenvonex.home.login"));
                    activity.dismissDialog();
                    activity.setResult(12001);
                    activity.finish();
                    break;
                case "21315":
                    activity.gotoLogin();
                    break;
                default:
                    activity.dismissDialog(result.error_msg);
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
            activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAccountInfo onHttpFailed>>>>>>" +  error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
