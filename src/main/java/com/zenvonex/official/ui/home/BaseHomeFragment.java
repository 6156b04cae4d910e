/*
 * Base for home-tab fragments that delays data loading until the fragment is both created and
 * visible. onCreateView inflates the subclass layout, calls initViews and initListeners, marks the
 * view created and tries lazyLoad. setUserVisibleHint tries again each time the page becomes
 * visible, and lazyLoad calls loadData once until refreshUI clears the flag. The class also
 * supplies a shared waiting dialog, a toast helper, a forced-logout path and a click debounce that
 * temporarily zeroes a repeated view's id.
 */
package com.zenvonex.official.ui.home;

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

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.qiyukf.unicorn.api.QiyuTracker;

public abstract class BaseHomeFragment extends Fragment {

    protected int pageState = 3;

    /** 展示给用户的view */
    protected View rootView;

    /** 页面加载时显示 */
    protected Dialog progressDialog;

    /** 标识 view 是否创建完成 */
    protected boolean viewCreated;

    /** 标识数据是否已加载 */
    protected boolean lazyLoaded;

    /** 标识数据是否加载过一次 */
    public boolean loadedOnce;

    protected boolean refreshable = true;

    public Handler handler = new BaseHomeHandler(this);

    // 防抖
    protected int lastClickedId = -1; // 上一次点击的id
    protected long lastClickTime = 0; // 上一次点击时间
    private View lastClickedView; // 上一次点击的view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layoutId = getLayoutId();
        // A subclass returning 0 gets a null view, and lazyLoad is never reached from here.
        if (layoutId != 0) {
            // Inflated with a null parent, so the XML root loses its layout params; the
            // MATCH_PARENT params set below make it fill the screen.
            rootView = inflater.inflate(layoutId, null);
            initViews(rootView);
            initListeners();
            viewCreated = true;
            // Covers a page that was already visible before its view existed, when
            // setUserVisibleHint skipped loading because viewCreated was false.
            lazyLoad();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);// 布局填充屏幕
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * 定义所有布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View控件
     */
    protected abstract void initViews(View view);

    /**
     * 初始化Listener监听器
     */
    protected abstract void initListeners();

    /**
     * 处理Data难业务和及数据填充
     */
    protected abstract void loadData();

    /**
     * handler Message
     */
    protected void handleMessage(Message message) {

    }

    /**
     * 进度dialog
     */
    public Dialog getProgressDialog() {

        // Built on the first call and reused afterwards.
        if (progressDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.basic_view_dialog_wait, null);
            progressDialog = new Dialog(getContext(), R.style.loading_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(view, new LinearLayoutCompat.LayoutParams(230, 230));
        }
        // A dialog that is already showing is dismissed before being returned, so the caller
        // receives it hidden and has to show it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        return progressDialog;
    }

    /**
     * 取消进度dialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示信息提示
     */
    public void showMessage(String msg) {
        dismissProgressDialog();
        ToastUtil.show(getContext(), msg);
    }

    /**
     * 跳转到登录界面
     */
    public void gotoLogin() {
        dismissProgressDialog();
        // Used when the token is rejected: a long toast shows the token-failed text, then the
        // local account is logged out, the home-back broadcast is sent and login opens.
        ToastUtil.show(getContext(), getString(R.string.msg_token_failed), Toast.LENGTH_LONG);
        UserManager.localLogout(getContext());
        getContext().sendBroadcast(new Intent("com.zenvonex.home.back"));
        ActivityLauncher.startLoginActivity(getContext());
    }


    /**
     * 防抖
     */
    public void avoidFastClick(View v) {
        // Debounce by id. The first call records the view, its id and the time. Another click on
        // the same id within 600 ms sets that view's id to 0, so a switch on getId no longer
        // matches it. A later click on that zeroed view, more than 600 ms after lastClickTime,
        // restores the id. Clicking a different view restores the previous view's id and starts
        // tracking the new one.
        if (lastClickedId == -1) {
            lastClickedView = v;
            lastClickTime = System.currentTimeMillis();
            lastClickedId = v.getId();
        } else {
            if (v.getId() == lastClickedId) {
                if (System.currentTimeMillis() - lastClickTime < 600L) {
                    // Example: clicks on id 5 at 0 ms and at 300 ms zero the id here.
                    // lastClickTime stays at 0, so a click at 700 ms takes the id-0 branch and
                    // restores 5.
                    v.setId(0);
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
            } else {
                if (v.getId() == 0) {
                    if (System.currentTimeMillis() - lastClickTime > 600L) {
                        lastClickTime = System.currentTimeMillis();
                        v.setId(lastClickedId);
                    }

                } else {
                    lastClickTime = System.currentTimeMillis();
                    // Gives back the id the previous view may have lost before tracking moves to
                    // the new view.
                    lastClickedView.setId(lastClickedId);
                    lastClickedView = v;
                    lastClickedId = v.getId();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // When the page becomes visible, the tracker resumes and LogUtils.currentPage records
            // this page; when it is hidden, the tracker pauses and log content is cleared.
            QiyuTracker.onResume(this, getClass().getSimpleName());
            LogUtils.currentPage = this.getClass().getName();
        } else {
            QiyuTracker.onPause(this, getClass().getSimpleName());
            LogUtils.clearLogContent();
        }
        // isAdded and viewCreated stop loading before onCreateView; in that case the call inside
        // onCreateView does the load.
        if (this.isAdded() && isVisibleToUser && viewCreated) {
            lazyLoad();
        }

    }

    public void lazyLoad() {
        // lazyLoaded blocks repeat loads, while loadedOnce stays true even after refreshUI.
        if (getUserVisibleHint() && !lazyLoaded) {
            loadData();
            lazyLoaded = true;
            loadedOnce = true;
        }
    }

    public void refreshUI() {
        // Only clears the flag; the next lazyLoad while visible reloads the data.
        lazyLoaded = false;

    }


}
