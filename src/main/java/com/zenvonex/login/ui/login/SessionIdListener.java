/*
 * Handles the session-id reply for LoginActivity. A non-empty body that parses with code 1 has its
 * first result saved through UserManager and then triggers requestUserInfo. A parsed body with any
 * other code passes its message to dismissDialog. An empty body or any exception falls through to
 * the generic failure text. An HTTP failure dismisses the dialog and shows a network-error toast.
 */
package com.zenvonex.login.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.entity.SessionidResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

/**
 * 获取sessionID回调接口类
 */
class SessionIdListener implements ResultCallback {

    /** activity */
    final LoginActivity activity;

    SessionIdListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getSessionId onSuccess >>>>> ");
        if(!StringUtils.isEmpty(response.text)) {
            try {
                SessionidResult sessionIdResult = JSON.parseObject(response.text, SessionidResult.class);
                if(sessionIdResult.code == 1){
                    UserManager.saveSessionId(activity.getApplicationContext(), sessionIdResult.results.get(0));
                    activity.requestUserInfo();
                }else{
                    activity.dismissDialog(sessionIdResult.message);
                }
                // Returning here skips the generic failure below, so only the empty-body and
                // exception paths reach it. An empty results list throws from get(0) and also ends
                // there.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.basic_msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getSessionId onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
