/*
 * Shows the confirmation screen after a gene order is paid. It fills name, phone and address from
 * an AppointSuccessShow extra and offers two exits. Every exit (order button, home button, back
 * key and the title bar's left button) broadcasts an action, opens HomeActivity and finishes this
 * screen. The order button sends the order-detail action with an OrderInfo; the rest send the
 * home-back action. initData wires the buttons and initListeners reads the extra, both using views
 * found in findViews.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;

/**
 * 基因订单支付成功页面
 */
public class GenePaySuccessActivity extends BasicBaseActivity implements View.OnClickListener {

    private TextView           nameView, phoneView, addressView;
    private Button             orderButton, homeButton;

    /**
     * Read from the appointSuccessShow extra; it stays null when the intent carries no extras.
     */
    private AppointSuccessShow successShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gene_pay_success;
    }

    @Override
    protected void findViews() {
        nameView = (TextView) findViewById(R.id.tvName);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        addressView = (TextView) findViewById(R.id.tvAddress);
        orderButton = (Button) findViewById(R.id.btnOrder);
        homeButton = (Button) findViewById(R.id.btnHome);
    }

    @Override
    protected void initData() {
        orderButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Without extras, successShow stays null and the three text views keep whatever the layout
        // gives them.
        if (getIntent().getExtras() != null) {
            successShow = (AppointSuccessShow) getIntent().getExtras().getSerializable(
                    "appointSuccessShow");
        }
        LogUtils.e(GenePaySuccessActivity.class + "initData" + successShow);

        if (successShow != null) {
            nameView.setText(successShow.userName);
            phoneView.setText(successShow.userPhone);
            // With an area, the two parts are joined with no separator, e.g. area "District" and
            // address "Road 1" show "DistrictRoad 1".
            if (StringUtils.isEmpty(successShow.area)) {
                addressView.setText(successShow.address);
            } else {
                /*显示行政区域加详细地址*/
                StringBuffer areaSb = new StringBuffer();
                areaSb.append(successShow.area).append(successShow.address);
                addressView.setText(areaSb.toString());
            }
        }
    }

    @Override
    protected void onLeftClick(View view) {
        goHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isIntercept = false;
        // The back key is consumed so this screen always leaves through goHome instead of
        // returning to the payment screen. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            isIntercept = true;
        } else {
            isIntercept = super.onKeyDown(keyCode, event);
        }
        return isIntercept;
    }

    private void goHome() {
        // The broadcast is sent first, then HomeActivity is opened and this screen finished.
        sendBroadcast(new Intent("com.zenvonex.home.back"));
        openActivity(HomeActivity.class);
        finish();
    }

    // 进入订单详情
    private void goOrderDetail() {
        OrderInfo info = new OrderInfo();
        // The order type and number both come from successShow. The broadcast uses the same
        // order-detail action and order_info extra key as AppointApartOrderListener.
        info.orderType = successShow.orderType;
        info.orderNum = successShow.orderNum;

        Intent intent = new Intent();
        intent.putExtra("order_info", info);
        intent.setAction("com.zenvonex.official.order.detail");
        sendBroadcast(intent);
        openActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOrder:
                goOrderDetail();
                break;
            case R.id.btnHome:
                goHome();
                break;

            default:
                break;
        }
    }

}
