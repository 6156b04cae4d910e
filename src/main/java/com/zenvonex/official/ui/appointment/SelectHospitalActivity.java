package com.zenvonex.official.ui.appointment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CancelInfoAdapter;
import com.zenvonex.official.adapter.ChikeSelectHospitalAdapter;
import com.zenvonex.official.adapter.ProductSelectHospitalAdapter;
import com.zenvonex.official.adapter.PmedSelectHospitalAdapter;
import com.zenvonex.official.adapter.HospitalListAdapter;
import com.zenvonex.official.adapter.IdTypeAdapter;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ChikeSelectHospitalInfo;
import com.zenvonex.official.entity.ChikeSettlementInfo;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryDateInfo;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.DentistryOrgInfo;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.entity.ItemCancelInfo;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PmedAddPkgsInfo;
import com.zenvonex.official.entity.PmedAppointDateInfo;
import com.zenvonex.official.entity.PmedCityInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.entity.PmedPhysicalComboDetailInfo;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.ProductAddPkgResult;
import com.zenvonex.official.entity.ProductAppointDate;
import com.zenvonex.official.entity.ProductCityInfo;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;
import com.zenvonex.official.entity.ProductHospitalList;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.entity.VaccineChangeDateInfo;
import com.zenvonex.official.entity.WatsonTimeInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.physical.ComboDetailActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.ui.appointment.view.HospitalDetailView;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.view.calendar.NewCalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择机构
 * 
 */

public class SelectHospitalActivity extends BasicBaseActivity implements HospitalDetailView, IdTypeSelectListener
{ @Override
  protected int getLayoutId()
  { return R.layout.activity_select_hospital; }
  
  @Override
  protected void findViews()
  { backButton = (ImageButton) findViewById(R.id.btnLeft);
    locationView = (TextView) findViewById(R.id.tvLocation);
    titleView = (TextView) findViewById(R.id.tvTopTitle);
    titleLayout = (FrameLayout) findViewById(R.id.flTitle);
    comboCountView = (TextView) findViewById(R.id.tvComboCount);
    dateScrollView = (HorizontalScrollView) findViewById(R.id.hsvDate);
    dateRadioGroup = (RadioGroup) findViewById(R.id.rgHeader);
    weekView = (TextView) findViewById(R.id.tvWeek);
    moreDateView = (TextView) findViewById(R.id.tvMoreDate);
    hospitalListView = (ListView) findViewById(R.id.lvHospital);
    selectHospitalLayout = (LinearLayout) findViewById(R.id.llSelectHospital);
    changeDateLayout = (LinearLayout) findViewById(R.id.llChangeDate);
    orgNameView = (TextView) findViewById(R.id.tvOrgName);
    comboNameView = (TextView) findViewById(R.id.tvComboName);
    calendarView = (NewCalendarView) findViewById(R.id.calDate); }
  
  /** A picked city takes precedence, then the located city, then the "0010" fallback. */
  private String pickedOrLocatedCityCode()
  { if (pmedCity != null)
    { return pmedCity.areaid; }
    return location == null ? "0010" : location.cityCode; }
  
  @Override
  protected void onDestroy()
  { if (idTypeDialog != null)
    { idTypeDialog.dismiss(); }
    super.onDestroy(); }
  
  @Override
  protected void initListeners()
  { backButton.setOnClickListener(this);
    locationView.setOnClickListener(this);
    comboCountView.setOnClickListener(this);
    weekView.setOnClickListener(this);
    moreDateView.setOnClickListener(this); }
  
