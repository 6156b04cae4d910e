/*
 * Confirmation screen for a finished appointment or purchase, driven by the AppointSuccessShow in
 * the intent extras under "appointSuccessShow". The from code picks the titles and notes: 3, 6 and
 * 7 share one set, 8 and 9 each have their own, and other codes keep the layout defaults. The
 * order button broadcasts an order-detail intent carrying a new OrderInfo and opens HomeActivity.
 * The home button, the title bar's left button and the back key all go through goHome.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.home.HomeActivity;

public class AppointSuccessActivity extends BasicBaseActivity implements
		View.OnClickListener {
	private TextView appointSuccessText;
	private TextView nameTitle;
	private TextView nameValue;
	private TextView phoneTitle;
	private TextView phoneValue;
	private LinearLayout timeLayout;
	private TextView timeTitle;
	private TextView timeValue;
	private TextView addressTitle;
	private TextView addressValue;
	private LinearLayout addressLayout;
	private Button orderButton;
	private Button homeButton;
	private TextView attentionTitle;
	private TextView attentionContent;
	private TextView tijianTip;
	private TextView appointSuccessTip;
	private LinearLayout tipLayout;
	/**
	 * Read from the extras in initListeners and reused by the order button to fill OrderInfo.
	 */
	private AppointSuccessShow appointShow;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appoint_success;
	}

	@Override
	protected void findViews() {
		appointSuccessText = (TextView) findViewById(R.id.tvAppointSuccess);
		nameTitle = (TextView) findViewById(R.id.tvNameTitle);
		nameValue = (TextView) findViewById(R.id.tvName);
		phoneTitle = (TextView) findViewById(R.id.tvPhoneTitle);
		phoneValue = (TextView) findViewById(R.id.tvPhone);
		timeLayout = (LinearLayout) findViewById(R.id.llTime);
		timeTitle = (TextView) findViewById(R.id.tvTimeTitle);
		timeValue = (TextView) findViewById(R.id.tvTime);
		addressTitle = (TextView) findViewById(R.id.tvAddressTitle);
		addressValue = (TextView) findViewById(R.id.tvAddress);
		addressLayout = (LinearLayout) findViewById(R.id.llAddress);
		orderButton = (Button) findViewById(R.id.btnOrder);
		homeButton = (Button) findViewById(R.id.btnHome);
		attentionTitle = (TextView) findViewById(R.id.tvAttention);
		attentionContent = (TextView) findViewById(R.id.tvAttentionContent);
		tijianTip = (TextView) findViewById(R.id.tvTijianTip);
		appointSuccessTip = (TextView) findViewById(R.id.tvAppointSuccessTip);
		tipLayout = (LinearLayout) findViewById(R.id.llTip);

	}

	@Override
	protected void initData() {
		orderButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.appoint_success);
		leftButton.setVisibility(View.VISIBLE);
		Bundle bundle = getIntent().getExtras();
		appointShow = (AppointSuccessShow) bundle
				.getSerializable("appointSuccessShow");
		// With no object in the extras, every text keeps its layout default and the tip block
		// stays visible.
		if (appointShow != null) {
			LogUtils.e("initData" + appointShow.toString());
			// Codes 3, 6 and 7 get one label set and hide the exam tip; every code then falls
			// through to the shared value setting below.
			if (appointShow.from == 3 || appointShow.from == 6||appointShow.from == 7) {
				nameTitle.setText(R.string.appoint_success_name);
				timeTitle.setText(R.string.appoint_success_time);
				addressTitle.setText(R.string.appoint_success_position);
				attentionTitle
						.setText(R.string.appoint_success_attention_ck);
				attentionContent
						.setText(R.string.appoint_success_attention_chike);
				tijianTip.setVisibility(View.GONE);
			} else if (appointShow.from == 8) {
				nameTitle.setText(R.string.appoint_success_name);
				timeTitle.setText(R.string.appoint_success_time_appoint);
				addressTitle.setText(R.string.appoint_success_position_appoint);
				attentionTitle
						.setText(R.string.appoint_success_attention_vaccine_card_title);
				attentionContent
						.setText(R.string.appoint_success_attention_vaccine_card);
				tijianTip.setVisibility(View.GONE);
			} else if (appointShow.from == 9) {
				titleBar.setTitle(R.string.appoint_success_vaccine_product);
				appointSuccessText
						.setText(R.string.appoint_success_vaccine_product);
				appointSuccessTip.setVisibility(View.GONE);
				nameTitle.setText(R.string.vaccine_product_settlement_name);
				phoneTitle.setText(R.string.vaccine_product_settlement_phone);
				addressTitle
						.setText(getString(R.string.vaccine_product_settlement_address_title));
				timeLayout.setVisibility(View.GONE);
				attentionTitle
						.setText(R.string.appoint_success_attention_vaccine_product_title);
				attentionContent
						.setText(R.string.appoint_success_attention_vaccine_product);
				tijianTip.setVisibility(View.GONE);

			}
			// Values are filled in for every code; for code 9 the date is set but not shown,
			// because its time row is hidden.
			nameValue.setText(appointShow.userName);
			phoneValue.setText(appointShow.userPhone);
			timeValue.setText(appointShow.regDate);
			addressValue.setText(appointShow.orgName);
			String tip = getString(R.string.appoint_success_tijian_tip);
			SpannableString spannableString = new SpannableString(tip);
			spannableString.setSpan(new ForegroundColorSpan(
					Color.parseColor("#999999")), 0, tip.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The whole tip is gray, then an 8-character run starting 15 characters before the end
			// turns black: for a 40-character tip, that is indices 25 to 32. The string must be at
			// least 15 characters long for the start index to be valid.
			spannableString.setSpan(new ForegroundColorSpan(
					Color.parseColor("#000000")), tip.length() - 15,
					tip.length() - 15 + 8,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tijianTip.setText(spannableString);
			// Code 5 or a showRemind of 0 hides the whole tip layout; code 5 has no label branch
			// above, so it keeps the default titles.
			if (appointShow.from == 5||appointShow.showRemind==0) {
				tipLayout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnOrder:
			Intent intent = new Intent();
			OrderInfo info = new OrderInfo();
			intent.putExtra("order_info", info);
			info.orderType = appointShow.orderType;
			// Only codes 8 and 9 with a non-empty appointmentId pass it on and set otherChannel to
			// 1; orderType and orderNum are copied for every code.
			if ((appointShow.from == 8 || appointShow.from == 9)
					&& !StringUtils.isEmpty(appointShow.appointmentId)) {
				info.appointmentId = appointShow.appointmentId;
				info.otherChannel = 1;
			}
			info.orderNum = appointShow.orderNum;
			intent.setAction("com.zenvonex.official.order.detail");
			sendBroadcast(intent);
			// This branch opens HomeActivity but, unlike goHome, does not finish this screen or
			// send the home-back broadcast.
			openActivity(HomeActivity.class);

			break;
		case R.id.btnHome:
			goHome();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLeftClick(View view) {
		goHome();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当用户按下返回键的时候
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Broadcasts "com.zenvonex.home.back" first, then opens HomeActivity and finishes this screen.
	 */
	private void goHome() {
		sendBroadcast(new Intent("com.zenvonex.home.back"));
		openActivity(HomeActivity.class);
		finish();
	}
}
