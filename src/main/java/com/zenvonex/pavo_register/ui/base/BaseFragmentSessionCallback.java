/*
 * Handles a session id reply for a BaseFragment the same way the activity callback does, but
 * through fragment calls. Code 1 saves the first returned id with the fragment's context and calls
 * onSessionDone, code 3 calls gotoLogin, and any other code passes the server's message to
 * showMessage. A null result or any exception, including one thrown inside the switch, only calls
 * dismissProgressDialog. A network failure does the same and shows no error message.
 */
package com.zenvonex.pavo_register.ui.base;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.entity.SessionidResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

class BaseFragmentSessionCallback implements HttpResponseListener {
    final BaseFragment fragment;

    BaseFragmentSessionCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.error("getSessionId onSuccess >>>>> " + response.body);
        try {
            SessionidResult result = JSON.parseObject(response.body, SessionidResult.class);
            if (null != result) {
                switch (result.code) {
                    case 1:
                        // 获取sessionId成功
                        UserManager.saveSessionId(fragment.getContext(), result.results.get(0));
                        fragment.onSessionDone();
                        break;
                    case 3:
                        fragment.gotoLogin();
                        break;
                    default:
                        // 其他错误
                        fragment.showMessage(result.message);
                        break;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the activity callback, this path shows the user no failure message.
        fragment.dismissProgressDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.error("getSessionId onFailed >>>>> " + error.getLocalizedMessage());
        fragment.dismissProgressDialog();
    }
}
