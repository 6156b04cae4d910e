/*
 * Shows the user's coupons in one of two modes: their own paged list, or, when opened during
 * payment, the coupons usable for one settlement. The user can add a coupon by code, pick one to
 * apply, or open a screen of coupons they can still claim. Each request method records itself in
 * requestType before sending, and onSessionDone sends that recorded request again. The callback
 * classes report back through handleCouponsResult, handleNetError and the package-visible fields.
 * Paging lives in pageIndex and isRefreshing: a refresh restarts at page 1 and replaces the list,
 * while a load-more moves to the next page and appends.
 */
package com.zenvonex.official.ui.coupons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CouponAdapter;
import com.zenvonex.official.entity.CouponsInfo;
import com.zenvonex.official.entity.CouponsListResult;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.view.ListViewLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponsListActivity extends BasicBaseActivity
		implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Package-visible so AddCouponsCallback can clear it after a successful add.
	 */
	EditText couponInput;

	private TextView addButton;

	/**
	 * Made visible by ReceiveCouponsCallback only when there are claimable coupons; a tap opens
	 * ReceiveCouponActivity.
	 */
	TextView receiveButton;

	private ListViewLayout couponListView;

	private Button confirmButton;

	private ImageView clearButton;

	/**
	 * Backing list shared with the adapter, so it is changed in place and never reassigned after
	 * initData.
	 */
	private List<CouponsInfo> coupons;

	/**
	 * Filled by ReceiveCouponsCallback and passed whole to ReceiveCouponActivity.
	 */
	List<CouponsInfo> receivableCoupons;

	private CouponAdapter adapter;

	// 10000: opened from the user's own coupon list; other values: chosen while paying
	int fromType;

	/**
	 * Page number substituted into the list URLs, starting at 1. A pull-up increments it, and it
	 * is stepped back when that page fails or comes back empty.
	 */
	int pageIndex = 1;

	/**
	 * true means the next result replaces the list; false means it is appended as a further page.
	 */
	boolean isRefreshing = true;

	/**
	 * Holds only the most recently sent request. In own-list mode onResume sends two requests, so
	 * afterwards it is GET_COUPONS_LIST.
	 */
	RequestType requestType;

	private SettlementShowInfo settlementInfo;

	/**
	 * Count of claimable coupons reported by the server, written by ReceiveCouponsCallback.
	 */
	int couponNumber;

	enum RequestType {
		GET_COUPONS_LIST,

		ADD_COUPONS,

		GET_PAY_COUPONS_LIST,

		GET_RECEIVE_COUPONS_LIST;
	}

	/**
	 * On a failed load-more, stepping pageIndex back makes the next pull-up ask for the same page
	 * again. For example, a pull moves it from 2 to 3, and the failure returns it to 2.
	 */
	void handleNetError(VolleyError error) {
		dismissDialog();
		ToastUtil.showNetError(getApplicationContext(), error);
		couponListView.onPullUpRefreshComplete();
		if (!isRefreshing) {
			pageIndex--;
		}
	}

	/**
	 * A refresh empties the list first; a load-more closes the pull-up indicator and appends. A
	 * null result or null page leaves the list as it was. An empty page during a load-more steps
	 * pageIndex back and tells the user the list has ended.
	 */
	void handleCouponsResult(CouponsListResult listResult) {
		dismissDialog();
		if (isRefreshing) {
			coupons.clear();
		} else {
			couponListView.onPullUpRefreshComplete();
		}
		if (listResult != null && listResult.pageRecord != null) {
			coupons.addAll(listResult.pageRecord);
			if (listResult.pageRecord.size() == 0 && !isRefreshing) {
				pageIndex--;
				ToastUtil.show(getApplicationContext(), R.string.pavo_msg_list_show_end);
			}
		}

		// Marks the coupon already chosen for the payment; if several match, the last matching
		// index wins.
		for (int i = 0;i < coupons.size();i++) {
			CouponsInfo coupons0 = coupons.get(i);
			if (AppointmentPaymentData.getInstance().couponsIsUsed(coupons0)) {
				adapter.setSelectedIndex(i);
			}
		}
		couponListView.notifyDataSetChanged();
		// Only a refresh scrolls back to the top, so a load-more keeps the user's place.
		if (isRefreshing) {
			couponListView.setSelectedIdndex(0);
		}
	}

	/**
	 * The clear icon follows the raw text, while the add button needs non-blank trimmed text. So "
	 * " shows the clear icon but keeps add disabled.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String inputAccount = s.toString();
		if (TextUtils.isEmpty(inputAccount)) {
			if (clearButton != null) {
				clearButton.setVisibility(View.GONE);
			}
		} else {
			if (clearButton != null) {
				clearButton.setVisibility(View.VISIBLE);
			}
		}
		String inputAccountTrim = inputAccount.trim();
		if (TextUtils.isEmpty(inputAccountTrim)) {
			if (addButton != null) {
				addButton.setEnabled(false);
			}
		} else {
			if (addButton != null) {
				addButton.setEnabled(true);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * The clear icon shows only while the field is focused and not empty, and always hides on
	 * blur.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String input = couponInput.getText().toString();
		if (hasFocus) {
			if (clearButton != null && !TextUtils.isEmpty(input)) {
				clearButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (clearButton != null) {
				clearButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupons_list;
	}

	@Override
	protected void findViews() {
		couponInput = (EditText) findViewById(R.id.etAddCoupons);
		addButton = (TextView) findViewById(R.id.btnAdd);
		receiveButton = (TextView) findViewById(R.id.tvReceive);
		couponListView = (ListViewLayout) findViewById(R.id.lvContent);
		confirmButton = (Button) findViewById(R.id.btnSure);
		clearButton = (ImageView) findViewById(R.id.etAddDelete);
		couponInput.setOnFocusChangeListener(this);
	}

	/**
	 * Resends the request recorded in requestType, so each request method must set requestType
	 * before sending.
	 */
	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		switch (requestType) {
			case GET_COUPONS_LIST:
				requestCouponsList();
				break;

			case ADD_COUPONS:
				requestAddCoupons();
				break;

			case GET_PAY_COUPONS_LIST:
				requestPayCouponsList();
				break;

			case GET_RECEIVE_COUPONS_LIST:
				requestReceiveCoupons();
				break;

			default:
				dismissDialog();
				break;
		}
	}

	@Override
	protected void initListeners() {
		addButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		couponInput.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		MobclickAgent.onEvent(getApplicationContext(), "my_coupon");

		coupons = new ArrayList<CouponsInfo>();
		receivableCoupons = new ArrayList<>();
		adapter = new CouponAdapter(this, coupons);
		couponListView.setAdapter(adapter);
		couponListView.setPullLoadEnabled(true);
		couponListView.setPullRefreshEnabled(false);
		// Pull-down refresh is disabled, so only pull-up loading reaches CouponsRefreshListener.
		couponListView.setOnRefreshListener(new CouponsRefreshListener(this));

		/*优惠券中途进入*/
		if (null != getIntent()) {
			Bundle bundle;
			// A missing "from" extra falls back to 10000, the own-list mode. Any other value also
			// expects a SettlementShowInfo under "product_info".
			fromType = getIntent().getIntExtra("from", 10000);
			if (fromType != 10000) {
				bundle = getIntent().getExtras();
				settlementInfo = (SettlementShowInfo) bundle
						.getSerializable("product_info");
			}
		}
	}

	/**
	 * Runs on every resume, so returning from ReceiveCouponActivity reloads the lists.
	 */
	@Override protected void onResume() {
		super.onResume();
		if (fromType != 10000) {
			titleBar.setTitle(getString(R.string.coupons_list_title_pay));
			adapter.setUsed(true);
			// requestPayCouponsList does not open the progress dialog itself, so it is opened
			// here.
			getProgressDialog().show();
			requestPayCouponsList();
		} else {
			titleBar.setTitle(getString(R.string.coupons_list_title_mine));
			adapter.setUsed(false);
			confirmButton.setVisibility(View.GONE);
			// Resets paging so the reload replaces the list starting from page 1.
			pageIndex = 1;
			isRefreshing = true;

			requestReceiveCoupons();
			requestCouponsList();
		}
	}

	final void requestCouponsList() {
		// Checked first because requestReceiveCoupons may already have opened the same dialog.
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
		// couponsListUrl is a format string that takes the page number.
		String targetUrl = String.format(
				UrlManager.getInstance().getBaseUrl().couponsListUrl,
                pageIndex);

		requestType = RequestType.GET_COUPONS_LIST;
		RequestParams params = new RequestParams<>();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET,
				targetUrl, params, new CouponsListCallback(this));
	}

	/**
	 * Posts the settlement details built from fromType and asks for the page in pageIndex. Callers
	 * must open the progress dialog themselves.
	 */
	final void requestPayCouponsList() {
		String targetUrl = String.format(
                UrlManager.getInstance().getBaseUrl().payCouponsUrl,
				pageIndex);

		requestType = RequestType.GET_PAY_COUPONS_LIST;
		RequestParams params = new RequestParams<>();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		params.setJsonParams(buildPayParams());
		RequestManager.getInstance().doRequest(Request.Method.POST,
				targetUrl, params, new PayCouponsCallback(this));
	}

	/**
	 * 10001 and 10002 build combo parameters, and 10003 to 10006 build product parameters; any
	 * other fromType yields null.
	 */
	private JSONObject buildPayParams() {
		JSONObject params = null;
		switch (fromType) {
			case 10001:
			case 10002:
				params = buildComboParams();
				break;
			case 10003:
			case 10004:
			case 10005:
			case 10006:
				params = buildProductParams();
				break;
		}
		return params;
	}

	/**
	 * merchandiseId comes from the combo detail for 10001 and from the product code for 10002. Any
	 * exception, including one from a null settlementInfo, is caught, and whatever fields were put
	 * so far are returned.
	 */
	private JSONObject buildComboParams() {
		JSONObject params = new JSONObject();
		try {
			if (fromType == 10001) {
				params.put("merchandiseId", settlementInfo.getComboDetailInfo().comboId);
			} else if (fromType == 10002) {
				params.put("merchandiseId", settlementInfo.getProductCode());
			}

			params.put("price", settlementInfo.getPrice());
			params.put("hospitalId", settlementInfo.getOrgCode());
			params.put("merchandiseType", settlementInfo.getMerchandiseType());
			params.put("projectId", settlementInfo.getProjectId());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	private JSONObject buildProductParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("merchandiseId", settlementInfo.getProductCode());
			params.put("price", settlementInfo.getPrice());
			params.put("hospitalId", settlementInfo.getOrgCode());
			params.put("merchandiseType", settlementInfo.getMerchandiseType());
			// projectId is sent only when project info is present.
			if (settlementInfo.getProjectInfo() != null) {
				params.put("projectId", settlementInfo.getProjectInfo().projectNO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Sends the input text as typed, without trimming, as couponCode.
	 */
	private void requestAddCoupons() {
		String targetUrl =
                UrlManager.getInstance().getBaseUrl().addCouponsUrl;

		requestType = RequestType.ADD_COUPONS;
		RequestParams params = new RequestParams<>();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("couponCode", couponInput.getText().toString());
		} catch (Exception e) {
			e.getMessage();
		}
		params.setJsonParams(jsonObject);

		RequestManager.getInstance().doRequest(Request.Method.POST,
				targetUrl, params, new AddCouponsCallback(this));
	}

	private boolean checkCouponInput() {
		boolean flag = true;
		if (StringUtils.isEmpty(couponInput.getText().toString())) {
			ToastUtil.show(getApplicationContext(), getString(R.string.coupons_list_add_coupons_hint));
			flag = false;
		}
		return flag;
	}

	/**
	 * An adapter index of -1 means no coupon was chosen, which clears the payment's coupons.
	 * Result code 3005 is what the caller receives either way.
	 */
	private void submitSelection() {
		if (adapter.getSelectedIndex() == -1) {
			AppointmentPaymentData.getInstance().clearCouponsList();
		} else {
			AppointmentPaymentData.getInstance().addUseCoupons(coupons.get(adapter.getSelectedIndex()));
		}
		setResult(3005);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSure:
				submitSelection();
				break;

			case R.id.btnAdd:
				MobclickAgent.onEvent(getApplicationContext(), "coupons_add_btn");

				if (checkCouponInput()) {
					getProgressDialog().show();
					requestAddCoupons();
				}
				break;

			case R.id.etAddDelete:
				if (couponInput != null) {
					couponInput.setText("");
				}
				break;

			case R.id.tvReceive:
				// receivableCoupons is created as an ArrayList, so the cast to Serializable holds.
				startActivity(new Intent(this, ReceiveCouponActivity.class)
						.putExtra("receiveCoupons", (Serializable) receivableCoupons));
				break;
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its
	 * visible rectangle. A touch exactly on an edge counts as outside because the comparisons are
	 * strict.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			Rect rect = new Rect();
			v.getGlobalVisibleRect(rect);
			int left = rect.left;
			int top = rect.top;
			int bottom = rect.bottom;
			int right = rect.right;

			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each press outside the focused input, the keyboard is hidden and focus cleared;
		// clearing focus also hides the clear icon through onFocusChange.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				v.clearFocus();
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	private void requestReceiveCoupons() {
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}

		requestType = RequestType.GET_RECEIVE_COUPONS_LIST;

		String targetUrl = String.format(
				UrlManager.getInstance().getBaseUrl().receivableCouponsUrl);
		LogUtils.e("getReceiveCouponsList targetUrl >>> " + targetUrl);

		RequestParams params = new RequestParams<>();
		// The cookie is attached only when logged in, so the claimable list is also requested for
		// guests.
		if (UserManager.isLogin(getApplicationContext())) {
			params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		}

		RequestManager.getInstance().doRequest(Request.Method.GET, targetUrl, params,
				new ReceiveCouponsCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.dialogDismiss();
	}
}
