/*
 * Shows a payment QR code for one stored-value card and keeps it current until a payment-success
 * broadcast arrives. The card id comes from the intent. getQrCode fetches the code with the
 * account cookie and QrCodeCallback draws it. This happens once on start, again every five minutes
 * from a Timer running QrCodeRefreshTask, and again after a session refresh. A receiver for the
 * success action opens PaySuccessActivity with the broadcast's payment info and closes this
 * screen. onDestroy stops the timer and unregisters the receiver.
 */
package com.zenvonex.official.ui.valuablecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 二维码支付界面
 */
public class QrCodePayActivity extends BasicBaseActivity {
    Context context = this;
    ImageView qrImageView;
    // 储值卡号
    private TextView cardNumView;

    // 卡ID
    private Long cardId;

    public PaySuccessReceiver receiver;

    public class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("QrCodePayActivity onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>" + action);
            if (action.equals("com.zenvonex.official.success")) {
                Intent mIntent = new Intent(QrCodePayActivity.this, PaySuccessActivity.class);
                // The payment info is forwarded unchanged under the same key that
                // PaySuccessActivity reads.
                mIntent.putExtra("qrPaySuccessInfo", intent.getSerializableExtra("qrPaySuccessInfo"));
                context.startActivity(mIntent);
                // Finishing removes the QR screen, so going back from the receipt does not return
                // to it.
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_pay;
    }

    private Timer refreshTimer;

    @Override
    protected void findViews() {
        qrImageView = (ImageView) findViewById(R.id.ivQRCode);
        cardNumView = (TextView) findViewById(R.id.tvCardNum);

        receiver = new PaySuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvonex.official.success");
        // The receiver is registered in findViews, before the first QR request is sent. The branch
        // chooses how sending is restricted according to the device's API level.
        if (android.os.Build.VERSION.SDK_INT >= SDK_TIRAMISU) {
            registerReceiver(receiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {//低版本没有RECEIVER_NOT_EXPORTED：只收持有本应用签名权限的发送方（即本应用自己）的广播
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /** Build.VERSION_CODES.TIRAMISU */
    private static final int SDK_TIRAMISU = 33;
    /** Context.RECEIVER_NOT_EXPORTED */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        MobclickAgent.onEvent(context, "my_chengka_qr");
        // A missing extra gives -1. That skips the card-number label, but the request below still
        // uses -1 as the id.
        cardId = getIntent().getLongExtra("cardId", -1l);
        if (cardId != -1l) {
            cardNumView.setText(context.getString(R.string.card_qrcodepay_cardnum, "" + cardId));
        }
        // 5分钟刷新一次二维码
        refreshTimer = new Timer();
        // Both the first delay and the period are 300000 ms, so the first timed refresh comes five
        // minutes after the initial request below.
        refreshTimer.schedule(new QrCodeRefreshTask(this), 300000, 300000);

        getProgressDialog().show();
        getQrCode();
    }


    /**
     * 请求二维码
     */
    final void getQrCode() {
        // The card id is placed into the URL template as text; for example, 12345 becomes "12345".
        String url = String.format(UrlManager.getInstance().getBaseUrl().qrCodeUrl, cardId + "");
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        LogUtils.e("getQrCode targetUrl=====>>>" + url);

        RequestManager.getInstance().doRequest(0, url, params, new QrCodeCallback(this));
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        getQrCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further QrCodeRefreshTask runs. The receiver is unregistered only
        // if findViews created it.
        refreshTimer.cancel();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
