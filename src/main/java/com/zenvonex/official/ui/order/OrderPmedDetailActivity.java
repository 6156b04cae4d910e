/*
 * Screen that shows one order's detail, loaded by order number, with a bottom button that cancels
 * or deletes the order. Each network action first records itself in pendingAction and shows the
 * progress dialog, so onSessionDone can send the same request again once the session is restored.
 * The request callbacks live in separate classes and receive this activity. Leaving through the
 * title bar or the back key sets result 3001, and a 3001 returned from a child screen is forwarded
 * the same way.
 */
package com.zenvonex.official.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderDetailInfo;
import com.zenvonex.official.entity.OrderInfo;

/**
 * 订单详情
 * 
 */
public class OrderPmedDetailActivity extends BasicBaseActivity {

	// 预约基本信息
	private ImageView statusIcon;
	private TextView statusText;
	private TextView hospitalText;
	private TextView deptText;
	private TextView doctorText;
	private TextView resTypeText;
	private TextView payText;
	private TextView payTypeText;

	private TextView timeText;
	private TextView getAddressText;
	private TextView addressText;
	private TextView userNameText;
	private TextView licenseText;
	private TextView phoneText;
	private RelativeLayout operateLayout;
	private Button cancelButton;

	// 取消订单
	private View.OnClickListener cancelListener;
	// 删除订单
	private View.OnClickListener deleteListener;

	// 待重试的请求
	enum PendingAction {
		GET_ORDER_DETAIL, ORDER_CANCLE, ORDER_DELETE
	}

