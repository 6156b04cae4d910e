/*
 * Callback for setting the push alias on login; it only logs whether the call succeeded and the
 * returned message.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.basic.util.LogUtils;
import com.umeng.message.UTrack;

class PushAliasSetCallback implements UTrack.ICallBack {
    final HomeActivity.RefreshUIReceiver receiver;

    PushAliasSetCallback(HomeActivity.RefreshUIReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onMessage(boolean isSuccess, String message) {
        LogUtils.e("UM LOGIN  setAlias Alias>>>>>>" + isSuccess + "-----" + message);
    }
}
