/*
 * Hosts a five-tab bottom navigation screen: initListeners creates the five fragments once in one
 * transaction, and every later tab switch shows one of them and hides the rest. Taps on the bottom
 * icons, local broadcasts received by RefreshUIReceiver, push extras on the launch intent and
 * results from started activities all end in the same pair of calls: transactionFragment for the
 * content, then updateBottomMenu for the icon state. currentTab is the shared state that records
 * which fragment is shown, and onActivityResult uses it to route results. Setup also starts an
 * update check, push registration, location permission handling and receiver registration. The
 * receiver is unregistered in onDestroy.
 */
package com.zenvonex.official.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.PrefUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.SystemInfo;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.location.LocationListener;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.settings.AppSettings;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.diagnosistwice.DiagnosisDetailActivity;
import com.zenvonex.official.ui.order.OrderDetailActivity;
import com.zenvonex.official.ui.order.OrderListActivity;
import com.zenvonex.official.ui.order.OrderPmedDetailActivity;
import com.zenvonex.official.ui.permission.PermissionChecker;
import com.zenvonex.official.ui.setting.UpgradeManager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HomeActivity extends BasicBaseActivity implements View.OnClickListener, LocationListener {

    /**
     * Created and registered in registerReceivers and unregistered in onDestroy; it stays null
     * until initListeners runs.
     */
    private RefreshUIReceiver refreshReceiver = null;
    /**
     * Sizes both parallel arrays below. Index i of fragments and of bottomMenuIcons belongs to the
     * same tab: 0 home, 1 branch, 2 hot, 3 report, 4 account.
     */
    private final int tabCount = 5;
    public Fragment[] fragments = new Fragment[tabCount];
    public ImageView[] bottomMenuIcons = new ImageView[tabCount];
    public View reportNotifyIcon;

    /**
     * Holds the time in milliseconds of the last back press that showed the quit toast. It starts
     * at 0, so the first press always counts as outside the two-second window.
     */
    private long lastBackPressTime;
    /**
     * Index into fragments of the visible tab. onActivityResult forwards results to
     * fragments[currentTab], so it must be updated whenever a tab is shown.
     */
    private int currentTab;
    private UpgradeManager appUpdater;
    private RelativeLayout reportMenuLayout;
    PushAgent pushAgent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void findViews() {
        // The array order must match the fragment order in initListeners, because
        // updateBottomMenu(bottomMenuIcons[i]) is always paired with transactionFragment(i).
        bottomMenuIcons[0] = (ImageView) findViewById(R.id.bottom_menu_home);
        bottomMenuIcons[1] = (ImageView) findViewById(R.id.bottom_menu_branch);
        bottomMenuIcons[2] = (ImageView) findViewById(R.id.bottom_menu_hot);
        bottomMenuIcons[3] = (ImageView) findViewById(R.id.bottom_menu_report);
        bottomMenuIcons[4] = (ImageView) findViewById(R.id.bottom_menu_account);
        reportNotifyIcon = findViewById(R.id.reportNotifyIcon);
        reportMenuLayout = (RelativeLayout) findViewById(R.id.rlMenuReport);

    }

    @Override
    protected void initData() {
        for (ImageView icon : bottomMenuIcons) {
            icon.setOnClickListener(this);
        }
        // The report row layout shares a click case with the report icon in onClick, so either one
        // opens the report tab or the login screen.
        reportMenuLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        LogUtils.e("member_id : " + UserManager.getAccount(getApplicationContext()).memberId);
        appUpdater = new UpgradeManager(this);
        appUpdater.checkUpdate(false);
        ((LeafApplication) getApplicationContext()).setHomeActivity(this);
        initBannerWidth();
        initPush();
        registerReceivers();
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();

        // Stores the screen size as "height*width" text; for example, a 1080 by 1920 display gives
        // "1920*1080".
        AppSettings.deviceId = new StringBuffer().append(displayHeight)
                .append("*").append(displayWidth).toString();
        permissionRequester = new RxPermissions(this);
        permissionChecker = new PermissionChecker(this);
        // On one specific MIUI model, the permission prompt is not shown from here. If location is
        // still allowed but not granted, a check is posted one second later, and the runnable is
        // reused across calls. If permission is already granted and no location is cached, a fix
        // is requested directly with this activity as the listener. All other devices go through
        // the RxPermissions prompt.
        if (SystemInfo.SYS_MIUI.equals(SystemInfo.getSystem()) && "MI 3W".equals(SystemInfo.getSystemModel())) {
            if (locationPermissionAllowed && permissionChecker.lacksPermissions(locationPermissions)) {
                if (locationCheckTask == null) {
                    locationCheckTask = new HomeLocationPermissionRunnable(this);
                }
                handler.postDelayed(locationCheckTask, 1000);
            } else if (!permissionChecker.lacksPermissions(locationPermissions) && LocationService.getInstance()
                    .getLocationInfo() == null) {
                LocationService.getInstance().setLocationListener(this);
                LocationService.getInstance().requestLocation();
            }
        } else {
            requestLocationPermission();
        }
        // All five fragments are added to the same container, so they overlap. Only the show/hide
        // calls in showFragment decide which one is visible. The tags are the tab names used by
        // the bottom icons.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragments[0] = new HomeFragmentNew();
        transaction.add(R.id.homeContainer, fragments[0], "home");
        fragments[1] = new HospitalHomeFragment();
        transaction.add(R.id.homeContainer, fragments[1], "branch");
        fragments[2] = new SellingFragment();
        transaction.add(R.id.homeContainer, fragments[2], "hot");
        fragments[3] = new MyReportsFragment();
        transaction.add(R.id.homeContainer, fragments[3], "report");
        fragments[4] = new AccountFragment();
        transaction.add(R.id.homeContainer, fragments[4], "account");
        transaction.commit();

        // A JPush extra equal to 1 opens the report tab on launch; any other value, including a
        // missing extra, opens the home tab. The icon is updated at once even when the fragment
        // switch is deferred.
        int pushTag = getIntent().getIntExtra("JPush", 0);
        if (pushTag == 1) {
            LogUtils.e("11onCreat --->>>>> " + pushTag);
            currentTab = 3;
            // 报告页的 view 在上面的 transaction 执行（onStart）后才创建，切换推迟到那之后
            handler.post(() -> transactionFragment(currentTab));
            updateBottomMenu(bottomMenuIcons[currentTab]);
        } else {
            LogUtils.e("00onCreat --->>>>> " + pushTag);
            currentTab = 0;
            transactionFragment(currentTab);
            updateBottomMenu(bottomMenuIcons[currentTab]);
        }

        //判断是否需要跳转h5广告页
        LogUtils.e("pushTag >>>>> " + AppSettings.debugMode);
        // The flag is cleared before opening the H5 page so the page opens only once, even if
        // initListeners runs again while the static value persists.
        if (AppSettings.debugMode) {
            AppSettings.debugMode = false;
            Bundle bundle = new Bundle();
            bundle.putString("avertEvent", AppSettings.cacheKey);
            openActivity(AdvertH5Activity.class, bundle);
        }
    }

    private void requestLocationPermission() {
        // Asks for coarse and fine location together. HomeLocationObserver receives the outcome.
        permissionRequester.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new HomeLocationObserver(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((HomeFragmentNew) fragments[0]).refreshUi(UserManager.isLogin(this));
        ((AccountFragment) fragments[4]).refreshUi(UserManager.isLogin(this));
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("HomeActivity onDestroy >>>>>");
        super.onDestroy();
        if (appUpdater != null) {
            appUpdater.finish();
        }
        // Drops pending posts, such as the deferred report switch and the delayed location check,
        // so they do not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        LocationService.getInstance().stopLocService();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // Both checks are needed: a logged-in account without accessReports sends no request. The
        // session cookie from the stored account authenticates the call.
        if (UserManager.isLogin(getApplicationContext())) {
            if (UserManager.getAccount(getApplicationContext()).accessReports) {

                RequestParams params = new RequestParams();
                params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
                RequestManager.getInstance().doRequest(0,
                        UrlManager.getInstance().getBaseUrl().userInfoUrl, params,
                        new HistoryReportsCountCallback(this));
            }
        }
    }

    /**
     * 获取报告单
     */
    final void requestReportsInfo() {
        // Sends the stored account cookie with no check of login state, so callers must make sure
        // an account is logged in. HistoryReportsCallback handles the response.
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().reportsInfoUrl, params,
                new HistoryReportsCallback(this));
    }

    /**
     * 导入报告单提示框
     */
    void showHistoryReportsDialog(String tip) {
        // The view comes from R.layout.dialog_reports_tip rather than the builder's own layout.
        // Both buttons get listeners that hold this dialog, so they can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
        View mDialogView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dialog_reports_tip, null);
        ImageButton ibClose = (ImageButton) mDialogView.findViewById(R.id.ibClose);
        TextView tvReports = (TextView) mDialogView.findViewById(R.id.tvReports);
        Button btnReports = (Button) mDialogView.findViewById(R.id.btnReports);

        ibClose.setOnClickListener(new HomeDialogCancelListener(this, dialog));

        String tvSpannableString = getString(R.string.reports_find_dialog_msg, tip);
        SpannableString spannableString = new SpannableString(tvSpannableString);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The whole message is first colored dark gray. The second span then colors only the
        // inserted tip, which assumes the format string places its argument at character offset 2.
        // For example, a one-character tip "3" colors characters 2 to 3 in orange.
        spannableString.setSpan(colorSpan, 0, tvSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff9f0a"));
        spannableString.setSpan(colorSpan1, 2, tip.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReports.setText(spannableString);

        btnReports.setOnClickListener(new HomeDialogFindReportsListener(this, dialog));

        // The content view is set after show(), because AlertDialog builds its window content
        // during show and would replace a view set earlier.
        dialog.show();
        dialog.setContentView(mDialogView);
    }

    private void initBannerWidth() {
        int screen = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // Scales the screen width by 428/750 with integer division; for example, a width of 1080
        // gives 1080 * 428 / 750 = 616 (616.32 truncated).
        AppSettings.retryCount = screen * 428 / 750;
    }

    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();
    }

    private void registerReceivers() {
        refreshReceiver = new RefreshUIReceiver();
        IntentFilter filter = new IntentFilter();
        // Each action added here needs a matching branch in RefreshUIReceiver.onReceive; an action
        // that is registered without a branch is received and ignored.
        filter.addAction("com.zenvonex.home.login");
        filter.addAction("com.zenvonex.home.logout");
        filter.addAction("com.zenvonex.official.order.detail");
        filter.addAction("com.zenvonex.official.home.order.list");
        filter.addAction("com.zenvonex.home.back");
        filter.addAction("com.zenvonex.official.home.diagnosis.detail");
        filter.addAction("com.zenvonex.official.myreport.list");
        filter.addAction("com.zenvonex.official.selling");
        filter.addAction("com.zenvonex.official.account");
        filter.addAction("com.zenvonex.official.myreport.icon");
        filter.addAction("com.zenvonex.official.location");
        filter.addAction("com.zenvonex.official.home.hostpitalfragment");
        // From API 33 on, the receiver is registered as not exported, so only broadcasts sent
        // inside the app reach it. The raw constants below stand in for the SDK symbols on older
        // compile targets.
        if (Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
            registerReceiver(refreshReceiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(refreshReceiver, filter);
        }
    }

    /** Build.VERSION_CODES.TIRAMISU */
    private static final int SDK_TIRAMISU = 33;
    /** Context.RECEIVER_NOT_EXPORTED */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Maps app-wide broadcasts to tab switches, fragment refreshes, push alias changes and screen
     * launches. It must be an inner class because it reads the fragments, currentTab and report
     * refresh fields of the activity.
     */
    public class RefreshUIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("HomeActivity onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>" + action);
            // The fragments are cast from fixed slots on every broadcast, so a broadcast handled
            // before initListeners has filled the array would fail here.
            final HomeFragmentNew homeFragment = (HomeFragmentNew) fragments[0];
            final HospitalHomeFragment hospitalFragment = (HospitalHomeFragment) fragments[1];
            final MyReportsFragment reportsFragment = (MyReportsFragment) fragments[3];
            final AccountFragment accountFragment = (AccountFragment) fragments[4];
            if (action.equals("com.zenvonex.home.login")) {
                MobclickAgent.onEvent(getApplicationContext(), "bottom_home");
                homeFragment.refreshUi(true);
                reportsFragment.refreshUi();
                accountFragment.refreshUi(true);
                requestUserInfo();
                // After login, both push services tag the device with the account's mobile number.
                // JPush uses sequence 1, and PushAgent uses the alias type "ikapp".
                JPushInterface.setAlias(getApplicationContext(), 1, UserManager.getAccount(getApplicationContext()).mobile);
                pushAgent.setAlias(UserManager.getAccount(getApplicationContext()).mobile, "ikapp", new PushAliasSetCallback(this));
            } else if (action.equals("com.zenvonex.home.logout")) {
                homeFragment.refreshUi(false);
                reportsFragment.refreshUi();
                accountFragment.refreshUi(false);
                // Logout resets the two stored click timestamps in the "leaf_data" preferences to
                // 0. The JPush alias is replaced with "no_alias", and the PushAgent alias for the
                // mobile number carried in the broadcast is removed.
                PrefUtils.putLong(HomeActivity.this, "leaf_data",
                        "last_examine_click_time", 0L);
                PrefUtils.putLong(HomeActivity.this, "leaf_data",
                        "last_tooth_click_time", 0L);
                JPushInterface.setAlias(getApplicationContext(), 1, "no_alias");
                String mobile = intent.getStringExtra("mobile");
                pushAgent.deleteAlias(mobile, "ikapp", new PushAliasDeleteCallback(this));
            } else if (action.equals("com.zenvonex.official.order.detail")) {
                // The home tab is shown first, so the home tab is the visible tab when the user
                // returns from the detail screen. The intent's extras are passed on with
                // order_info placed in them again.
                currentTab = 0;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
                OrderInfo info = (OrderInfo) intent.getSerializableExtra("order_info");
                Bundle data = intent.getExtras();
                data.putSerializable("order_info", info);
                // Orders of type 4 open OrderPmedDetailActivity; every other type opens the
                // generic order detail screen.
                if (info.orderType == 4) {
                    openActivity(OrderPmedDetailActivity.class, data);
                } else {
                    openActivity(OrderDetailActivity.class, data);
                }
            } else if (action.equals("com.zenvonex.official.home.order.list")) {
                currentTab = 4;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
                openActivity(OrderListActivity.class);
            } else if (action.equals("com.zenvonex.home.back")) {

                currentTab = 0;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
            } else if (action.equals("com.zenvonex.official.home.diagnosis.detail")) {
                String applyNum = intent.getStringExtra("applyNum");
                Bundle datas = new Bundle();
                datas.putString("applyNum", applyNum);
                openActivity(DiagnosisDetailActivity.class, datas);
            } else if (action.equals("com.zenvonex.official.myreport.list")) {
                // A nonzero report_refresh_type marks a refresh as pending. A pending flag,
                // whether set here or by a tab tap in onClick, is consumed and keeps the current
                // reportRefreshType. Without it, the type becomes 1. For example, after a tap
                // (pending true, type 0), the first broadcast without the extra loads with type 0,
                // and a second one loads with type 1.
                if (intent.getIntExtra("report_refresh_type", 0) != 0) {
                    reportRefreshPending = true;
                }
                currentTab = 3;
                if (reportRefreshPending) {
                    reportRefreshPending = false;
                } else {
                    reportRefreshType = 1;
                }
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
                LogUtils.d("JPush type>>>>>>>" + currentTab);
            } else if (action.equals("com.zenvonex.official.account")) {
                currentTab = 4;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
            } else if (action.equals("com.zenvonex.official.selling")) {
                // A currentItem of -1 goes back to the home tab. When no extra is present, the
                // default category opens.
                int CurrentItem = intent.getIntExtra("currentItem", SellingFragment.defaultCategoryType);
                String junanCode = intent.getStringExtra("JunAnCode");
                if (CurrentItem == -1) {
                    MobclickAgent.onEvent(HomeActivity.this, "bottom_home");
                    currentTab = 0;
                    transactionFragment(currentTab);
                    updateBottomMenu(bottomMenuIcons[currentTab]);
                } else {
                    //如果junanCode有值则显示筛选，否则只切换一级分类
                    if (!StringUtils.isEmpty(junanCode)) {
                        Set<String> tags = new HashSet<>();
                        // A comma-separated code list becomes a filter set, and duplicates
                        // collapse: "a,b,a" becomes {a, b}. An empty or missing code switches only
                        // the top-level category.
                        String[] codes = junanCode.split(",");
                        for (String code : codes) {
                            tags.add(code);
                        }
                        showSellFragmentByTag(CurrentItem, tags);
                    } else {
                        showSellFragmentByTag(CurrentItem, null);
                    }
                }
            } else if (action.equals("com.zenvonex.official.myreport.icon")) {
                reportsFragment.refreshUi();
                // The red dot stays visible until setReportNotifyIcon(false) is called elsewhere;
                // opening the report tab here does not clear it.
                setReportNotifyIcon(true);
            } else if (action.equals("com.zenvonex.official.location")) {
                hospitalFragment.refreshUI();
            } else if (action.equals("com.zenvonex.official.home.hostpitalfragment")) {
                //切换到tab机构页
                hospitalFragment.setCurrentPge(1);
                // The hospital fragment's inner page is set before the switch, so the loadData
                // call made by transactionFragment runs on that page.
                currentTab = 1;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
            }
        }
    }

    public void transactionFragment(int position) {
        // Valid positions are 0 to 4; for example, 5 or -1 throws before any fragment state
        // changes.
        if (position >= fragments.length || position < 0) {
            throw new ArrayIndexOutOfBoundsException("position is out of bounds");
        }
        LogUtils.clearLogContent();//去除当前页面log回显框中的log内容
        Fragment fragment = fragments[position];
        showFragment(fragment, fragments);
        // The branch and report tabs reload their data every time they are shown, not only on
        // first display. The report tab passes the current reportRefreshType, so callers set that
        // field before switching.
        if (position == 1) {
            ((HospitalHomeFragment) fragment).loadData();
        } else if (position == 3) {
            ((MyReportsFragment) fragment).refreshUi();
            ((MyReportsFragment) fragment).loadData(reportRefreshType);
        }
    }

    private void showFragment(Fragment fragment, Fragment... fragments) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(fragment);
        for (Fragment fg : fragments) {
            if (fg != fragment) {
                transaction.hide(fg);
            }
        }
        // commitAllowingStateLoss lets switches triggered by broadcasts or results go through even
        // after the activity state is saved. Such a switch may be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Every tap, including taps on the current tab, marks a report refresh as pending with
        // type 0. The next myreport.list broadcast then keeps type 0 instead of switching to 1.
        reportRefreshPending = true;
        reportRefreshType = 0;
        switch (v.getId()) {
            case R.id.bottom_menu_home:
                MobclickAgent.onEvent(HomeActivity.this, "bottom_home");
                currentTab = 0;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
                break;
            case R.id.bottom_menu_branch:
                MobclickAgent.onEvent(this, "hospital_list");
                currentTab = 1;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
                break;
            case R.id.bottom_menu_hot:
                //如果当前就是健康精选首页不做操作，否则显示所有分类的产品
                if (currentTab != 2) {
                    showSellFragmentByTag(SellingFragment.defaultCategoryType, null);
                }
                break;
            case R.id.bottom_menu_report:
            case R.id.rlMenuReport:
                // Logged-out users are sent to login with request code 1001. onActivityResult maps
                // result 12001 of that request to a report list broadcast, which opens the tab
                // after login.
                if (UserManager.isLogin(HomeActivity.this)) {
                    currentTab = 3;
                    transactionFragment(currentTab);
                    updateBottomMenu(bottomMenuIcons[currentTab]);
                } else {
                    ActivityLauncher.startLoginActivityForResult(this,
                            1001);
                }
                break;
            case R.id.bottom_menu_account:
                MobclickAgent.onEvent(HomeActivity.this, "bottom_mine");
                currentTab = 4;
                transactionFragment(currentTab);
                updateBottomMenu(bottomMenuIcons[currentTab]);
                break;
            default:
                break;
        }
    }

    public void updateBottomMenu(View v) {
        // Exactly one icon stays selected when v is one of bottomMenuIcons. Any other view is
        // selected while all icons are cleared.
        v.setSelected(true);
        for (ImageView icon : bottomMenuIcons) {
            if (icon != v) {
                icon.setSelected(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将返回结果传递给对应的fragment
        Fragment fragment = fragments[currentTab];
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request 0 with RESULT_FIRST_USER carries a category type and an optional tag list, and
        // opens the selling tab filtered by those tags. A missing or empty list gives an empty
        // set, which differs from the null passed for no filter.
        if (requestCode == 0 && resultCode == RESULT_FIRST_USER) {
            //获取tag信息，切换到健康精选页面，默认显示对应的tab
            ArrayList<String> tagsList = data.getExtras().getStringArrayList("tags");
            Set<String> tags = new HashSet<>();
            if (tagsList != null && tagsList.size() > 0) {
                for (String tag : tagsList) {
                    tags.add(tag);
                }
            }
            int type = data.getIntExtra("categoryType", SellingFragment.defaultCategoryType);
            showSellFragmentByTag(type, tags);
        } else if (requestCode == 0 && (resultCode == 1000 || resultCode == 1001)) {
            switch (resultCode) {
                case 1000:
                    LocationService.getInstance().setLocationListener(this);
                    LocationService.getInstance().requestLocation();
                    break;
                case 1001:
                    locationPermissionAllowed = false;
                    ToastUtil.show(getApplicationContext(), getString(R.string.permission_location));
                    break;
                default:
                    break;
            }
        } else if (requestCode == 1001 && resultCode == 12001) {
            Intent iMyReport = new Intent("com.zenvonex.official.myreport.list");
            sendBroadcast(iMyReport);
        } else if ((requestCode == 10081 || requestCode == 10082)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                if (requestCode == 10081) {
                    appUpdater.quitApp();
                }
            } else {
                appUpdater.installApp();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        // Back is always consumed here, so the default finish-on-back never runs; only a second
        // press within the time window ends the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPress();
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    private void exitOnBackPress() {
        long timeInterval = System.currentTimeMillis() - lastBackPressTime;
        // A gap of more than 2000 ms restarts the window and shows the hint. A press within 2000
        // ms finishes the activity and kills the process. For example, presses at 10000 and 11500
        // ms are 1500 ms apart and quit.
        if (timeInterval > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.show(getApplicationContext(), R.string.msg_double_click_quit, Toast.LENGTH_SHORT);
        } else {
            ((LeafApplication) getApplicationContext()).setHomeActivity(null);
            finish();
            Process.killProcess(Process.myPid());
        }

    }

    @Override
    public void onGetLocationFailed() {
    }

    @Override
    public void onGetLocationSuccess(BDLocation location) {
    }

    @Override
    public void onGetLocationOffLine(BDLocation location) {
    }

    /**
     * Checked with PermissionChecker in the MIUI branch of initListeners; the same two permissions
     * are requested in requestLocationPermission.
     */
    static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private PermissionChecker permissionChecker;
    private Runnable locationCheckTask;
    /**
     * Starts as true. Result 1001 from the location request in onActivityResult sets it to false,
     * which turns off the delayed permission check.
     */
    private boolean locationPermissionAllowed = true;

    private RxPermissions permissionRequester;

    /**
     * Value passed to MyReportsFragment.loadData whenever the report tab is shown. It is 0 after a
     * tab tap and 1 after a report list broadcast with no pending flag.
     */
    private int reportRefreshType = 0;
    private boolean reportRefreshPending = false;

    /**
     * 切换到健康精选
     *
     * @param tags 进行tag筛选
     */
    public void showSellFragmentByTag(int categoryType, @Nullable Set<String> tags) {
        // The switch happens before the category is applied, so the selling fragment is visible
        // when getCurrentItemForTag runs. A null tag set means no filter.
        currentTab = 2;
        SellingFragment sellingFragment = (SellingFragment) fragments[2];
        transactionFragment(2);
        updateBottomMenu(bottomMenuIcons[2]);
        sellingFragment.getCurrentItemForTag(categoryType, tags);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        int pushTagNew = intent.getIntExtra("JPush", 0);
        LogUtils.e("onNew --->>>>> " + pushTagNew);
        // Any nonzero JPush extra on a new intent to the running activity is turned into a report
        // list broadcast, which the receiver handles by switching to the report tab. The launch
        // path in initListeners reacts only to the value 1.
        if (pushTagNew != 0) {
            Intent iMyReport = new Intent("com.zenvonex.official.myreport.list");
            sendBroadcast(iMyReport);
        }
    }

    /**
     * 设置是否显示报告单小红点
     */
    public void setReportNotifyIcon(boolean show) {
        if (show) {
            // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
            reportNotifyIcon.setVisibility(View.VISIBLE);
        } else {
            reportNotifyIcon.setVisibility(View.GONE);
        }
    }
}
