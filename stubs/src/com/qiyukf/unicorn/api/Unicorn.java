// Stand-in for the Qiyu customer-service SDK's entry (com.qiyukf.unicorn.api.Unicorn). No customer-service
// chat can be had here: the user info is kept, and opening the service shows a notice instead of a chat.
// Unread-count listeners are kept; with no chat no message arrives, so none is ever told of one.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    private static YSFUserInfo userInfo;
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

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
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }

    public static void logout() {
        userInfo = null;
    }
}
