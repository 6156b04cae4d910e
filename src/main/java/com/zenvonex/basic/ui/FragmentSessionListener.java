/*
 * Parses the session-id reply for a BaseFragment the same way as the activity listener, but
 * reports other codes with a toast instead of closing a dialog. A null parse result or a thrown
 * exception, such as one from an empty results list, only prints a stack trace. A transport
 * failure is only logged.
 */
package com.zenvonex.basic.ui;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.entity.SessionidResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;

class FragmentSessionListener implements ResultCallback {
    final BaseFragment fragment;

    FragmentSessionListener(final BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getSessionId onSuccess >>>>> " + response.text);
        try {
            SessionidResult result = JSON.parseObject(response.text, SessionidResult.class);
            if (result != null) {
                switch (result.code) {
                    case 1:
                        // Saves the first result through the fragment's context, then resets
                        // retryCount to 3 before onSessionDone.
                        UserManager.saveSessionId(fragment.getContext(), result.results.get(0));
                        //重置尝试次数
                        fragment.retryCount = 3;
                        fragment.onSessionDone();
                        break;
                    case 3:
                        //跳登录页
                        fragment.gotoLogin();
                        break;
                    default:
                        fragment.showToast(result.message);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getSessionId onFailed >>>>> " + error.getLocalizedMessage());

    }
}
