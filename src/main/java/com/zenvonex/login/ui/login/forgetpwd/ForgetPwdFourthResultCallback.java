/*
 * Handles the server's reply to the request that sets the new password in the forgotten-password
 * flow. Every reply hides the host activity's progress dialog. A result whose error_code is "0"
 * shows a success toast, jumps the host's pager to page 4 and highlights the fourth step's icon
 * and label. Any other code shows the server's error_msg, and a network failure dismisses the
 * dialog and shows a network-error toast.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

class ForgetPwdFourthResultCallback implements ResultCallback {

    ForgetPwdFourthResultCallback(ForgetPwdFourthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The callback keeps no state of its own; the pager, step views and dialog all belong to this
     * fragment's host activity.
     */
    final ForgetPwdFourthFragment fragment;

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("forgetSettingPwd sucess>>>>>>" + response.text);
        // The dialog is hidden before parsing, so it closes even when the body can't be read.
        fragment.hostActivity.getProgressDialog().hide();
        try {
            BaseUserResult result = JSON.parseObject(response.text, BaseUserResult.class);
            // The code is matched as a string, so only the exact text "0" counts as success; a
            // null code throws and falls into the catch block.
            switch (result.error_code) {
                case "0":
                    ToastUtil.show(fragment.getActivity(), R.string.login_forget_pwd_forth_setting_success);
                    fragment.hostActivity.viewPager.setCurrentItem(4, false);
                    fragment.hostActivity.stepFourIcon.setImageResource(R.drawable.login_icon_forget_pwd_04_h);
                    fragment.hostActivity.stepFourText.setTextColor(ContextCompat.getColor(fragment.getContext(),R.color.basic_color_ea5504));
                    break;
                default:
                    ToastUtil.show(fragment.hostActivity, result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.hostActivity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("forgetSettingPwd onHttpFailed>>>>>>" + e.getMessage());
        fragment.hostActivity.dismissDialog();
        ToastUtil.showNetError(fragment.getContext(), e);
    }
}
