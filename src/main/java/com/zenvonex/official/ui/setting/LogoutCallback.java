/*
 * Callback for SettingActivity.logout: on success and on failure alike it clears the QiYu user
 * info through ServiceHelper and logs the outcome, so the server result does not decide whether
 * that data is cleared.
 */
package com.zenvonex.official.ui.setting;

import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.support.ServiceHelper;

class LogoutCallback implements ResultCallback {
    final SettingActivity activity;

    LogoutCallback(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        //退出七鱼
        ServiceHelper.clearQiYuUserInfo();
        LogUtils.e("logout onSuccess >>>>> " + response.text);

    }

    @Override
    public void onFailed(VolleyError error) {
        //退出七鱼
        ServiceHelper.clearQiYuUserInfo();
        LogUtils.e("logout onFailed >>>>> ");
    }
}
