/*
 * Handles the reply to the forgot-password verify-code request. On error_code "0" it stores the
 * returned forget_key on the activity and moves its pager to the next step. It also marks the
 * third step indicator with the highlighted image and colour. Other codes show the server's
 * message.
 */
package com.zenvonex.official.ui.login.fragment;

import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.account.entity.AuthTypeResult;

/**
 * 找回密码第三步校验验证码的返回：成功后进入设置新密码
 */
class VerifyAuthcodeCallback implements HttpResponseListener {

    final ForgetPwdThirdFragment fragment;

    VerifyAuthcodeCallback(ForgetPwdThirdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("forgetVerifyAuthcode sucess>>>>>>" + response.body);
        fragment.activity.getProgressDialog().hide();
        // requestSent[1] is cleared before parsing, unlike the send callback, so a rejected code
        // or a parse exception still allows another verify attempt.
        fragment.requestSent[1] = false;
        try {
            AuthTypeResult result = JSON.parseObject(response.body, AuthTypeResult.class);
            switch (result.error_code) {
                case "0":
                    // pageTitle carries the forget_key forward for the step that sets the new
                    // password.
                    fragment.activity.pageTitle = result.forget_key;
                    // The second argument, false, switches to page index 3 without a scroll
                    // animation.
                    fragment.activity.viewPager.setCurrentItem(3, false);
                    fragment.activity.thirdStepImage.setImageResource(R.drawable.login_icon_forget_pwd_03_h);
                    fragment.activity.thirdStepText.setTextColor(ContextCompat.getColor(fragment.activity, R.color.color_ea5504));
                    break;
                default:
                    ToastUtil.show(fragment.activity, result.error_msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("forgetVerifyAuthcode onHttpFailed>>>>>>" + error.getMessage());
        fragment.activity.dismissDialog();
        ToastUtil.showNetError(fragment.activity.getApplicationContext(), error);
        fragment.requestSent[1] = false;
    }
}
