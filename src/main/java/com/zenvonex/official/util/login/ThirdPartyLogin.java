/*
 * Drives a ShareSDK third-party login. authorize registers this object as the platform's listener
 * and asks for the user's profile, and the platform reports back through onComplete, onError or
 * onCancel. Each outcome becomes a numbered message sent through UIHandler, and handleMessage
 * dismisses the activity's dialog and shows the matching toast. After a successful profile fetch,
 * the LoginCallback decides by returning true whether RegisterPage is opened, so it must be set
 * with setOnLoginListener before authorize. The context must be a BaseActivity, because
 * handleMessage casts it.
 */
package com.zenvonex.official.util.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ThirdPartyLogin implements Handler.Callback, PlatformActionListener {
    private Context context;
    private LoginCallback loginListener;

    public ThirdPartyLogin(Context context) {
        this.context = context;
    }

    /**
     * 设置登录回调
     */
    public void setOnLoginListener(LoginCallback listener) {
        loginListener = listener;
    }

    /**
     * authorize 授权
     */
    public void authorize(Platform plat) {
        if (plat == null) {
            LeafLogger.debug(">>>>>>platform authorize plat==null");
            return;
        }
        if (plat.isAuthValid()) {
            // A still-valid authorization is dropped first, so each call goes through
            // authorization again.
            plat.removeAccount(true);
        }

        // 设置监听器
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // 执行 authorize，获取 userInfo 信息
        plat.showUser(null);
    }

    /**
     * onComplete
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            if (loginListener != null && loginListener.onLogin(platform.getName(), res)) {
                // RegisterPage receives the listener and platform name through static setters
                // before it is started.
                RegisterPage.setOnLoginListener(loginListener);
                RegisterPage.setPlatform(platform.getName());
                Intent i = new Intent(context, RegisterPage.class);
                // This flag lets startActivity work even when the context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            // Message 5 shows the completion toast. The message from sendLoginResult then only
            // dismisses the dialog, because code 2 has no case.
            UIHandler.sendEmptyMessage(5, this);
            sendLoginResult(platform.getName(), res);
        }
    }

    /**
     * onError
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 4;
            msg.arg2 = action;
            msg.obj = t;
            UIHandler.sendMessage(msg, this);
        }
        t.printStackTrace();
    }

    /**
     * onCancel
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * 发送 login 回调结果
     */
    private void sendLoginResult(String name, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = name;
        // onComplete has already called the listener; this message only dismisses the dialog.
        UIHandler.sendMessage(msg, this);
    }

    /**
     * handleMessage 处理不同的message
     */
    @Override
    public boolean handleMessage(Message msg) {
        ((BaseActivity) context).dismissDialog();
        // Every message dismisses the dialog before this switch, whatever its code; code 2 and any
        // unlisted code do nothing more.
        switch (msg.what) {
            case 1:
                ToastUtil.show(context, R.string.login_platform_auth_isValid);
                break;
            case 3:
                ToastUtil.show(context, R.string.login_platform_auth_cancel);
                break;
            case 4:
                String str = context.getResources().getString(
                        R.string.login_platform_auth_error);
                Throwable throwable = (Throwable) msg.obj;
                // A missing WeChat client gets its own message instead of the generic error.
                if (throwable instanceof WechatClientNotExistException) {
                    str = context.getResources().getString(R.string.ssdk_wechat_client_inavailable);
                }
                ToastUtil.show(context, str);
                break;
            case 5:
                ToastUtil.show(context, R.string.login_platform_auth_complete);
                break;
        }
        return false;
    }
}
