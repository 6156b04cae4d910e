/*
 * authorize drops any stored authorization, registers this object as the platform's listener and
 * requests the user's info. The platform callbacks keep only user-info results and hand them as
 * messages to a main-looper handler whose callback is this object, so handleMessage runs on the UI
 * thread. There a completed result goes to the login listener with the platform name and result
 * map, while cancel or error closes the dialog and shows a toast.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.R;

import java.util.HashMap;

/**
 * 第三方平台授权：向平台请求授权及用户信息，结果切回主线程后交给登录回调
 */
public class ThirdPlatformAuthorizer implements Handler.Callback, PlatformActionListener {

    /** 授权完成 */
    private static final int MSG_COMPLETE = 2;
    /** 授权取消 */
    private static final int MSG_CANCEL = 3;
    /** 授权出错 */
    private static final int MSG_ERROR = 4;

    private final BasicBaseActivity activity;

    /**
     * Read only when a completed result is handled, so it must be set before authorization
     * finishes, or that result is dropped.
     */
    private ThirdPlatformCallback loginListener;

    /** 平台回调可能不在主线程，统一切回主线程处理 */
    private final Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    public ThirdPlatformAuthorizer(BasicBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置登录回调
     */
    public void setOnLoginListener(ThirdPlatformCallback listener) {
        loginListener = listener;
    }

    /**
     * 对平台授权并获取用户信息
     */
    public void authorize(Platform plat) {
        // A null platform just closes the dialog and returns, so no callback follows.
        if (plat == null) {
            LogUtils.e("platform authorize plat == null");
            activity.dismissDialog();
            return;
        }
        // 清除已有授权，每次都重新授权
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = uiHandler.obtainMessage(MSG_COMPLETE);
            // Message.obj holds one object, so the name and map travel as a two-element array that
            // handleMessage unpacks by index.
            msg.obj = new Object[]{platform.getName(), res};
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
        if (action == Platform.ACTION_USER_INFOR) {
            uiHandler.sendEmptyMessage(MSG_ERROR);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            uiHandler.sendEmptyMessage(MSG_CANCEL);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_COMPLETE:
                // 进度框保持显示，由登录回调的请求结果关闭
                Object[] data = (Object[]) msg.obj;
                // With no listener the result is dropped, and since this branch never dismisses,
                // the progress dialog stays open.
                if (loginListener != null) {
                    loginListener.onLogin((String) data[0], (HashMap<String, Object>) data[1]);
                }
                break;
            case MSG_CANCEL:
                activity.dismissDialog();
                ToastUtil.show(activity, R.string.login_platform_auth_cancel);
                break;
            case MSG_ERROR:
                activity.dismissDialog();
                ToastUtil.show(activity, R.string.login_platform_auth_error);
                break;
            default:
                break;
        }
        // Returning true tells the Handler the message is consumed.
        return true;
    }
}
