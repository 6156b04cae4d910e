// Stand-in for the Qiyu customer-service SDK's entry (com.qiyukf.unicorn.api.Unicorn). No customer-service
// chat can be had here: the user info is kept, and opening the service shows a notice instead of a chat.
// With no chat no message arrives, so the unread count never changes and no listener is kept.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, "在线客服暂不可用，请稍后再试", Toast.LENGTH_LONG).show();
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    public static void logout() {
        userInfo = null;
    }
}
