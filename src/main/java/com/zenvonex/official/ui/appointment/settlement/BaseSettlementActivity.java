/*
 * Shared base for settlement screens: it binds the payment rows, the total price label and a
 * three-level region picker, and leaves the patient data and contact handling to subclasses
 * through buildMedUserRequest and applyContact. Cards and coupons are chosen in other screens
 * opened for result. On return, the refresh methods read the totals held in the
 * AppointmentPaymentData singleton, redraw the count labels and detail rows, and then recompute
 * the price label and the payable flag. The region picker chains requests from province to city to
 * district, and switches to a two-level vaccine path when the hospital type is 13. findViews must
 * run before initData, initCity and initPaymentRows, since those use the bound views.
 */
package com.zenvonex.official.ui.appointment.settlement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CityNameAdapter;
import com.zenvonex.official.entity.CardAndCouponsInfo;
import com.zenvonex.official.entity.CityInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.MedUserRequest;
import com.zenvonex.official.entity.SettlementCardAndCouponsResult;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.AppointmentPaymentData;
import com.zenvonex.official.ui.coupons.CouponsListActivity;
import com.zenvonex.official.ui.info.ExaminationInfoActivity;
import com.zenvonex.official.ui.valuablecard.ValuableCardListActivity;
import com.zenvonex.official.view.appointview.AddPkgDetailLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the item listener for the three region lists; view clicks go through the overridden
 * onClick, which initData registers for every clickable row.
 */
