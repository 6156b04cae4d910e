/*
 * Handles the reply to verifying the code the user entered. Every reply hides the progress dialog.
 * On error_code "0" it replaces the host's forgetKey, jumps the pager to page 3 and, if the
 * fragment is still attached, highlights the third step's icon and label. Any other code toasts
 * error_msg. A network failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.AuthTypeResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

class ForgetPwdThirdVerifyCodeCallback implements ResultCallback {
    ForgetPwdThirdVerifyCodeCallback(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    final ForgetPwdThirdFragment fragment;

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("forgetVerifyAuthcode sucess>>>>>>" + response.text);
        fragment.hostActivity.getProgressDialog().hide();
        try {
            AuthTypeResult result = JSON.parseObject(response.text, AuthTypeResult.class);
            switch (result.error_code) {
                case "0":
                    // This key replaces the one stored when the verification methods were fetched.
                    fragment.hostActivity.forgetKey = result.forget_key;
                    fragment.hostActivity.viewPager.setCurrentItem(3, false);
                    // The color lookup needs getContext, so the step styling is skipped while the
                    // fragment is detached; the pager still moves.
                    if(fragment.isAdded()) {
                        fragment.hostActivity.stepThreeIcon.setImageResource(R.drawable.login_icon_forget_pwd_03_h);
                        fragment.hostActivity.stepThreeText.setTextColor(ContextCompat.getColor(fragment.getContext(),R.color.basic_color_ea5504));
                    }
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
        LogUtils.d("forgetVerifyAuthcode onHttpFailed>>>>>>" + e.getMessage());
        fragment.hostActivity.dismissDialog();
        ToastUtil.showNetError(fragment.getContext(), e);
    }
}
