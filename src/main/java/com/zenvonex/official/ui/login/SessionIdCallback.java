/*
 * Second step of a successful login: it saves the SessionId from the reply and calls fetchUserInfo
 * to load the profile. Every failure ends in a dialog dismissal, together with the server message,
 * a generic operate-failed text, or the network-error toast.
 */
package com.zenvonex.official.ui.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.entity.SessionidResult;

/**
 * 登录后获取SessionId的回调：成功后保存并获取个人信息
 */
class SessionIdCallback implements HttpResponseListener {

    final LoginActivity activity;

    SessionIdCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("getSessionId onSuccess >>>>> ");
        try {
            SessionidResult result = JSON.parseObject(response.body, SessionidResult.class);
            // Only code 1 counts as success, and the id is the first element of results; an empty
            // list throws, so the flow ends in the generic message.
            if (result != null && result.code == 1) {
                UserManager.saveSessionId(activity.getApplicationContext(), result.results.get(0));
                activity.fetchUserInfo();
                return;
            } else if (result != null) {
                // Any other code closes the dialog with the server's own message.
                activity.dismissDialog(result.message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the body parses to null or parsing throws.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("getSessionId onFailed >>>>> " + error.getLocalizedMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
