/*
 * Shows the receipt of a completed QR-code payment: hospital, amount, time, order number and card
 * number. These are read from the QrPaySuccessInfo extra that QrCodePayActivity forwards from its
 * success broadcast. The title bar's left button gets PaySuccessClickListener, which sends a
 * broadcast and opens the home screen.
 */
package com.zenvonex.official.ui.valuablecard;

import android.content.Context;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.QrPaySuccessInfo;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BasicBaseActivity {
    /**
     * Set to this activity in findViews so that PaySuccessClickListener can send its broadcast
     * through it.
     */
    Context context;
    // 医院地址
    private TextView addressView;
    // 支付金额
    private TextView amountView;
    // 支付时间
    private TextView timeView;
    // 订单号
    private TextView orderView;
    // 储值卡号
    private TextView cardNumView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_succeess;
    }

    @Override
    protected void findViews() {
        context = this;
        addressView = (TextView) findViewById(R.id.tvAddress);
        amountView = (TextView) findViewById(R.id.tvAmount);
        timeView = (TextView) findViewById(R.id.tvTime);
        orderView = (TextView) findViewById(R.id.tvOrder);
        cardNumView = (TextView) findViewById(R.id.tvCardNum);
    }

    @Override
    protected void initData() {
        titleBar.getBtnleft().setOnClickListener(new PaySuccessClickListener(this));
    }

    @Override
    protected void initListeners() {
        QrPaySuccessInfo info = (QrPaySuccessInfo) getIntent().getSerializableExtra("qrPaySuccessInfo");//获取上个Intent传入的Activity中的值
        // Without the extra, all five views keep whatever text the layout gives them.
        if (info != null) {
            addressView.setText(info.hospName);
            amountView.setText(info.payPrice);
            timeView.setText(info.payData);
            orderView.setText(info.orderNum);
            cardNumView.setText(info.cardNum);
        }
    }
}