public abstract class BaseSettlementActivity extends BasicBaseActivity implements
		AdapterView.OnItemClickListener {

	public RelativeLayout changePersonLayout;

	public LinearLayout comboDetailLayout;

	public RelativeLayout rlPayType;

	public RelativeLayout rlValuableCard;
	public TextView tvValuableCardCount;

	public RelativeLayout rlCoupons;
	public TextView tvCouponsCount;
	public View vTypeLine;

	/**
	 * Both detail layouts are created in initPaymentRows only when at least one payment row is
	 * shown; otherwise they stay null.
	 */
	public AddPkgDetailLayout valuableCardDetail;
	public AddPkgDetailLayout couponsDetail;

	public TextView priceText;
	public Button settlementButton;

	/**
	 * Each request code is matched in onActivityResult together with a fixed result code: 2101 for
	 * cards and 3005 for coupons.
	 */
	private final int REQUEST_VALUABLE_CARD = 1001;
	private final int REQUEST_COUPONS = 2001;

	/**
	 * These are the names picked at each picker level, joined with "--" for the city label;
	 * cityName and areaName keep their earlier values until a new pick at their level.
	 */
	private String provinceName, cityName, areaName;

	public SettlementShowInfo productInfo;

	public ContactInfo contactInfo;
	public String patientName;
	public String patientGender;
	public String patientIdCard;
	public String patientPhone;

	/**
	 * Saved by getCardAndCouponsInfo so that onSessionDone can resend the same body.
	 */
	private JSONObject cardAndCouponsParams;

	/**
	 * Marks that the card and coupon query has been issued, so onSessionDone knows it should be
	 * replayed.
	 */
	private PendingRequest pendingRequest;
	/**
	 * Holds the count text from the last showCardAndCouponsResult, which is restored when no card
	 * or coupon is currently selected.
	 */
	private String valuableCardCountText;
	private String couponsCountText;

	public TextView cityText;
	public LinearLayout cityPanel;
	public ImageView cityPanelCancel;
	public TextView cityOtherText;
	public TextView cityTitleText;
	public ListView provinceList, cityList, districtList;
	public CityNameAdapter provinceAdapter, cityAdapter, districtAdapter;
	/**
	 * Created in initCity and passed to the matching adapters; onItemClick clears cities and
	 * districts in place and then calls notifyDataSetChanged.
	 */
	public ArrayList<CityInfo> provinces, cities, districts;

	/**
	 * Starts true and is rewritten by every refreshPriceView call.
	 */
	public boolean payable = true;

	@Override
	protected void findViews() {
		// Every lookup runs against the layout the subclass set, and findViewById leaves a field
		// null when its id is absent from that layout.
		changePersonLayout = (RelativeLayout) findViewById(R.id.rlChangePerson);
		comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
		rlPayType = (RelativeLayout) findViewById(R.id.rlPayType);
		rlValuableCard = (RelativeLayout) findViewById(R.id.rlValuableCard);
		tvValuableCardCount = (TextView) findViewById(R.id.tvValuableCardCount);
		rlCoupons = (RelativeLayout) findViewById(R.id.rlCoupons);
		tvCouponsCount = (TextView) findViewById(R.id.tvCouponsCount);
		vTypeLine = findViewById(R.id.vTypeLine);
		priceText = (TextView) findViewById(R.id.tvPrice);
		settlementButton = (Button) findViewById(R.id.btnSettlement);

		cityText = (TextView) findViewById(R.id.tvCity);
		cityPanel = (LinearLayout) findViewById(R.id.llInvoiceCityList);
		cityPanelCancel = (ImageView) findViewById(R.id.ivCityListCancle);
		cityOtherText = (TextView) findViewById(R.id.tvCityListOther);
		cityTitleText = (TextView) findViewById(R.id.tvCityListTitle);

		provinceList = (ListView) findViewById(R.id.lvCity1);
		cityList = (ListView) findViewById(R.id.lvCity2);
		districtList = (ListView) findViewById(R.id.lvCity3);
	}
	
	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		// Only the card and coupon query is retried; after getCardAndCouponsInfo has run, each
		// session completion resends it with cardAndCouponsParams.
		if (pendingRequest == PendingRequest.GET_CARD_AND_COUPONS_INFO) {
			getCardAndCouponsInfo(cardAndCouponsParams);
		}
	}

	protected void initPaymentRows(boolean showValuableCard,
			boolean showCoupons, double shoudPrice) {
		// Stores the price before any card or coupon in the shared payment data, even when both
		// rows stay hidden.
		AppointmentPaymentData.getInstance().setTotalPayPrice(shoudPrice);
		// For example, showValuableCard false with showCoupons true hides the card row and the
		// divider. Both true keeps both rows and the line. Both false skips this block, so the
		// detail layouts stay null.
		if (showValuableCard || showCoupons) {
			rlPayType.setVisibility(View.VISIBLE);
			if (!showValuableCard && showCoupons) {
				rlValuableCard.setVisibility(View.GONE);
				vTypeLine.setVisibility(View.GONE);
			}
			if (showValuableCard && !showCoupons) {
				rlCoupons.setVisibility(View.GONE);
				vTypeLine.setVisibility(View.GONE);
			}
			rlPayType.setVisibility(View.VISIBLE);
			valuableCardDetail = new AddPkgDetailLayout(getApplicationContext());
			couponsDetail = new AddPkgDetailLayout(getApplicationContext());
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes raw pixels, so the 28 top gap is not scaled by screen density.
			mParams.setMargins(0, 28, 0, 0);
			couponsDetail.setLayoutParams(mParams);
			valuableCardDetail.setLayoutParams(mParams);
			// Coupons detail is added first, so it sits above the card detail in comboDetailLayout.
			comboDetailLayout.addView(couponsDetail);
			comboDetailLayout.addView(valuableCardDetail);
			// Both detail rows start hidden; the refresh methods show them once a card or coupon
			// is chosen.
			valuableCardDetail.setVisibility(View.GONE);
			couponsDetail.setVisibility(View.GONE);
		}
	}

	public void initCity() {
		// Each call builds new empty lists and new adapters, replacing whatever the picker held
		// before.
		provinces = new ArrayList<CityInfo>();
		cities = new ArrayList<CityInfo>();
		districts = new ArrayList<CityInfo>();
		provinceAdapter = new CityNameAdapter(this.getApplicationContext(), provinces);
		provinceList.setAdapter(provinceAdapter);
		cityAdapter = new CityNameAdapter(this.getApplicationContext(), cities);
		cityList.setAdapter(cityAdapter);
		districtAdapter = new CityNameAdapter(this.getApplicationContext(), districts);
		districtList.setAdapter(districtAdapter);
	}

	@Override
	protected void initData() {
		// All of these handlers route to this activity's onClick and onItemClick, so the views
		// must already be bound by findViews.
		changePersonLayout.setOnClickListener(this);
		rlValuableCard.setOnClickListener(this);
		rlCoupons.setOnClickListener(this);
		settlementButton.setOnClickListener(this);

		cityText.setOnClickListener(this);
		cityPanelCancel.setOnClickListener(this);
		cityOtherText.setOnClickListener(this);
		cityTitleText.setOnClickListener(this);

		provinceList.setOnItemClickListener(this);
		cityList.setOnItemClickListener(this);
		districtList.setOnItemClickListener(this);
	}

	public void getCardAndCouponsInfo(JSONObject params) {
		// The marker and the params are stored before sending, so a session refresh can replay the
		// exact same query.
		pendingRequest = PendingRequest.GET_CARD_AND_COUPONS_INFO;
		cardAndCouponsParams = params;
		RequestParams<JSONObject> mRequestParams = new RequestParams<JSONObject>();
		mRequestParams.setJsonParams(params);
		mRequestParams.setCookie(UserManager.getAccount(
				getApplicationContext()).cookie);

		// Sends the params as a JSON body with the account cookie; the callback is given this
		// activity.
		RequestManager.getInstance().doRequest(
				1,
				UrlManager.getInstance().getBaseUrl().settlementCardAndCouponsUrl, mRequestParams,
				new CardCouponCallback(this));

	}

	void showCardAndCouponsResult(SettlementCardAndCouponsResult info) {
		// Only the first entry of results is read. A null or empty result leaves both labels
		// unchanged, but the dialog is still dismissed.
		if (info != null && info.results.size() > 0) {
			CardAndCouponsInfo mInfo = info.results.get(0);
			if (mInfo != null) {
				// A count of zero or below shows the empty text in color_808080. A positive count,
				// for example 3, is formatted into the count string in color_ea5504. Coupons
				// follow the same rule below.
				if (mInfo.cardConsumeRecordNums <= 0) {
					valuableCardCountText = getString(R.string.settlement_count_epmty);
					tvValuableCardCount.setTextColor(ContextCompat.getColor(
							getApplicationContext(), R.color.color_808080));
				} else {
					valuableCardCountText = getString(R.string.settlement_valuable_card_number,
							mInfo.cardConsumeRecordNums);
					tvValuableCardCount.setTextColor(ContextCompat.getColor(
							getApplicationContext(), R.color.color_ea5504));
				}
				// The label text is also kept in valuableCardCountText so refreshValuableCardPrice
				// can restore it after a card selection is cleared.
				tvValuableCardCount.setText(valuableCardCountText);

				if (mInfo.couponNums <= 0) {
					couponsCountText = getString(R.string.settlement_count_epmty);
					tvCouponsCount.setTextColor(ContextCompat.getColor(
							getApplicationContext(), R.color.color_808080));
				} else {
					couponsCountText = getString(R.string.settlement_count_number,
							mInfo.couponNums);
					tvCouponsCount.setTextColor(ContextCompat.getColor(
							getApplicationContext(), R.color.color_ea5504));
				}
				tvCouponsCount.setText(couponsCountText);
			}

		}
		// Runs whether or not a usable result arrived.
		dismissDialog();
	}

	private void refreshValuableCardPrice() {
		// A non-empty card selection replaces the count label with the card pay amount and shows
		// the detail row. An empty selection puts back the last count text and hides the row.
		if (AppointmentPaymentData.getInstance().getValuableCardInfos().size() > 0) {
			tvValuableCardCount.setText(getString(R.string.settlement_price_company,
					AppointmentPaymentData.getInstance().getCardPayMoney()));
			valuableCardDetail.setData(
					getString(R.string.settlement_valuable_card_title),
					AppointmentPaymentData.getInstance().getCardPayMoney());

			valuableCardDetail.setVisibility(View.VISIBLE);
		} else {
			tvValuableCardCount.setText(valuableCardCountText);

			valuableCardDetail.setVisibility(View.GONE);
		}
		// The total is recomputed from the shared data after either branch, so the price label
		// follows the current card selection.
		refreshPriceView(AppointmentPaymentData.getInstance().getShouldPay());
	}

	private void refreshCouponsPrice() {
		// Only slot 0 of the coupons array is checked; null there means no coupon is selected.
		if (AppointmentPaymentData.getInstance().getCouponsInfos()[0] != null) {
			int couponType = AppointmentPaymentData.getInstance()
					.getCouponsInfo().couponType;
			// Type 1 shows the discounted amount and type 2 shows the discount through
			// coupons_scale. Any other type leaves the label text unchanged, while the detail row
			// is still filled.
			if (couponType == 1) {
				tvCouponsCount.setText(getString(R.string.settlement_price_company,
						AppointmentPaymentData.getInstance()
								.getCouponsDiscounted()));
			} else if (couponType == 2) {
				tvCouponsCount.setText(getString(R.string.coupons_scale,
						AppointmentPaymentData.getInstance()
								.getCouponsDiscount()));
			}

			// The detail row always shows the discounted amount, whatever the coupon type.
			couponsDetail.setData(
					getString(R.string.settlement_coupons_title),
					AppointmentPaymentData.getInstance()
							.getCouponsDiscounted());

			couponsDetail.setVisibility(View.VISIBLE);
		} else {
			tvCouponsCount.setText(couponsCountText);
			couponsDetail.setVisibility(View.GONE);
		}
		// Ends by calling refreshValuableCardPrice, which also recomputes the total, so one coupon
		// change refreshes both rows and the price.
		refreshValuableCardPrice();
	}

	/**
	 * Formats the amount with select_hospital_total_price_computed and nests it in
	 * settlement_total_price; the colour split at index 3 needs the resulting string to have at
	 * least three characters.
	 */
	public void refreshPriceView(double totalPrice) {
		// 前3个字符为灰色，其余金额部分为橙色
		String str = getString(R.string.settlement_total_price,
				getString(R.string.select_hospital_total_price_computed,
						totalPrice));
		SpannableString msp = new SpannableString(str);
		msp.setSpan(
				new ForegroundColorSpan(Color.parseColor("#333333")),
				0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ea5504")),
				3,
				str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setText(msp);
		// A total of zero or below switches the button to the done label and clears payable.
		if(totalPrice<=0){
			// For example, a total of 0 or -5 takes this branch, while 0.01 takes the pay branch.
			settlementButton.setText(getString(R.string.settlement_done));
			payable = false;
		}
		else{
			settlementButton.setText(getString(R.string.settlement_pay));
			payable = true;
		}
		
	}

	/**
	 * Returns true, meaning no change, when the request is null or any of the eight fields on
	 * either side is empty. It returns false only when all eight are set and at least one pair
	 * differs. Gender is compared directly as strings.
	 */
	private boolean isSameMedUser(MedUserRequest mMedUser) {
		return mMedUser == null
				|| StringUtils.isEmpty(mMedUser.medUserPhone)
				|| StringUtils.isEmpty(patientPhone)
				|| StringUtils.isEmpty(mMedUser.medUserName)
				|| StringUtils.isEmpty(patientName)
				|| StringUtils.isEmpty(mMedUser.identityCard)
				|| StringUtils.isEmpty(patientIdCard)
				|| StringUtils.isEmpty(mMedUser.gender)
				|| StringUtils.isEmpty(patientGender)
				|| (mMedUser.medUserPhone.equals(patientPhone)
						&& mMedUser.medUserName.equals(patientName)
						&& mMedUser.identityCard.equals(patientIdCard) && mMedUser.gender
							.equals(patientGender));
	}

	/**
	 * Returns true, meaning no change, whenever either side lacks any field, so stored cards are
	 * cleared only when both sides are complete and differ. Sex is compared as text, matching how
	 * patientGender is stored from sex.toString().
	 */
	private boolean isSameContact(ContactInfo mContactInfo) {
		return mContactInfo == null
				|| StringUtils.isEmpty(mContactInfo.mobile)
				|| StringUtils.isEmpty(patientPhone)
				|| StringUtils.isEmpty(mContactInfo.name)
				|| StringUtils.isEmpty(patientName)
				|| StringUtils.isEmpty(mContactInfo.id_number)
				|| StringUtils.isEmpty(patientIdCard)
				|| mContactInfo.sex == null
				|| StringUtils.isEmpty(patientGender)
				|| (mContactInfo.mobile.equals(patientPhone)
						&& mContactInfo.name.equals(patientName)
						&& mContactInfo.id_number.equals(patientIdCard) && (mContactInfo.sex + "")
							.equals(patientGender));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 4001 and 4002 pair with the person screen opened from onClick. The comparison runs
		// before the patient fields are overwritten, so the new contact is checked against the
		// previous one.
		if (requestCode == 4001
				&& resultCode == 4002) {
			contactInfo = (ContactInfo) data
					.getParcelableExtra("key_contact_info");
			// Chosen cards are dropped only when the product shows cards and the contact really
			// changed; the card row then returns to its count text.
			if (productInfo.isShowValueCard() && !isSameContact(contactInfo)) {
				AppointmentPaymentData.getInstance().clearValuableCardList();// 联系人变更时，代金券重新查询
				refreshValuableCardPrice();
			}
			patientName = contactInfo.name;
			patientIdCard = contactInfo.id_number;
			patientPhone = contactInfo.mobile;
			patientGender = contactInfo.sex.toString();
			// applyContact runs after the patient fields are updated, so subclasses see the new
			// values.
			applyContact(contactInfo);
		} else if (requestCode == REQUEST_VALUABLE_CARD
				&& resultCode == 2101) {
			refreshValuableCardPrice();
		} else if (requestCode == REQUEST_COUPONS && resultCode == 3005) {
			refreshCouponsPrice();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the singleton here keeps card and coupon choices from carrying over into the
		// next settlement screen, which reads the same instance.
		AppointmentPaymentData.getInstance().clearData();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rlChangePerson:
			Bundle bundle = new Bundle();
			if (productInfo != null) {
				// Maps the hospital type to key_from for the info screen: types 1, 10 and 15 give
				// 1; types 2, 3, 11 and 14 give 2; type 4 gives 5; type 12 gives 4. Any other type
				// sends no key_from but still opens the screen.
				if (productInfo.getSelectHospitalType() == 1
						|| productInfo.getSelectHospitalType() == 10
						|| productInfo.getSelectHospitalType() == 15) {
					bundle.putInt("key_from", 1);
				} else if (productInfo.getSelectHospitalType() == 3
						|| productInfo.getSelectHospitalType() == 2
						|| productInfo.getSelectHospitalType() == 11
						|| productInfo.getSelectHospitalType() == 14) {
					bundle.putInt("key_from", 2);
				} else if (productInfo.getSelectHospitalType() == 4) {
					bundle.putInt("key_from", 5);
				} else if (productInfo.getSelectHospitalType() == 12) {
					bundle.putInt("key_from", 4);
				}

				openActivityForResult(ExaminationInfoActivity.class, bundle,
						4001);
			}
			break;
		case R.id.rlValuableCard:
			// openValuableCardList opens the valuable card list.
			openValuableCardList();
			break;
		case R.id.rlCoupons:
			openCouponsList();
			break;

		case R.id.tvCity:
			cityPanel.setVisibility(View.VISIBLE);

			// Resets the lower-level highlights but keeps the province highlight, then reloads the
			// province list each time the panel opens.
			cityAdapter.setSelectPosition(-1);
			districtAdapter.setSelectPosition(-1);
			if (productInfo != null) {
				// Type 13 uses the vaccine endpoints, which have only two levels. Without
				// productInfo nothing is loaded.
				if (productInfo.getSelectHospitalType() == 13) {
					getProvinceListVaccine();
				} else {
					getProvinceList();
				}
			}
			break;
		// Both views only hide the panel and leave the chosen names and label text as they were;
		// tvCityListTitle is registered in initData but falls through to default.
		case R.id.tvCityListOther:
		case R.id.ivCityListCancle:

			cityPanel.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	protected void openValuableCardList() {
		// Does nothing when productInfo is null. The request built by the subclass is saved on
		// productInfo and then checked against the patient fields; a mismatch drops the chosen
		// cards before the list opens.
		if (productInfo != null) {
			Bundle mBundle = new Bundle();
			productInfo.setMedUserRequest(buildMedUserRequest());
			if (productInfo.isShowValueCard()
					&& !isSameMedUser(productInfo.getMedUserRequest())) {
				AppointmentPaymentData.getInstance().clearValuableCardList();// 就诊人变更时，代金券重新查询
				refreshValuableCardPrice();
			}

			// Maps types to from codes: 1 gives 10001, 2 gives 10002, 10 gives 10003, 5, 11 and 14
			// give 10004, 15 gives 10005, and 12 gives 10006. Other types add no from, and
			// openCouponsList uses the same table.
			if (productInfo.getSelectHospitalType() == 1) {
				mBundle.putInt("from", 10001);
			} else if (productInfo.getSelectHospitalType() == 10) {
				mBundle.putInt("from", 10003);
			} else if (productInfo.getSelectHospitalType() == 11
					|| productInfo.getSelectHospitalType() == 5
					|| productInfo.getSelectHospitalType() == 14) {
				mBundle.putInt("from", 10004);
			} else if (productInfo.getSelectHospitalType() == 12) {
				mBundle.putInt("from", 10006);
			} else if(productInfo.getSelectHospitalType() == 15){
				mBundle.putInt("from", 10005);
			}else if (productInfo.getSelectHospitalType() == 2){
				mBundle.putInt("from", 10002);
			}

			mBundle.putSerializable("product_info", productInfo);
			openActivityForResult(ValuableCardListActivity.class, mBundle,
					REQUEST_VALUABLE_CARD);
		}
	}

	protected void openCouponsList() {
		if (productInfo != null) {
			Bundle mBundle = new Bundle();
			// Unlike openValuableCardList, no patient check is made here, so a changed patient
			// keeps any chosen coupon.
			mBundle.putSerializable("product_info", productInfo);
			if (productInfo.getSelectHospitalType() == 1) {
				mBundle.putInt("from", 10001);
			} else if (productInfo.getSelectHospitalType() == 10) {
				mBundle.putInt("from", 10003);
			} else if (productInfo.getSelectHospitalType() == 11
					|| productInfo.getSelectHospitalType() == 5
					|| productInfo.getSelectHospitalType() == 14) {
				mBundle.putInt("from", 10004);
			}else if (productInfo.getSelectHospitalType() == 12) {
				mBundle.putInt("from", 10006);
			} else if(productInfo.getSelectHospitalType() == 15){
				mBundle.putInt("from", 10005);
			}else if (productInfo.getSelectHospitalType() == 2){
				mBundle.putInt("from", 10002);
			}
			openActivityForResult(CouponsListActivity.class, mBundle,
					REQUEST_COUPONS);
		}
	}

	// ---------------------------------------region

	public void getProvinceList() {
		// Shows the progress dialog and sends a request with the login header; the response goes
		// to ProvinceListCallback.
		getProgressDialog().show();
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		params.setLoginHeader();
		RequestManager.getInstance().doRequest(
				0,
				UrlManager.getInstance().getBaseUrl().provinceListUrl, params,
				new ProvinceListCallback(this));
	}

	/**
	 * The province code is appended unencoded to the query string as province_id; the district
	 * request below does the same with city_id.
	 */
	private void loadCitiesByProvince(String code) {
		getProgressDialog().show();
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		params.setLoginHeader();
		LogUtils.d(">>>>>>province_id=" + code);
		RequestManager.getInstance().doRequest(
				0,
				UrlManager.getInstance().getBaseUrl().cityListUrl + "?province_id="
						+ code, params,
				new CityListCallback(this));
	}

	private void loadDistrictsByCity(String code) {
		getProgressDialog().show();
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		params.setLoginHeader();
		LogUtils.d(">>>>>>city_id=" + code);
		RequestManager.getInstance().doRequest(
				0,
				UrlManager.getInstance().getBaseUrl().areaListUrl + "?city_id=" + code,
				params, new AreaListCallback(this));
	}

	// vaccine
	public void getProvinceListVaccine() {
		// Unlike the non-vaccine region requests, the two vaccine requests set no login header.
		getProgressDialog().show();
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		RequestManager.getInstance().doRequest(
				0,
				UrlManager.getInstance().getBaseUrl().vaccineProvinceListUrl, params,
				new VaccineProvinceListCallback(this));
	}

	private void loadVaccineCities(String code) {
		getProgressDialog().show();
		// The vaccine city URL is a format pattern, and String.format fills the province code into
		// it.
		String url = String.format(UrlManager.getInstance().getBaseUrl().vaccineCityListUrl,
				code);
		RequestParams<JSONObject> params = new RequestParams<JSONObject>();
		RequestManager.getInstance().doRequest(
				0, url, params,
				new VaccineCityListCallback(this));
	}

	// /vaccine

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The label colour is set before any branch, so even an ignored third-list click for a
		// vaccine product changes it.
		cityText.setTextColor(ContextCompat.getColor(this.getApplicationContext(),
				R.color.color_333333));

		switch (parent.getId()) {
		case R.id.lvCity1:
			// 点击第一个列表
			provinceAdapter.setSelectPosition(position);
			provinceAdapter.notifyDataSetChanged();
			// Picking a province clears the city and district lists and their highlights before
			// the next level loads, so rows from the previous province are not left showing.
			provinceName = provinces.get(position).name;
			cityText.setText(provinceName);
			cityText.setTextColor(ContextCompat.getColor(this.getApplicationContext(),
					R.color.color_333333));
			String code = provinces.get(position).code;

			cities.clear();
			cityAdapter.notifyDataSetChanged();
			districts.clear();
			districtAdapter.notifyDataSetChanged();

			cityAdapter.setSelectPosition(-1);
			districtAdapter.setSelectPosition(-1);

			// Without productInfo the city list stays empty after the clear.
			if (productInfo != null) {
				if (productInfo.getSelectHospitalType() == 13) {
					loadVaccineCities(code);
				} else {
					loadCitiesByProvince(code);
				}
			}
			break;
		case R.id.lvCity2:
			// 点击第二个列表
			cityAdapter.setSelectPosition(position);
			cityAdapter.notifyDataSetChanged();

			cityName = cities.get(position).name;
			// The label shows the province and city joined by "--", for example "A--B"; any
			// earlier district name is dropped from it.
			cityText.setText(provinceName + "--" + cityName);
			cityText.setTextColor(ContextCompat.getColor(this.getApplicationContext(),
					R.color.color_333333));
			String code2 = cities.get(position).code;

			// Type 13 stops at the city level and closes the panel; other types clear the
			// districts and load them for code2.
			if (productInfo != null
					&& productInfo.getSelectHospitalType() == 13) {
				// VACCINE显示两级
				cityPanel.setVisibility(View.GONE);
			} else {
				districts.clear();
				districtAdapter.notifyDataSetChanged();

				districtAdapter.setSelectPosition(-1);

				loadDistrictsByCity(code2);
			}
			break;
		case R.id.lvCity3:
			// 点击第三个列表，VACCINE只有两级，不处理
			if (productInfo == null
					|| productInfo.getSelectHospitalType() != 13) {
				districtAdapter.setSelectPosition(position);
				districtAdapter.notifyDataSetChanged();
				areaName = districts.get(position).name;
				// The final label joins all three names, for example "A--B--C", and the panel then
				// closes.
				cityText.setText(provinceName + "--" + cityName + "--" + areaName);
				cityText.setTextColor(ContextCompat.getColor(
						this.getApplicationContext(), R.color.color_333333));
				cityPanel.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 由子类提供当前就诊人信息
	 */
	protected abstract MedUserRequest buildMedUserRequest();

	/**
	 * 联系人信息修改后，联动刷新UI
	 */
	protected abstract void applyContact(ContactInfo mContactInfo);

	/**
	 * Holds the single kind of request that onSessionDone knows how to replay.
	 */
	private enum PendingRequest {
		GET_CARD_AND_COUPONS_INFO
	}
}
