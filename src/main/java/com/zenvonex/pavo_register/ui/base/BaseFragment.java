/*
 * Base for fragments that inflate a layout and then call the subclass hooks in a fixed order:
 * initViews, initData, initListeners. It also keeps a lazily built wait dialog that cannot be
 * cancelled, and a handler whose messages reach the overridable handleMessage. Helpers show a
 * toast, or log the user out and open the login screen.
 */
package com.zenvonex.pavo_register.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.login.R;

public abstract class BaseFragment extends Fragment {

    protected View contentView;
    /**
     * Starts true; subclasses clear it the first time the page is shown so their one-time load
     * runs once per instance.
     */
    protected boolean isFirstLoad = true;//第一次加载
    protected Dialog progressDialog;
    protected int retryCount = 3;

    protected boolean isEnabled = true;

    /**
     * Created with the fragment; every message it receives is passed to handleMessage below, so
     * subclasses override that method instead of the handler.
     */
    public Handler handler = new FragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 skips inflation, so this returns null and no init hook runs.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            contentView = inflater.inflate(layoutId, null);
            // initData runs before initListeners, so a subclass that starts a request in initData
            // sends it before its listeners, such as the reload listener, are set.
            initViews(contentView);
            initData();
            initListeners();

            // Fill the parent, because inflating with a null root gives the view no layout params
            // from a container.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(lp);
        }
        return contentView;
    }

    /**
     * 获取资源文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initViews(View view);

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected void handleMessage(Message msg) {

    }

    /**
     * 获取加载对话框，若正在显示则先关闭
     */
    public Dialog getProgressDialog() {
        // Built once on the first call and reused after that; a showing dialog is dismissed, so
        // callers always get it hidden and must call show themselves.
        if (progressDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.basic_view_dialog_wait, null);
            progressDialog = new Dialog(getContext(), R.style.loading_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(view, new LinearLayoutCompat.LayoutParams(230, 230));
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        return progressDialog;
    }

    /**
     * 关闭加载对话框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取sessionId成功后的处理，子类按需覆盖
     */
    protected void onSessionDone() {
    }

    public void showMessage(String msg) {
        dismissProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    /**
     * 掉线
     */
    public void gotoLogin() {
        // Ends the session: hides the dialog, shows a long toast, clears the local login,
        // broadcasts the home back action, then starts the login screen.
        dismissProgressDialog();
        ToastUtil.show(getContext(), getString(com.zenvonex.official.R.string.msg_token_failed), Toast.LENGTH_LONG);
        UserManager.localLogout(getContext());
        getContext().sendBroadcast(new Intent("com.zenvonex.home.back"));
        ActivityLauncher.startLoginActivity(getContext());
    }
}
