/*
 * Abstract base for the app's screens. onCreate sets the layout from getLayoutId, wires the title
 * bar buttons to the overridable onBackClick and onRightClick, and then calls the subclass hooks
 * findViews and initData in that order. A single progress dialog is built lazily, and the dismiss
 * helpers hide it. Session renewal goes through requestSessionId, and BaseActivitySessionCallback
 * reports back through onSessionDone, gotoLogin or dismissDialog. onDestroy drops pending handler
 * messages, releases tracked views and bitmaps, and dismisses the dialog.
 */
package com.zenvonex.pavo_register.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Subclasses fill these and recycleResources drains them: each view gets its background
     * cleared, each drawable gets its bitmap recycled, and the resource ids are only cleared.
     */
    protected Set<View> viewsToRecycle;
    protected ArrayList<BitmapDrawable> bitmapDrawables;
    protected ArrayList<Integer> resourceIds;

    protected TitleBar titleBar;
    protected View btnRight, btnLeft;

    protected Dialog progressDialog;
    /**
     * Delivers each message to this activity's handleMessage through BaseActivityHandler;
     * onDestroy removes everything still queued.
     */
    public Handler handler = new BaseActivityHandler(this);

    /**
     * Attempts left for requestSessionId. Each call takes one before checking, so starting from 3
     * it sends at most two requests: 3→2 sends, 2→1 sends, 1→0 gives up.
     */
    protected int retryCount = 3;
    /**
     * When false, running out of attempts only hides the dialog and shows no toast.
     */
    protected boolean showErrorToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = this.toString();
        // Cuts the default toString form down to the simple class name, for example
        // "com.a.MainActivity@1f2e" becomes "MainActivity". This relies on the text containing
        // '@'.
        className = className.substring(className.lastIndexOf(".") + 1, className.indexOf("@"));
        LeafLogger.error("Activity >>>>> " + className);
        // A layout id of 0 leaves the content unset, so initTitleBar then finds no title bar.
        int layoutId = getLayoutId();
        if (layoutId != 0)
            setContentView(layoutId);

        // The title bar wiring must come after setContentView so that findViewById can see the
        // layout.
        initTitleBar();
        // 初始化控件
        findViews();
        // 初始化数据
        initData();

        viewsToRecycle = new HashSet<>();
        bitmapDrawables = new ArrayList<>();
        resourceIds = new ArrayList<>();
    }

    /**
     * The default reaction to the title bar's left button closes the screen; subclasses override
     * this to intercept it.
     */
    protected void onBackClick(View view) {
        finish();
    }

    protected void onRightClick(View view) {
    }

    /**
     * Screens without R.id.titleBar keep titleBar, btnLeft and btnRight null, and each button gets
     * a listener only if the title bar returns it.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        if (null != titleBar) {
            btnLeft = titleBar.getBtnleft();
            btnRight = titleBar.getBtnRight();
            titleBar.getIvLogo();
            if (null != btnLeft) {
                btnLeft.setOnClickListener(new BaseActivityBackListener(this));
            }
            if (null != btnRight) {
                btnRight.setOnClickListener(new BaseActivityRightListener(this));
            }
        }
    }

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * Builds the dialog once from view_dialog_wait, 230 by 230 and not cancelable, and then reuses
     * it. A dialog that is already showing is hidden first, so the caller always gets a hidden
     * dialog and must show it itself.
     */
    public Dialog getProgressDialog() {
        if (progressDialog == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_dialog_wait, null);
            progressDialog = new Dialog(this, R.style.loading_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(contentView, new LinearLayoutCompat.LayoutParams(230, 230));
        }
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
        return progressDialog;
    }

    /**
     * Hides rather than dismisses, so the same dialog can be shown again; it is dismissed and
     * dropped only in onDestroy.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    public void dismissDialog(String msg) {
        dismissDialog();
        ToastUtil.show(this, msg);
    }

    /**
     * 回收资源
     */
    protected void recycleResources() {
        for (View current : viewsToRecycle) {
            current.setBackground(null);
        }
        // A recycled bitmap can no longer be drawn, so no drawable listed here may be used after
        // this runs.
        for (BitmapDrawable current : bitmapDrawables) {
            current.getBitmap().recycle();
        }
        viewsToRecycle.clear();
        bitmapDrawables.clear();
        resourceIds.clear();
    }

    protected void gotoActivity(Class<?> clz) {
        gotoActivity(clz, null);
    }

    /**
     * Extras are attached only when a bundle is given; with null the activity starts from a bare
     * intent.
     */
    public void gotoActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void gotoActivityForResult(Class<?> clz, int requestCode) {
        gotoActivityForResult(clz, null, requestCode);
    }

    public void gotoActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hook for messages posted to handler; it does nothing unless a subclass overrides it.
     */
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        // Every queued message and callback is removed first, so none of them reach handleMessage
        // while the activity is being torn down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // 回收资源
        recycleResources();
        ImageLoaderHelper.getInstance().clear();
        // Here the dialog is dismissed rather than hidden, and the field is nulled so that
        // getProgressDialog would build a new one.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * 去登录界面登录
     */
    public void gotoLogin() {
        // Steps run in this order: hide the dialog, show the token-failed message, clear the local
        // login through UserManager, broadcast the fixed action, then open LoginActivity. This
        // activity itself is not finished here.
        dismissDialog();
        ToastUtil.show(getApplicationContext(), getString(R.string.msg_token_failed), Toast.LENGTH_LONG);
        UserManager.localLogout(getApplicationContext());
        sendBroadcast(new Intent("com.zenvonex.offical.home.back"));
        gotoActivity(LoginActivity.class);
    }

    /**
     * sessionid 获取接口
     */
    public void requestSessionId() {
        LeafLogger.error("getSessionId >>>>> ");
        retryCount--;
        // Once the attempts are used up no request is sent; the dialog is hidden and, if
        // showErrorToast is set, the token-failed message is shown.
        if (retryCount <= 0) {
            if (showErrorToast) {
                ToastUtil.show(this, R.string.msg_token_failed);
            }
            dismissDialog();
        } else {
            // The session URL is a format string filled with the current account id, and the reply
            // goes to BaseActivitySessionCallback, which calls back into this activity.
            String url = String.format(UrlProvider.getInstance().getBaseUrl().sessionIdUrl, UserManager.getAccount(getApplicationContext()).accountId);
            RequestManager.getInstance().doRequest(Request.Method.GET, url, new RequestParams<>(), new BaseActivitySessionCallback(this));
        }
    }

    /**
     * Called after a new session id has been saved; subclasses override it for work that needs the
     * session.
     */
    protected void onSessionDone() {
        LeafLogger.error("getSessionDone >>>>> ");
    }

}
