/*
 * Handles the reply to the first recovery step. Code "0" saves forget_key as pageTitle, replaces
 * stepItems with the returned users, refreshes the pager, moves to page index 1 and highlights the
 * second step marker. Any other code shows the message and reloads the captcha. requested is
 * cleared on both success and failure, before parsing.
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
import com.zenvonex.official.account.entity.ForgetPwdResult;
import com.zenvonex.official.network.CommonRequest;

/**
 * 找回密码第一步的返回：保存找回标识和关联账号，进入第二步
 */
class ForgetPwdFirstCallback implements HttpResponseListener {

    final ForgetPwdFirstFragment fragment;

    ForgetPwdFirstCallback(ForgetPwdFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("forgetPwd sucess>>>>>>" + response.body);
        fragment.activity.getProgressDialog().hide();
        // Cleared before parsing, so even a parse error allows another request.
        fragment.requested = false;
        try {
            ForgetPwdResult result = JSON.parseObject(response.body, ForgetPwdResult.class);
            switch (result.error_code) {
                case "0":
                    // 第二、三步的请求地址都以找回标识结尾
                    fragment.activity.pageTitle = result.forget_key;
                    fragment.activity.stepItems.clear();
                    // Cleared and refilled in place, so a second attempt does not keep accounts
                    // from the first one.
                    fragment.activity.stepItems.addAll(result.users);
                    fragment.activity.pagerAdapter.notifyDataSetChanged();
                    // Index 1 is the second page, shown without animation.
                    fragment.activity.viewPager.setCurrentItem(1, false);
                    fragment.activity.secondStepImage.setImageResource(R.drawable.login_icon_forget_pwd_02_h);
                    fragment.activity.secondStepText.setTextColor(ContextCompat.getColor(fragment.activity, R.color.color_ea5504));
                    break;
                default:
                    ToastUtil.show(fragment.activity, result.error_msg);
                    // 出错后刷新图形验证码
                    CommonRequest.getInstance().getVerifyImage(fragment.activity, fragment.captchaImage, null);
                    // requestFlags[0] is set together with the captcha reload.
                    CommonRequest.getInstance().requestFlags[0] = true;
                    break;
            }
        } catch (Exception e) {
            // Parse errors are only printed; the dialog is already hidden.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("forgetPwd onHttpFailed>>>>>>" + error.getMessage());
        fragment.activity.dismissDialog();
        ToastUtil.showNetError(fragment.activity.getApplicationContext(), error);
        fragment.requested = false;
    }
}
