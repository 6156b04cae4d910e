/*
 * Callback for removing the push alias on logout; it only logs the success flag and the returned
 * message.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.basic.util.LogUtils;
import com.umeng.message.UTrack;

class PushAliasDeleteCallback implements UTrack.ICallBack {
    final HomeActivity.RefreshUIReceiver receiver;

    PushAliasDeleteCallback(HomeActivity.RefreshUIReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onMessage(boolean b, String s) {
        LogUtils.e("JP LOGOUT deleteAlias Alias>>>>>>" + b + "-----" + s);
    }
}