  @Override
  protected void initData()
  { location = LocationService.getInstance().getLocationInfo();
    pmedCities = new ArrayList<>();
    hospitalListView.setDivider(null);
    hospitalListView.setDividerHeight(0);
    // itemWidth is the size of each square date button in pixels, and the strip width is computed
    // from it.
    itemWidth = DeviceInfo.dip2px(getApplicationContext(), 60);
    dateItems = new ArrayList<>();
    settlementInfo = new SettlementShowInfo();
    papersTypes = new ArrayList<>();
    papersAdapter = new IdTypeAdapter(this, papersTypes);
    if (getIntent() != null)
    { selectHospitalType = getIntent().getIntExtra("select_hospital_type", 1);
      settlementInfo.setSelectHospitalType(selectHospitalType);
      if (getIntent().getExtras() != null)
      { order = (OrderInfo) getIntent().getSerializableExtra("vaccine_order_info");
        vaccineCardNumber = getIntent().getStringExtra("vaccine_card_number");
        // This closes both the getExtras and the getIntent checks. Everything below runs even
        // without extras, with selectHospitalType defaulting to 1.
        vaccineComboName = getIntent().getStringExtra("vaccine_combo_name"); } }
      LinearLayout.LayoutParams params;
      // Types 1 and 10 show the check-item count row, so their title bar is 64dp tall. All other
      // types use 44dp and hide that row.
      if (selectHospitalType != 1 && selectHospitalType != 10)
      { params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          DeviceInfo.dip2px(getApplicationContext(), 44));
        comboCountView.setVisibility(View.GONE); }
      else
      { params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          DeviceInfo.dip2px(getApplicationContext(), 64));
        comboCountView.setVisibility(View.VISIBLE); }
      titleLayout.setLayoutParams(params);
      getProgressDialog().show();
      switch (selectHospitalType)
      { case 1:
        physicalCombo = (PmedPhysicalComboDetailInfo) getIntent().getSerializableExtra(
            "pmed_combo_detailInfo");
        comboDetail = (PmedComboDetailInfo) getIntent().getExtras().getSerializable("combo_detail_info");
        showCheckItemCount(comboDetail.checkItemCount);
        pmedHospitals = new ArrayList<>();
        pmedAdapter = new PmedSelectHospitalAdapter(this, pmedHospitals);
        pmedAdapter.setAppointType(1);
        hospitalListView.setAdapter(pmedAdapter);
        requestCityListByCardPhysical(); break;
      case 2:
        physicalCombo = (PmedPhysicalComboDetailInfo) getIntent().getSerializableExtra(
            "pmed_combo_detailInfo");
        pmedHospitals = new ArrayList<>();
        pmedAdapter = new PmedSelectHospitalAdapter(this, pmedHospitals);
        pmedAdapter.setAppointType(2);
        hospitalListView.setAdapter(pmedAdapter);
        requestMisCardHospitals(); break;
      case 3:
        dentistryCard = (DentistryCardInfo) getIntent().getExtras().getSerializable("dentistry_card_info");
        productCities = new ArrayList<>();
        dentistryDates = new ArrayList<>();
        dentistryOrgs = new ArrayList<>();
        dentistryAdapter = new HospitalListAdapter(this, dentistryOrgs);
        hospitalListView.setAdapter(dentistryAdapter);
        // Types that page by date start from today, formatted the same way as the dates the server
        // returns.
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestCityListByCardDentistry(); break;
      case 4:
        pmedHospitals = new ArrayList<>();
        pmedAdapter = new PmedSelectHospitalAdapter(this, pmedHospitals);
        pmedAdapter.setAppointType(3);
        hospitalListView.setAdapter(pmedAdapter);
        // Without an explicit combo name, the order summary is used as the vaccine name shown on
        // settlement.
        if (StringUtils.isEmpty(vaccineComboName) && order != null)
        { vaccineComboName = order.orderSummary; }
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        pmedCity = new PmedCityInfo();
        // Without a location fix, the city falls back to "0010". The other request builders use
        // the same literal, so change them together.
        if (location == null)
        { pmedCity.areaid = "0010";
          pmedCity.areaname = "北京市"; }
        else
        { pmedCity.areaid = location.cityCode;
          pmedCity.areaname = location.cityName; }
        // A vaccine order that already has a schedule opens straight into the date-change calendar
        // for its existing organization instead of the hospital list.
        if (order != null && order.existSchedule != 0)
        { contactInfo = new ContactInfo();
          titleView.setText(getString(R.string.vaccine_change_date_title));
          changeDateLayout.setVisibility(View.VISIBLE);
          selectHospitalLayout.setVisibility(View.GONE);
          requestVaccineChangeDate(); }
        else
        { requestVaccineFirstHospitals(); }
        break;
      case 5:
        physicalCombo = (PmedPhysicalComboDetailInfo) getIntent().getSerializableExtra(
            "pmed_combo_detailInfo");
        pmedHospitals = new ArrayList<>();
        pmedAdapter = new PmedSelectHospitalAdapter(this, pmedHospitals);
        pmedAdapter.setAppointType(4);
        hospitalListView.setAdapter(pmedAdapter);
        requestWatsonHospitals(); break;
      case 6:
        physicalCombo = (PmedPhysicalComboDetailInfo) getIntent().getSerializableExtra(
            "pmed_combo_detailInfo");
        pmedHospitals = new ArrayList<>();
        pmedAdapter = new PmedSelectHospitalAdapter(this, pmedHospitals);
        pmedAdapter.setAppointType(5);
        hospitalListView.setAdapter(pmedAdapter);
        requestGiftHospitals(); break;
      case 14:
        dentistryInfo = (DentistryInfo) getIntent().getExtras().getSerializable("dentistry_info");
        comboDetail = (PmedComboDetailInfo) getIntent().getExtras().getSerializable("combo_detail_info");
        productCities = new ArrayList<>();
        productHospitals = new ArrayList<>();
        productAdapter = new ProductSelectHospitalAdapter(this, productHospitals);
        productAdapter.setHospitalType(14);
        hospitalListView.setAdapter(productAdapter);
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestProductWatsonHospitals(); break;
      case 15:
        surveyProductCode = getIntent().getExtras().getString("survey_product_code");
        surveyCityCode = getIntent().getExtras().getString("survey_city_code");
        surveyOtherList = getIntent().getExtras().getStringArrayList("survey_other_list");
        productCities = new ArrayList<>();
        productHospitals = new ArrayList<>();
        productAdapter = new ProductSelectHospitalAdapter(this, productHospitals);
        productAdapter.setHospitalType(15);
        hospitalListView.setAdapter(productAdapter);
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestSurveyHospitals(); break;
      case 10:
        dentistryInfo = (DentistryInfo) getIntent().getExtras().getSerializable("dentistry_info");
        comboDetail = (PmedComboDetailInfo) getIntent().getExtras().getSerializable("combo_detail_info");
        // With no dentistry_info extra the screen runs in organization mode. The organization and
        // product come from org_info and hospital_info, and comboDetail is required.
        if (dentistryInfo == null)
        { orgMode = true;
          hospitalProduct = (HospitalProductInfo) getIntent().getExtras().getSerializable("org_info");
          odbHospital = (OdbHospitalInfo) getIntent().getExtras().getSerializable("hospital_info"); }
        productCities = new ArrayList<>();
        productHospitals = new ArrayList<>();
        productAdapter = new ProductSelectHospitalAdapter(this, productHospitals);
        productAdapter.setHospitalType(10);
        hospitalListView.setAdapter(productAdapter);
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        if (orgMode)
        { if (!comboDetail.moreLines)
          { titleView.setText(getString(R.string.select_hospital_title));
            changeDateLayout.setVisibility(View.VISIBLE);
            selectHospitalLayout.setVisibility(View.GONE);
            selectedOrgCode = comboDetail.orgCode;
            selectedOrgName = comboDetail.orgName;
            orgNameView.setText(odbHospital.orgName);
            comboNameView.setVisibility(View.GONE);
            showCheckItemCount(comboDetail.checkItemCount);
            requestDatesByProductPhysicalHospital(); }
          else
          { showCheckItemCount(comboDetail.checkItemCount);
            requestProductPhysicalHospitals(); } }
        else
        { showCheckItemCount(comboDetail.checkItemCount);
          // The city comes first from the product, then from the located city, then from the
          // "0010" fallback used throughout this class.
          if (!StringUtils.isEmpty(dentistryInfo.cityCode))
          { requestCityListByProductPhysical(dentistryInfo.cityCode); }
          else if (location == null)
          { requestCityListByProductPhysical("0010"); }
          else
          { requestCityListByProductPhysical(location.cityCode); } }
        break;
      case 11:
        dentistryInfo = (DentistryInfo) getIntent().getExtras().getSerializable("dentistry_info");
        comboDetail = (PmedComboDetailInfo) getIntent().getExtras().getSerializable("combo_detail_info");
        if (dentistryInfo == null)
        { orgMode = true;
          hospitalProduct = (HospitalProductInfo) getIntent().getExtras().getSerializable("org_info");
          odbHospital = (OdbHospitalInfo) getIntent().getExtras().getSerializable("hospital_info"); }
        productCities = new ArrayList<>();
        chikeDates = new ArrayList<>();
        chikeHospitals = new ArrayList<>();
        chikeAdapter = new ChikeSelectHospitalAdapter(this, chikeHospitals);
        hospitalListView.setAdapter(chikeAdapter);
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        if (orgMode)
        { titleView.setText(getString(R.string.select_hospital_chike_title));
          changeDateLayout.setVisibility(View.VISIBLE);
          selectHospitalLayout.setVisibility(View.GONE);
          selectedOrgCode = comboDetail.orgCode;
          selectedOrgName = comboDetail.orgName;
          orgNameView.setText(odbHospital.orgName);
          comboNameView.setVisibility(View.GONE);
          requestDatesByChikeHospital(); }
        else
        { if (!StringUtils.isEmpty(dentistryInfo.cityCode))
          { requestCityListByProductDentistry(dentistryInfo.cityCode); }
          else if (location == null)
          { requestCityListByProductDentistry("0010"); }
          else
          { requestCityListByProductDentistry(location.cityCode); } }
    } }
  
  @Override
  protected void onSessionDone()
  { switch (requestType)
    { case GET_CITY_LIST_CARD_PHYSICAL:
      requestCityListByCardPhysical(); break;
    case GET_CITY_LIST_CARD_DENTISTRY:
      requestCityListByCardDentistry(); break;
    case SELECT_CARD_PHYSICAL_HOSPITAL:
      requestCardPhysicalHospitals(); break;
    case SELECT_MIS_CARD_HOSPITAL:
      requestMisCardHospitals(); break;
    case SELECT_CARD_VACCINE_HOSPITAL_FIRST:
      requestVaccineFirstHospitals(); break;
    case SELECT_WATSON_CARD_HOSPITAL:
      requestWatsonHospitals(); break;
    case SELECT_CARD_GIFT_HOSPITAL:
      requestGiftHospitals(); break;
    case SELECT_CARD_DENTISTRY_HOSPITAL:
      requestDentistryHospitals(); break;
    case SELECT_SURVEY_HOSPITAL:
      requestSurveyHospitals(); break;
    case VACCINE_CHANGE_DATE:
      requestVaccineChangeDate(); break;
    case GET_CALENDAR_DATE_COMMON:
      getCalendarDateCommon(); break;
    case GET_CALENDAR_DATE_CARD_GIFT:
      getCalendarDateCardGift(); break;
    case GET_CALENDAR_DATE_DENTISTRY:
      getCalendarDateDentistryCommon(); break;
    case GET_CALENDAR_DATE_VACCINE:
      getCalendarDateCardVaccine(); break;
    case GET_DATE_BY_HOSPITAL_CARD_PHYSICAL:
      requestDatesByCardPhysicalHospital(); break;
    case GET_DATE_BY_HOSPITAL_CARD_GIFT:
      requestDatesByCardGiftHospital(); break;
    case GET_DATE_BY_HOSPITAL_CARD_DENTISTRY_MIS:
      requestDatesByDentistryMisHospital(); break;
    case GET_DATE_BY_HOSPITAL_CARD_DENTISTRY:
      requestDatesByChikeHospital(); break;
    case GET_DATE_BY_HOSPITAL_CARD_VACCINE:
      requestDatesByVaccineHospital(); break;
    case GET_DATE_BY_HOSPITAL_CARD_WATSON:
      requestDatesByWatsonHospital(); break;
    case GET_DATE_BY_HOSPITAL_PRODUCT_PHYSICAL:
      requestDatesByProductPhysicalHospital(); break;
    case GET_MORE_DATE_BY_REGDATE_CARD_PHYSICAL:
      getMoreDateByRegDateCardPhysical(); break;
    case GET_MORE_DATE_BY_REGDATE_CARD_GIFT:
      getMoreDateByRegDateCardGift(); break;
    case GET_MORE_DATE_BY_REGDATE_CARD_MIS:
      getMoreDateByRegDateCardDentistryMis(); break;
    case GET_MORE_DATE_BY_REGDATE_CARD_WATSON:
      requestMoreDatesByRegDateCardWatson(); break;
    case APPOINT_GIFT_SETTLEMENT:
      appointGiftSettlement(); break;
    case GET_CARD_DENTISTRY_TIME:
      requestCardDentistryTime(); break;
    case GET_CARD_VACCINE_TIME:
      requestCardVaccineTime(); break;
    case GET_ORDER_VACCINE_TIME:
      requestOrderVaccineTime(); break;
    case GET_CARD_WATSON_TIME:
      requestCardWatsonTime(); break;
    case GET_COMMON_DENTISTRY_TIME:
      requestCommonDentistryTime(); break;
    case GET_ADD_PACKAGE_CARD:
      requestAddPackageCard(); break;
    case APPOINT_CARD_PHYSICAL_SETTLEMENT:
      requestCardPhysicalSettlement(); break;
    case GET_ADD_PACKAGE_PRODUCT:
      requestAddPackageProduct(); break;
    case APPOINT_SURVEY_SETTLEMENT:
      requestSurveySettlement(); break;
    default:
      dismissDialog();
      break;
    }
  }
  
  /**
   * Each value names one request method, and onSessionDone maps it back to that method. A new
   * request type needs an entry both here and in that switch.
   */
  enum RequestType
  { GET_CITY_LIST_CARD_PHYSICAL, GET_CITY_LIST_CARD_DENTISTRY, SELECT_WATSON_CARD_HOSPITAL,  SELECT_CARD_GIFT_HOSPITAL,
    SELECT_CARD_PHYSICAL_HOSPITAL, SELECT_MIS_CARD_HOSPITAL, SELECT_CARD_VACCINE_HOSPITAL_FIRST,
    SELECT_CARD_DENTISTRY_HOSPITAL, SELECT_SURVEY_HOSPITAL, VACCINE_CHANGE_DATE,
    GET_CALENDAR_DATE_COMMON, GET_CALENDAR_DATE_CARD_GIFT, GET_CALENDAR_DATE_DENTISTRY, GET_CALENDAR_DATE_VACCINE,
    GET_DATE_BY_HOSPITAL_CARD_PHYSICAL, GET_DATE_BY_HOSPITAL_CARD_GIFT, GET_DATE_BY_HOSPITAL_CARD_DENTISTRY_MIS,
    GET_DATE_BY_HOSPITAL_CARD_DENTISTRY, GET_DATE_BY_HOSPITAL_CARD_VACCINE, GET_DATE_BY_HOSPITAL_CARD_WATSON,
    GET_DATE_BY_HOSPITAL_PRODUCT_PHYSICAL, GET_MORE_DATE_BY_REGDATE_CARD_PHYSICAL,
    GET_MORE_DATE_BY_REGDATE_CARD_GIFT, GET_MORE_DATE_BY_REGDATE_CARD_MIS, GET_MORE_DATE_BY_REGDATE_CARD_WATSON,
    APPOINT_GIFT_SETTLEMENT, GET_CARD_DENTISTRY_TIME, GET_CARD_VACCINE_TIME, GET_ORDER_VACCINE_TIME,
    GET_CARD_WATSON_TIME, GET_COMMON_DENTISTRY_TIME, GET_ADD_PACKAGE_CARD, APPOINT_CARD_PHYSICAL_SETTLEMENT,
    GET_ADD_PACKAGE_PRODUCT, APPOINT_SURVEY_SETTLEMENT }
  
  public final int modeCard = 1;
  public final int modeProduct = 2;
  
  String selectedOrgCode;
  String selectedOrgName;
  String selectedDate;
  
  /**
   * The number of days fetched per hospital query: 7 for the week strip, 1 after a specific date
   * is picked. The getMoreDate* methods lower it and city changes restore 7.
   */
  int dayNum = 7;
  
  int selectedIndex;
  
  private LinearLayout selectHospitalLayout, changeDateLayout;
  private TextView orgNameView, comboNameView;
  
  public OrderInfo order;
  
  private NewCalendarView calendarView;
  
  private ContactInfo contactInfo;
  
  PmedCityInfo pmedCity;
  
  ArrayList<PmedCityInfo> pmedCities;
  
  PmedSelectHospitalAdapter pmedAdapter;
  int selectHospitalType;
  private PmedPhysicalComboDetailInfo physicalCombo;
  List<PmedHospitalDetailInfo> pmedHospitals;
  PmedHospitalList pmedHospitalList;
  
  private DentistryCardInfo dentistryCard;
  
  private DentistryInfo dentistryInfo;
  
  private OdbHospitalInfo odbHospital;
  
  ProductCityInfo productCity;
  ArrayList<ProductCityInfo> productCities;
  
  ProductHospitalList productHospitalList;
  List<DentistryDateInfo> dentistryDates;
  
  List<ProductHospitalDetailInfo> productHospitals;
  ProductSelectHospitalAdapter productAdapter;
  
  boolean orgMode;
  
  private String surveyProductCode;
  private String surveyCityCode;
  private ArrayList<String> surveyOtherList;
  
  ProductAddPkgResult addPkgResult;
  
  PmedAddPkgsInfo addPkgsInfo;
  
  private HospitalProductInfo hospitalProduct;
  
  ChikeSettlementInfo chikeSettlement;
  
  List<DentistryOrgInfo> dentistryOrgs;
  HospitalListAdapter dentistryAdapter;
  
  LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>> dateToHospitals;
  List<ChikeSelectHospitalInfo> chikeHospitals;
  ChikeSelectHospitalAdapter chikeAdapter;
  List<String> chikeDates;
  
  private String vaccineCardNumber;
  private String vaccineComboName;
  
  VaccineChangeDateInfo vaccineChangeDate;
  
  AlertDialog cancelDialog;
  private View cancelDialogView;
  private ImageButton cancelCloseButton;
  private ListView cancelListView;
  private CancelInfoAdapter cancelAdapter;
  private List<ItemCancelInfo> cancelItems;
  
  ArrayList<String> cancelCodes;
  
  /**
   * These request codes tell the two calendar results apart in onActivityResult: 5001 reloads
   * hospitals for the day, and 5002 continues to times or settlement.
   */
  private final int requestCodeCalendar = 5001;
  private final int requestCodeMoreCalendar = 5002;
  
  private RequestType requestType;
  private ImageButton backButton;
  TextView locationView;
  private LocationInfo location;
  private TextView titleView;
  private FrameLayout titleLayout;
  private TextView comboCountView;
  HorizontalScrollView dateScrollView;
  private RadioGroup dateRadioGroup;
  private TextView weekView;
  private TextView moreDateView;
  private ListView hospitalListView;
  private String selectedDateText;
  
  private IdTypeAdapter papersAdapter;
  private List<PapersType> papersTypes;
  private View idTypeDialogView;
  AlertDialog idTypeDialog;
  
  private TextView idTypeTitleView;
  
  SettlementShowInfo settlementInfo;
  
  PmedComboDetailInfo comboDetail;
  
  private int itemWidth;
  
  ArrayList<DateItem> dateItems;
  
  final void hideSelectHospitalLayout()
  { selectHospitalLayout.setVisibility(View.GONE); }
  
  private void showCheckItemCount(long count)
  { String content = getString(R.string.select_hospital_check_item_count,count);
    SpannableString ss = new SpannableString(content);
    ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
    // The gray span runs from index 0 to length-1 and the orange bold span from 1 to length-5. For
    // a 10-char string that is 0..9 and 1..5. The formatted string needs at least 6 chars, or the
    // end falls before the start and setSpan throws.
    ss.setSpan(color, 0, content.length() - 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ForegroundColorSpan color1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
    ss.setSpan(color1, 1, content.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    StyleSpan style1 = new StyleSpan(Typeface.BOLD);
    ss.setSpan(style1, 1, content.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    comboCountView.setText(ss); }
  
  private RadioButton createDateButton(String text, int index)
  { ColorStateList csl = ContextCompat.getColorStateList(getApplicationContext(), R.color.text_select_hospital_date_selector);
    RadioButton radioButton = new RadioButton(getApplicationContext());
    radioButton.setText(text);
    radioButton.setGravity(Gravity.CENTER);
    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    radioButton.setTextColor(csl);
    radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
    radioButton.setButtonDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.color.transparent));
    // Buttons are square at itemWidth (60dp). The 5dp right margin must match the one used in
    // scrollPosition.
    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(itemWidth, itemWidth);
    layoutParams.setMargins(0, 0, DeviceInfo.dip2px(getApplicationContext(), 5), 0);
    radioButton.setLayoutParams(layoutParams);
    radioButton.setOnCheckedChangeListener(new HospitalDateCheckedListener(this, radioButton, index));
    return radioButton; }
  
  /**
   * An index of -1 marks the single-date button that shows one chosen day rather than a position
   * in the week list.
   */
  private RadioButton createDateButton(String text)
  { return createDateButton(text, -1); }
  
  private void requestCityListByCardPhysical()
  { requestType = RequestType.GET_CITY_LIST_CARD_PHYSICAL;
    String cityCode = "0010";
    if (location != null)
    { cityCode = location.cityCode; }
    String url = String.format(UrlManager.getInstance().getBaseUrl().cardPhysicalCityListUrl, physicalCombo.cardNumber,
        physicalCombo.packageId, cityCode);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new CityListCardPhysicalCallback(this)); }
  
  private void requestCityListByCardDentistry()
  { requestType = RequestType.GET_CITY_LIST_CARD_DENTISTRY;
    String cityCode = "0010";
    if (location != null)
    { cityCode = location.cityCode; }
    StringBuffer serviceIds = new StringBuffer();
    // Service ids are joined with commas, so [a, b, c] becomes "a,b,c". The else branch reads
    // element 0, so servList must hold at least one entry.
    if (dentistryCard.servList.size() > 1)
    { for (int i = 0; i < dentistryCard.servList.size(); i++)
      { serviceIds.append(dentistryCard.servList.get(i).servId);
        if (i != dentistryCard.servList.size() - 1)
        { serviceIds.append(","); } } }
    else
    { serviceIds.append(dentistryCard.servList.get(0).servId); }
    String url = String.format(UrlManager.getInstance().getBaseUrl().cardDentistryCityListUrl, dentistryCard.cardId, serviceIds.toString(),
        cityCode);
    RequestParams<String> params = new RequestParams<>();
    RequestManager.getInstance().doRequest(0, url, params, new CardDentistryCityCallback(this)); }
  
  private void requestCityListByProductPhysical(String cityCode)
  { String url = String.format(UrlManager.getInstance().getBaseUrl().productPhysicalCityListUrl, dentistryInfo.productCode, cityCode);
    RequestParams<String> params = new RequestParams<>();
    RequestManager.getInstance().doRequest(0, url, params, new ProductPhysicalCityCallback(this)); }
  
  private void requestCityListByProductDentistry(String cityCode)
  { String url = String.format(UrlManager.getInstance().getBaseUrl().productDentistryCityListUrl, cityCode, dentistryInfo.productCode);
    RequestParams<String> params = new RequestParams<>();
    RequestManager.getInstance().doRequest(0, url, params, new CityListProductDentistryCallback(this)); }
  
  /**
   * Each date button is itemWidth square plus a 5dp right margin. At 60dp items and 2x density, 7
   * dates give (120 + 10) * 7 = 910 px.
   */
  int scrollPosition(int dateCount)
  { return (itemWidth + DeviceInfo.dip2px(getApplicationContext(), 5)) * dateCount; }
  
  final void showPhysicalDates()
  { pmedHospitals.clear();
    pmedAdapter.notifyDataSetChanged();
    // An empty list only clears the hospitals and shows a toast. The previous date buttons stay in
    // place.
    if (pmedHospitalList.list.size() == 0)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_toast_by_citycode_none));
      return; }
    dateRadioGroup.removeAllViews();
    for (int i = 0; i < pmedHospitalList.list.size(); i++)
    { PmedAppointDateInfo dateInfo = pmedHospitalList.list.get(i);
      // The server marks the preselected day with selected == 1. If no day is marked,
      // selectedIndex keeps its previous value and must still be below the new list size.
      if (dateInfo.selected == 1)
      { selectedIndex = i; }
      RadioButton radioButton = createDateButton(StringUtils.dateFormat(getApplicationContext(), dateInfo.date), i);
      dateRadioGroup.addView(radioButton); }
    if (pmedHospitalList.list.size() > 0)
    { RadioButton checkedButton = (RadioButton) dateRadioGroup.getChildAt(selectedIndex);
      checkedButton.setChecked(true); }
    // The scroll is posted rather than run inline, so it runs after this pass has added the
    // buttons and the group can lay them out.
    handler.postDelayed(new ScrollToSelectedPositionRunnable(this), 1);
    weekView.setVisibility(View.GONE); }
  
  final void showDentistryDates()
  { dentistryOrgs.clear();
    dentistryAdapter.notifyDataSetChanged();
    if (dentistryDates.size() == 0)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_toast_by_citycode_none));
      return; }
    dateRadioGroup.removeAllViews();
    for (int i = 0; i < dentistryDates.size(); i++)
    {  DentistryDateInfo dateInfo = dentistryDates.get(i);
      RadioButton radioButton = createDateButton(StringUtils.dateFormat(getApplicationContext(), dateInfo.date), i);
      dateRadioGroup.addView(radioButton); }
    if (dentistryDates.size() > 0)
    { RadioButton checkedButton = (RadioButton) dateRadioGroup.getChildAt(0);
      checkedButton.setChecked(true); }
    weekView.setVisibility(View.GONE); }
  
  final void showProductDates()
  { productHospitals.clear();
    productAdapter.notifyDataSetChanged();
    if (productHospitalList.bookingDetailList.size() == 0)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_toast_by_citycode_none));
      return; }
    dateRadioGroup.removeAllViews();
    for (int i = 0; i < productHospitalList.bookingDetailList.size(); i++)
    { ProductAppointDate dateInfo = productHospitalList.bookingDetailList.get(i);
      if (dateInfo.selected == 1)
      { selectedIndex = i; }
      RadioButton radioButton = createDateButton(StringUtils.dateFormat(getApplicationContext(),
          dateInfo.bookingableDate), i);
      dateRadioGroup.addView(radioButton); }
    if (productHospitalList.bookingDetailList.size() > 0)
    { RadioButton checkedButton = (RadioButton) dateRadioGroup.getChildAt(selectedIndex);
      checkedButton.setChecked(true); }
    // This is deferred like the physical-date scroll, so the new buttons exist before scrolling to
    // the checked one.
    handler.postDelayed(new ScrollToCurrentPositionRunnable(this), 1);
    weekView.setVisibility(View.GONE); }
  
  final void showChikeDates()
  { chikeDates.clear();
    // The dates are the map keys in insertion order, so the button order follows the server
    // response.
    for(Object key : dateToHospitals.keySet())
    { chikeDates.add(key.toString()); }
    if (chikeDates.size() == 0)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_toast_by_citycode_none));
      return; }
    chikeHospitals.clear();
    chikeAdapter.notifyDataSetChanged();
    dateRadioGroup.removeAllViews();
    for(int i = 0; i < chikeDates.size(); i++)
    { RadioButton radioButton = createDateButton(StringUtils.dateFormat(getApplicationContext(), chikeDates.get(i)), i);
      dateRadioGroup.addView(radioButton); }
    if (chikeDates.size() > 0)
    { RadioButton checkedButton = (RadioButton) dateRadioGroup.getChildAt(0);
      checkedButton.setChecked(true); }
    weekView.setVisibility(View.GONE); }
  
  /**
   * This shows the existing booking's organization and combo. With no bookable days the calendar
   * switches to its empty state instead.
   */
  final void showVaccineChangeDate()
  { selectedOrgCode = vaccineChangeDate.orgCode;
    selectedOrgName = vaccineChangeDate.orgName;
    vaccineComboName = vaccineChangeDate.comboName;
    orgNameView.setText(selectedOrgName);
    comboNameView.setText(vaccineComboName);
    if (dateItems != null && dateItems.size() > 0)
    { calendarView.setCalendarDataAndListener(null, dateItems, new VaccineChangeDateSelectListener(this)); }
    else
    { calendarView.calendarShowNone(); } }
  
  /**
   * A null list leaves the calendar as it was; only an empty list shows the empty state.
   */
  final void showCalendarDates()
  { if (dateItems != null && dateItems.size() > 0)
    { calendarView.setCalendarDataAndListener(null, dateItems, new HospitalDateSelectListener(this)); }
    else if (dateItems != null && dateItems.size() == 0)
    { calendarView.calendarShowNone(); }
    dismissDialog(); }
  
  void changeHospitals(ArrayList<PmedHospitalDetailInfo> hospitals)
  { pmedHospitals.clear();
    pmedHospitals.addAll(hospitals);
    pmedAdapter.setRegDate(selectedDate);
    pmedAdapter.notifyDataSetChanged();
    // After a single-day query the strip holds just that day, pre-checked. The week link becomes
    // visible to return to the full list.
    dateRadioGroup.removeAllViews();
    RadioButton radioButton = createDateButton(selectedDateText);
    dateRadioGroup.addView(radioButton);
    radioButton.setChecked(true);
    weekView.setVisibility(View.VISIBLE); }
  
  void showDentistryOrgs(ArrayList<DentistryOrgInfo> orgs)
  { dentistryOrgs.clear();
    dentistryOrgs.addAll(orgs);
    dentistryAdapter.setRegDate(selectedDate);
    dentistryAdapter.notifyDataSetChanged();
    dateRadioGroup.removeAllViews();
    RadioButton radioButton = createDateButton(selectedDateText);
    dateRadioGroup.addView(radioButton);
    radioButton.setChecked(true);
    weekView.setVisibility(View.VISIBLE); }
  
  void showProductDate(ProductAppointDate date)
  { productHospitals.clear();
    // Hospitals are listed only when the returned date is the selected one. Otherwise the list
    // stays empty, while the single date button is still shown.
    if (date.bookingableDate.equals(selectedDate))
    { productHospitals.addAll(date.hospitalInfo); }
    productAdapter.setRegDate(selectedDate);
    productAdapter.notifyDataSetChanged();
    dateRadioGroup.removeAllViews();
    RadioButton radioButton = createDateButton(selectedDateText);
    dateRadioGroup.addView(radioButton);
    radioButton.setChecked(true);
    weekView.setVisibility(View.VISIBLE); }
  
  void showChikeHospitals(LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>> dateToHospitals)
  { chikeHospitals.clear();
    String date = "";
    // This finds the key equal to selectedDate. If none matches, date is left as the last key, so
    // that day's hospitals are shown. The map must not be empty, because get("") would then return
    // null and the loop below would fail.
    for(Object key : dateToHospitals.keySet())
    { date = key.toString();
      if (date.equals(selectedDate))
      break; }
    ArrayList<ChikeSelectHospitalInfo> items = dateToHospitals.get(date);
    for(ChikeSelectHospitalInfo item : items)
    { chikeHospitals.add(item); }
    chikeAdapter.setRegDate(selectedDate);
    chikeAdapter.notifyDataSetChanged();
    dateRadioGroup.removeAllViews();
    RadioButton radioButton = createDateButton(selectedDateText);
    dateRadioGroup.addView(radioButton);
    radioButton.setChecked(true);
    weekView.setVisibility(View.VISIBLE); }
  
  /**
   * Without a city nothing is sent. The query always starts from today, not from selectedDate.
   */
  final void requestCardPhysicalHospitals()
  { if (pmedCity == null)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_city_info_empty));
      return; }
    requestType = RequestType.SELECT_CARD_PHYSICAL_HOSPITAL;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("cityCode", pmedCity.areaid);
      json.put("cardNumber", physicalCombo.cardNumber);
      json.put("comboCode", physicalCombo.packageCode);
      json.put("comboId", physicalCombo.packageId);
      // The combo type is fixed at 1 for this card query, while the other card queries send
      // physicalCombo.packageType.
      json.put("comboType", 1);
      json.put("dayNum", dayNum);
      json.put("sortCardNumber", physicalCombo.sortCardNumber);
      json.put("startDate", StringUtils.ConverToString(Calendar.getInstance().getTime()));
    }
    catch (JSONException e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().cardPhysicalHospitalsUrl, params,
        new PhysicalHospitalCallback(this)); }
  
  private void requestMisCardHospitals()
  { requestType = RequestType.SELECT_MIS_CARD_HOSPITAL;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("cardNumber", physicalCombo.cardNumber);
      json.put("sortCardNumber", physicalCombo.sortCardNumber);
      json.put("comboId", physicalCombo.packageId);
      json.put("comboCode", physicalCombo.packageCode);
      json.put("cityCode", pickedOrLocatedCityCode());
      json.put("comboType", physicalCombo.packageType);
    }
    catch (JSONException e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().misCardHospitalsUrl, params,
        new MisCardHospitalCallback(this)); }
  
  private void requestVaccineFirstHospitals()
  { requestType = RequestType.SELECT_CARD_VACCINE_HOSPITAL_FIRST;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    JSONObject json = new JSONObject();
    String url = null;
    try
    { if (order != null && order.existSchedule == 1)
      { json.put("orderNumber", order.orderNum);
        url = UrlManager.getInstance().getBaseUrl().vaccineScheduledOrderHospitalsUrl; }
      else if (order == null)
      { json.put("cardNumber", vaccineCardNumber);
        url = UrlManager.getInstance().getBaseUrl().vaccineCardHospitalsUrl; }
      else
      { json.put("orderNumber", order.orderNum);
        url = UrlManager.getInstance().getBaseUrl().vaccineOrderHospitalsUrl; }
      json.put("cityCode", pmedCity.areaid);
      json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("dayNum", dayNum);
      json.put("startDate", selectedDate);
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, url, params, new CardVaccineHospitalCallback(this)); }
  
  private void requestWatsonHospitals()
  { requestType = RequestType.SELECT_WATSON_CARD_HOSPITAL;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("cardNumber", physicalCombo.cardNumber);
      json.put("cardServiceId", physicalCombo.cardServiceId);
      json.put("cityCode", pickedOrLocatedCityCode());
      json.put("comboId", physicalCombo.packageId);
      json.put("comboType", physicalCombo.packageType);
      json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("projectId", physicalCombo.projectId);
      json.put("regDate", StringUtils.ConverToString(Calendar.getInstance().getTime()));
      json.put("sortCardNumber", physicalCombo.sortCardNumber);
    }
    catch (JSONException e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().watsonCardHospitalsUrl,
        params, new CardWatsonHospitalCallback(this)); }
  
  private void requestGiftHospitals()
  { requestType = RequestType.SELECT_CARD_GIFT_HOSPITAL;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("cardNumber", physicalCombo.cardNumber);
      json.put("cityCode", pickedOrLocatedCityCode());
      json.put("comboId", physicalCombo.packageId);
    }
    catch (JSONException e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().giftCardHospitalsUrl, params,
        new CardGiftHospitalCallback(this)); }
  
  final void requestDentistryHospitals()
  { if (productCity == null)
    { dismissDialog(getString(R.string.select_hospital_city_info_empty));
      return; }
    requestType = RequestType.SELECT_CARD_DENTISTRY_HOSPITAL;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    StringBuffer serviceIds = new StringBuffer();
    // This uses the same comma join as the city-list request; servList must be non-empty.
    if (dentistryCard.servList.size() > 1)
    { for (int i = 0; i < dentistryCard.servList.size(); i++)
      { serviceIds.append(dentistryCard.servList.get(i).servId);
        if (i != dentistryCard.servList.size() - 1)
        { serviceIds.append(","); } } }
    else
    { serviceIds.append(dentistryCard.servList.get(0).servId); }
    try
    { json.put("cityCode", productCity.cityCode);
      json.put("startDate", selectedDate);
      json.put("dayNum", dayNum);
      json.put("cardNumber", dentistryCard.cardId);
      json.put("servId", serviceIds);
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().cardDentistryHospitalsUrl, params,
        new SelectCardDentistryHospitalCallback(this)); }
  
  final void requestProductPhysicalHospitals()
  { if (!orgMode && productCity == null)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_city_info_empty));
      return; }
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("startDate", selectedDate);
      json.put("dayNum", dayNum);
      if (orgMode)
      { json.put("productCode", hospitalProduct.comboCode);
        json.put("orgCode", odbHospital.orgCode); }
      else
      { json.put("productCode", dentistryInfo.productCode);
        json.put("cityCode", productCity.cityCode); }
    }
    catch (JSONException e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productPhysicalHospitalsUrl, params,
        new SelectProductPhysicalHospitalCallback(this)); }
  
  final void requestProductDentistryHospitals()
  { if (!orgMode && productCity == null)
    { ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_city_info_empty));
      return; }
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("startDate", selectedDate);
      json.put("dayNum", dayNum);
      json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      // In organization mode the organization code and its city come from the org extras instead
      // of the picked city.
      if (orgMode)
      { json.put("orgCode", comboDetail.orgCode);
        json.put("productCode", hospitalProduct.comboCode);
        json.put("cityCode", odbHospital.cityCode); }
      else
      { json.put("productCode", dentistryInfo.productCode);
        json.put("cityCode", productCity.cityCode); }
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productDentistryHospitalsUrl, params,
        new SelectProductDentistryHospitalCallback(this)); }
  
  private void requestProductWatsonHospitals()
  { RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { if (productCity != null)
      { json.put("cityCode", productCity.cityCode); }
      else
      { json.put("cityCode", location == null ? "0010" : location.cityCode); }
      json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("startDate", selectedDate);
      json.put("dayNum", dayNum);
      json.put("productCode", dentistryInfo.productCode);
    }
    catch (JSONException e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productWatsonHospitalsUrl, params,
        new SelectProductWatsonHospitalCallback(this)); }
  
  private void requestSurveyHospitals()
  { requestType = RequestType.SELECT_SURVEY_HOSPITAL;
    // The city is part of the URL path. The rest of the query goes in the JSON body.
    String url = String.format(UrlManager.getInstance().getBaseUrl().surveyHospitalsUrl, surveyCityCode);
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    JSONObject json = new JSONObject();
    try
    { json.put("dayNum", dayNum);
      json.put("latitude", location == null ? 0 : location.latitude);
      json.put("longitude", location == null ? 0 : location.longitude);
      json.put("startDate", selectedDate);
      JSONArray otherList = new JSONArray();
      // surveyOtherList comes from the survey_other_list extra and must be non-null for this loop.
      for (String item : surveyOtherList)
      { otherList.put(item); }
      json.put("otherItemList", otherList);
      json.put("productCode", surveyProductCode);
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, url, params, new SelectSurveyHospitalCallback(this)); }
  
  private void requestVaccineChangeDate()
  { requestType = RequestType.VACCINE_CHANGE_DATE;
    int channel = 0;
    String appointmentId = "";
    if (order != null)
    { channel = order.otherChannel;
      // For channel 1 the appointmentId identifies the booking; for any other channel the orderNum
      // does. With no order, an empty id and channel 0 are sent.
      appointmentId = order.otherChannel == 1 ? order.appointmentId : order.orderNum; }
    String url = String.format(UrlManager.getInstance().getBaseUrl().vaccineChangeDateUrl, appointmentId, channel);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new VaccineChangeDateCallback(this)); }
  
  public void getCalendarDateCommon()
  { requestType = RequestType.GET_CALENDAR_DATE_COMMON;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    if (UserManager.isLogin(getApplicationContext()))
    { params.setCookie(UserManager.getAccount(getApplicationContext()).cookie); }
    JSONObject json = new JSONObject();
    try
    { if (selectHospitalType == 1)
      { json.put("comboId", comboDetail.comboId);
        json.put("cityCode", pmedCity.areaid);
        json.put("cardNumber", physicalCombo.cardNumber); }
      else if (selectHospitalType == 5)
      { json.put("comboId", physicalCombo.packageId);
        json.put("cityCode", pmedCity.areaid);
        json.put("cardNumber", physicalCombo.cardNumber); }
      else if (selectHospitalType == 10 || selectHospitalType == 14)
      { json.put("comboId", comboDetail.comboId);
        json.put("productCode", comboDetail.comboCode);
        if (orgMode)
        { json.put("orgCode", odbHospital.orgCode); }
        else
        { json.put("cityCode", productCity.cityCode); } }
      else if (selectHospitalType == 15)
      { json.put("cityCode", surveyCityCode);
        json.put("productCode", surveyProductCode); }
      // Types 5 and 14 add the watson flag on top of their own fields. Types not listed above send
      // only this flag, or nothing.
      if (selectHospitalType == 5 || selectHospitalType == 14)
      { json.put("watson", true); }
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    if (UserManager.isLogin(getApplicationContext()))
    { params.setCookie(UserManager.getAccount(this).cookie); }
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().commonCalendarDateUrl, params,
        new CalendarDateCommonCallback(this)); }
  
  public void getCalendarDateCardGift()
  { requestType = RequestType.GET_CALENDAR_DATE_CARD_GIFT;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("cityCode", pickedOrLocatedCityCode());
      json.put("cardNumber", physicalCombo.cardNumber);
      json.put("comboId", physicalCombo.packageId);
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().giftCardCalendarDateUrl, params,
        new CalendarDateCardGiftCallback(this)); }
  
  public void getCalendarDateDentistryCommon()
  { requestType = RequestType.GET_CALENDAR_DATE_DENTISTRY;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    if (UserManager.isLogin(getApplicationContext()))
    { params.setCookie(UserManager.getAccount(getApplicationContext()).cookie); }
    JSONObject json = new JSONObject();
    try
    { if (selectHospitalType == 3)
      { json.put("cityCode", productCity.cityCode);
        json.put("cardNumber", dentistryCard.cardId);
        StringBuffer serivces = new StringBuffer();
        // This uses the same comma join of service ids; servList must be non-empty here too.
        if (dentistryCard.servList.size() > 1)
        { for (int i = 0; i < dentistryCard.servList.size(); i++)
          { serivces.append(dentistryCard.servList.get(i).servId);
            if (i != dentistryCard.servList.size() - 1)
            { serivces.append(","); } } }
        else
        { serivces.append(dentistryCard.servList.get(0).servId); }
        json.put("serviceId", serivces); }
      else if (selectHospitalType == 2)
      { json.put("cardNumber", physicalCombo.cardNumber);
        json.put("cityCode", pickedOrLocatedCityCode());
        json.put("comboId", physicalCombo.packageId); }
      else if (selectHospitalType == 11)
      { if (orgMode)
        { json.put("cityCode", odbHospital.cityCode);
          json.put("productCode", hospitalProduct.comboCode);
          json.put("orgCode", comboDetail.orgCode); }
        else
        { json.put("cityCode", productCity.cityCode);
          json.put("productCode", dentistryInfo.productCode); } }
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().dentistryCalendarDateUrl, params,
        new CalendarDateDentistryCommonCallback(this)); }
  
  public void getCalendarDateCardVaccine()
  { requestType = RequestType.GET_CALENDAR_DATE_VACCINE;
    String url = null;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("cityCode", pmedCity.areaid);
      // Cards and existing orders use separate calendar endpoints and separate id fields.
      if (order == null)
      { json.put("cardNumber", vaccineCardNumber);
        url = UrlManager.getInstance().getBaseUrl().vaccineCardCalendarDateUrl; }
      else
      { json.put("orderNumber", order.orderNum);
        url = UrlManager.getInstance().getBaseUrl().vaccineOrderCalendarDateUrl; }
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    params.setCookie(UserManager.getAccount(this).cookie);
    RequestManager.getInstance().doRequest(1, url, params, new CalendarDateCardVaccineCallback(this)); }
  
  private void requestDatesByCardPhysicalHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_CARD_PHYSICAL;
    String url = String.format(UrlManager.getInstance().getBaseUrl().cardPhysicalDatesByHospitalUrl, selectedOrgCode);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new DateByHospitalCardPhysicalCallback(this)); }
  
  private void requestDatesByCardGiftHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_CARD_GIFT;
    String url = String.format(UrlManager.getInstance().getBaseUrl().giftCardDatesByHospitalUrl, selectedOrgCode);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new DateByHospitalCardGiftCallback(this)); }
  
  private void requestDatesByDentistryMisHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_CARD_DENTISTRY_MIS;
    String url = String.format(UrlManager.getInstance().getBaseUrl().misDentistryDatesByHospitalUrl, pickedOrLocatedCityCode(), selectedOrgCode);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new DateByHospitalCardDentistryMisCallback(this)); }
  
  private void requestDatesByChikeHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_CARD_DENTISTRY;
    String cityCode = orgMode ? odbHospital.cityCode : productCity.cityCode;
    // Calendar.MONTH counts from 0, so one is added to send a 1-based month. In March, get returns
    // 2 and the URL receives 3.
    String url = String.format(UrlManager.getInstance().getBaseUrl().dentistryDatesByHospitalUrl, cityCode, selectedOrgCode, Calendar.getInstance().get(Calendar.MONTH) + 1);
    RequestParams<String> params = new RequestParams<>();
    RequestManager.getInstance().doRequest(0, url, params, new CardDentistryDateCallback(this)); }
  
  private void requestDatesByVaccineHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_CARD_VACCINE;
    // A card looks dates up by card number and organization, while an existing order uses its
    // order number.
    String url = order == null ? String.format(UrlManager.getInstance().getBaseUrl().vaccineCardDatesByHospitalUrl, vaccineCardNumber, selectedOrgCode)
        : String.format(UrlManager.getInstance().getBaseUrl().vaccineOrderDatesByHospitalUrl, order.orderNum, selectedOrgCode);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new CardVaccineDateCallback(this));
  }
  
  private void requestDatesByWatsonHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_CARD_WATSON;
    String url = String.format(UrlManager.getInstance().getBaseUrl().watsonCardDatesByHospitalUrl, selectedOrgCode);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new CardWatsonDateCallback(this)); }
  
  private void requestDatesByProductPhysicalHospital()
  { requestType = RequestType.GET_DATE_BY_HOSPITAL_PRODUCT_PHYSICAL;
    RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    if (UserManager.isLogin(getApplicationContext()))
    { params.setCookie(UserManager.getAccount(getApplicationContext()).cookie); }
    JSONObject json = new JSONObject();
    try
    { json.put("orgCode", selectedOrgCode);
      // Dates are fetched from today regardless of the day currently selected.
      json.put("startDate", StringUtils.ConverToString(Calendar.getInstance().getTime()));
      // The product code depends on the type: the combo code or the product code for type 10, and
      // the survey product for type 15.
      if (selectHospitalType == 10)
      { if (orgMode)
        { json.put("productCode", comboDetail.comboCode); }
        else
        { json.put("productCode", dentistryInfo.productCode); } }
      else if (selectHospitalType == 15)
      { json.put("productCode", surveyProductCode); }
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productPhysicalDatesByHospitalUrl, params,
        new ProductPhysicalDateCallback(this)); }
  
  private void requestDatesByProductHospital()
  { RequestParams<JSONObject> params = new RequestParams<JSONObject>();
    JSONObject json = new JSONObject();
    try
    { json.put("orgCode", selectedOrgCode);
      json.put("productCode", dentistryInfo.productCode);
      json.put("startDate", StringUtils.ConverToString(Calendar.getInstance().getTime())); }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().productWatsonDatesByHospitalUrl, params,
        new ProductWatsonDateCallback(this)); }
  
  public void getMoreDateByRegDateCardPhysical()
  { requestType = RequestType.GET_MORE_DATE_BY_REGDATE_CARD_PHYSICAL;
    String url = String.format(UrlManager.getInstance().getBaseUrl().cardPhysicalHospitalsByDateUrl, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new RegDateCardPhysicalMoreCallback(this)); }
  
  public void getMoreDateByRegDateCardGift()
  { requestType = RequestType.GET_MORE_DATE_BY_REGDATE_CARD_GIFT;
    String url = String.format(UrlManager.getInstance().getBaseUrl().giftCardHospitalsByDateUrl, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new RegDateCardGiftMoreCallback(this)); }
  
  public void getMoreDateByRegDateCardDentistryMis()
  { requestType = RequestType.GET_MORE_DATE_BY_REGDATE_CARD_MIS;
    String url = String.format(UrlManager.getInstance().getBaseUrl().misCardHospitalsByDateUrl, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new RegDateCardDentistryMisMoreCallback(this)); }
  
  public void getMoreDateByRegDateCardDentistry()
  { dayNum = 1;
    requestDentistryHospitals(); }
  
  public void getMoreDateByRegDateCardVaccine()
  { dayNum = 1;
    requestVaccineFirstHospitals(); }
  
  private void requestMoreDatesByRegDateCardWatson()
  { requestType = RequestType.GET_MORE_DATE_BY_REGDATE_CARD_WATSON;
    String url = String.format(UrlManager.getInstance().getBaseUrl().watsonCardHospitalsByDateUrl, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(this).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new RegDateCardWatsonMoreCallback(this)); }
  
  public void getMoreDateByRegDateProductPhysical()
  { dayNum = 1;
    requestProductPhysicalHospitals(); }
  
  public void getMoreDateByRegDateProductDentistry()
  { dayNum = 1;
    requestProductDentistryHospitals(); }
  
  public void getMoreDateByRegDateProductWatson()
  { dayNum = 1;
    requestProductWatsonHospitals(); }
  
  public void getMoreDateByRegDateSurvey()
  { dayNum = 1;
    requestSurveyHospitals(); }
  
  public void showDateMore(int loadType, ArrayList<DateItem> dateItems)
  { if (dateItems == null || dateItems.size() == 0)
    { dismissDialog(getString(R.string.select_hsopital_calendar_none));
      return; }
    // A loadType other than 1 or 2 opens the calendar with request code 0, which onActivityResult
    // ignores.
    int requestCode = 0;
    if (loadType == 1)
    { MobclickAgent.onEvent(getApplicationContext(), "reservation_calendar_all");
      requestCode = requestCodeCalendar; }
    else if (loadType == 2)
    { MobclickAgent.onEvent(getApplicationContext(), "reservation_calendar_more");
      requestCode = requestCodeMoreCalendar; }
    Bundle bundle = new Bundle();
    bundle.putSerializable("arrayListDate", dateItems);
    openActivityForResult(NewCalendarActivity.class, bundle, requestCode);
    dismissDialog(); }
  
  /**
   * This first records the tapped organization, reading a different entity class and id field for
   * each type. It then asks for that organization's dates. The cast must match the adapter set in
   * initData.
   */
  @Override
  public void getDateByHospital(Object org)
  { getProgressDialog().show();
    if (selectHospitalType == 3)
    { DentistryOrgInfo dentistryOrg = (DentistryOrgInfo) org;
      selectedOrgCode = dentistryOrg.orgId;
      selectedOrgName = dentistryOrg.orgName; }
    else if (selectHospitalType == 10 || selectHospitalType == 14
        || selectHospitalType == 15)
    { ProductHospitalDetailInfo productHospital = (ProductHospitalDetailInfo) org;
      selectedOrgCode = productHospital.hospitalId;
      selectedOrgName = productHospital.hospitalName;
      settlementInfo.setComboDetailInfo(comboDetail);
      settlementInfo.setPrice(productHospital.comboSalePrice);
      settlementInfo.setComboSalePrice(productHospital.comboSalePrice);
      settlementInfo.setTimeSpanStr(productHospital.timeSpanStr);
      settlementInfo.setTimeSpanId(productHospital.timeSpanId);
      settlementInfo.setThird(productHospital.thirdOrg); }
    else if (selectHospitalType == 11)
    { ChikeSelectHospitalInfo chikeHospital = (ChikeSelectHospitalInfo) org;
      selectedOrgCode = chikeHospital.orgId;
      selectedOrgName = chikeHospital.orgName;
      settlementInfo.setPrice(chikeHospital.comboSalePrice);
      settlementInfo.setComboSalePrice(chikeHospital.comboSalePrice); }
    else
    { PmedHospitalDetailInfo pmedHospital = (PmedHospitalDetailInfo) org;
      selectedOrgCode = pmedHospital.orgCode;
      selectedOrgName = pmedHospital.orgName;
      // Only type 1 keeps the cancel codes and price here, because the card add-package step reads
      // them later.
      if (selectHospitalType == 1)
      { cancelCodes = pmedHospital.cancelCodeList;
        settlementInfo.setPrice(pmedHospital.price); } }
    switch (selectHospitalType)
    { case 2:
      MobclickAgent.onEvent(getApplicationContext(), "dentistry_other_time_by_card");
      requestDatesByDentistryMisHospital(); break;
    case 1:
      MobclickAgent.onEvent(getApplicationContext(), "physical_other_time_by_card");
      requestDatesByCardPhysicalHospital(); break;
    case 6:
      requestDatesByCardGiftHospital(); break;
    case 4:
      requestDatesByVaccineHospital(); break;
    case 5:
      requestDatesByWatsonHospital(); break;
    case 10:
    case 15:
      MobclickAgent.onEvent(getApplicationContext(), "physical_other_time_by_product");
      requestDatesByProductPhysicalHospital(); break;
    case 11:
      MobclickAgent.onEvent(getApplicationContext(), "dentistry_other_time_by_product");
      requestDatesByChikeHospital(); break;
    // Type 3 shares the date request of type 11. It fills its city from productCity, or from
    // odbHospital in organization mode.
    case 3:
      requestDatesByChikeHospital(); break;
    case 14:
      requestDatesByProductHospital(); break;
    default:
      break;
    } }
  
  @Override
  public void hospitalDetail(Object org)
  { HospitalDetailRequest hospitalInfo = new HospitalDetailRequest();
    hospitalInfo.latitude = location == null ? 0 : location.latitude;
    hospitalInfo.longitude = location == null ? 0 : location.longitude;
    if (selectHospitalType == 3)
    { DentistryOrgInfo dentistryOrg = (DentistryOrgInfo) org;
      hospitalInfo.orgCode = dentistryOrg.orgId; }
    else if (selectHospitalType == 10
        || selectHospitalType == 14
        || selectHospitalType == 15)
    { ProductHospitalDetailInfo productHospital = (ProductHospitalDetailInfo) org;
      hospitalInfo.orgCode = productHospital.hospitalId; }
    else if (selectHospitalType == 11)
    { ChikeSelectHospitalInfo chikeHospital = (ChikeSelectHospitalInfo) org;
      hospitalInfo.orgCode = chikeHospital.orgId; }
    else
    { PmedHospitalDetailInfo pmedHospital = (PmedHospitalDetailInfo) org;
      hospitalInfo.orgCode = pmedHospital.orgCode; }
    Bundle bundle = new Bundle();
    bundle.putSerializable("hospital_info", hospitalInfo);
    openActivity(HospitalDetailActivity.class, bundle); }
  
  @Override
  public void getAddPkgCard(PmedHospitalDetailInfo pmedHospital)
  { selectedOrgCode = pmedHospital.orgCode;
    selectedOrgName = pmedHospital.orgName;
    // The date comes from the adapter, whose reg date the show* methods set to the current
    // selectedDate.
    selectedDate = pmedAdapter.getRegDate();
    cancelCodes = pmedHospital.cancelCodeList;
    settlementInfo.setPrice(pmedHospital.price);
    getProgressDialog().show();
    requestAddPackageCard(); }
  
  @Override
  public void getAddPkgProduct(ProductHospitalDetailInfo hospitalDetailInfo)
  { MobclickAgent.onEvent(getApplicationContext(), "physical_select_hospital_next_step_by_product");
    selectedOrgCode = hospitalDetailInfo.hospitalId;
    selectedOrgName = hospitalDetailInfo.hospitalName;
    selectedDate = productAdapter.getRegDate();
    settlementInfo.setThird(hospitalDetailInfo.thirdOrg);
    settlementInfo.setPrice(hospitalDetailInfo.comboSalePrice);
    settlementInfo.setComboSalePrice(hospitalDetailInfo.comboSalePrice);
    settlementInfo.setTimeSpanId(hospitalDetailInfo.timeSpanId);
    settlementInfo.setTimeSpanStr(hospitalDetailInfo.timeSpanStr);
    requestAddPackageProduct(); }
  
  /**
   * This uses the combo's own sale price as both the payable and the list price before loading
   * add-on packages.
   */
  void setTimeSpanAndRequest(String timeSpanStr, long timeSpanId)
  { settlementInfo.setTimeSpanStr(timeSpanStr);
    settlementInfo.setTimeSpanId(timeSpanId);
    settlementInfo.setPrice(comboDetail.salePrice);
    settlementInfo.setComboSalePrice(comboDetail.salePrice);
    requestAddPackageProduct(); }
  
  /**
   * The combo sale price is copied onto settlementInfo first, because buildDentistrySettlement later
   * copies the price into comboSalePrice.
   */
  final void setPriceAndRequestDentistryTimes()
  { settlementInfo.setPrice(comboDetail.salePrice);
    settlementInfo.setComboSalePrice(comboDetail.salePrice);
    requestCommonDentistryTime(); }
  
  @Override
  public void getCardHospitalTime(PmedHospitalDetailInfo pmedHospitalDetailInfo)
  { selectedOrgCode = pmedHospitalDetailInfo.orgCode;
    selectedOrgName = pmedHospitalDetailInfo.orgName;
    selectedDate = pmedAdapter.getRegDate();
    getProgressDialog().show();
    if (selectHospitalType == 2)
    { MobclickAgent.onEvent(getApplicationContext(), "dentistry_select_hospital_next_step_by_card");
      requestCardDentistryTime(); }
    else if (selectHospitalType == 4)
    { if (order == null)
      { requestCardVaccineTime(); }
      else
      { requestOrderVaccineTime(); } }
    else if (selectHospitalType == 5)
    { requestCardWatsonTime(); } }
  
  @Override
  public void getCardDentistryTime(DentistryOrgInfo dentistryOrgInfo)
  { MobclickAgent.onEvent(getApplicationContext(), "chike_appoint_select_hospital_next_strp");
    selectedOrgCode = dentistryOrgInfo.orgId;
    selectedOrgName = dentistryOrgInfo.orgName;
    selectedDate = dentistryAdapter.getRegDate();
    requestCommonDentistryTime(); }
  
  @Override
  public void getProductDentistryTime(ChikeSelectHospitalInfo hospitalInfo)
  { MobclickAgent.onEvent(getApplicationContext(), "dentistry_select_hospital_next_step_by_product");
    selectedOrgCode = hospitalInfo.orgId;
    selectedOrgName = hospitalInfo.orgName;
    selectedDate = chikeAdapter.getRegDate();
    // The price is overwritten only when the hospital reports a positive one; otherwise the price
    // already on settlementInfo is kept.
    if (hospitalInfo.comboSalePrice > 0)
    { settlementInfo.setPrice(hospitalInfo.comboSalePrice);
      settlementInfo.setComboSalePrice(hospitalInfo.comboSalePrice); }
    requestCommonDentistryTime(); }
  
  @Override
  public void getProductWatsonTime(ProductHospitalDetailInfo hospitalDetailInfo)
  { selectedOrgCode = hospitalDetailInfo.hospitalId;
    selectedOrgName = hospitalDetailInfo.hospitalName;
    // The same rule applies here: a zero or negative hospital price leaves the earlier price in
    // place.
    if (hospitalDetailInfo.comboSalePrice > 0)
    { settlementInfo.setPrice(hospitalDetailInfo.comboSalePrice);
      settlementInfo.setComboSalePrice(hospitalDetailInfo.comboSalePrice); }
    requestProductWatsonTime(); }
  
  @Override
  public void appointGiftSettlement(PmedHospitalDetailInfo pmedHospitalDetailInfo)
  { selectedDate = pmedAdapter.getRegDate();
    selectedOrgCode = pmedHospitalDetailInfo.orgCode;
    selectedOrgName = pmedHospitalDetailInfo.orgName;
    getProgressDialog().show();
    appointGiftSettlement(); }
  
  @Override
  public void appointSurveySettlement(ProductHospitalDetailInfo org)
  { selectedDate = productAdapter.getRegDate();
    selectedOrgCode = org.hospitalId;
    selectedOrgName = org.hospitalName;
    settlementInfo.setTimeSpanStr(org.timeSpanStr);
    settlementInfo.setTimeSpanId(org.timeSpanId);
    settlementInfo.setThird(org.thirdOrg);
    getProgressDialog().show();
    requestSurveySettlement(); }
  
  @Override
  public void showCancelList(ArrayList<ItemCancelInfo> cancels)
  { if (cancelDialog == null)
    { cancelDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
      cancelDialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_cancel_list, null);
      cancelCloseButton = (ImageButton) cancelDialogView.findViewById(R.id.ibClose);
      cancelListView = (ListView) cancelDialogView.findViewById(R.id.lvCancel);
      cancelItems = new ArrayList<>();
      cancelAdapter = new CancelInfoAdapter(getApplicationContext(), cancelItems);
      cancelListView.setAdapter(cancelAdapter);
      cancelListView.setDivider(null);
      cancelListView.setDividerHeight(20); }
    cancelItems.clear();
    cancelItems.addAll(cancels);
    cancelAdapter.notifyDataSetChanged();
    cancelCloseButton.setOnClickListener(new DialogHideClickListener(this));
    cancelDialog.show();
    // The content view is set after show() because an AlertDialog installs its own layout when
    // first shown, which would replace a view set earlier.
    cancelDialog.setContentView(cancelDialogView);
    // The list returns to the top so a reused dialog does not keep the previous scroll position.
    cancelListView.scrollTo(0, 0); }
  
  public void appointGiftSettlement()
  { requestType = RequestType.APPOINT_GIFT_SETTLEMENT;
    String url = String.format(UrlManager.getInstance().getBaseUrl().giftSettlementUrl, selectedOrgCode, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new GiftSettlementCallback(this)); }
  
  private void requestCardDentistryTime()
  { requestType = RequestType.GET_CARD_DENTISTRY_TIME;
    String url = String.format(UrlManager.getInstance().getBaseUrl().cardDentistryTimeUrl, selectedOrgCode, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    // This request is sent with method 1 while its parameters go in the URL.
    RequestManager.getInstance().doRequest(1, url, params, new CardDentistryTimeCallback(this)); }
  
  
  private void requestCardVaccineTime()
  { requestType = RequestType.GET_CARD_VACCINE_TIME;
    String url = String.format(UrlManager.getInstance().getBaseUrl().vaccineCardTimeUrl,
      vaccineCardNumber, selectedOrgCode, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new CardVaccineTimeCallback(this)); }
  
  void buildVaccineSettlement(ArrayList<WatsonTimeInfo> timeInfos)
  { settlementInfo.setOrgCode(selectedOrgCode);
    settlementInfo.setOrgName(selectedOrgName);
    settlementInfo.setRegDate(selectedDate);
    settlementInfo.setProductName(vaccineComboName);
    settlementInfo.setCardNumber(vaccineCardNumber);
    settlementInfo.setOrderInfo(order);
    // This builder fixes the list price at 0 and the charge type at 2, whatever was set before.
    settlementInfo.setComboSalePrice(0.0);
    settlementInfo.setComboChargeType(2);
    // The contact is copied only when a date-change record was loaded. contactInfo exists in that
    // case because initData created it on the same branch.
    if (vaccineChangeDate != null)
    { contactInfo.name = vaccineChangeDate.name;
      contactInfo.mobile = vaccineChangeDate.mobile;
      contactInfo.id_number = vaccineChangeDate.idNumber;
      contactInfo.id_type_str = vaccineChangeDate.idTypeStr; }
    ArrayList<ChikeRealTimeInfo> realTimeInfos = new ArrayList<>();
    for (WatsonTimeInfo info : timeInfos)
    { ChikeRealTimeInfo timeInfo = new ChikeRealTimeInfo();
      timeInfo.id = info.timespanId;
      timeInfo.timespan = info.startTimespan;
      // Each slot label joins start and end with a hyphen, for example "08:00" and "09:00" give
      // "08:00-09:00". The slot's name in the picker is only the start time.
      timeInfo.timeSpanDesc = new StringBuffer().append(info.startTimespan)
          .append("-").append(info.endTimespan).toString();
      realTimeInfos.add(timeInfo); }
    settlementInfo.setRealTimeInfos(realTimeInfos);
    fillPapersTypes(settlementInfo);
    showIdTypeDialog(); }
  
  final void requestOrderVaccineTime()
  { requestType = RequestType.GET_ORDER_VACCINE_TIME;
    int channel = 0;
    String appointmentId = "";
    if (order != null)
    { channel = order.otherChannel;
      // This uses the same id choice as the change-date request: appointmentId for channel 1,
      // orderNum otherwise.
      appointmentId = order.otherChannel == 1 ? order.appointmentId : order.orderNum; }
    String url = String.format(UrlManager.getInstance().getBaseUrl().vaccineOrderTimeUrl, appointmentId,
        selectedOrgCode, selectedDate, channel);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new OrderVaccineTimeCallback(this)); }
  
  private void requestCardWatsonTime()
  { requestType = RequestType.GET_CARD_WATSON_TIME;
    String url = String.format(UrlManager.getInstance().getBaseUrl().watsonCardTimeUrl, selectedDate, physicalCombo.projectId,
        selectedOrgCode, physicalCombo.packageId);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new CardWatsonTimeCallback(this)); }
  
  /**
   * A logged-out user is sent to login, and no progress dialog or request is started.
   */
  private void requestCommonDentistryTime()
  { if (!UserManager.isLogin(this))
    { ActivityLauncher.startLoginActivity(this);
      return; }
    getProgressDialog().show();
    requestType = RequestType.GET_COMMON_DENTISTRY_TIME;
    String url;
    // Type 3 sends an empty product code. Other types pass the combo code in organization mode, or
    // the product code otherwise.
    if (selectHospitalType == 3)
    { url = String.format(UrlManager.getInstance().getBaseUrl().dentistryTimeUrl, selectedOrgCode, selectedDate, ""); }
    else
    { String productCode = orgMode ? hospitalProduct.comboCode : dentistryInfo.productCode;
      url = String.format(UrlManager.getInstance().getBaseUrl().dentistryTimeUrl, selectedOrgCode, selectedDate, productCode); }
    RequestParams<String> params = new RequestParams<>();
    if (UserManager.isLogin(getApplicationContext()))
    { params.setCookie(UserManager.getAccount(getApplicationContext()).cookie); }
    RequestManager.getInstance().doRequest(0, url, params, new CommonDentistryTimeCallback(this)); }
  
  void buildDentistrySettlement(ArrayList<ChikeRealTimeInfo> realTimeInfos)
  { settlementInfo.setOrgCode(selectedOrgCode);
    settlementInfo.setOrgName(selectedOrgName);
    settlementInfo.setRegDate(selectedDate);
    // The list price is taken from whatever price was set earlier. For types 5 and 2 it is then
    // replaced by the settlement's own sale price below.
    settlementInfo.setComboSalePrice(settlementInfo.getPrice());
    settlementInfo.setRealTimeInfos(realTimeInfos);
    // Types 5 and 2 need chikeSettlement to be filled before this runs. The combo name falls back
    // to the package name when it is empty.
    if (selectHospitalType == 5 || selectHospitalType == 2)
    { settlementInfo.setProductCode(chikeSettlement.comboId);
      if (!StringUtils.isEmpty(chikeSettlement.comboName))
      { settlementInfo.setProductName(chikeSettlement.comboName); }
      else
      { settlementInfo.setProductName(physicalCombo.packageName); }
      settlementInfo.setShowValueCard(chikeSettlement.showValueCard);
      settlementInfo.setShowCoupon(chikeSettlement.showCoupon);
      settlementInfo.setCardContactInfo(chikeSettlement.userInfoView);
      settlementInfo.setLimitSelf(chikeSettlement.limitSelf);
      settlementInfo.setProjectId(chikeSettlement.projectId);
      settlementInfo.setPrice(chikeSettlement.salePrice);
      settlementInfo.setComboSalePrice(chikeSettlement.salePrice);
      settlementInfo.setComboChargeType(chikeSettlement.comboChargeType); }
    else if (selectHospitalType == 3)
    { settlementInfo.setDentistryCardInfo(dentistryCard); }
    else
    { if (orgMode)
      { settlementInfo.setProductCode(comboDetail.comboCode);
        settlementInfo.setProductName(comboDetail.comboName); }
      else
      { settlementInfo.setProductCode(dentistryInfo.productCode);
        settlementInfo.setProductName(dentistryInfo.productName); }
      settlementInfo.setShowValueCard(comboDetail.showValueCard);
      settlementInfo.setShowCoupon(comboDetail.showCoupon); }
    fillPapersTypes(settlementInfo);
    showIdTypeDialog(); }
  
  private void requestProductWatsonTime()
  { if (!UserManager.isLogin(this))
    { ActivityLauncher.startLoginActivity(this);
      return; }
    getProgressDialog().show();
    // The product, organization and date all go in the URL. The login check above runs before the
    // dialog is shown.
    String url = String.format(UrlManager.getInstance().getBaseUrl().productWatsonTimeUrl, dentistryInfo.productCode, selectedOrgCode, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    RequestManager.getInstance().doRequest(0, url, params, new AppointTimeByRegDateCallback(this)); }
  
  final void buildProductDentistrySettlement(ArrayList<WatsonTimeInfo> timeInfos)
  { settlementInfo.setOrgCode(selectedOrgCode);
    settlementInfo.setOrgName(selectedOrgName);
    settlementInfo.setRegDate(selectedDate);
    settlementInfo.setProductCode(dentistryInfo.productCode);
    settlementInfo.setProductName(dentistryInfo.productName);
    settlementInfo.setComboSalePrice(settlementInfo.getPrice());
    settlementInfo.setShowValueCard(comboDetail.showValueCard);
    settlementInfo.setShowCoupon(comboDetail.showCoupon);
    ArrayList<ChikeRealTimeInfo> realTimeInfos = new ArrayList<>();
    for (WatsonTimeInfo info : timeInfos)
    { ChikeRealTimeInfo timeInfo = new ChikeRealTimeInfo();
      timeInfo.id = info.timespanId;
      timeInfo.timespan = info.startTimespan;
      // This uses the same start-end label as the other slot builders; the picker shows only the
      // start.
      timeInfo.timeSpanDesc = new StringBuffer().append(info.startTimespan).append("-").append(info.endTimespan).toString();
      realTimeInfos.add(timeInfo); }
    settlementInfo.setRealTimeInfos(realTimeInfos);
    fillPapersTypes(settlementInfo);
    showIdTypeDialog(); }
  
  private void requestAddPackageCard()
  { requestType = RequestType.GET_ADD_PACKAGE_CARD;
    // The organization, date and card are stored before the request, so the callback can build the
    // settlement from them.
    settlementInfo.setOrgCode(selectedOrgCode);
    settlementInfo.setOrgName(selectedOrgName);
    settlementInfo.setRegDate(selectedDate);
    settlementInfo.setComboDetailInfo(comboDetail);
    settlementInfo.setCardNumber(physicalCombo.cardNumber);
    String url = String.format(UrlManager.getInstance().getBaseUrl().cardAddPackageUrl, selectedOrgCode, selectedDate);
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new AddPackageCardCallback(this)); }
  
  final void requestCardPhysicalSettlement()
  { requestType = RequestType.APPOINT_CARD_PHYSICAL_SETTLEMENT;
    RequestParams<Object> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().cardPhysicalSettlementUrl, params,
        new CardPhysicalSettlementCallback(this)); }
  
  void fillSettlementFromInfo(PmedSettlementInfo addPmedSettlement)
  { settlementInfo.setThird(addPmedSettlement.thirdOrg);
    settlementInfo.setShowValueCard(addPmedSettlement.showValueCard);
    settlementInfo.setShowCoupon(addPmedSettlement.showCoupon);
    settlementInfo.setAddPackageInfos(addPmedSettlement.addPackageInfos);
    settlementInfo.setUpgradeInfos(addPmedSettlement.addItemInfos);
    settlementInfo.setChangeItemInfos(addPmedSettlement.changeItemInfos);
    settlementInfo.setTimeSpanStr(addPmedSettlement.regTime);
    settlementInfo.setOrgName(selectedOrgName);
    settlementInfo.setOrgCode(selectedOrgCode);
    settlementInfo.setRegDate(selectedDate);
    settlementInfo.setProjectId(addPmedSettlement.projectId);
    settlementInfo.setCardContactInfo(addPmedSettlement.userInfoView);
    // The charge type first comes from the server price info. Type 6 then forces it to 3, so the
    // type 6 check must stay after this line.
    if (addPmedSettlement.userPriceInfo != null)
    { settlementInfo.setComboChargeType(addPmedSettlement.userPriceInfo.comboChargeType); }
    settlementInfo.setSpecialItem(addPmedSettlement.specialItem);
    settlementInfo.setLimitSelf(addPmedSettlement.limitSelf);
    if (settlementInfo.getSelectHospitalType() == 6)
    { settlementInfo.setComboChargeType(3); }
    if (addPmedSettlement.comboDetailInfo != null)
    { settlementInfo.setMarryRemind(addPmedSettlement.comboDetailInfo.marryRemind);
      settlementInfo.setComboDetailInfo(addPmedSettlement.comboDetailInfo);
      settlementInfo.setProductCode(addPmedSettlement.comboDetailInfo.comboCode);
      settlementInfo.setProductName(addPmedSettlement.comboDetailInfo.comboName); }
    // The server prices are applied last and replace any price set before this step.
    if (addPmedSettlement.userPriceInfo != null)
    { settlementInfo.setIsSupportOffLinePay(addPmedSettlement.userPriceInfo.isSupportOffLinePay);
      settlementInfo.setPrice(addPmedSettlement.userPriceInfo.userPayPrice);
      settlementInfo.setComboSalePrice(addPmedSettlement.userPriceInfo.comboSalePrice);
      settlementInfo.setCreditPayPrice(addPmedSettlement.userPriceInfo.creditPayPrice); } }
  
  private void requestAddPackageProduct()
  { if (!UserManager.isLogin(getApplicationContext()))
    { ActivityLauncher.startLoginActivity(this);
      return; }
    requestType = RequestType.GET_ADD_PACKAGE_PRODUCT;
    getProgressDialog().show();
    settlementInfo.setOrgCode(selectedOrgCode);
    settlementInfo.setOrgName(selectedOrgName);
    settlementInfo.setComboDetailInfo(comboDetail);
    settlementInfo.setRegDate(selectedDate);
    settlementInfo.setMarryRemind(comboDetail.marryRemind);
    settlementInfo.setShowCoupon(comboDetail.showCoupon);
    settlementInfo.setShowValueCard(comboDetail.showValueCard);
    String url;
    if (orgMode)
    { settlementInfo.setProductCode(comboDetail.comboCode);
      settlementInfo.setProductName(comboDetail.comboName); }
    else
    { settlementInfo.setProductCode(dentistryInfo.productCode);
      settlementInfo.setProductName(dentistryInfo.productName); }
    // The URL reads the product code just stored above, so setProductCode has to run before this
    // format.
    url = String.format(UrlManager.getInstance().getBaseUrl().productAddPackageUrl, selectedOrgCode, settlementInfo.getProductCode());
    RequestParams<String> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    RequestManager.getInstance().doRequest(0, url, params, new AddPackageProductCallback(this)); }
  
  private void requestSurveySettlement()
  { requestType = RequestType.APPOINT_SURVEY_SETTLEMENT;
    // Survey settlement posts the hospital, product and the time span chosen in the list.
    String url = String.format(UrlManager.getInstance().getBaseUrl().surveySettlementUrl, "2");
    RequestParams<JSONObject> params = new RequestParams<>();
    params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    JSONObject json = new JSONObject();
    try
    { json.put("hospitalId", selectedOrgCode);
      json.put("productCode", surveyProductCode);
      json.put("timeSpanId", settlementInfo.getTimeSpanId());
    }
    catch (Exception e)
    { e.printStackTrace(); }
    params.setJsonParams(json);
    RequestManager.getInstance().doRequest(1, url, params, new AppointSettlementCallback(this)); }
  
  @Override
  public void onClick(View v)
  { switch (v.getId())
    { case R.id.btnLeft:
      finish();
      break;
    case R.id.tvLocation:
      switchCity();
      break;
    case R.id.tvComboCount:
      openComboDetail();
      break;
    case R.id.tvWeek:
      // This returns from a single picked day to the week strip, using the list the last full
      // query left.
      if (selectHospitalType == 10
          || selectHospitalType == 14
          || selectHospitalType == 15)
      { showProductDates(); }
      else if (selectHospitalType == 11)
      { showChikeDates(); }
      else if (selectHospitalType == 3)
      { showDentistryDates(); }
      else
      { showPhysicalDates(); }
      break;
    case R.id.tvMoreDate:
      // The progress dialog shows before the calendar query. showDateMore or showCalendarDates
      // dismisses it.
      getProgressDialog().show();
      // Each type asks its own endpoint for bookable days. Type 4 picks between card and order
      // inside the vaccine request.
      if (selectHospitalType == 3
          || selectHospitalType == 2
          || selectHospitalType == 11)
      { getCalendarDateDentistryCommon(); }
      else if (selectHospitalType == 6)
      { getCalendarDateCardGift(); }
      else if (selectHospitalType == 4)
      { getCalendarDateCardVaccine(); }
      else if (selectHospitalType == 1
          || selectHospitalType == 5
          || selectHospitalType == 10
          || selectHospitalType == 14
          || selectHospitalType == 15)
      { getCalendarDateCommon(); }
      break; } }
  
  
  /**
   * Analytics events are only recorded for types 1, 10 and 11. Every type still opens the picker.
   */
  private void switchCity()
  { if (selectHospitalType == 1)
    { MobclickAgent.onEvent(this, "physical_switch_city_by_card"); }
    else if (selectHospitalType == 10)
    { if (orgMode)
      { MobclickAgent.onEvent(this, "hospital_list_change_city"); }
      else
      { MobclickAgent.onEvent(this, "physical_switch_city_by_product"); } }
    else if (selectHospitalType == 11)
    { MobclickAgent.onEvent(this, "denstistry_switch_city_by_product"); }
    Bundle bundle = new Bundle();
    switch (selectHospitalType)
    { case 1:
    case 2:
    case 4:
    case 5:
    case 6:
      bundle.putSerializable("city_infos", pmedCities);
      bundle.putInt("city_from", 1);
      break;
    case 3:
    case 10:
    case 11:
    case 14:
    case 15:
      bundle.putSerializable("city_infos", productCities);
      bundle.putInt("city_from", 4);
      break; }
    // Request code 2001 must match the check in onActivityResult. Card types pass pmedCities with
    // city_from 1, and product types pass productCities with city_from 4.
    openActivityForResult(SelectCityActivity.class, bundle, 2001);
    overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none); }
  
  /******************************
   ****** 时间选择开始 ******
   ********************************/
  
  private void showIdTypeDialog()
  { if (idTypeDialog == null)
    { idTypeDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
      idTypeDialogView = LayoutInflater.from(this).inflate(R.layout.view_select_id_type, null);
      idTypeTitleView = (TextView) idTypeDialogView.findViewById(R.id.tvTitle);
      ImageButton closeButton = (ImageButton) idTypeDialogView.findViewById(R.id.btnClose);
      ListView idTypeListView = (ListView) idTypeDialogView.findViewById(R.id.lvIdType);
      idTypeListView.setAdapter(papersAdapter);
      closeButton.setOnClickListener(new HideDialogClickListener(this)); }
    papersAdapter.notifyDataSetChanged();
    idTypeTitleView.setText(getString(R.string.select_hospital_select_time_title));
    dismissDialog();
    idTypeDialog.show();
    // The content view is set after show() for the same reason as the cancel dialog: an earlier
    // setContentView would be replaced by the AlertDialog's own layout.
    idTypeDialog.setContentView(idTypeDialogView); }
  
  private void fillPapersTypes(SettlementShowInfo showInfo)
  { papersTypes.clear();
    // Each available time slot becomes one picker row named by its start time. The row's position
    // is what selectIdType later stores.
    for (ChikeRealTimeInfo realTime : showInfo.getRealTimeInfos())
    { PapersType papersType = createPapersType(realTime.timespan);
      papersTypes.add(papersType); } }
  
  private PapersType createPapersType(String name)
  { PapersType papersType = new PapersType();
    papersType.name = name;
    // Rows are identified by position, not by value, so every slot carries -1.
    papersType.value = -1;
    return papersType; }
  
  /**
   * The first argument is stored as the time-slot index on settlementInfo before the settlement
   * screen opens.
   */
  @Override
  public void selectIdType(int idType, int number)
  { idTypeDialog.hide();
    settlementInfo.setTimespanIndex(idType);
    Bundle bundle = new Bundle();
    bundle.putSerializable("settlement_show_info", settlementInfo);
    // The contact goes along only on the vaccine date-change path, which is the one place
    // contactInfo is set.
    if (contactInfo != null)
    { bundle.putParcelable("order_contact_info", contactInfo); }
    openActivity(CommonSettlementActivity.class, bundle); }
  /******************************
   ****** 时间选择结束 ******
   ********************************/
  
  /******************************
   ****** 打开套餐详情页 ******
   ********************************/
  private void openComboDetail()
  { Bundle comboBundle = new Bundle();
    comboBundle.putSerializable("comboDetailInfo", comboDetail);
    openActivity(ComboDetailActivity.class, comboBundle); }
  /******************************
   ****** 打开套餐详情页结束 ******
   ********************************/
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  { super.onActivityResult(requestCode, resultCode, data);
    // 2001 is the city picker opened by switchCity, and 9001 is its result code for a picked city.
    // data is read without a null check.
    if (requestCode == 2001
        && resultCode == 9001)
    { locationView.setVisibility(View.VISIBLE);
      getProgressDialog().show();
      switch (selectHospitalType)
      { case 1:
        pmedCity = (PmedCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(pmedCity.areaname);
        // Card types 1, 2, 5 and 6 reload hospitals for the new city without resetting dayNum or
        // the date.
        requestCardPhysicalHospitals(); break;
      case 2:
        MobclickAgent.onEvent(getApplicationContext(), "denstistry_switch_city_by_card");
        pmedCity = (PmedCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(pmedCity.areaname);
        requestMisCardHospitals(); break;
      case 3:
        productCity = (ProductCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(productCity.cityName);
        // Changing city goes back to a 7-day query starting today for the types that use dayNum.
        dayNum = 7;
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestDentistryHospitals(); break;
      case 4:
        pmedCity = (PmedCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(pmedCity.areaname);
        dayNum = 7;
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestVaccineFirstHospitals(); break;
      case 5:
        pmedCity = (PmedCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(pmedCity.areaname);
        requestWatsonHospitals(); break;
      case 6:
        pmedCity = (PmedCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(pmedCity.areaname);
        requestGiftHospitals(); break;
      case 10:
        productCity = (ProductCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(productCity.cityName);
        dayNum = 7;
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestProductPhysicalHospitals(); break;
      case 11:
        productCity = (ProductCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(productCity.cityName);
        dayNum = 7;
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestProductDentistryHospitals(); break;
      case 14:
        productCity = (ProductCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(productCity.cityName);
        dayNum = 7;
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestProductWatsonHospitals(); break;
      case 15:
        productCity = (ProductCityInfo) data.getExtras().getSerializable("city_info");
        locationView.setText(productCity.cityName);
        dayNum = 7;
        selectedDate = StringUtils.ConverToString(Calendar.getInstance().getTime());
        requestSurveyHospitals(); break;
    } }
    else if (requestCode == requestCodeCalendar && resultCode == RESULT_OK)
    { DateBean date = (DateBean) data.getExtras().getSerializable("resultDate");
      Calendar calendar = Calendar.getInstance();
      // DateBean months count from 1 and Calendar months from 0, so one is subtracted. For
      // example, a picked month of 3 becomes Calendar index 2, which is March.
      calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
      selectedDate = StringUtils.ConverToString(calendar.getTime());
      selectedDateText = StringUtils.dateFormat(getApplicationContext(), StringUtils.ConverToString(calendar.getTime()));
      getProgressDialog().show();
      if (selectHospitalType == 1)
      { getMoreDateByRegDateCardPhysical(); }
      else if (selectHospitalType == 6)
      { getMoreDateByRegDateCardGift(); }
      else if (selectHospitalType == 2)
      { getMoreDateByRegDateCardDentistryMis(); }
      else if (selectHospitalType == 3)
      { getMoreDateByRegDateCardDentistry(); }
      else if (selectHospitalType == 4)
      { getMoreDateByRegDateCardVaccine(); }
      else if (selectHospitalType == 5)
      { requestMoreDatesByRegDateCardWatson(); }
      else if (selectHospitalType == 10)
      { getMoreDateByRegDateProductPhysical(); }
      else if (selectHospitalType == 11)
      { getMoreDateByRegDateProductDentistry(); }
      else if (selectHospitalType == 14)
      { getMoreDateByRegDateProductWatson(); }
      else if (selectHospitalType == 15)
      { getMoreDateByRegDateSurvey(); } }
    else if (requestCode == requestCodeMoreCalendar && resultCode == RESULT_OK)
    { DateBean date = (DateBean) data.getExtras().getSerializable("resultDate");
      Calendar calendar = Calendar.getInstance();
      calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
      selectedDate = StringUtils.ConverToString(calendar.getTime());
      selectedDateText = StringUtils.dateFormat(getApplicationContext(), StringUtils.ConverToString(calendar.getTime()));
      // By this point an organization was already chosen through getDateByHospital, so
      // selectedOrgCode and selectedOrgName refer to it.
      getProgressDialog().show();
      if (selectHospitalType == 1)
      { requestAddPackageCard(); }
      else if (selectHospitalType == 6)
      { appointGiftSettlement(); }
      else if (selectHospitalType == 2)
      { requestCardDentistryTime(); }
      else if (selectHospitalType == 4)
      { if (order == null)
        { requestCardVaccineTime(); }
        else
        { requestOrderVaccineTime(); } }
      else if (selectHospitalType == 5)
      { requestCardWatsonTime(); }
      else if (selectHospitalType == 10)
      { for(DateItem item : dateItems)
        { if (selectedDate.equals(item.getDate()))
          { settlementInfo.setTimeSpanId(item.getTimeSpanId());
            settlementInfo.setTimeSpanStr(item.getTimeSpanStr());
            break; } }
        requestAddPackageProduct(); }
      else if (selectHospitalType == 3
          || selectHospitalType == 11)
      { requestCommonDentistryTime(); }
      else if (selectHospitalType == 14)
      { requestProductWatsonTime(); }
      else if (selectHospitalType == 15)
      { requestSurveySettlement(); } } }
}
