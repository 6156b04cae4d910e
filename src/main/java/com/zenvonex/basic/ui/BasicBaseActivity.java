/*
 * Abstract FragmentActivity base that sets up the layout, status bar and title bar, then hands off
 * to subclass hooks. onCreate sets the content view, picks status bar flags by ROM, creates the
 * recycle collections and wires the title bar buttons. It then calls findViews, initData and
 * initListeners in that order. Lifecycle methods report to QiyuTracker and MobclickAgent, and
 * onDestroy clears pending handler messages and recycles registered views and bitmaps. Shared
 * helpers cover the wait dialog, activity launching, click debouncing, a retry-limited session-id
 * request, and a log console opened by a quick double press of volume up while AppConfig.logTag is
 * set.
 */
package com.zenvonex.basic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.zenvonex.basic.R;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.AppConfig;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogConsoleDialog;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.SystemInfo;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.TitleBar;
import com.qiyukf.unicorn.api.QiyuTracker;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * activity基类<br>
 * 功  能：基础功能方法<br>
 */
public abstract class BasicBaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Null when the layout has no R.id.titleBar view.
     */
    public TitleBar titleBar;
    public Handler handler;
    protected View leftButton;
    protected View rightButton;
    protected Dialog progressDialog;
    /**
     * Subclasses add views here; recycleResources sets their backgrounds to null on destroy.
     */
    protected Set<View> recycleViews;//需要进行资源回收的视图
    /**
     * Every bitmap here is recycled on destroy, so none may still be drawn afterwards.
     */
    protected ArrayList<BitmapDrawable> bitmaps;//需要回收的bitmap
    protected ArrayList<Integer> resourceIds;
    /**
     * Created on the first volume-up double press and dropped in onStop.
     */
    protected LogConsoleDialog logConsole;//日志控制台
    protected int lastClickId = -1;
    protected long lastClickTime = 0;
    protected String pageName; //页面友盟统计名称
    /**
     * Decremented before the check, so from 3 only two session requests go out before the failure
     * toast.
     */
    protected int retryCount = 3;//重试次数
    protected boolean showErrorToast = true;//是否提示错误
    /**
     * Uptimes of the last two volume-up presses, oldest first; both start at 0.
     */
    long[] keyTimes = new long[2];
    private View lastClickView;

    public BasicBaseActivity() {
        super();
        handler = new ActivityHandler(this);
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 数据逻辑处理
     */
    protected abstract void initData();

    /**
     * 事件处理
     */
    protected abstract void initListeners();

    /**
     * 查找布局中的组件
     */
    protected abstract void findViews();

    /**
     * 左侧按钮事件监听
     */
    protected void onLeftClick(View v) {
        // The default left-button action closes the activity; subclasses override it to change
        // that.
        finish();
    }

    /**
     * 右侧按钮事件监听
     */
    protected void onRightClick(View v) {
    }

    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = toString();
        // toString gives the class name, '@' and a hash; the part between the last dot and '@' is
        // the simple name, so com.example.HomeActivity@1a2b logs HomeActivity.
        LogUtils.logDebug("Activity >>>>> " + name.substring(name.lastIndexOf(".") + 1, name.indexOf("@")));
        int layoutId = getLayoutId();
        // With layout id 0 no content is set; the title bar lookup then finds nothing, and
        // setFitsSystemWindows finds no child.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // MIUI, the PRO 6 model and the default branch all use a full-screen layout with light
        // status bar flags; only Flyme uses the reflection helper instead.
        if (SystemInfo.SYS_MIUI.equals(SystemInfo.getSystem())) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else if(!StringUtils.isEmpty(android.os.Build.MODEL)&& "PRO 6".equals(android.os.Build.MODEL.toString())){
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else if (SystemInfo.SYS_FLYME.equals(SystemInfo.getSystem())) {
            setMeizuStatusBarDarkIcon(BasicBaseActivity.this, true);
        } else {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Created before findViews and initData so subclasses can register views and bitmaps
        // there; recycleResources depends on them being non-null.
        recycleViews = new HashSet<View>();
        bitmaps = new ArrayList<>();
        resourceIds = new ArrayList<>();
        /*控制activity是否延伸到最上部状态栏*/
        setFitsSystemWindows(BasicBaseActivity.this, true);
        // The title bar is wired before findViews, so subclasses can use titleBar there; initData
        // runs before initListeners, the reverse of BaseFragment.
        initTitleBar();
        findViews();
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QiyuTracker.onResume(this, getClass().getSimpleName());
        LogUtils.currentPage = getClass().getName();
        // Page start is reported before the activity-level resume, and page end before the
        // activity-level pause in onPause.
        if (!StringUtils.isEmpty(pageName)) MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QiyuTracker.onPause(this, getClass().getSimpleName());
        // Pausing clears the LogUtils log content.
        LogUtils.clearLogContent();
        if (!StringUtils.isEmpty(pageName)) MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the console reference lets a new one be built on the next double press.
        if (logConsole != null) {
            logConsole = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and callback, so handleMessage is not
            // reached after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        // ImageLoaderUtil is a shared instance, so this runs whenever any subclass is destroyed.
        ImageLoaderUtil.getInstance().clear();
        recycleResources();

        // The dialog reference is only dropped when it was showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 初始化头部title
     */
    private void initTitleBar() {
        // The left button goes through ActivityClickDelegate and the right through
        // ActivityAltClickDelegate, each built with this activity.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        if (null != titleBar) {
            leftButton = titleBar.getBtnleft();
            rightButton = titleBar.getBtnRight();
            if (leftButton != null) {
                leftButton.setOnClickListener(new ActivityClickDelegate(this));
            }
            if (rightButton != null) {
                rightButton.setOnClickListener(new ActivityAltClickDelegate(this));
            }
        }
    }

    /**
     * 设置setFitsSystemWindows，影响布局效果
     *
     * @param activity
     * @param enable
     */
    public void setFitsSystemWindows(Activity activity, boolean enable) {
        // The content frame's first child is the root view set by setContentView; the flag is only
        // applied from API 14.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View childView = parent.getChildAt(0);
        if (childView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            childView.setFitsSystemWindows(enable);
        }
    }

    /**
     * 魅族状态栏文字颜色设置
     *
     * @param activity
     * @param dark
     * @return
     */
    private boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        // Flyme keeps its dark-icon flag in hidden WindowManager.LayoutParams fields; on other
        // systems the lookup throws, is caught, and false is returned.
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets the bit for dark icons and clears it otherwise, leaving the other bits
                // unchanged.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 为视图增加状态栏高度的高度和顶部内边距
     *
     * @param viewBar
     */
    public void setOrChangeTranslucentColor(View viewBar) {
        // Adds the status bar height to both the view's height and its top padding, so content
        // stays below the bar; for example, a height of 48 with a status bar of 24 becomes 72, and
        // the top padding grows by 24. Calling it twice adds the height twice, and the view needs
        // a fixed height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (viewBar != null) {
                ViewGroup.LayoutParams layoutParams = viewBar.getLayoutParams();
                int statusBarHeight = DeviceInfo.getStatusBarHeight(getApplicationContext());
                layoutParams.height += statusBarHeight;
                viewBar.setLayoutParams(layoutParams);
                viewBar.setPadding(viewBar.getPaddingLeft(), statusBarHeight + viewBar.getPaddingTop(), viewBar.getPaddingRight(), viewBar.getPaddingBottom());
            }
        }
    }

    public Dialog getProgressDialog() {
        // Same lazy wait dialog as in BaseFragment: built once, not cancelable, and returned
        // hidden so the caller shows it.
        if (progressDialog == null) {
            View aniView = LayoutInflater.from(this).inflate(R.layout.basic_view_dialog_wait,
                    null);
            progressDialog = new Dialog(this, R.style.loading_dialog);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(aniView, new LinearLayoutCompat.LayoutParams(230, 230));
        }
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

    /**
     * 关闭进度条并提示消息
     *
     * @param msg
     */
    public void dismissDialog(String msg) {
        dismissDialog();
        ToastUtil.show(this, msg);
    }

    /**
     * 打开指定的activity
     *
     * @param clazz
     */
    public void openActivity(Class<?> clazz) {
        // Passing a null bundle starts the activity without extras.
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bd) {
        Intent intent = new Intent(this, clazz);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    /**
     * 打开指定界面并返回结果(传递参数、接受界面回传值)
     *
     * @param clazz
     * @param code
     */
    public void openActivityForResult(Class<?> clazz, int code) {
        // The code comes back in onActivityResult of this activity.
        openActivityForResult(clazz, null, code);
    }

    public void openActivityForResult(Class<?> clazz, Bundle bd, int code) {
        Intent intent = new Intent(this, clazz);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivityForResult(intent, code);
    }

    /**
     * Same id-swapping debounce as in BaseFragment: a repeat click on one view within 600 ms sets
     * its id to 0, and a click more than 600 ms after the last accepted click restores it.
     * Example: id 7 clicked at 0, 200 and 500 ms stays 0 until a click at 900 ms.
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
                if (System.currentTimeMillis() - lastClickTime > 600) {//判断此次点击与上次点击是否间隔超过0.6秒
                    lastClickTime = System.currentTimeMillis();
                    v.setId(lastClickId);
                }
                //点击的为其他控件，重新记录点击id 时间
            } else {
                lastClickTime = System.currentTimeMillis();
                // Switching views restores the previous view's id, even if it had been set to 0.
                lastClickView.setId(lastClickId);
                lastClickView = v;
                lastClickId = v.getId();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Subclass onClick overrides reach this only through super.onClick.
        avoidFastClick(view);
    }

    protected void recycleResources() {
        // Backgrounds are released before bitmaps are recycled, and then the lists are cleared.
        for (View v : recycleViews) {
            v.setBackground(null);
        }
        for (BitmapDrawable bitmap : bitmaps) {
            bitmap.getBitmap().recycle();
        }
        recycleViews.clear();
        bitmaps.clear();
        resourceIds.clear();
    }

    public void gotoLogin() {
        // Uses the application context for the toast, the logout and the login launch; the
        // broadcast goes through this activity.
        dismissDialog();
        ToastUtil.show(getApplicationContext(), getString(R.string.basic_msg_token_failed), Toast.LENGTH_LONG);
        UserManager.localLogout(getApplicationContext());
        sendBroadcast(new Intent("com.zenvonex.home.back"));
        ActivityLauncher.startLoginActivity(getApplicationContext());
    }

    /**
     * 获取sessionid(重试次数用完后不再请求)
     */
    public void getSessionId() {
        // Unlike in BaseFragment, running out of retries also closes the wait dialog.
        retryCount--;
        if (retryCount <= 0) {
            if (showErrorToast)
                ToastUtil.show(this, R.string.basic_msg_token_failed);
            dismissDialog();
        } else {
            String url = String.format(UrlManager.getInstance().getBaseUrl().sessionIdUrl, UserManager.getAccount(getApplicationContext()).userId);
            // The listener receives this activity.
            RequestManager.getInstance().doRequest(Request.Method.GET, url, new RequestParams<>(), new ActivitySessionListener(this));
        }
    }

    protected void onSessionDone() {
        LogUtils.logInfo("getSessionDone >>>>> ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys are only intercepted while AppConfig.logTag is set; then both are
        // consumed and do not change the volume.
        if (AppConfig.logTag) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Shifts the older press out and stores this one. Example: presses at 1000 and
                    // 1500 ms give 1000 >= 700 and open the console, while presses at 1000 and
                    // 2000 ms give 1000 >= 1200, which is false.
                    System.arraycopy(keyTimes, 1, keyTimes, 0, keyTimes.length - 1);
                    keyTimes[keyTimes.length - 1] = SystemClock.uptimeMillis();
                    if (keyTimes[0] >= (keyTimes[keyTimes.length - 1] - 800)) {
                        if (logConsole == null) {
                            logConsole = new LogConsoleDialog(this);
                        }
                        logConsole.showLogConsole();
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