	/**
	 * Records the last request started, which onSessionDone replays.
	 */
	private PendingAction pendingAction;
	/**
	 * Order taken from the order_info extra. Its orderNum builds the detail and delete URLs, and
	 * its isDelete flag decides whether the button becomes a delete button.
	 */
	private OrderInfo orderInfo;
	/**
	 * Only a result for this request code that carries result 3001 is forwarded in
	 * onActivityResult.
	 */
	private final int requestCode = 2001;
	/**
	 * Package-visible, and nothing in this class assigns it. cancelOrder reads its orderNum, so
	 * the field must be set before a cancel is sent.
	 */
	OrderDetailInfo detailInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_pmed_detail;
	}

	@Override
	protected void findViews() {
		statusIcon = (ImageView) findViewById(R.id.ivOrderStatus);
		statusText = (TextView) findViewById(R.id.tvOrderStatus);
		hospitalText = (TextView) findViewById(R.id.tvHospital);
		deptText = (TextView) findViewById(R.id.tvDept);
		doctorText = (TextView) findViewById(R.id.tvDoctor);
		resTypeText = (TextView) findViewById(R.id.tvResType);
		payText = (TextView) findViewById(R.id.tvPay);
		payTypeText = (TextView) findViewById(R.id.tvPayType);
		timeText = (TextView) findViewById(R.id.tvTime);
		getAddressText = (TextView) findViewById(R.id.tvGetAddress);
		addressText = (TextView) findViewById(R.id.tvAddress);
		userNameText = (TextView) findViewById(R.id.tvUserName);
		licenseText = (TextView) findViewById(R.id.tvLicense);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		operateLayout = (RelativeLayout) findViewById(R.id.rlOperate);
		cancelButton = (Button) findViewById(R.id.btnCancle);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		// The launching intent must carry an order_info extra, because the detail request below
		// formats its orderNum.
		Bundle bundle = getIntent().getExtras();
		orderInfo = (OrderInfo) bundle.getSerializable("order_info");
		// These listeners are created once here; showOrderDetail then attaches one or the other to
		// cancelButton.
		cancelListener = new PmedOrderCancelClickListener(this);
		deleteListener = new PmedOrderDeleteClickListener(this);
		loadOrderDetail(UrlManager.getInstance().getBaseUrl().pmedOrderDetailUrl);
	}

	/**
	 * Repeats the request named in pendingAction. Each of those methods sets pendingAction again,
	 * so a repeated session failure replays the same request.
	 */
	@Override
	protected void onSessionDone() {
		switch (pendingAction) {
		case GET_ORDER_DETAIL:
			loadOrderDetail(UrlManager.getInstance().getBaseUrl().pmedOrderDetailUrl);
			break;
		case ORDER_CANCLE:
			cancelOrder();
			break;
		case ORDER_DELETE:
			deleteOrder();
			break;
		default:
			dismissDialog();
			break;
		}
	}



	/**
	 * url must be a format pattern whose first placeholder takes the order number. The request is
	 * sent with the account cookie and answered by PmedOrderDetailCallback.
	 */
	private void loadOrderDetail(String url) {
		pendingAction = PendingAction.GET_ORDER_DETAIL;
		getProgressDialog().show();
		String Url = String.format(url, orderInfo.orderNum);
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(OrderPmedDetailActivity.this).cookie);
		RequestManager.getInstance().doRequest(0, Url, params,
						new PmedOrderDetailCallback(this));
	}

	// 取消订单
	final void cancelOrder() {
		pendingAction = PendingAction.ORDER_CANCLE;
		getProgressDialog().show();
		// The cancel URL is filled from detailInfo.orderNum, unlike the detail and delete URLs,
		// which use orderInfo.orderNum.
		String Url = String.format(UrlManager.getInstance().getBaseUrl().pmedOrderCancelUrl,
				detailInfo.orderNum);
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(OrderPmedDetailActivity.this).cookie);
		RequestManager.getInstance().doRequest(0, Url, params,
				new PmedOrderCancelCallback(this));
	}

	// 删除订单
	final void deleteOrder() {
		pendingAction = PendingAction.ORDER_DELETE;
		getProgressDialog().show();
		String detailUrl = String.format(UrlManager.getInstance().getBaseUrl().orderDeleteUrl, orderInfo.orderNum);
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0, detailUrl, params, new PmedOrderDeleteCallback(this));
	}
	
	// 删除订单提示
	final void showDeleteDialog() {
		// This call passes false in the argument position where showCancelDialog passes true.
		// PmedOrderDeleteDialogListener receives the button press.
		DialogUtils.getInstance().showDialog(this, null,
				getString(R.string.order_list_delete_dialog_msg),
				getString(R.string.payment_dialog_left_btn_2),
				null, getString(R.string.operate_cancel),
				new PmedOrderDeleteDialogListener(this), false, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen that returns 3001 for request 2001 closes this screen too, passing 3001
		// up so the caller sees the same result as a normal exit.
		if (requestCode == this.requestCode && resultCode == 3001) {
			setResult(3001);
			finish();
		}
	}

	// 显示取消 隐藏操作按钮
	void showOrderDetail(OrderDetailInfo info) {
		// Statuses 6, 12 and 14 get the icon_duihao drawable; every other status gets
		// icon_daiwancheng.
		if (info.circleStatus == 6 || info.circleStatus == 12 || info.circleStatus == 14) {
			statusIcon.setBackgroundResource(R.drawable.icon_duihao);
		} else {
			statusIcon.setBackgroundResource(R.drawable.icon_daiwancheng);
		}
		statusText.setText(getString(R.string.order_detail_order_status,
				info.circleStatusName));
		titleBar.setTitle(info.circleStatusName);
		hospitalText.setText(getString(R.string.order_pavo_detail_hospital,
				info.hospName));
		deptText.setText(getString(R.string.order_pavo_detail_dept,
				info.departmentName));
		doctorText.setText(getString(R.string.order_pavo_detail_doctor,
				info.doctorName));
		resTypeText.setText(getString(R.string.order_pavo_detail_res_type,
				info.resourceTpyeText));
		payText.setText(getString(R.string.order_pavo_detail_pay,
				info.userPayPrice));
		payTypeText.setText(getString(R.string.order_pavo_detail_pay_type));
		timeText.setText(getString(R.string.order_pavo_detail_time,
				info.bookingTime));
		getAddressText.setText(getString(R.string.order_pavo_detail_get_address,
				info.retrieveAddress));
		addressText.setText(getString(R.string.order_pavo_detail_address,
				info.bookingAddress));
		userNameText.setText(getString(R.string.order_pavo_detail_patient_name,
				info.customName));
		licenseText.setText(getString(R.string.order_pavo_detail_patient_license,
				info.customIdCardNum));
		phoneText.setText(getString(R.string.order_pavo_detail_patient_phone,
				info.customTel));
		// The cancel listener is attached for every status. Case 1 attaches it again and leaves
		// operateLayout's visibility unchanged, while every other status, including 7 and 12,
		// hides operateLayout.
		cancelButton.setOnClickListener(cancelListener);
		switch (info.circleStatus) {
		case 1:
			cancelButton.setOnClickListener(cancelListener);
			break;
		case 7:
		case 12:
			operateLayout.setVisibility(View.GONE);
			break;
		default:
			operateLayout.setVisibility(View.GONE);
			break;
		}
		// The passed-in orderInfo.isDelete overrides the status handling above. The layout is
		// shown again, and the same button becomes a grey delete button wired to deleteListener.
		// For example, circleStatus 7 with isDelete 1 ends up visible with the delete button.
		if (orderInfo.isDelete == 1) {
			operateLayout.setVisibility(View.VISIBLE);
			cancelButton.setText(getString(R.string.order_detail_delete));
			cancelButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
					R.color.color_cccccc));
			cancelButton.setOnClickListener(deleteListener);
		}
	}

	// 取消订单提示
	final void showCancelDialog() {;
		// This call passes true in the argument position where showDeleteDialog passes false.
		// PmedOrderCancelDialogListener handles the press.
		String msg = getString(R.string.order_detail_dialog_tijian_msg);
		DialogUtils.getInstance().showDialog(this, null, msg,
				getString(R.string.order_detail_dialog_cancle_not),
				null, getString(R.string.order_detail_dialog_cancle),
				new PmedOrderCancelDialogListener(this), true, null);
	}

	// 退出页面
	final void finishWithResult() {
		// Both exit paths set 3001 before finishing, so the caller gets the same result from the
		// title bar and the back key.
		setResult(3001);
		finish();
	}

	@Override
	protected void onLeftClick(View view) {
		finishWithResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event triggers the exit; auto-repeat events do not. The super
		// call still runs afterwards, so the default back handling applies as well.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

}
