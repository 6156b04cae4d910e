/*
 * Handles the reply to BaseActivity.getSessionId. A parsed result code of 1 saves the first result
 * as the session id and calls onSessionIdSuccess, 3 sends the user to login, and any other code
 * hides the dialog with the server message. A null parse, an empty results list or any parse
 * exception falls through to the generic failure message. Transport errors hide the dialog and
 * show a network error toast.
 */
package com.zenvonex.official.ui.base;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.SessionidResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class SessionIdCallback implements HttpResponseListener {
  final BaseActivity activity;

  SessionIdCallback(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(HttpResponse response) {
    LeafLogger.e("getSessionId onSuccess >>>>> ");
    try {
      SessionidResult _result = JSON.parseObject(response.body, SessionidResult.class);
      if (_result != null) {
        switch (_result.code) {
          case 1:
            UserManager.saveSessionId(activity.getApplicationContext(), _result.results.get(0));
            activity.onSessionIdSuccess();
            return;
          case 3: // 账户异常，退出登录
            activity.gotoLogin();
            return;
          default: // 获取sessionid失败
            activity.dismissDialog(_result.message);
            return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
  }

  @Override
  public void onFailed(VolleyError error) {
    LeafLogger.e("getSessionId onFailed >>>>> " + error.getLocalizedMessage());
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
