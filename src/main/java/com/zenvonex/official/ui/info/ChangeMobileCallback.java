/*
 * Processes the server reply to a phone-number change from ChangePhoneActivity. On success it
 * moves the push aliases from the old number to the new one, stores the new number and returns it
 * to the caller under "mobile" with RESULT_OK. Code 21102 opens a notice dialog, 21315 goes to
 * gotoLogin, other codes toast the server message, and a parse failure shows a network-error
 * toast. The submitting flag is cleared on every reply so the user can submit again.
 */
package com.zenvonex.official.ui.info;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.entity.MyInfoResult;
import com.zenvonex.official.R;
import com.umeng.message.PushAgent;

class ChangeMobileCallback implements ResultCallback
{
    final ChangePhoneActivity activity;

    ChangeMobileCallback(ChangePhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response)
    {
        LogUtils.d("changeMobile sucess>>>>>>" + response.text);
        activity.getProgressDialog().hide();
        // Cleared before parsing so a later submit is allowed whatever branch follows.
        activity.submitting = false;
        try
        {
            MyInfoResult result = JSON.parseObject(response.text, MyInfoResult.class);
            switch (result.error_code)
            {
                case "0":// 修改成功
                    // The old alias is removed first, while the stored account still holds the
                    // previous number; saveMobile runs only after this call has read it.
                    PushAgent.getInstance(activity.getApplicationContext()).deleteAlias(
                            UserManager.getAccount(activity.getApplicationContext()).mobile,
                            "ikapp",
                            new DeleteAliasCallback(this));
                    // 保存手机号
                    UserManager.saveMobile(activity.getApplication(), activity.mobile);
                    // 请求设置别名
                    JPushInterface.setAlias(activity.getApplicationContext(),
                            1,
                            UserManager.getAccount(activity.getApplicationContext()).mobile);
                    // The Umeng alias is set from the account read after saveMobile, the same
                    // value passed to JPush with sequence 1 just above.
                    PushAgent.getInstance(activity.getApplicationContext()).setAlias(
                            UserManager.getAccount(activity.getApplicationContext()).mobile,
                            "ikapp",
                            new SetAliasCallback(this));

                    Intent intent = new Intent();
                    intent.putExtra("mobile", activity.mobile);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;

                case "21102":
                    // The notice dialog's only callback, DialogDismissListener, just closes it,
                    // leaving the user on the change screen.
                    DialogUtils.getInstance().showDialog(activity.context,
                            null,
                            activity.getString(R.string.change_phone_msg),
                            activity.getString(R.string.change_phone_msg_left),
                            null,
                            null,
                            new DialogDismissListener(this),
                            false,
                            null);
                    break;

                case "21315":
                    activity.gotoLogin();
                    break;

                default:
                    ToastUtil.show(activity.context, result.error_msg);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activity.getProgressDialog().hide();
            // The parse exception is wrapped in a VolleyError so the same network-error toast used
            // by onFailed covers malformed replies.
            ToastUtil.showNetError(activity.getApplicationContext(), new VolleyError(e));
        }

    }

    @Override
    public void onFailed(VolleyError e)
    {
        LogUtils.d("changeMobile onHttpFailed>>>>>>" + e.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
        activity.submitting = false;
    }
}
