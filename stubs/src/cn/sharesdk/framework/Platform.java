// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform), the sign-in service of one third-party
// platform. No sign-in service can be had here: no account is ever authorised, and asking for the user
// answers the listener, on the main thread, that the platform's client app is not installed.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    /** 获取用户资料 */
    public static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;
    private boolean sso = true;

    public abstract String getName();

    /** 该平台客户端未安装时的异常 */
    protected abstract Throwable clientNotExist();

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_USER_INFOR, clientNotExist());
            }
        });
    }
}
