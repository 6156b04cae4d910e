// Stand-in for ShareSDK's entry (cn.sharesdk.framework.ShareSDK): hands out the stand-in platforms
// (Wechat, Alipay) by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static Context appContext;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
    }

    /** 按名称取平台，未知名称返回 null */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (Alipay.NAME.equals(name)) {
            return new Alipay();
        }
        return null;
    }

    public static Context getContext() {
        return appContext;
    }
}
