/*
 * Shows the confirmed reservation from the key_reserve_success_info extra and sends every exit to
 * the home screen. It builds an OrderInfo of type 4 from the order number, which the check-order
 * button broadcasts with the order detail action before opening home. The back-to-home button, the
 * title bar's left button and the back key all open home and finish.
 */
package com.zenvonex.pavo_register.ui.reserve;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.pavo_register.entity.ReserveInfo;

/**
 * @Description 预约操作成功后，显示预约信息的界面
 */
public class ReserveSuccessActivity extends BasicBaseActivity implements View.OnClickListener {

    /**
     * 预约人姓名
     */
    private TextView nameText;

    /**
     * 预约的联系人电话
     */
    private TextView phoneText;

    /**
     * 预约的时间信息
     */
    private TextView timeText;

    /**
     * 预约的地点信息
     */
    private TextView positionText;

    /**
     * 查询预约单信息按钮
     */
    private Button checkOrderButton;

    /**
     * 返回到首页按钮
     */
    private Button backHomeButton;

    /**
     * Both stay null when the extra is missing, and the check-order broadcast then carries a null
     * order_info.
     */
    private ReserveInfo reserveInfo;
    private OrderInfo orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_activity_reserve_success;
    }

    @Override
    protected void findViews() {
        nameText = (TextView) findViewById(R.id.pavo_reserve_success_name);
        phoneText = (TextView) findViewById(R.id.pavo_reserve_success_phone);
        timeText = (TextView) findViewById(R.id.pavo_reserve_success_time);
        positionText = (TextView) findViewById(R.id.pavo_reserve_success_position);
        checkOrderButton = (Button) findViewById(R.id.pavo_reserve_success_check_order);
        backHomeButton = (Button) findViewById(R.id.pavo_reserve_success_back_to_home);
    }

    @Override
    protected void initData() {
        checkOrderButton.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        reserveInfo = getIntent().getParcelableExtra("key_reserve_success_info");
        // Without the extra, the views keep their layout text and only a log line is written.
        if (null != reserveInfo) {
            orderInfo = new OrderInfo();
            orderInfo.orderNum = reserveInfo.orderNum;
            orderInfo.orderType = 4;
            nameText.setText(reserveInfo.appointmentUser);
            phoneText.setText(reserveInfo.appointmentTel);
            // Requires appointmentDate to have at least ten characters; only characters 0 through
            // 9 are shown, so a 19-character value loses its last nine.
            timeText.setText(reserveInfo.appointmentDate.substring(0,10));
            positionText.setText(reserveInfo.hospName);
        }
        else
            LogUtils.e("ReserveSuccessActivity.findViews. register!=null && register.getResults()!=null " + (null == reserveInfo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pavo_reserve_success_check_order:
            {
                // The order is broadcast first, then home is opened and this screen finishes.
                Intent intent = new Intent();
                intent.putExtra("order_info", orderInfo);
                intent.setAction("com.zenvonex.official.order.detail");
                sendBroadcast(intent);
                openActivity(HomeActivity.class);
                finish();
            }
                break;
            case R.id.pavo_reserve_success_back_to_home:
                openActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onLeftClick(View v) {
        openActivity(HomeActivity.class);
        finish();
    }

    /**
     * Back is consumed by returning true, so the default back handling never runs and home opens
     * instead. Every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                openActivity(HomeActivity.class);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
