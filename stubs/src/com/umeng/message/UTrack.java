// Stand-in for the Umeng push SDK's UTrack (com.umeng.message.UTrack): alias callbacks and message-click
// tracking. No push service can be had here; clicks are only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {

    /** 别名等操作的结果回调 */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "message click: " + (msg == null ? null : msg.title));
    }
}
