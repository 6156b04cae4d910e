/*
 * Drives the account tab of the home screen. It binds the profile header, menu rows and balance
 * fields, and sends each row click either straight to its screen or, for rows that need a session,
 * to login for a result with a request code from 1001 to 1007. onActivityResult maps each code
 * back to that row's destination when login returns 12001. refreshUi fills the header for the
 * logged-in or logged-out state and, when logged in, starts the unread-count and card/coupon
 * requests, passing this fragment to their callbacks. A receiver registered in initListeners and
 * removed in onDestroy updates the user name when a name-change broadcast arrives.
 */
package com.zenvonex.official.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ShareUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.diagnosistwice.DiagnosisListActivity;
import com.zenvonex.official.ui.events.EventsListActivity;
import com.zenvonex.official.ui.help.HelpCenterActivity;
import com.zenvonex.official.ui.info.MessageActivity;
import com.zenvonex.official.ui.info.UserCommonInfoActivity;
import com.zenvonex.official.ui.order.OrderListActivity;
import com.zenvonex.official.ui.setting.SettingActivity;
import com.zenvonex.official.ui.valuablecard.ValuableCardListActivity;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

public class AccountFragment extends BaseFragment implements View.OnClickListener {

    // 头部item
    private TextView userNameText;// 用户名
    private ImageView loginImage;// 用户头像

    private ImageView messageImage;// 消息按钮
    /**
     * Package-visible, like cardValueText, couponValueText, cardLayout and couponLayout, so other
     * classes in this package can reach it through the fragment.
     */
    ImageView messageCountImage;// 未读消息数

    private RelativeLayout editInfoLayout; // 个人信息

    TextView cardValueText; // 会员卡余额
    TextView couponValueText; // 可用优惠券数量

    RelativeLayout cardLayout; // 会员卡

    RelativeLayout couponLayout; // 优惠券

    private RelativeLayout eventsLayout; // 活动

    private RelativeLayout inviteLayout; // 邀请有奖
    private RelativeLayout orderLayout;
    private RelativeLayout diagnosisLayout;
    private RelativeLayout reportLayout; // 我的报告

    private RelativeLayout zenvonexLayout; // 关于

    private RelativeLayout settingLayout; // 设置

    private RelativeLayout helpLayout; // 帮助

    private RelativeLayout shareLayout; // 分享应用

    private HomeActivity homeActivity;

    /**
     * Created in registerRefreshReceiver and unregistered in onDestroy; it stays null until
     * initListeners runs.
     */
    private RefreshUIReceiver refreshReceiver = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a HomeActivity. The reference is
        // what registers and unregisters the receiver.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void findViews(View view) {
        // Every view found here gets this fragment as its click listener in initData, so an id
        // missing from fragment_account fails there.
        orderLayout =  (RelativeLayout) view.findViewById(R.id.rlOrder);
        diagnosisLayout =  (RelativeLayout) view.findViewById(R.id.rlDiagnosis);
        eventsLayout =  (RelativeLayout) view.findViewById(R.id.rlEvents);
        inviteLayout =  (RelativeLayout) view.findViewById(R.id.rlInvite);
        reportLayout =  (RelativeLayout) view.findViewById(R.id.rlReport);
        zenvonexLayout =  (RelativeLayout) view.findViewById(R.id.rlZenvonex);
        settingLayout =  (RelativeLayout) view.findViewById(R.id.rlSetting);
        shareLayout =  (RelativeLayout) view.findViewById(R.id.rlShare);

        editInfoLayout = (RelativeLayout) view.findViewById(R.id.rlEditInfo);
        messageImage = (ImageView) view.findViewById(R.id.ivMessage);
        helpLayout =  (RelativeLayout) view.findViewById(R.id.rlHelp);
        loginImage = (ImageView) view.findViewById(R.id.ivLogin);

