/*
 * Screen where a card holder chooses upgrade items for the booked check-up package before
 * settlement. initData reads the settlement info, upgrade offer and add-package count from the
 * intent extras, fills the header summary and gives the upgrade groups to UpgradeAdapter. Each tap
 * goes through checkUpgradeItem, which keeps one choice per group and posts a real-time pricing
 * request. applyRealTimeInfo writes the returned price and item count back into the shared
 * settlementInfo. The start button fetches card settlement data, and applySettlementInfo merges
 * that data into settlementInfo.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.UpgradeAdapter;
import com.zenvonex.official.entity.PmedRealTimeInfo;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.PmedUpgradeDetailInfo;
import com.zenvonex.official.entity.PmedUpgradeGroupInfo;
import com.zenvonex.official.entity.PmedUpgradeInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.view.UpgradeItemView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡升级
 */
public class PhysicalUpgradeActivity extends BasicBaseActivity implements UpgradeItemView {

	/*********
	 * private field
	 */

	private ImageButton backButton;
	private TextView comboCountView;
	private TextView orgInfoView;
	private ListView upgradeListView;
	private UpgradeAdapter adapter;
	private TextView priceView;
	private TextView addPkgCountView;
	private TextView upgradeCountView;
	private Button startButton;
	private TextView creditView;


	/**
	 * Newest real-time timestamp accepted so far; starting at 0 lets the first positive timestamp
	 * through.
	 */
	private long lastRtime = 0;
	/**
	 * Booking summary that real-time and settlement results change in place; its combo detail is
	 * what a tap on the combo count hands to ComboDetailActivity.
	 */
	SettlementShowInfo settlementInfo;

	/*********************
	 * override method
	 */

	@Override
	protected int getLayoutId() {
		return R.layout.activity_physical_upgrade;
	}

	@Override
	protected void findViews() {
		backButton = (ImageButton) findViewById(R.id.btnLeft);
		comboCountView = (TextView) findViewById(R.id.tvComboCount);
		orgInfoView = (TextView) findViewById(R.id.tvOrgInfo);
		upgradeListView = (ListView) findViewById(R.id.lvZenvonex);
		priceView = (TextView) findViewById(R.id.tvPrice);
		addPkgCountView = (TextView) findViewById(R.id.tvAddPkgSelectCount);
		upgradeCountView = (TextView) findViewById(R.id.tvUpgradeSelectCount);
		startButton = (Button) findViewById(R.id.btnStart);
		creditView = (TextView) findViewById(R.id.tvCredit);
	}
	
	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		comboCountView.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	private PmedUpgradeInfo upgradeInfo;
	private long addPkgSelectedCount;
	@Override
	protected void initData() {
		// Without extras all three fields keep their defaults, settlementInfo stays null and the
		// header block below is skipped.
		if (getIntent().getExtras() != null) {
			settlementInfo = (SettlementShowInfo) getIntent().getExtras().getSerializable("settlement_show_info");
			upgradeInfo = (PmedUpgradeInfo) getIntent().getExtras()
					.getSerializable("card_upgrade_info");

			addPkgSelectedCount = getIntent().getExtras().getLong("add_pkg_selected_count");
		}

		if (settlementInfo != null) {
			TextView headerView = new TextView(getApplicationContext());
			headerView.setGravity(Gravity.CENTER_VERTICAL);
			headerView.setPadding(DeviceInfo.dip2px(getApplicationContext(), 15), 0,
					DeviceInfo.dip2px(getApplicationContext(), 15), 0);
			headerView.setBackgroundResource(R.color.color_fff8ea);
			headerView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ffa400));
			headerView.setTextSize(12);
			headerView.setText(R.string.add_pkg_tip);
			headerView.setLayoutParams(new ListView.LayoutParams(
					ListView.LayoutParams.MATCH_PARENT,
					DeviceInfo.dip2px(getApplicationContext(), 30)));
			// The header is added before setAdapter, the order ListView has long required for
			// header views.
			upgradeListView.addHeaderView(headerView);
			upgradeListView.setDivider(new ColorDrawable(Color.TRANSPARENT));

