/*
 * Shows the consignee's name, phone and address from the AppointSuccessShow passed in the start
 * intent, then sends the user back to the home screen by one of two routes. The back key, the
 * title back action and the home button all broadcast a home-back action, open HomeActivity and
 * finish. The order button instead broadcasts an order-detail request that carries a gene-type
 * OrderInfo with the order number, then goes home the same way.
 */
package com.zenvonex.official.ui.appointment.product.gene;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.home.HomeActivity;

public class GenePaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /** **************** View *********************** */
    //  收货人姓名
    private TextView nameView;
    //  收货人手机号
    private TextView phoneView;
    //  收货人地址
    private TextView addressView;
    //  跳转到订单详情
    private Button orderButton;
    //  返回首页
    private Button homeButton;

    /** **************** 数据 *********************** */
    private AppointSuccessShow appointSuccessShow; //基因预约展示资料

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gene_pay_success;
    }

    @Override
    protected void initViews() {
        nameView = (TextView) findViewById(R.id.tvName);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        addressView = (TextView) findViewById(R.id.tvAddress);
        orderButton = (Button) findViewById(R.id.btnOrder);
        homeButton = (Button) findViewById(R.id.btnHome);
    }

    @Override
    protected void initListeners() {
        orderButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showAppointInfo writes into the view fields, so it runs only after super.onCreate,
        // relying on initViews having bound them by then.
        showAppointInfo();
    }

    private void showAppointInfo() {
        //  获取页面数据
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no "appointSuccessShow" key, appointSuccessShow stays null and the
        // three text views keep their layout text.
        if (bundle != null) {
            appointSuccessShow = (AppointSuccessShow)bundle.getSerializable("appointSuccessShow");
        }

        if (appointSuccessShow != null) {
            nameView.setText(appointSuccessShow.userName);
            phoneView.setText(appointSuccessShow.userPhone);
            addressView.setText(appointSuccessShow.address);
        }
    }

    @Override
    protected void onBackClick(View v) {
        goHome();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //  按下返回键的反应与点击返回按钮类似
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
            // Returning true consumes the back key, so the default back handling, which would
            // finish without the broadcast, never runs.
            return true;
        }
        else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goHome() {
        // The broadcast goes out before HomeActivity is started and before this screen finishes.
        sendBroadcast(new Intent("com.zenvonex.offical.home.back"));
        gotoActivity(HomeActivity.class);
        finish();
    }

    private void goToOrderDetail() {
        //  广播订单详情请求后返回首页
        Intent intent = new Intent();
        OrderInfo order = new OrderInfo();
        intent.putExtra("order_info", order);
        order.orderType = 8;//  基因订单类型
        // The fields are filled after putExtra but before sendBroadcast. This reads
        // appointSuccessShow directly, so the order button needs the extra to have been present.
        order.orderNum = appointSuccessShow.orderNum; //  订单号
        intent.setAction("com.zenvonex.official.order.detail");
        sendBroadcast(intent);
        gotoActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnOrder:
                //  跳转到订单详情
                goToOrderDetail();
                break;

            case R.id.btnHome:
                //  返回首页
                goHome();
                break;

        }
    }
}
