/*
 * Receives the result of setting the Umeng push alias to the new phone number; it only logs the
 * success flag and message, with no retry or UI change.
 */
package com.zenvonex.official.ui.info;

import com.zenvonex.basic.util.LogUtils;
import com.umeng.message.UTrack;

class SetAliasCallback implements UTrack.ICallBack
{
    final ChangeMobileCallback owner;

    SetAliasCallback(ChangeMobileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, String message)
    {
        LogUtils.e("UM ChangeMobile setAlias Alias>>>>>>"
                + isSuccess
                + "-----"
                + message);
    }
}
