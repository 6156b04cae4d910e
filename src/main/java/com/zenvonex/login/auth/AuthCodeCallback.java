/*
 * Handles the reply to the captcha-checked auth-code request sent by VerifyCodeRequest, turning
 * the response's error_code into a toast and a follow-up action. Both outcomes close the
 * activity's dialog and clear requestFlags[1], the busy flag getAuthCode set before sending, so
 * the request can be sent again. On code "0" the caller's runnable is posted on its handler. On
 * code 21307 a new verify image is fetched into the same ImageView and view.
 */
package com.zenvonex.login.auth;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.R;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class AuthCodeCallback implements ResultCallback {

    final VerifyCodeRequest owner;
    final BasicBaseActivity activity;
    final Handler handler;
    final Runnable runnable;
    final ImageView imageView;
    final View view;

    /**
     * The imageView and view are used only to fetch a fresh image when the code is 21307.
     */
    AuthCodeCallback(VerifyCodeRequest owner, BasicBaseActivity activity, Handler handler,
                     Runnable runnable, ImageView imageView, View view) {
        this.owner = owner;
        this.activity = activity;
        this.handler = handler;
        this.runnable = runnable;
        this.imageView = imageView;
        this.view = view;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAuthCode onSuccess >>>>> " + response.text);
        this.activity.dismissDialog();
        // Cleared before parsing, so a parse failure below still leaves the request able to be
        // sent again.
        this.owner.requestFlags[1] = false;

        try {
            BaseUserResult result = JSON.parseObject(response.text, BaseUserResult.class);
            // Stays -1 for any code other than the three matched below, which selects the default
            // branch showing the server's error_msg.
            byte codeIndex = -1;
            // A null error_code throws here and is caught below. Each hash case only narrows the
            // match, and the equals test inside decides it.
            switch (result.error_code.hashCode()) {
                case 48:
                    if (result.error_code.equals("0")) {
                        codeIndex = 0;
                    }
                    break;
                case 47686362:
                    if (result.error_code.equals("21306")) {
                        codeIndex = 1;
                    }
                    break;
                case 47686363:
                    if (result.error_code.equals("21307")) {
                        codeIndex = 2;
                    }
            }

            switch (codeIndex) {
                case 0:
                    // Posted with a 1 ms delay instead of run inline, so the runnable executes as
                    // a later message on the handler's thread.
                    this.handler.postDelayed(this.runnable, 1L);
                    ToastUtil.show(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(R.string.basic_msg_duanxin_send_ok));
                    break;
                case 1:
                    ToastUtil.show(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(R.string.basic_msg_tuxing_err));
                    break;
                case 2:
                    ToastUtil.show(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(R.string.basic_msg_tuxing_time_out));
                    // getVerifyImage sends nothing while requestFlags[0] is still set, so this
                    // refetch can be skipped.
                    this.owner.getVerifyImage(this.activity, this.imageView, this.view);
                    break;
                default:
                    ToastUtil.show(this.activity.getApplicationContext(), result.error_msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or field error ends here: only the progress dialog is hidden, and no toast
            // is shown.
            this.activity.getProgressDialog().hide();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getAuthCode onHttpFailed>>>>>>" + error.getMessage());
        this.activity.dismissDialog();
        ToastUtil.showNetError(this.activity.getApplicationContext(), error);
        // Freed on failure as well, so the user can request a code again.
        this.owner.requestFlags[1] = false;
    }
}
