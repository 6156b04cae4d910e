/*
 * Runs the payment step for an order: it shows the price, runs a countdown and lists pay types
 * fetched from the server. The countdown lives in countDownRunnable, posted on timerHandler; both
 * are built with this activity, and onDestroy stops the countdown. The same handler is passed to
 * PayHelper.getSignAndPay when a pay type is chosen. A tap while countDown is above zero starts
 * payment; otherwise it only offers the timeout dialog. Back and the left title button both ask
 * before leaving, each through its own dialog listener.
 */
package com.zenvonex.official.ui.appointment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.PrefUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.pay.PayHelper;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

/**
 * 支付页面
 */
public class PaymentActivity extends BasicBaseActivity implements View.OnClickListener {

    /**
     * Set to this activity at construction and used as the Context for dialogs, analytics and the
     * pay-type request.
     */
    Context mContext = this;

    TextView minuteTensView, minuteUnitsView, secondTensView, secondUnitsView;

    private TextView priceView;

    LinearLayout     payTypeLayout;

    /**
     * Remaining time, read from the countDown extra. onClick compares it with zero to choose
     * between paying and the timeout dialog.
     */
    int              countDown;
    OrderEntity      orderEntity;
    AppointSuccessShow successShow;

    /**
     * Both objects are created as field initializers with this activity, so they exist before
     * initListeners posts the first tick.
     */
    Runnable countDownRunnable = new PaymentCountdownTask(this);
    Handler  timerHandler      = new PaymentHandler(this);
    String payType;
    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void findViews() {
        minuteTensView = (TextView) findViewById(R.id.tvMin1);
        minuteUnitsView = (TextView) findViewById(R.id.tvMin2);
        secondTensView = (TextView) findViewById(R.id.tvSec1);
        secondUnitsView = (TextView) findViewById(R.id.tvSec2);

        priceView = (TextView) findViewById(R.id.tvPrice);

        payTypeLayout = (LinearLayout) findViewById(R.id.llPayType);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The intent must carry extras. countDown falls back to 1800 when absent, and the
        // order_info price is used when no "price" extra is given (CommonSettlementActivity writes
        // price; the order screens and the gene/vaccine settlements write payPrice).
        countDown = getIntent().getExtras().getInt("countDown", 1800);
        orderEntity = getIntent().getExtras().getParcelable("order_info");
        successShow = (AppointSuccessShow) getIntent().getExtras().getSerializable(
                "appointSuccessShow");

        titleBar.setTitle(R.string.payment_title);
        leftButton.setVisibility(View.VISIBLE);
        // Worked case: with no "price" extra, orderEntity.price 0 and payPrice 58.0, the price
        // text is formatted with 58.0. orderEntity must not be null here.
        priceView.setText(getString(R.string.select_hospital_add_pkg_price,
                getIntent().getDoubleExtra("price", orderEntity.price > 0 ? orderEntity.price : orderEntity.payPrice)));
        // The first countdown tick is posted after 1 ms. onDestroy removes it so the countdown
        // does not outlive the activity.
        timerHandler.postDelayed(countDownRunnable, 1);

        rxPermissions = new RxPermissions(this);

        loadPayTypes();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    /**
     * 选择支付方式
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        // The analytics event is logged on every tap, before the countdown check, so taps after
        // the timeout are counted too.
        MobclickAgent.onEvent(getApplicationContext(), "payment");
        if (countDown > 0) {
            // Each pay-type view must carry its pay type as a String tag. A null tag would throw
            // in the string switch below.
            payType = (String) view.getTag();
            switch (payType) {
                case "CMB":
                    MobclickAgent.onEvent(mContext, "defray_cmbc");
                    // When isCmbInstalled finds no package, payment continues with the type
                    // changed to CMB_H5.
                    if (!isCmbInstalled()) {
                        // 如果未安装招行APP 走H5支付
                        payType = "CMB_H5";
                    }
                    break;
                case "BANKUNION":
                    // This type first asks for the phone-state permission and returns.
                    // PaymentPermissionObserver receives the result, and getSignAndPay below is
                    // not reached on this path.
                    rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new PaymentPermissionObserver(this));
                    return;
                default:
                    break;
            }
            PayHelper.getSignAndPay(this, orderEntity, payType, timerHandler);
        } else {

            // Once countDown is zero or below, no payment starts. The dialog offers only a confirm
            // button, handled by PaymentExitDialogListener.
            DialogUtils.getInstance().showDialog(mContext, null,
                    getString(R.string.payment_timeout_dialog_msg), R.string.operate_confirm, 0, 0,
                    new PaymentExitDialogListener(this), true, null);
        }
    }

    /**
     * Inserts formSubmitData into the payPageUrl format string and sends that request with the
     * account cookie. PaymentEmptyCallback gets the reply.
     */
    private void loadPayPage(String formSubmitData) {
        String payUrl = UrlManager.getInstance().getBaseUrl().payPageUrl;
        payUrl = String.format(payUrl, formSubmitData);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        RequestManager.getInstance().doRequest(1, payUrl, params,
                new PaymentEmptyCallback(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isIntercept = false;
        // Back is always consumed and replaced by the leave dialog with
        // PaymentLeaveDialogListener. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DialogUtils.getInstance().showDialog(mContext, null,
                    getString(R.string.payment_dialog_msg_1),
                    getString(R.string.payment_dialog_right_btn_1), null,
                    getString(R.string.payment_dialog_left_btn_1),
                    new PaymentLeaveDialogListener(this), false, null);
            isIntercept = true;
        } else {
            isIntercept = super.onKeyDown(keyCode, event);
        }
        return isIntercept;
    }

    @Override
    protected void onLeftClick(View view) {
        // Same dialog text and buttons as the back key, but PaymentCancelDialogListener handles
        // the choice.
        DialogUtils.getInstance().showDialog(mContext, null,
                getString(R.string.payment_dialog_msg_1),
                getString(R.string.payment_dialog_right_btn_1), null,
                getString(R.string.payment_dialog_left_btn_1),
                new PaymentCancelDialogListener(this), false, null);
    }

    /**
     * Broadcasts the order-list action, then opens HomeActivity and finishes, in that order.
     */
    final void goOrderList() {
        sendBroadcast(new Intent("com.zenvonex.official.home.order.list"));
        openActivity(HomeActivity.class);
        finish();
    }

    /**
     * 记录最近一次支付成功的订单号
     */
    void saveLastPayStatus(String orderId) {
        // Stores the order id in the "pay" preferences under the last_pay_order_id key.
        PrefUtils.putString(getApplicationContext(), "pay", "last_pay_order_id", orderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown tick so the runnable stops running once the activity is
        // destroyed.
        timerHandler.removeCallbacks(countDownRunnable);
    }

    private void loadPayTypes() {
        // The progress dialog is shown before the pay-type request; PayTypeCallback receives the
        // reply.
        getProgressDialog().show();

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(mContext).cookie);

        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().payTypeUrl, params, new PayTypeCallback(this));
    }

    private boolean isCmbInstalled() {
        boolean installed = false;
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // empty catch leaves packageInfo null.
            packageInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A non-null packageInfo is the only case that reports the package as installed.
        if (packageInfo != null) {
            installed = true;
        }

        return installed;
    }

}
