/*
 * Handles the reply to setting the new password, the last recovery step. Code "0" moves the pager
 * to the finished page at index 4 and highlights the fourth step marker; other codes show the
 * server message. submitted is cleared on every path.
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
import com.zenvonex.official.account.entity.BaseUserResult;

/**
 * 找回密码第四步设置新密码的返回：成功后进入完成页
 */
class ForgetSettingPwdCallback implements HttpResponseListener {

    final ForgetPwdFourthFragment fragment;

    ForgetSettingPwdCallback(ForgetPwdFourthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.debug("forgetSettingPwd sucess>>>>>>" + response.body);
        fragment.activity.getProgressDialog().hide();
        // Cleared before parsing, so a bad reply or an error code still lets the user submit
        // again.
        fragment.submitted = false;
        try {
            BaseUserResult result = JSON.parseObject(response.body, BaseUserResult.class);
            switch (result.error_code) {
                case "0":
                    // Index 4 is the fifth page, reached without animation.
                    fragment.activity.viewPager.setCurrentItem(4, false);
                    fragment.activity.fourthStepImage.setImageResource(R.drawable.login_icon_forget_pwd_04_h);
                    fragment.activity.fourthStepText.setTextColor(ContextCompat.getColor(fragment.activity, R.color.color_ea5504));
                    break;
                default:
                    ToastUtil.show(fragment.activity, result.error_msg);
                    break;
            }
        } catch (Exception e) {
            // A parse failure is only printed; the user stays on the form.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.debug("forgetSettingPwd onHttpFailed>>>>>>" + error.getMessage());
        fragment.activity.dismissDialog();
        ToastUtil.showNetError(fragment.activity.getApplicationContext(), error);
        fragment.submitted = false;
    }
}
