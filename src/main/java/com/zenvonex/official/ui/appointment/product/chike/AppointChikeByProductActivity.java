/*
 * Runs a two-step dentistry product booking flow that loads the product detail on start, shows its
 * prices, and tracks a detail step and a hospital-selection step in stepIndex. Network calls go
 * through RequestManager with callback objects that are handed this activity. Choosing a hospital
 * and date requests time slots. submitSettlement turns these into a list dialog, and selectIdType
 * forwards the assembled ProductSettlementShow to the settlement screen. The back key and the
 * toolbar back button both lower stepIndex, either swapping fragments or leaving at zero. A chosen
 * city returns through onActivityResult and re-queries dates when the flow is past the first step.
 */
package com.zenvonex.official.ui.appointment.product.chike;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PapersTypeAdapter;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ChikeSelectHospitalInfo;
import com.zenvonex.official.entity.DentistryDetailInfo;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.ProductCityInfo;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.appointment.SelectCityActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AppointChikeByProductActivity extends BaseActivity implements
		View.OnClickListener, ChikeAppointmentView, IdTypeSelectListener {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton shareButton;

	TextView locationView;
	private LinearLayout fragmentContainer;
	private LinearLayout bottomLayout;
	private LinearLayout priceLayout;
	private TextView salePriceView;
	private TextView marketPriceView;

	private Button startButton;
	/**
	 * 1 is the product detail step and 2 is hospital selection. updateStepView handles only these
	 * two values, and reaching 0 by going back leaves the screen.
	 */
	private int stepIndex = 1;

	/**
	 * Bookable dates for the calendar; showDateMore refuses type 2 while this list is empty.
	 */
	List<RegdateDegree> regDateDegrees;
	/**
	 * idTypes backs idTypeAdapter in the time-slot dialog, while buildTimeSlots fills
	 * timeSlotTypes. Keeping them separate lets showTimeSlotDialog clear idTypes and refill it
	 * from timeSlotTypes without emptying its own source.
	 */
	private List<PapersType> idTypes;
	private List<PapersType> timeSlotTypes;
	private PapersTypeAdapter idTypeAdapter;
	/**
	 * Hold the last chosen hospital. Both getDateByHospital overloads and appointSettlement set
	 * them, and submitSettlement copies them into the settlement.
	 */
	private String orgCode;
	private String orgName;
	AlertDialog calendarDialog;
	AlertDialog timeSlotDialog;
	CalendarView calendarView;
	String selectedDate;
	String selectedTime;
	/**
	 * Created by submitSettlement and completed by selectIdType, which adds the chosen slot index
	 * before passing it on.
	 */
	private ProductSettlementShow settlementInfo;
	private View calendarDialogView;
	private View timeSlotDialogView;
	private TextView timeSlotTitleView;
	/**
	 * Formatted sale price from showPriceInfo, reused as the first line of the share text.
	 */
	String priceText;
	/** 里面的碎片Fragment */
	ChikeProductDetailFragment detailFragment;
	ProductCityInfo selectedCity;
	ArrayList<ProductCityInfo> cityInfos;
	ChikeProductHospitalFragment hospitalFragment;
	ChikeSelectHospitalInfo selectedHospital;
	DentistryInfo dentistryInfo;
	/**
	 * Read by submitSettlement for the coupon and value card flags and by shareProduct for code
	 * and description, so it must be set before either runs.
	 */
	DentistryDetailInfo dentistryDetail;
	/**
	 * Read once in initData. When it is null, requests send zero coordinates.
	 */
	LocationInfo location;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appoint_combo_product;
	}

	@Override
	protected void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_left);
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		locationView = (TextView) findViewById(R.id.tvLocation);
		shareButton = (ImageButton) findViewById(R.id.ivShared);
		fragmentContainer = (LinearLayout) findViewById(R.id.llFramgent);
		bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
		priceLayout = (LinearLayout) findViewById(R.id.llPrice);
		salePriceView = (TextView) findViewById(R.id.tvSalePrice);
		marketPriceView = (TextView) findViewById(R.id.tvMarketPrice);
		startButton = (Button) findViewById(R.id.btnStart);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		locationView.setOnClickListener(this);
		startButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	private void initData() {
		// The launching intent must carry this object, because its productCode fills every request
		// URL below.
		dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra(
				"dentistryInfo");

		regDateDegrees = new ArrayList<RegdateDegree>();
		cityInfos = new ArrayList<ProductCityInfo>();
		idTypes = new ArrayList<PapersType>();
		timeSlotTypes = new ArrayList<PapersType>();
		idTypeAdapter = new PapersTypeAdapter(this, idTypes);

		detailFragment = new ChikeProductDetailFragment();
		hospitalFragment = new ChikeProductHospitalFragment();

		priceLayout.setVisibility(View.VISIBLE);

		location = LocationManager.getInstance().getLocationInfo();

		getProductDetail();

	}

	void showPriceInfo(DentistryDetailInfo detailInfo) {
		// Writes the detail price back into dentistryInfo so settlement and sharing use it.
		// appointSettlement later overwrites it with the chosen hospital's sale price.
		dentistryInfo.productPrice = detailInfo.productPrice;

		// Price type 2 picks a different pair of sale and market price strings; any other value
		// uses the default pair.
		if (detailInfo.productPriceType == 2) {
			priceText = getString(R.string.product_sale_price_2,
					detailInfo.productPrice);
			marketPriceView
					.setText(getString(
							R.string.select_hospital_total_price_product_tijian,
							detailInfo.productMarketPrice));
		} else {
			priceText = getString(R.string.product_sale_price,
					detailInfo.productPrice);

			marketPriceView.setText(getString(
					R.string.select_hospital_total_price_computed,
					detailInfo.productMarketPrice));
		}

		// 设置颜色
		SpannableString priceSpan = new SpannableString(priceText);
		// The span splits at index 4: characters 0 to 3 take the grey color and the rest take the
		// orange one. For example, a nine-character string gives four grey and five orange
		// characters.
		priceSpan.setSpan(
				new ForegroundColorSpan(Color.parseColor("#a8a8a8")), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceSpan.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ffb446")), 4,
				priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色

		salePriceView.setText(priceSpan);

		// ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags while striking through
		// the market price.
		marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
	}

	/**
	 * Loads the product detail. The price and share data depend on that
	 * detail.
	 */
	protected void getProductDetail() {
		getProgressDialog().show();

		// The product code fills the detail URL template.
		String url = String.format(
				UrlProvider.getInstance().getBaseUrl().dentistryProductDetail,
				dentistryInfo.productCode);

		RequestParams requestParams = new RequestParams();

		RequestManager.getInstance().doRequest(0, url,
				requestParams, new ComboDetailCallback(this));
	}

	void loadHospitalsByDate(String date) {
		String url = String.format(UrlProvider.getInstance().getBaseUrl().dentistryProductCityList,
				date, dentistryInfo.productCode);

		RequestParams requestParams = new RequestParams();

		RequestManager.getInstance().doRequest(0, url,
				requestParams, new CityListCallback(this));
	}

	private void queryAppointDates(String startDate, int dayNum,
			boolean isFromTip) {
		// Without a selected city, only a toast appears and no request is sent, so the start
		// button does nothing until a city is chosen.
		if (selectedCity == null) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.select_hospital_city_info_empty));
		} else {
			getProgressDialog().show();

			RequestParams requestParams = new RequestParams();

			JSONObject json = new JSONObject();
			// A failure while filling the JSON is only printed, and the request still goes out
			// with whatever fields were put.
			try {
				json.put("cityCode", selectedCity.cityCode);
				json.put("startDate", startDate);
				json.put("dayNum", dayNum);
				json.put("latitude", location == null ? 0D : location.latitude);
				json.put("longitude", location == null ? 0D
						: location.longitude);
				json.put("productCode", dentistryInfo.productCode);
			} catch (Exception e) {
				e.printStackTrace();
			}

			requestParams.setJsonParams(json);

			// dayNum, startDate and isFromTip are handed to the callback. isFromTip is false from
			// the start button and true after a city change in onActivityResult.
			RequestManager.getInstance().doRequest(
					1,
					UrlProvider.getInstance().getBaseUrl().dentistryHospitalList, requestParams,
					new SelectHospitalCallback(this, dayNum, startDate,
							isFromTip));
		}
	}

	@Override
	public void showComboDetail(int comboId, int productId) {

	}

	@Override
	public void getAddpackgeList(String comboId, String productId, String date) {

	}

	@Override
	public void hospitalDetail(Object object) {
		// The cast throws unless the object is a ChikeSelectHospitalInfo. Only its orgId and the
		// current location reach the detail screen.
		final ChikeSelectHospitalInfo chikeSelectHospitalInfo = (ChikeSelectHospitalInfo) object;

		HospitalDetailRequest request = new HospitalDetailRequest();
		request.latitude = location == null ? 0D : location.latitude;
		request.longitude = location == null ? 0D : location.longitude;
		request.orgCode = chikeSelectHospitalInfo.orgId;

		Bundle bundle = new Bundle();
		bundle.putSerializable("hospital_info",
				request);

		gotoActivity(HospitalDetailActivity.class, bundle);
	}

	@Override
	public void checkAddPkgItem(boolean isSelected, int count, int cartId,
			boolean isUpgradePkg) {

	}

	@Override
	public void showTip(String title, String content) {

	}

	@Override
	public void showKnowledge(long productId) {

	}

	@Override
	public void checkUpgradeItem(int count, int cartId, boolean isSelected) {

	}

	@Override
	public void getDateByHospital(String orgCode, String orgName) {
		getProgressDialog().show();

		this.orgName = orgName;
		this.orgCode = orgCode;

		// Calendar.MONTH is zero-based, so in January it gives 0 and the URL receives 1.
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH);

		// selectedCity must be non-null here, because its cityCode is read without a check.
		String url = String.format(UrlProvider.getInstance().getBaseUrl().dentistryHospitalDates,
				selectedCity.cityCode, orgCode, month + 1,
				dentistryInfo.productCode);

		RequestParams requestParams = new RequestParams();

		RequestManager.getInstance().doRequest(0, url,
				requestParams, new HospitalDateResponseCallback(this));
	}

	@Override
	public void appointSettlement(String timespanIndex, String regDate) {

	}

	@Override
	public void appointSettlement(String orgCode, String timespans,
			String regDate, long regDateID) {

	}

	private void submitSettlement(ArrayList<ChikeRealTimeInfo> realTimeInfos,
			String regDate) {
		// Builds a fresh settlement on each call from the hospital fields set earlier and the
		// current product price; merchandiseType is fixed at 3.
		settlementInfo = new ProductSettlementShow();
		settlementInfo.orgCode = orgCode;
		settlementInfo.orgName = orgName;
		settlementInfo.regDate = regDate;
		settlementInfo.productCode = dentistryInfo.productCode;
		settlementInfo.productName = dentistryInfo.productName;
		settlementInfo.price = dentistryInfo.productPrice;
		settlementInfo.merchandiseType = 3;

		settlementInfo.showCoupon = dentistryDetail.showCoupon;
		settlementInfo.showValueCard = dentistryDetail.showValueCard;

		// The time infos go into a new list, so later changes to the caller's list do not reach
		// the settlement.
		settlementInfo.realTimeInfos = new ArrayList<ChikeRealTimeInfo>();
		settlementInfo.realTimeInfos.addAll(realTimeInfos);

		// Slots must be built before the dialog opens, because showTimeSlotDialog receives
		// timeSlotTypes. Their order follows realTimeInfos, which lets selectIdType store a plain
		// index.
		buildTimeSlots(settlementInfo);

		showTimeSlotDialog(timeSlotTypes);
	}

	public String dateFormat(String dateString) {
		// Expects a yyyy-MM-dd string and returns a relative or weekday label followed by MM-dd. A
		// date two days ahead gets the day-after-tomorrow string plus its month and day; a date
		// five days ahead gets its weekday string plus month and day.
		Date date = StringUtil.stringToDate(dateString);
		Calendar regDate = Calendar.getInstance();
		regDate.setTime(date);

		Calendar todayCalendar = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);

		Calendar afterTomorrow = Calendar.getInstance();
		afterTomorrow.add(Calendar.DAY_OF_YEAR, 2);

		StringBuffer value = new StringBuffer();
		dateString = StringUtil.StringPattern(dateString,
				"yyyy-MM-dd", "MM-dd");
		if (isSameDay(regDate, todayCalendar)) {
			value.append(getString(R.string.date_now));
		} else if (isSameDay(regDate, tomorrow)) {
			value.append(getString(R.string.date_tomorrow));
		} else if (isSameDay(regDate, afterTomorrow)) {
			value.append(getString(R.string.date_after_tomorrow));
		} else {
			// Date.getDay counts Sunday as 0 through Saturday as 6, which matches the cases.
			switch (date.getDay()) {
			case 0:
				value.append(getString(R.string.date_sunday));
				break;
			case 1:
				value.append(getString(R.string.date_mondy));
				break;
			case 2:
				value.append(getString(R.string.date_tuesday));
				break;
			case 3:
				value.append(getString(R.string.date_wednesday));
				break;
			case 4:
				value.append(getString(R.string.date_thursday));
				break;
			case 5:
				value.append(getString(R.string.date_friday));
				break;
			case 6:
				value.append(getString(R.string.date_saturday));
				break;
			default:
				break;
			}

		}
		value.append(dateString);
		return value.toString();
	}

	private boolean isSameDay(Calendar day1, Calendar day2) {
		// Compares only year, month and day of month, so the time of day is ignored.
		return day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
				&& day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
				&& day1.get(Calendar.DATE) == day2.get(Calendar.DATE);

	}

	public void showDateMore(final int type) {
		// The dialog and calendar are built once and reused; later calls only swap the dates and
		// the listener.
		if (calendarDialog == null) {
			calendarDialog = new AlertDialog.Builder(this,
					R.style.Translucent_NoTitle).create();
			calendarDialogView = View.inflate(this,
					R.layout.view_appoint_date_select, null);
			calendarView = (CalendarView) calendarDialogView
					.findViewById(R.id.calDate);
		}

		// Type 2 shows a toast instead of an empty calendar. Type 1 opens even when the list is
		// empty.
		if (type == 2) {
			if (this.regDateDegrees.size() == 0) {
				ToastUtil.show(this, R.string.select_hsopital_calendar_none);
				return;
			}
		}

		switch (type) {
		case 1:
			calendarView.setAppointDate(this.regDateDegrees);
			calendarView
					.setOnDateSelectedListener(new CalendarDateSelectedListener(
							this));
			break;
		case 2:
			calendarView.setAppointDate(this.regDateDegrees);
			calendarView
					.setOnDateSelectedListener(new SettlementDateSelectedListener(
							this));
			break;
		default:
			break;
		}

		// Content is set after show because an AlertDialog installs its own layout when first
		// shown, which would replace an earlier setContentView.
		calendarDialog.show();
		calendarDialog.setContentView(calendarDialogView);
	}

	public void getCalendarDate() {
		getProgressDialog().show();

		RequestParams requestParams = new RequestParams();

		JSONObject json = new JSONObject();
		try {
			// selectedCity must be set, because its cityCode is read without a check.
			json.put("cityCode", selectedCity.cityCode);
			json.put("productCode", dentistryInfo.productCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestParams.setJsonParams(json);

		RequestManager.getInstance().doRequest(
				1,
				UrlProvider.getInstance().getBaseUrl().dentistryCalendarDates, requestParams,
				new CalendarDateCallback(this));
	}

	public void switchContent(Fragment from, Fragment to, boolean isAnimate) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// A fragment that is already added is only shown again, so the same instance is never
		// added to the container twice.
		if (!to.isAdded()) {
			// 先判断是否被add过
			transaction.add(R.id.llFramgent, to);
		} else {
			transaction.show(to);
		}

		// isAnimate removes the outgoing fragment; otherwise the fragment is hidden and kept, so a
		// later switch back only has to show it.
		if (isAnimate && from != null) {
			transaction.remove(from);
		} else if (!isAnimate && from != null) {
			transaction.hide(from);
		}

		transaction.commit();
	}

	final void nextStep() {
		// Moves the header and bottom bar to the next step but does not switch fragments.
		stepIndex++;
		updateStepView();
	}

	private void updateStepView() {
		// Values other than 1 and 2 leave every view unchanged.
		switch (stepIndex) {
		case 1:
			bottomLayout.setVisibility(View.VISIBLE);
			startButton.setText(getString(R.string.select_hospital_btn_start));
			titleView.setText(getString(R.string.combo_detail_title));
			shareButton.setVisibility(View.VISIBLE);
			locationView.setVisibility(View.GONE);
			break;
		case 2:
			bottomLayout.setVisibility(View.GONE);
			titleView.setText(getString(R.string.select_hospital_chike_title));
			shareButton.setVisibility(View.GONE);
			locationView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first event of a held key counts. At 0, the default back handling closes
			// the screen; at 1, the hospital fragment is removed and the detail fragment shown
			// again.
			stepIndex--;
			switch (stepIndex) {
			case 0:
				return super.onKeyDown(keyCode, event);
			case 1:
				switchContent(hospitalFragment, detailFragment, true);
				break;
			default:
				break;
			}
			updateStepView();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Mirrors the back key, except that at 0 it calls finish itself and still runs
			// updateStepView, which does nothing for 0.
			stepIndex--;
			switch (stepIndex) {
			case 0:
				finish();
				break;
			case 1:
				switchContent(hospitalFragment, detailFragment, true);
				break;
			}
			updateStepView();
			break;
		case R.id.tvLocation:
			MobclickAgent.onEvent(this, "denstistry_switch_city_by_product");
			openCitySelect();
			break;
		case R.id.btnStart:
			// 点击开始时间
			// 提示城市选择
			MobclickAgent.onEvent(this, "dentistry_start_by_product");
			// 查询最近一周可预约时间
			String date = StringUtil
					.ConverToString(Calendar.getInstance().getTime());
			// The query window starts today and spans seven days.
			queryAppointDates(date, 7, false);

			break;
		case R.id.ivShared:
			shareProduct();
			break;
		}
	}

	private void shareProduct() {
		OnekeyShare oks = new OnekeyShare();

		oks.addHiddenPlatform("Alipay"); // 移除支付宝
		oks.addHiddenPlatform("AlipayMoments"); // 移除支付宝朋友圈

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(dentistryInfo.productName);
		oks.setImageUrl(dentistryInfo.productSmallImage);
		// The share text is priceText, then the description on a new line, so showPriceInfo and
		// the detail load must have run before sharing.
		String url = String.format(UrlProvider.getInstance()
				.getBaseUrl().dentistryProductShare,
				dentistryDetail.productCode);

		StringBuffer text = new StringBuffer();
		text.append(priceText);
		text.append("\r\n");
		text.append(dentistryDetail.productDescription);
		
		oks.setText(text.toString());
		
		oks.setUrl(url);
		// 启动分享GUI
		oks.show(this);

		LeafLogger.error("setTitle >>>>> " + dentistryInfo.productName);
		LeafLogger.error("setImageUrl >>>>> " + dentistryInfo.productSmallImage);
		LeafLogger.error("setUrl >>>>> " + url);
		LeafLogger.error("setText >>>>> " + text.toString());

	}

	private void openCitySelect() {
		Bundle bundle = new Bundle();
		// Passes the current city list and source flag 4. Request code 2001 is the one
		// onActivityResult accepts.
		bundle.putSerializable("city_infos", cityInfos);
		bundle.putInt("city_from",
				4);
		gotoActivityForResult(SelectCityActivity.class, bundle,
				2001);
		overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result 9001 for request 2001 is handled, and data must then carry a ProductCityInfo
		// under city_info.
		if (requestCode == 2001
				&& resultCode == 9001) {
			// 结果处理
			selectedCity = (ProductCityInfo) data.getExtras().getSerializable(
					"city_info");
			locationView.setText(selectedCity.cityName);
			locationView.setVisibility(TextView.VISIBLE);

			// 在第二步，重新查询可排期
			if (stepIndex != 1) {
				String date = StringUtil.ConverToString(Calendar.getInstance()
						.getTime());
				queryAppointDates(date, 7, true);
			}
		}
	}

	@Override
	public void appointSettlement(String date, ChikeSelectHospitalInfo hospitalInfo) {
		// A logged-out user is sent to login and the hospital choice is not stored, so it has to
		// be made again.
		if (!UserManager.isLogin(this)) {
			gotoActivity(LoginActivity.class);
		} else {
			// 设置医院
			this.orgCode = hospitalInfo.orgId;
			this.orgName = hospitalInfo.orgName;
			// The chosen hospital's sale price replaces the product price, so submitSettlement
			// later records that price.
			dentistryInfo.productPrice = hospitalInfo.comboSalePrice;

			// 请求时段
			getProgressDialog().show();
			String url = String.format(
					UrlProvider.getInstance().getBaseUrl().dentistryTimespans,
					hospitalInfo.orgId, date, dentistryInfo.productCode);

			RequestParams requestParams = new RequestParams();

			// The time-slot request carries the account cookie, and the date is also handed to the
			// callback.
			String cookie = UserManager.getAccount(getApplicationContext()).cookie;
			requestParams.setCookie(cookie);

			RequestManager.getInstance().doRequest(0,
					url, requestParams, new AppointSettlementCallback(this, date));
		}

	}

	@Override
	public void getDateByHospital(ChikeSelectHospitalInfo hospitalInfo) {
		// Unlike the string overload, this keeps the whole hospital in selectedHospital and
		// answers through HospitalDateCallback.
		selectedHospital = hospitalInfo;
		getProgressDialog().show();

		this.orgName = hospitalInfo.orgName;
		this.orgCode = hospitalInfo.orgId;

		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH);

		String url = String.format(UrlProvider.getInstance().getBaseUrl().dentistryHospitalDates,
				selectedCity.cityCode, hospitalInfo.orgId, month + 1,
				dentistryInfo.productCode);

		RequestParams requestParams = new RequestParams();

		RequestManager.getInstance().doRequest(0, url,
				requestParams, new HospitalDateCallback(this));

	}

	private void showTimeSlotDialog(final List<PapersType> timeSlots) {
		// The dialog, list and close button are wired on the first call only; later calls reuse
		// them.
		if (timeSlotDialog == null) {
			timeSlotDialog = new AlertDialog.Builder(this,
					R.style.Translucent_NoTitle).create();
			timeSlotDialogView = View.inflate(this, R.layout.view_select_id_type, null);
			timeSlotTitleView = (TextView)timeSlotDialogView.findViewById(R.id.tvTitle);
			ImageButton closeButton = (ImageButton) timeSlotDialogView
					.findViewById(R.id.btnClose);
			ListView idTypeListView = (ListView) timeSlotDialogView
					.findViewById(R.id.lvIdType);
			idTypeListView.setAdapter(idTypeAdapter);

			closeButton.setOnClickListener(new HidePopupClickListener(this));
		}

		// The adapter's own list is refilled in place, so notifyDataSetChanged is enough to
		// refresh it.
		idTypes.clear();
		idTypes.addAll(timeSlots);
		idTypeAdapter.notifyDataSetChanged();
		
		timeSlotTitleView.setText("时间段选择");

		timeSlotDialog.show();

		timeSlotDialog.setContentView(timeSlotDialogView);
	}

	// 构造所有可选的时间段
	private void buildTimeSlots(ProductSettlementShow settlementInfo) {
		timeSlotTypes.clear();
		for (ChikeRealTimeInfo chikeRealTimeInfo : settlementInfo.realTimeInfos) {
			PapersType type = createPapersType(chikeRealTimeInfo.timespan);
			timeSlotTypes.add(type);
		}
	}
	

	private PapersType createPapersType(String name) {
		PapersType type = new PapersType();
		type.name = name;
		// value is always -1, so a slot is identified by its position rather than by value.
		type.value = -1;
		return type;
	}

	@Override
	public void selectIdType(int index, int selectedIndex) {
		// index is the tapped slot's position, which is valid because timeSlotTypes follows the
		// order of realTimeInfos. settlementInfo must already exist from submitSettlement.
		timeSlotDialog.hide();
		settlementInfo.timespanIndex = index;
		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"settlement_info",
				settlementInfo);

		gotoActivity(ChikeProductSettlementActivity.class, bundle);
	}
}
