/*
 * Handles the server's reply to a card password change for ModifyCardPwdActivity by parsing the
 * body into a BaseAppResult. Code 1 shows a success toast and closes the screen, code 2 calls
 * getSessionId and code 3 calls gotoLogin. Any other code closes the dialog with the server's
 * message.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class ModifyCardPwdCallback implements ResultCallback {

    final ModifyCardPwdActivity activity;

    ModifyCardPwdCallback(ModifyCardPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("modifyPwd onSuccess >>>>> " + response.text);
        try {
            if (!StringUtils.isEmpty(response.text)) {
                BaseAppResult baseAppResult = JSON.parseObject(response.text, BaseAppResult.class);
                if (baseAppResult != null) {
                    switch (baseAppResult.code) {
                        case 1:
                            ToastUtil.show(activity, activity.getString(R.string.change_pwd_success));
                            // The success path calls no dismissDialog, and only finish ends the
                            // screen.
                            activity.finish();
                            break;

                        case 2:
                            activity.getSessionId();
                            break;

                        case 3:
                            activity.gotoLogin();
                            break;

                        default:
                            activity.dismissDialog(baseAppResult.message);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an empty body, a null parse result or an exception, each of which is shown as
        // the generic failure message.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("modifyPwd onFailed >>>>> " + error.toString());
        // A network failure closes the dialog and shows a network error toast, but the screen
        // stays open.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
