/*
 * Handles the server reply after the user's account info from MyInfoActivity is saved, reading and
 * writing that activity's fields directly. On a reply it hides the progress dialog, clears
 * isSubmitting and maps error_code to a state. "0" saves the sex, saves and broadcasts the name
 * when it changed, and finishes with result 3001. "21315" sends the user to login, and any other
 * code shows error_msg as a toast. On an HTTP failure it dismisses the dialog, shows a network
 * error and clears isSubmitting.
 */
package com.zenvonex.official.ui.info;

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
 * 修改账户信息回调。
 */
class ChangeAccountInfoCallback implements ResultCallback {

    final MyInfoActivity activity;

    ChangeAccountInfoCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("changeAccountInfo sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
       // Cleared before parsing, so the user can submit again even when the reply cannot be
       // parsed.
       activity. isSubmitting = false;

       try {
           MyInfoResult result = JSON
                   .parseObject(response.text, MyInfoResult.class);

           // error_code is first reduced to a small int and the second switch acts on it. For
           // example, "21315" becomes 1, which leads to gotoLogin.
           int state = 0;

           switch (result.error_code) {
           // 修改成功
           case "0":
               state = 0;
               break;
           case "21315":
               state = 1;
               break;

           default:
               state = -1;
               break;
           }
           switch (state) {
           // 修改信息成功
           case 0:
               ToastUtil.show(activity.context, "个人信息修改成功");
               UserManager.saveSex(activity.context, activity.sex);

               // A null userName is treated as "" so equals cannot throw.
               if(activity.userName == null)
            	   activity.userName = "";
               // The name is saved and broadcast only when the edited name differs from userName.
               if(!activity.userName.equals(activity.nameEdit
                       .getText().toString())){
                   UserManager.saveName(activity.context, activity.nameEdit
                           .getText().toString());
                   // 用户名改变，发送广播通知。
                   Intent setNameIntent = new Intent();
                   setNameIntent.putExtra("name", activity.nameEdit
                           .getText().toString());
                   // Sent with action "com.zenvonex.official.name" and the new name in the "name"
                   // extra.
                   setNameIntent.setAction("com.zenvonex.official.name");
                   activity.sendBroadcast(setNameIntent);

               }
               // Result code 3001 tells the calling screen that the info was saved.
               activity.setResult(3001);
               activity.finish();
               break;
           case 1:
               // 未登录
               activity.gotoLogin();
               break;
           case -1:
               // 修改失败
               ToastUtil.show(activity.context, result.error_msg);
               break;
           }
       }
       catch (Exception e1) {
           // Any exception while parsing or applying the reply is only logged and the dialog
           // hidden; no message is shown to the user.
           e1.printStackTrace();
           activity.getProgressDialog().hide();
       }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("changeAccountInfo onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
       activity. isSubmitting = false;
    }

}
