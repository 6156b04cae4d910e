/*
 * Receives the result of removing the old number's Umeng push alias after a phone change; it only
 * logs the success flag and message, with no retry or UI change.
 */
package com.zenvonex.official.ui.info;

import com.zenvonex.basic.util.LogUtils;
import com.umeng.message.UTrack;

class DeleteAliasCallback implements UTrack.ICallBack
{
    final ChangeMobileCallback owner;

    DeleteAliasCallback(ChangeMobileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, String message)
    {
        LogUtils.e("UM ChangeMobile deleteAlias Alias>>>>>>"
                + isSuccess
                + "-----"
                + message);
    }
}