			// Kept so the count shown on entry is the package's own item total until a real-time
			// reply replaces it.
			checkItemCount = settlementInfo.getComboDetailInfo().checkItemCount;
			// 当前套餐信息
			String cur = StringUtils.StringPattern(settlementInfo.getRegDate(),
					"yyyy-MM-dd", "MM月dd日");
			// cur holds the registration date reformatted from yyyy-MM-dd to a month-day form,
			// joined here with the organisation name into the header line.
			cur = getString(R.string.select_hospital_header_show, cur,
					settlementInfo.getOrgName());
			orgInfoView.setText(cur);
			// 套餐检查项数
			showCheckItemCount(checkItemCount);
			// 已选套餐数量
			showAddPkgSelectedCount(addPkgSelectedCount);
			// 已选升级项数
			upgradeSelectedCount = 0;
			// Upgrades start unselected on entry, so the counter shows 0.
			showUpgradeSelectedCount(upgradeSelectedCount);
			priceView.setText(getString(R.string.select_hospital_total_price,
					settlementInfo.getPrice()));
		}

		// The adapter gets a separate list that holds the same detail objects, so changes
		// checkUpgradeItem makes through upgradeInfo show after notifyDataSetChanged.
		upgradeDetails = new ArrayList<PmedUpgradeDetailInfo>();
		upgradeDetails.addAll(upgradeInfo.upgradeInfos);
		adapter = new UpgradeAdapter(PhysicalUpgradeActivity.this, upgradeDetails);
		upgradeListView.setAdapter(adapter);
		upgradeListView.setDivider(null);
		upgradeListView.setDividerHeight(0);
	}
	private long checkItemCount;
	long upgradeSelectedCount;
	private List<PmedUpgradeDetailInfo> upgradeDetails;

	@Override
	protected void onSessionDone() {
		// When the base activity reports the session done, the settlement fetch runs again.
		getSettlementInfo();
	}

	/**
	 * Offsets are counted from the ends of the formatted string, so they depend on the resource's
	 * fixed text around the number; e.g. a 12-character result is grey over [0,11) and orange bold
	 * over [1,7).
	 */
	private void showCheckItemCount(long allItemNumber) {
		String txt = getString(R.string.select_hospital_check_item_count, allItemNumber);
		SpannableString ss = new SpannableString(txt);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_808080)), 0, txt.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504)), 1, txt.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 1, txt.length()-5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		comboCountView.setText(ss);
	}


	/**
	 * The whole text is grey and characters 4 to length-2 are dark bold; a 10-character result
	 * gives [4,8).
	 */
	private void showAddPkgSelectedCount(long selectedCount) {
		String txt = getString(R.string.upgrade_add_pkg_selected_count, selectedCount);
		SpannableString ss = new SpannableString(txt);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_999999)), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_333333)), 4, txt.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 4, txt.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		addPkgCountView.setText(ss);
	}
	/**
	 * Same scheme with a 5-character prefix and a 1-character suffix, e.g. [5,9) for a
	 * 10-character result.
	 */
	private void showUpgradeSelectedCount(long selectedCount) {
		String txt = getString(R.string.upgrade_selected_count, selectedCount);
		SpannableString ss = new SpannableString(txt);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_999999)), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_333333)), 5, txt.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 5, txt.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		upgradeCountView.setText(ss);
	}

	AlertDialog tipDialog;
	private View tipDialogView;
	private TextView tipNameView;
	private ImageButton tipCloseButton;
	private TextView tipContentView;

	/**
	 * 显示说明
	 */
	@Override
	public void showTip(String name, String content) {

		MobclickAgent.onEvent(getApplicationContext(), "physical_upgrade_meaning_by_card");

		// The dialog and its views are built only on the first call; later calls just refill the
		// name and content.
		if (tipDialog == null) {
			tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
			tipDialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
			tipNameView = (TextView) tipDialogView.findViewById(R.id.tvName);
			tipCloseButton = (ImageButton) tipDialogView.findViewById(R.id.ibClose);
			tipContentView = (TextView) tipDialogView.findViewById(R.id.tvContent);
		}

		tipNameView.setText(name);
		tipContentView.setText(content);
		tipCloseButton.setOnClickListener(new PhysicalUpgradeHideListener(this));

		// The content view is set after show(), once the dialog's window exists, replacing the
		// builder's default layout.
		tipDialog.show();
		tipDialog.setContentView(tipDialogView);
	}

	/*********************
	 * event response method
	 */

	/**
	 * 点击了套餐某项
	 */
	@Override
	public void checkUpgradeItem(int groupPos, int itemPos, boolean checked) {
		// 单选模拟
		for (int i = 0; i < upgradeInfo.upgradeInfos.get(groupPos).groups.size(); i++) {
			// Radio behaviour inside one group: only itemPos takes the tapped state and every
			// sibling is cleared. For a group of three with item 1 checked, the flags become
			// false, true, false; unchecking item 1 leaves all false.
			PmedUpgradeGroupInfo child = upgradeInfo.upgradeInfos.get(groupPos).groups.get(i);
			if (i == itemPos) {
				child.checked = checked;
			} else {
				child.checked = false;
			}
		}
		adapter.notifyDataSetChanged();
		PmedUpgradeDetailInfo pui = upgradeInfo.upgradeInfos.get(groupPos);
		PmedUpgradeGroupInfo pugi = pui.groups.get(itemPos);

		priceView.setText(getString(R.string.select_hospital_total_price_computeing));
		// Request body for the card real-time price: pageType 2, operType 1 to add or 0 to remove,
		// the send time in milliseconds as rtime, and one code pair made of the group's item code
		// and the chosen item's code.
		JSONObject ll = new JSONObject();
		try {
			ll.put("pageType", "2");
			ll.put("operType", checked ? "1" : "0");
			
			// A later tap gets a larger rtime, and isNewerRtime accepts a reply's rtime only if it
			// is beyond the last one accepted.
			ll.put("rtime", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			
			JSONArray children = new JSONArray();
			JSONObject e2 = new JSONObject();
			e2.put("mainCode", pui.checkItemCode);
			e2.put("minorCode", pugi.checkItemCode);
			children.put(e2);
			ll.put("codes", children);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.e("checkAddPkgItem : " + ll.toString());
		priceView.setText(getString(R.string.select_hospital_total_price_computeing));
		requestCheckItem(ll);
	}


	/**
	 * Accepts a timestamp only when it is strictly greater than the last accepted one, then
	 * records it; with lastRtime 1000, 1000 is rejected and 1001 is accepted and stored. The lock
	 * on the activity makes the check and the update one atomic step.
	 */
	final boolean isNewerRtime(long rtime) {
		synchronized (this) {
			boolean isNew = false;
			if (rtime > lastRtime) {
				isNew = true;
				lastRtime = rtime;
			}
			return isNew;
		}
	}
	

	/**
	 * 实时计算
	 */
	private void requestCheckItem(JSONObject params) {
		// Sent with the account cookie as a JSON POST to the card real-time URL, and
		// PhysicalRealTimeCallback handles the reply.
		RequestParams requestParams = new RequestParams();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		requestParams.setJsonParams(params);
		RequestManager.getInstance().doRequest(Request.Method.POST,
				UrlManager.getInstance().getBaseUrl().realTimeCardUrl, requestParams,
				new PhysicalRealTimeCallback(this));
	}

	void applyRealTimeInfo(PmedRealTimeInfo realTimeInfo) {
		if (realTimeInfo != null) {
			// A zero or negative payable price is shown and stored as 0, e.g. -20 becomes 0.
			if (realTimeInfo.userPayPrice <= 0) {
				realTimeInfo.userPayPrice = 0;
			}
			String price = getString(R.string.select_hospital_total_price_computed, realTimeInfo.userPayPrice);
			if (priceView != null) {
				priceView.setText(price);
			}
			// Written back so screens opened later from settlementInfo see the recalculated price
			// and item count.
			settlementInfo.setPrice(realTimeInfo.userPayPrice);
			settlementInfo.getComboDetailInfo().checkItemCount = realTimeInfo.allItemNumber;
			showCheckItemCount(realTimeInfo.allItemNumber);
			showUpgradeSelectedCount(upgradeSelectedCount);

			setCredit(realTimeInfo.totalCreditInfo);
		}
	}

	/**
	 * Shows the credit text when it is non-empty and removes the view from the layout otherwise.
	 */
	public void setCredit(String credit) {
		if (!StringUtils.isEmpty(credit)) {
			creditView.setVisibility(View.VISIBLE);
			creditView.setText(credit);
		} else {
			creditView.setVisibility(View.GONE);
		}
	}


	/**
	 * Fetches card settlement data with GET; PhysicalSettlementCallback handles the response.
	 */
	private void getSettlementInfo() {
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET,
				UrlManager.getInstance().getBaseUrl().cardPhysicalSettlementUrl, params,
				new PhysicalSettlementCallback(this));
	}

	/**
	 * 结算
	 */
	void applySettlementInfo(PmedSettlementInfo pmedSettlementInfo) {
		// 第三方相关信息
		settlementInfo.setThird(pmedSettlementInfo.thirdOrg);
		// Fields are copied one by one from the server result into the shared settlementInfo, and
		// when userPriceInfo or comboDetailInfo is null their fields are skipped, keeping what
		// settlementInfo already held.
		settlementInfo.setShowValueCard(pmedSettlementInfo.showValueCard);
		settlementInfo.setShowCoupon(pmedSettlementInfo.showCoupon);
		settlementInfo.setAddPackageInfos(pmedSettlementInfo.addPackageInfos);
		settlementInfo.setUpgradeInfos(pmedSettlementInfo.addItemInfos);
		settlementInfo.setChangeItemInfos(pmedSettlementInfo.changeItemInfos);
		settlementInfo.setCustomAddItemList(pmedSettlementInfo.customAddItemList);
		settlementInfo.setSpecialItem(pmedSettlementInfo.specialItem);
		settlementInfo.setTimeSpanStr(pmedSettlementInfo.regTime);
		settlementInfo.setProjectId(pmedSettlementInfo.projectId);
		settlementInfo.setCardContactInfo(pmedSettlementInfo.userInfoView);
		settlementInfo.setSpecialItem(pmedSettlementInfo.specialItem);
		settlementInfo.setLimitSelf(pmedSettlementInfo.limitSelf);
		if (pmedSettlementInfo.userPriceInfo != null) {
			settlementInfo.setComboChargeType(pmedSettlementInfo.userPriceInfo.comboChargeType);
		}

		if (pmedSettlementInfo.comboDetailInfo != null) {
			settlementInfo.setMarryRemind(pmedSettlementInfo.comboDetailInfo.marryRemind);
			settlementInfo.setComboDetailInfo(pmedSettlementInfo.comboDetailInfo);
			settlementInfo.setProductCode(pmedSettlementInfo.comboDetailInfo.comboCode);
			settlementInfo.setProductName(pmedSettlementInfo.comboDetailInfo.comboName);
		}

		if (pmedSettlementInfo.userPriceInfo != null) {
			settlementInfo.setIsSupportOffLinePay(pmedSettlementInfo.userPriceInfo.isSupportOffLinePay);
			// The payable price here overrides any price set earlier by applyRealTimeInfo.
			settlementInfo.setPrice(pmedSettlementInfo.userPriceInfo.userPayPrice);
			settlementInfo.setComboSalePrice(pmedSettlementInfo.userPriceInfo.comboSalePrice);
			settlementInfo.setCreditPayPrice(pmedSettlementInfo.userPriceInfo.creditPayPrice);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base handler runs first for every click.
		super.onClick(v);
		if (v.getId() == R.id.btnLeft) {
			finish();
		} else if (v.getId() == R.id.btnStart) {
			MobclickAgent.onEvent(getApplicationContext(), "physical_upgrade_next_step_by_card");
			// Settlement data is fetched again on each press, so applySettlementInfo works from
			// the latest server reply.
			getProgressDialog().show();
			getSettlementInfo();
		} else if (v.getId() == R.id.tvComboCount) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("comboDetailInfo", settlementInfo.getComboDetailInfo());
			// showType 2 and the card number travel with the combo detail for ComboDetailActivity
			// to use.
			bundle.putSerializable("showType", 2);
			bundle.putSerializable("cardNum", settlementInfo.getCardNumber());
			openActivity(ComboDetailActivity.class, bundle);
		}
	}
}
