/*
 * Handles the server reply to a card password change in ModifyCardPwdActivity. The body is parsed
 * as BaseAppResult with fastjson, and its code picks the outcome. Code 1 shows a success toast and
 * closes the screen, code 2 fetches a new session id, and code 3 sends the user to login. Any
 * other code dismisses the dialog with the server message.
 */
package com.zenvonex.official.ui.appointment;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.BaseAppResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ModifyPwdCallback implements HttpResponseListener {

    final ModifyCardPwdActivity activity;

    ModifyPwdCallback(ModifyCardPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("modifyPwd onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                BaseAppResult result = JSON.parseObject(response.body, BaseAppResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            ToastUtil.show(activity, activity.getString(R.string.change_pwd_success));
                            activity.finish();
                            break;
                        // Code 2 neither finishes the activity nor dismisses the dialog here; what
                        // follows is left to getSessionId.
                        case 2:
                            //重新获取sessionid
                            activity.getSessionId();
                            break;
                        case 3:
                            //重新登录
                            activity.gotoLogin();
                            break;
                        default:
                            activity.dismissDialog(result.message);
                            break;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty body, a null result or a parse exception all end here with the generic failure
        // text.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("modifyPwd onFailed >>>>> " + error.toString());
        // The no-argument dismissDialog closes the dialog without a message; the network toast
        // below reports the error instead.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
