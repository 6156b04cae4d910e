/*
 * Handles the server reply to an account-info update made from ContactInfoEditActivity, reading
 * the form state straight off the activity's fields. On code "0" it stores the sex and, if it
 * changed, the name, then returns result 3001 and closes the screen. Code 21315 hands off to
 * gotoLogin, and any other code shows the server's error message.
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

class AccountInfoChangeCallback implements ResultCallback
{
    final ContactInfoEditActivity activity;

    AccountInfoChangeCallback(ContactInfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response)
    {
        LogUtils.d("changeAccountInfo sucess>>>>>>" + response.text);
        // The progress dialog is hidden before parsing, so it closes on every branch, including a
        // parse failure.
        activity.getProgressDialog().hide();
        try
        {
            MyInfoResult result = JSON.parseObject(response.text, MyInfoResult.class);
            switch (result.error_code)
            {
                case "0":// 修改成功
                    ToastUtil.show(activity.getApplicationContext(),"个人信息修改成功");
                    // Sex is stored as 1 when maleButton is checked and 0 otherwise, taken from
                    // the form at reply time rather than from the response.
                    UserManager.saveSex(activity.getApplicationContext(),
                            activity.maleButton.isChecked()?1:0);
                    // A null accountName is replaced with an empty string so the equals check
                    // below cannot throw.
                    if(activity.accountName == null) {
                        activity.accountName = "";
                    }
                    // The name is saved and broadcast only when it differs from accountName. The
                    // action is "com.zenvonex.official.name" and the new name is under "name".
                    if(!activity.accountName.equals(activity.nameInput.getText())) {
                        UserManager.saveName(activity.getApplicationContext(), activity.nameInput.getText());
                        Intent intent = new Intent();
                        intent.putExtra("name", activity.nameInput.getText());
                        intent.setAction("com.zenvonex.official.name");
                        activity.sendBroadcast(intent);
                    }
                    activity.setResult(3001);
                    activity.finish();
                    break;

                case "21315" :
                    activity.gotoLogin();
                    break;

                default:
                    ToastUtil.show(activity.getApplicationContext(),result.error_msg);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A parse failure or a missing error_code only logs and hides the dialog again; no
            // toast is shown and the screen stays open.
            activity.getProgressDialog().hide();
        }
        
    }

    @Override
    public void onFailed(VolleyError e)
    {
        LogUtils.d("changeAccountInfo onHttpFailed>>>>>>" + e.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
