/*
 * Abstract support Fragment that builds its view from getLayoutId and gives subclasses shared
 * helpers. onCreateView inflates the layout and calls findViews, initListeners and initData in
 * that order. Lifecycle and visibility callbacks report to MobclickAgent when pageName is set and
 * to QiyuTracker, and they record or clear the current page in LogUtils. It also offers a lazily
 * built wait dialog, a logout path, a session-id request limited by retryCount, and click
 * debouncing that keeps one lastClickId, lastClickTime and lastClickView for all views.
 */
package com.zenvonex.basic.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.zenvonex.basic.R;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.qiyukf.unicorn.api.QiyuTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 * 包含了部分通用功能及消息处理机制
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Null or empty skips MobclickAgent page start and end.
     */
    protected String pageName; //页面友盟统计名称
    public Handler handler;
    protected boolean visibilityTracked = true;
    /**
     * Decremented before the check, so from 3 the first two calls send a request and the third
     * shows the toast; nothing here resets it.
     */
    protected int retryCount = 3;
    /**
     * Only controls the toast shown once retries run out.
     */
    protected boolean showErrorToast = true;
    protected View contentView;//界面视图
    protected Dialog progressDialog;
    /**
     * -1 means no click has been recorded yet.
     */
    protected int lastClickId = -1;
    protected long lastClickTime = 0;
    /**
     * The view whose id avoidFastClick may have swapped to 0; its id is restored when another view
     * is clicked.
     */
    private View lastClickView;

    public BaseFragment() {
        handler = new FragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With layout id 0 nothing is inflated, and contentView is returned as it stands, which is
        // null unless a subclass set it.
        if (layoutId != 0) {
            // Inflating without a parent drops the XML root's layout params, hence the
            // MATCH_PARENT params set below.
            contentView = inflater.inflate(layoutId, null);
            // Views are found before listeners are attached; data setup runs last.
            findViews(contentView);
            initListeners();
            initData();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(layoutParams);
        }
        return contentView;
    }

    /**
     * 设置页面统计名称
     *
     * @param name
     */
    protected void setPageName(String name) {
        pageName = name;
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 查找布局中的组件
     *
     * @param view 填充后的布局
     */
    protected abstract void findViews(View view);

    /**
     * 数据逻辑处理
     */
    protected abstract void initData();

    /**
     * 事件处理
     */
    protected abstract void initListeners();


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logInfo("Resumehidden====>>>" + getClass().getSimpleName());
        if(!StringUtils.isEmpty(pageName)) MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logInfo("Pausehidden====>>>" + getClass().getSimpleName());
        if(!StringUtils.isEmpty(pageName)) MobclickAgent.onPageEnd(pageName);
    }

    //Viewpager适配器中，fragment的visibility配置
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible marks this class as the current page in LogUtils; leaving clears the
        // log content.
        if (isVisibleToUser) {
            LogUtils.logInfo("Visiblehidden====>>>" + getClass().getSimpleName());
            QiyuTracker.onResume(this, getClass().getSimpleName());
            LogUtils.currentPage = getClass().getName();
        } else {
            LogUtils.logInfo("NotVisiblehidden====>>>" + getClass().getSimpleName());
            QiyuTracker.onPause(this, getClass().getSimpleName());
            LogUtils.clearLogContent();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions; unlike setUserVisibleHint, hiding does not clear the
        // log content.
        if (hidden) {
            LogUtils.logInfo("hidden====>>>" + getClass().getSimpleName());
            QiyuTracker.onPause(this, getClass().getSimpleName());
        } else {
            LogUtils.logInfo("Nothidden====>>>" + getClass().getSimpleName());
            QiyuTracker.onResume(this, getClass().getSimpleName());
            LogUtils.currentPage = getClass().getName();
        }
    }

    /**
     * Not a Fragment callback; returns false so a caller treats the event as not consumed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Empty by default; subclasses override it to act on messages.
     */
    protected void handleMessage(Message msg) {
    }

    public Dialog getProgressDialog() {
        // Built once and reused; the 230 by 230 size is passed as layout params for the content
        // view.
        if (progressDialog == null) {
            View aniView = LayoutInflater.from(getContext()).inflate(R.layout.basic_view_dialog_wait, null);
            progressDialog = new Dialog(getContext(), R.style.loading_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(aniView, new LinearLayoutCompat.LayoutParams(230, 230));
        }
        // A showing dialog is dismissed, so the caller always gets a hidden dialog to show.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        dismissDialog();
        ToastUtil.show(getContext(), message);
    }

    public void gotoLogin() {
        // Order: close the dialog, show the token message, log out locally, broadcast the home
        // back action, then open login.
        dismissDialog();
        ToastUtil.show(getContext(), getString(R.string.basic_msg_token_failed), Toast.LENGTH_LONG);
        UserManager.localLogout(getContext());
        getContext().sendBroadcast(new Intent("com.zenvonex.home.back"));
        ActivityLauncher.startLoginActivity(getContext());
    }

    /**
     * 获取sessionid(重试次数用完后不再请求)
     */
    public void getSessionId() {
        LogUtils.logInfo("getSessionId >>>>> ");
        retryCount--;
        if (retryCount <= 0) {
            if (showErrorToast)
                ToastUtil.show(getContext(), R.string.basic_msg_token_failed);
        } else {
            // The session URL pattern is filled with the current account's userId.
            String url = String.format(UrlManager.getInstance().getBaseUrl().sessionIdUrl, UserManager.getAccount(getContext()).userId);
            // An empty RequestParams is sent; the listener receives this fragment.
            RequestManager.getInstance().doRequest(Request.Method.GET, url, new RequestParams<>(), new FragmentSessionListener(this));
        }
    }

    protected void onSessionDone() {
        LogUtils.logInfo("getSessionDone >>>>> ");
    }

    /**
     * Debounces by changing view ids: a repeat click on the same view within 600 ms sets its id to
     * 0, so a subclass that checks v.getId() after this call no longer matches it. Example: clicks
     * on id 5 at 0 and 300 ms set the id to 0; a click at 700 ms restores 5 and records 700 as the
     * last time.
     */
    public void avoidFastClick(View v) {
        LogUtils.logDebug("time===>>>>>>>>time:" + System.currentTimeMillis() + "-lastTime:" + lastClickTime + "=" + (System.currentTimeMillis() - lastClickTime));
        if (lastClickId == -1) {//第一次点击
            lastClickView = v;
            lastClickTime = System.currentTimeMillis();
            lastClickId = v.getId();
        } else {
            //点击过（判断与上次是否为同一个控件点击）
            if (v.getId() == lastClickId) {//与上次为同一控件
                if (System.currentTimeMillis() - lastClickTime < 600) {
                    v.setId(0);// 将id置为0
                } else {
                    lastClickTime = System.currentTimeMillis();// 超过0.6秒点击事件有效
                }
                //此前被置为0的控件
            } else if (v.getId() == 0) {
                // Measured from the last accepted click, since suppressed clicks leave
                // lastClickTime unchanged; exactly 600 ms does not restore the id.
                if (System.currentTimeMillis() - lastClickTime > 600) {//判断此次点击与上次点击是否间隔超过0.6秒
                    lastClickTime = System.currentTimeMillis();
                    v.setId(lastClickId);
                }
                //点击的为其他控件，重新记录点击id 时间
            } else {
                lastClickTime = System.currentTimeMillis();
                // Clicking another view restores the previous view's id, even if it had been set
                // to 0.
                lastClickView.setId(lastClickId);
                lastClickView = v;
                lastClickId = v.getId();
            }
        }
    }

    @Override
    public void onClick(View v) {
        avoidFastClick(v);
    }
}
