/*
 * Lists the coupons the user can still claim, as handed over by CouponsListActivity, and sends a
 * claim request when the adapter reports a tap through ReceiveCallback. The tapped position and
 * code are kept in fields so onSessionDone can resend the same claim.
 */
package com.zenvonex.official.ui.coupons;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CouponAdapter;
import com.zenvonex.official.entity.CouponsInfo;
import com.zenvonex.official.view.ListViewLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReceiveCouponActivity extends BasicBaseActivity
	implements ReceiveCallback {
	private ListViewLayout couponListView;

	/**
	 * Shared with the adapter; it is the list passed in by the caller.
	 */
	List<CouponsInfo> coupons;

	CouponAdapter adapter;

	private String couponCode;

	/**
	 * Position of the coupon last tapped, stored together with its code.
	 */
	int position;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_receive_coupon;
	}

	@Override
	protected void findViews() {
		couponListView = (ListViewLayout) findViewById(R.id.lvContent);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
		MobclickAgent.onEvent(getApplicationContext(), "coupon_all");

		// Both pulls are off, so the list is only what the caller passed in.
		couponListView.setPullRefreshEnabled(false);
		couponListView.setPullLoadEnabled(false);

		coupons = new ArrayList<>();
		// The caller must supply "receiveCoupons"; the size log below dereferences it.
		coupons = (List<CouponsInfo>) getIntent().getSerializableExtra("receiveCoupons");
		LogUtils.e("couponsInfos onSuccess >>>>> " + coupons.size());

		adapter = new CouponAdapter(this, coupons);
		// Registers this activity so taps in the adapter arrive at receive.
		adapter.setIReceiveCoupon(this);
		couponListView.setAdapter(adapter);
	}

	@Override public void receive(int position, String couponCode) {
		this.position = position;
		this.couponCode = couponCode;
		requestReceiveCoupon();
	}

	private void requestReceiveCoupon() {
		// Opens the progress dialog on every send, including the resend from onSessionDone.
		getProgressDialog().show();
		RequestParams params = new RequestParams<>();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("couponCode", couponCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setJsonParams(jsonObject);
		RequestManager.getInstance().doRequest(Request.Method.POST,
				UrlManager.getInstance().getBaseUrl().receiveCouponUrl,
				params, new ReceiveCouponCallback(this));
	}



	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		// Claiming is the only request this screen sends, so it is the one repeated, using the
		// stored couponCode.
		requestReceiveCoupon();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.dialogDismiss();
	}
}
