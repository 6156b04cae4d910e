/*
 * Handles the reply to the first step's request. The body is parsed as ForgetPwdResult. error_code
 * "0" stores forget_key, appends the returned users to the activity's userBindInfos, jumps the
 * pager to page 1 and highlights the step-two icon and label. Any other code shows error_msg,
 * loads a fresh captcha image and sets the helper's first request flag. A network failure
 * dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.login.ui.login.forgetpwd;

import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.ForgetPwdResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;
import com.zenvonex.login.auth.VerifyCodeRequest;

class ForgetPwdRequestCallback implements ResultCallback {

    final ForgetPwdFirstFragment firstFragment;

    ForgetPwdRequestCallback(ForgetPwdFirstFragment fragment) {
        this.firstFragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("forgetPwd sucess>>>>>>" + response.text);
        // The dialog is hidden before parsing, so it closes whatever the outcome of the parse.
        firstFragment.hostActivity.getProgressDialog().hide();
        try {
            ForgetPwdResult forgetPwdResult = JSON.parseObject(response.text, ForgetPwdResult.class);
            switch (forgetPwdResult.error_code) {
                case "0":
                    firstFragment.hostActivity.forgetKey = forgetPwdResult.forget_key;
                    // The users are appended to the shared list that the second step copies when
                    // it becomes visible.
                    firstFragment.hostActivity.userBindInfos.addAll(forgetPwdResult.users);
                    firstFragment.hostActivity.pagerAdapter.notifyDataSetChanged();
                    // Passing false jumps to page 1 without smooth scrolling, so the second
                    // fragment's visibility hint fires with the new users already stored.
                    firstFragment.hostActivity.viewPager.setCurrentItem(1, false);
                    firstFragment.hostActivity.stepTwoIcon
                            .setImageResource(R.drawable.login_icon_forget_pwd_02_h);
                    firstFragment.hostActivity.stepTwoText.setTextColor(ContextCompat.getColor(firstFragment.getContext(), R.color.basic_color_ea5504));
                    break;
                default:
                    ToastUtil.show(firstFragment.hostActivity, forgetPwdResult.error_msg);
                    VerifyCodeRequest.getInstance().getVerifyImage(firstFragment.hostActivity, firstFragment.verifyImage, null);
                    // Flag index 0 of the helper is set after a failed attempt, once a new captcha
                    // image has been requested.
                    VerifyCodeRequest.getInstance().requestFlags[0] = true;
                    break;
            }
        } catch (Exception e) {
            // Parse failures and missing fields end here: the dialog is hidden again and no toast
            // is shown.
            e.printStackTrace();
            firstFragment.hostActivity.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("forgetPwd onHttpFailed>>>>>>" + error.getMessage());
        firstFragment.hostActivity.dismissDialog();
        ToastUtil.showNetError(firstFragment.getContext(), error);
    }
}