        messageCountImage = (ImageView) view.findViewById(R.id.ivMessageCount);
        userNameText = (TextView) view.findViewById(R.id.tvUserName);
        cardValueText = (TextView) view.findViewById(R.id.tvCardValue);
        couponValueText = (TextView) view.findViewById(R.id.tvCouponValue);
        cardLayout = (RelativeLayout) view.findViewById(R.id.rlCard);
        couponLayout = (RelativeLayout) view.findViewById(R.id.rlCoupon);
    }

    @Override
    protected void initData() {
        // Only click wiring happens here; user data is filled in later by refreshUi.
        editInfoLayout.setOnClickListener(this);
        loginImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        diagnosisLayout.setOnClickListener(this);
        eventsLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        zenvonexLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Registration goes through the host activity rather than the fragment, so onDestroy has
        // to unregister on that same activity.
        registerRefreshReceiver();
        userNameText.getPaint().setFakeBoldText(true);
        cardValueText.getPaint().setFakeBoldText(true);
        couponValueText.getPaint().setFakeBoldText(true);
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshUIReceiver();
        IntentFilter filter = new IntentFilter();
        // Only the name-change action is listened for; onReceive checks the same string.
        filter.addAction("com.zenvonex.official.name");
        homeActivity.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver, using the same activity and receiver object.
        homeActivity.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One intent serves whichever branch matches; nothing happens unless the login screen
        // returned 12001.
        Intent intent = new Intent();
        // Codes match the ones passed to startLoginActivityForResult in onClick: 1001 messages,
        // 1002 orders, 1003 diagnosis, 1004 events, 1005 report, 1006 card, 1007 coupons. For
        // example, tapping the coupon row while logged out starts login with 1007, and a 12001
        // result then opens CouponsListActivity.
        if (requestCode == 1001
                && resultCode == 12001) {// 跳转消息
            intent.setClass(getContext(), MessageActivity.class);
            startActivity(intent);
        }else if (requestCode == 1002
                && resultCode == 12001) {// 跳转订单
            intent.setClass(getContext(), OrderListActivity.class);
            startActivity(intent);
        }else if (requestCode == 1003
                && resultCode == 12001) {
            intent.setClass(getContext(), DiagnosisListActivity.class);
            startActivity(intent);
        }else if (requestCode == 1004
                && resultCode == 12001) {
            intent.setClass(getContext(), EventsListActivity.class);
            startActivity(intent);
        }else if (requestCode == 1005
                && resultCode == 12001) {// 跳转报告
            // The report list is not opened directly; it is requested by the same broadcast the
            // report row sends when already logged in.
            getContext().sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
        }else if (requestCode == 1006
                && resultCode == 12001) {// 跳转会员卡
            intent.setClass(getContext(), ValuableCardListActivity.class);
            startActivity(intent);
        }else if (requestCode == 1007
                && resultCode == 12001) {// 跳转优惠券
            intent.setClass(getContext(), CouponsListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh intent and bundle are made per click, and only the invite and about branches put
        // anything in the bundle.
        Intent intent = new Intent();
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.rlOrder:
                MobclickAgent.onEvent(getContext(), "bottom_order");
                // A logged-out user goes to login for a result with 1002, so onActivityResult can
                // continue to the order list afterwards.
                if (!UserManager.isLogin(getContext())) {// 未登陆

                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1002);

                } else {// 已登陆

                    intent.setClass(getContext(), OrderListActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.rlDiagnosis:
                if (!UserManager.isLogin(getContext())) {// 未登陆

                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1003);

                } else {// 已登陆

                    intent.setClass(getContext(), DiagnosisListActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.rlEvents:
                if (!UserManager.isLogin(getContext())) {// 未登陆

                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1004);

                } else {// 已登陆

                    intent.setClass(getContext(), EventsListActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.rlInvite:
                MobclickAgent.onEvent(getContext(), "my_yqyj");
                // The invite page goes to AdvertH5Activity with from set to 10001, and its address
                // comes from the configured inviteUrl.
                intent.setClass(getContext(), AdvertH5Activity.class);// 邀请有奖（h5页面）
                args.putString("title",getString(R.string.home_account_invite));
                args.putInt("from", 10001);
                args.putString("img","http://cdn.example/1808211534043500");
                args.putString("avertEvent",UrlManager.getInstance().getBaseUrl().inviteUrl);
                intent.putExtras(args);
                startActivity(intent);
                break;
            case R.id.rlEditInfo:
            case R.id.ivLogin:
                // 友盟统计点击个人信息
                MobclickAgent.onEvent(getContext(), "info_mine_btn");
                // Shared by the info row and the avatar. Unlike the other guarded rows, login here
                // starts without a request code, so nothing follows automatically after logging
                // in.
                if (!UserManager.isLogin(getContext())) {// 未登陆

                    ActivityLauncher.startLoginActivity(getContext());//登录
                } else {// 已登陆
                    intent.setClass(getContext(), UserCommonInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlCard:
                if (!UserManager.isLogin(getContext())) {// 未登陆

                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1006);

                } else {// 已登陆

                    intent.setClass(getContext(), ValuableCardListActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.rlCoupon:
                if (!UserManager.isLogin(getContext())) {// 未登陆

                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1007);

                } else {// 已登陆
                    intent.setClass(getContext(), CouponsListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ivMessage:
                // 友盟统计点击消息按钮
                MobclickAgent.onEvent(getContext(), "message_btn");
                if (!UserManager.isLogin(getContext())) {// 未登陆
                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1001);
                } else {// 已登陆
                    intent.setClass(getContext(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rlReport:
                MobclickAgent.onEvent(getContext(), "report_mine_btn");
                // 统计我的报告点击次数
                TalkingDataAppCpa.onCustEvent6();
                if (!UserManager.isLogin(getContext())) {// 未登录
                    ActivityLauncher.startLoginActivityForResult(AccountFragment.this,
                            1005);
                } else {// 已登陆
                    getContext().sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
                }
                break;
            case R.id.rlHelp:
                // 友盟统计事件
                MobclickAgent.onEvent(getContext(), "myinfo_help");
                // The intent is replaced instead of reused; the help center needs no login check.
                intent = new Intent(getContext(),HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rlZenvonex:
                //打开关于界面
                MobclickAgent.onEvent(getContext(), "myinfo_about");
                args.putString("avertEvent",UrlManager.getInstance().getBaseUrl().aboutUrl);//H5页面地址
                args.putString("img","http://static.example/assets/images/banner.png");//图片地址
                // AdvertH5Activity gets from 1 here, against 10001 for the invite page, together
                // with the configured aboutUrl.
                args.putInt("from",1);
                intent.setClass(getContext(), AdvertH5Activity.class);
                intent.putExtras(args);
                startActivity(intent);
                break;
            case R.id.rlShare:
                //分享客户端
                ShareUtils.showShare(getContext(), getString(R.string.home_accont_share_title), getString(R.string.home_account_share_img_url), getString(R.string.home_account_share_url),
                        getString(R.string.home_account_share_des));
                break;
            case R.id.rlSetting:
                //设置界面
                startActivity(new Intent(getContext(),SettingActivity.class));
                break;

        }
    }

    /**
     * showErrorToast and retryCount are inherited fields that are reset on every refresh, before
     * any request starts.
     */
    public void refreshUi(boolean isLogin) {

        LogUtils.e("AccountFragment refreshUi : " + isLogin);
        showErrorToast = false;
        retryCount = 3;
        if (isLogin) {
            // The account is fetched again for each read. An empty user name falls back to the
            // default name string; otherwise the name goes through getEncryptionStr with 0.
            if (!StringUtils.isEmpty(UserManager.getAccount(getContext()).userName)) {
                userNameText.setText(DeviceInfo.getEncryptionStr(UserManager.getAccount(getContext()).userName, 0));
            } else {
                userNameText.setText(getString(R.string.home_account_defalut_user_name));
            }

            // Any sex value other than 0 or 1 falls to the default avatar.
            switch (UserManager.getAccount(getContext()).sex) { // 性别 0 - 女； 1 - 男；

                case 0:
                    loginImage.setImageResource(R.drawable.icon_avatar_female);
                    break;
                case 1:
                    loginImage.setImageResource(R.drawable.icon_avatar_male);
                    break;
                default:
                    loginImage.setImageResource(R.drawable.icon_avatar_default);
                    break;
            }

            // 获取会员卡数量，优惠券数量
            getValuableCardAndCouponsInfo();

            // 获取消息未读数量
            getUnRead();
        } else {
            // The logged-out state sends no requests: the unread badge is hidden and the balances
            // show 0.00 and 0.
            loginImage.setImageResource(R.drawable.icon_avatar_default);
            userNameText.setText(getString(R.string.home_user_logout_title));
            messageCountImage.setVisibility(View.GONE);
            cardValueText.setText("0.00");
            couponValueText.setText(String.valueOf(0));
        }
    }

    @Override
    protected void onSessionDone() {
        // After the session completes only the unread count is fetched again, not the card and
        // coupon figures.
        super.onSessionDone();
        getUnRead();
    }

    /**
     * 获取消息未读数量
     */
    public void getUnRead() {
        // Sends the stored account cookie, and hands this fragment to UnreadCountCallback for the
        // response.
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getContext()).cookie); // 设置cookie
        RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().unreadMessageUrl, params, new UnreadCountCallback(this));
    }

    /**
     * 获取会员卡，优惠券数量
     */
    public void getValuableCardAndCouponsInfo() {
        // Same request pattern as getUnRead, using cardCouponInfoUrl, with ValuableCardCallback
        // handling the response.
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getContext()).cookie); // 设置cookie
        RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().cardCouponInfoUrl, params, new ValuableCardCallback(this));
    }

    /**
     * An inner, non-static class, so it can write the fragment's userNameText. Registered without
     * a handler, it runs on the main thread.
     */
    public class RefreshUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("AccountFragment onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>" + action);

            // The new name from the "name" extra goes through the same getEncryptionStr call with
            // 0 that refreshUi uses, so both paths display it alike.
            if (action.equals("com.zenvonex.official.name")) {// 监听名字改变广播
                userNameText.setText(DeviceInfo.getEncryptionStr(intent.getStringExtra("name"), 0));
            }

        }
    }
}
