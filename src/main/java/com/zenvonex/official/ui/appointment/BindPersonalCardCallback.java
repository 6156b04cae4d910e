/*
 * Handles the server's reply to a personal card bind, which can also demand an image verification
 * code. The code of the parsed BindCompanyResult drives the activity. Success clears and hides the
 * verification views, codes 30000 and 30001 fetch a fresh verification image, and the session and
 * login codes hand off to the activity. Failures end with the dialog closed and an error shown.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.auth.VerifyCodeRequest;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BindCompanyResult;

class BindPersonalCardCallback implements ResultCallback {

    final AppointmentServiceListActivity activity;

    BindPersonalCardCallback(AppointmentServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("bindPersonalCard onSuccess >>>>> " + response.text);
        try {
            if (!StringUtils.isEmpty(response.text)) {
                BindCompanyResult bindCompanyResult = JSON.parseObject(response.text, BindCompanyResult.class);
                if (bindCompanyResult != null) {
                    switch (bindCompanyResult.code) {

                        case 1:
                            // Each verification view is null-checked before use, so the success
                            // path still runs when any of these fields was never set.
                            if (activity.verifyEdit != null) {
                                activity.verifyEdit.setText("");
                            }
                            if (activity.verifyImage != null) {
                                activity.verifyImage.setImageBitmap(null);
                            }
                            if (activity.verifyLayout != null) {
                                activity.verifyLayout.setVisibility(View.GONE);
                            }
                            // Results must hold at least one entry, because an empty list throws
                            // here and ends in the generic failure message.
                            activity.onBindCardSuccess(bindCompanyResult.results.get(0));
                            activity.refreshServiceList();
                            break;

                        case 2:
                            activity.getSessionId();
                            break;

                        case 3:
                            activity.gotoLogin();
                            break;

                        // Code 30000 reveals the verification layout if it is hidden, shows any
                        // server message and loads a new verification image into verifyImage.
                        case 30000:
                            activity.dismissDialog();
                            if (activity.verifyLayout != null && activity.verifyLayout.getVisibility() == View.GONE) {
                                activity.verifyLayout.setVisibility(View.VISIBLE);
                            }
                            if (!StringUtils.isEmpty(bindCompanyResult.message)) {
                                ToastUtil.show(activity.getApplicationContext(), bindCompanyResult.message);
                            }
                            VerifyCodeRequest.getInstance().getImgVerify(activity,
                                    activity.handler, activity.verifyImage,
                                    activity.verifyLayout, 2);
                            break;

                        // Code 30001 does the same as 30000 but leaves the layout's visibility
                        // unchanged, so it only refreshes the image and shows the message.
                        case 30001:
                            activity.dismissDialog();
                            if (!StringUtils.isEmpty(bindCompanyResult.message)) {
                                ToastUtil.show(activity.getApplicationContext(), bindCompanyResult.message);
                            }
                            VerifyCodeRequest.getInstance().getImgVerify(activity,
                                    activity.handler, activity.verifyImage,
                                    activity.verifyLayout, 2);
                            break;

                        default:
                            activity.dismissDialog(bindCompanyResult.message);
                            break;
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the dialog is closed here and then the generic failure call below
            // also runs, so dismissDialog is called twice on this path.
            activity.dismissDialog();
        }
        // Reached on an empty body, a null parse result or after any exception.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("bindPersonalCard onFailed >>>>> " + error.toString());
        // Network failures close the dialog without touching the verification views.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
