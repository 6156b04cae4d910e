/*
 * Handles the send-verification-code response for AddReportActivity. Code 1 starts the resend
 * countdown by posting countdownRunnable on the activity handler, which CountdownHandler removes
 * once the count reaches zero; 30000 and 30001 show the server message and fetch an image captcha
 * into ivVerifyImg through VerifyCodeRequest; 3 and 2 go to login or a new session; other codes
 * toast the message.
 */
package com.zenvonex.official.ui.reports;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.entity.BaseOperateResult;

class SendVerifyCallback implements ResultCallback {
    final AddReportActivity act;

    SendVerifyCallback(final AddReportActivity origin) {
        act = origin;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("sendVerifyMsg onSuccess >>>>> " + response.text);

        // The loading dialog closes before parsing, so every code path, including a parse failure,
        // ends with it dismissed.
        act.dismissDialog();
        try {
            BaseOperateResult result = JSON.parseObject(response.text, BaseOperateResult.class);
            switch (result.code) {
                case 1:
                    //验证码发送成功
                    act.handler.postDelayed(act.countdownRunnable, 1);
                    ToastUtil.show(act.context, "验证码发送成功，请注意查收");

                    break;
                // 30000 first reveals the image-captcha area and does nothing if that view is
                // null; 30001 refetches the image and leaves the area's visibility as it is.
                case 30000:
                    //需要图片验证码
                    if (act.rlAutocodeVerify != null) {
                        act.rlAutocodeVerify.setVisibility(View.VISIBLE);
                        //弹出验证码输入框，同时弹出错误信息
                        if (!StringUtils.isEmpty(result.message)) {
                            ToastUtil.show(act.context, result.message);
                        }
                        //获取验证码图片
                        VerifyCodeRequest.getInstance().getImgVerify(act, act.handler, act.ivVerifyImg, act.rlAutocodeVerify, 2);
                    }
                    break;
                case 30001:
                    if (!StringUtils.isEmpty(result.message)) {
                        ToastUtil.show(act.context, result.message);
                    }
                    //获取验证码图片
                    VerifyCodeRequest.getInstance().getImgVerify(act, act.handler, act.ivVerifyImg, act.rlAutocodeVerify, 2);
                    break;
                case 3:
                    // 登录过期
                    act.gotoLogin();
                    break;
                case 2:
                    // sessionId失效
                    act.getSessionId();
                    break;
                default:
                    ToastUtil.show(act.context, result.message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            act.dismissDialog();
            // A parse failure is wrapped in a Volley ParseError so the user sees the same
            // network-error toast used for transport failures.
            ToastUtil.showNetError(act.context, new ParseError(e));
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.d("sendVerifyMsg onHttpFailed>>>>>>" + volleyError.getMessage());
        act.dismissDialog();
        ToastUtil.showNetError(act.context, volleyError);
    }
}
