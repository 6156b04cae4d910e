/*
 * Runs a step-by-step booking flow for a checkup combo paid by card: combo detail (step 1),
 * hospital selection (step 2), add-on or upgrade package page (step 3) and upgrade page (step 4).
 * The step field drives the title, bottom bar and price visibility, and back navigation swaps
 * fragments by indexing fragmentStack with the step number. Each request method records a
 * RequestState before sending, so onSessionIdSuccess can resend the most recent request with the
 * stored orgCode, date, selectDate and offsets. Checking add-on or upgrade items posts the change
 * to the real-time price endpoint and shows a "computing" price until a result arrives.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.CardComboDetailAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AddPkgInfo;
import com.zenvonex.official.entity.AddPkgItemInfo;
import com.zenvonex.official.entity.CheckItemForAdapter;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.PmedAddPkgsInfo;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.entity.PmedCityInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.entity.PmedRealTimeInfo;
import com.zenvonex.official.entity.PmedServiceComboInfo;
import com.zenvonex.official.entity.PmedUpgradeDetailInfo;
import com.zenvonex.official.entity.PmedUpgradeGroupInfo;
import com.zenvonex.official.entity.PmedUpgradeInfo;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.appointment.KnowledgeActivity;
import com.zenvonex.official.ui.appointment.SelectCityActivity;
import com.zenvonex.official.ui.appointment.card.AppointCardView;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for appointing a checkup combo by card.
 */
public class AppoinTijianByCardActivity extends BaseActivity implements View.OnClickListener, AppointCardView,
	PkgItemChecker {

    /**
     * Read from the "org_info" extra; every request URL or body built here takes the card number,
     * combo id, project id, service id or combo type from it.
     */
    private PmedServiceComboInfo serviceCombo;

    /**
     * Shows the chosen city name; tapping it opens the city picker, and refreshStepView sets its
     * visibility per step.
     */
    TextView tvLocation;
    /**
     * Hidden whenever setCredit receives an empty value.
     */
    private TextView creditView;
    private LinearLayout bottomLayout;
    private LinearLayout priceLayout;
    /**
     * Holds the total price, or the "computing" text while a real-time price request is pending.
     */
    private TextView priceView;
    private Button startButton;

    private ImageButton btnBack;
    private TextView titleView;
    /**
     * Fragments in the order switchContent first added them; onKeyDown and the back button assume
     * index i holds the fragment of step i+1.
     */
    List<Fragment> fragmentStack;

    AddPkgByCardFragment addPkgFragment;
    UpgradePkgByCardFragment upgradePkgFragment;
    /**
     * Overlay that showComboDetail toggles and positions with a top margin; switchContent hides it
     * on every page change.
     */
    LinearLayout comboDetailLayout;
    private ListView detailListView;
    CardComboDetailAdapter adapter;
    /**
     * Backing list shared with adapter; addCheckItemGroup appends one row per non-empty check-item
     * group.
     */
    List<CheckItemForAdapter> adapterItems;

    /**
     * Built lazily by showTip on first use and reused for later tips.
     */
    AlertDialog tipDialog;
    private View tipView;
    private TextView tipTitleView;
    private ImageButton tipCloseButton;
    private TextView tipContentView;

    /**
     * Built lazily by showDateMore; its calendarView listener is replaced on each call.
     */
    AlertDialog dateDialog;
    private View dateView;
    CalendarView calendarView;

    /* current step: 1 combo detail, 2 select hospital, 3 add package, 4 combo upgrade */
    private int step = 1;

    /* location information */
    LocationInfo location;

    /* city list data */
    PmedCityInfo selectedCity;
    /**
     * Handed to the city picker as "city_infos" by openCitySelect.
     */
    ArrayList<PmedCityInfo> cityList;

    /**
     * Read from the "end_time" extra and sent as "endDate" in the hospital list request.
     */
    private String endTime;
    /**
     * Set by getAddpackgeList and getDateByHospital; on session renewal it is resent as the date
     * argument, and also as the selected date for appointSettlement.
     */
    String date;
    /**
     * Kept with comboPosition so a SHOW_COMBO_DETAIL request can be resent with the same margin
     * and row.
     */
    private int comboOffsetY;

    /* fragment necessary data */
    String orgCode;
    /**
     * Selected appointment date, used in the add-package URL and resent by the GET_MORE_DATE and
     * GET_ADD_PKG_LIST replays.
     */
    String selectDate;
    String pendingDate;
    List<RegdateDegree> appointDates;
    PmedAddPkgsInfo addPkgsInfo;
    PmedUpgradeInfo upgradeInfo;
    PmedComboDetailInfo comboDetailInfo;
    PmedHospitalList hospitalList;
    TijianDetailByCardFragment detailFragment;
    TijianHospitalByCardFragment hospitalFragment;
    /**
     * Item ids of checked add-on items; being a HashSet, adding an id twice keeps one copy, which
     * the boolean checkAddPkgItem reports.
     */
    Set<String> checkedItemCodes;
    /**
     * Item count from the latest real-time price result, set in updatePrice.
     */
    long allItemNumber;
    /**
     * Row index passed to showComboDetail, kept for replay.
     */
    private int comboPosition;

    boolean isSelectingDate;

    /* flag for select hospital */
    private boolean hospitalSelectFlag;

    /**
     * Set at the start of each request method so onSessionIdSuccess knows which call to resend;
     * submitCheckChange does not set it, so price updates are not resent.
     */
    private RequestState state;

    @Override
    public boolean checkAddPkgItem(String itemId) {
	// Returns true only when the id was not already present, e.g. "A" then "A" gives true then
	// false, letting the caller detect repeats.
	return checkedItemCodes.add(itemId);
    }

    @Override
    protected int getLayoutId() {
	return R.layout.activity_appoint_combo_by_card;
    }

    @Override
    protected void initViews() {
	btnBack = (ImageButton) findViewById(R.id.btn_left);
	titleView = (TextView) findViewById(R.id.tvTopTitle);
	tvLocation = (TextView) findViewById(R.id.tvLocation);
	creditView = (TextView) findViewById(R.id.tvCredit);
	bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
	priceLayout = (LinearLayout) findViewById(R.id.llPrice);
	priceView = (TextView) findViewById(R.id.tvPrice);
	startButton = (Button) findViewById(R.id.btnStart);
	comboDetailLayout = (LinearLayout) findViewById(R.id.llComboDetail);
	detailListView = (ListView) findViewById(R.id.lvDetail);
    }

    @Override
    protected void initListeners() {
	btnBack.setOnClickListener(this);
	tvLocation.setOnClickListener(this);
	startButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// initFromIntent binds the adapter to detailListView, which initViews assigns, so the views
	// must be bound before this call.
	initFromIntent();
    }

    private void initFromIntent() {
	// Shown before any field is prepared; requestComboDetail shows it again, which leaves the same
	// dialog visible.
	getProgressDialog().show();

	serviceCombo = (PmedServiceComboInfo) getIntent().getSerializableExtra("org_info");
	endTime = getIntent().getStringExtra("end_time");

	// All four page fragments are created up front; switchContent adds each one to the container
	// the first time it is shown.
	fragmentStack = new ArrayList<Fragment>();
	detailFragment = new TijianDetailByCardFragment();
	hospitalFragment = new TijianHospitalByCardFragment();
	addPkgFragment = new AddPkgByCardFragment();
	upgradePkgFragment = new UpgradePkgByCardFragment();

	appointDates = new ArrayList<RegdateDegree>();
	cityList = new ArrayList<PmedCityInfo>();

	addPkgsInfo = new PmedAddPkgsInfo();
	checkedItemCodes = new HashSet<String>();

	adapterItems = new ArrayList<CheckItemForAdapter>();
	// The adapter holds the same list instance, so rows appended to adapterItems reach the list
	// view once the adapter is notified.
	adapter = new CardComboDetailAdapter(this, adapterItems);
	detailListView.setAdapter(adapter);
	// Clearing the divider drawable and then setting a height of 10 leaves a blank gap between
	// rows.
	detailListView.setDivider(null);
	detailListView.setDividerHeight(10);

	// May be null when no location is known; the hospital and detail requests then send 0 for both
	// coordinates.
	location = LocationManager.getInstance().getLocationInfo();
	requestComboDetail();
    }

    @Override
    protected void onSessionIdSuccess() {
	super.onSessionIdSuccess();
	// Resends the request recorded in state with the parameters stored by that request's method.
	switch (state) {
	case GET_COMBO_DETAIL:
	    requestComboDetail();
	    break;
	case GET_CITY_LIST:
	    if (location == null) {
		// Without a location, the city list is requested with a fixed default code instead of the
		// located city's code.
		requestCityList("0010");
	    } else {
		requestCityList(location.cityCode);
	    }
	    break;
	case SHOW_COMBO_DETAIL:
	    // showComboDetail toggles the overlay, so the replay fetches again only while the overlay
	    // is not visible.
	    showComboDetail(comboOffsetY, comboPosition);
	    break;
	case SELECT_HOSPITAL:
	    requestHospitalList(hospitalSelectFlag);
	    break;
	case GET_ADD_PKG_LIST:
	    getAddpackgeList(orgCode, date, selectDate);
	    break;
	case COMBO_UPGRADE:
	    requestUpgrade();
	    break;
	case APPOINT_SETTLEMENT:
	    // The stored date is passed as the selected date, matching the two-argument settlement
	    // signature.
	    appointSettlement(orgCode, date);
	    break;
	case GET_MORE_DATE:
	    requestMoreDate(selectDate);
	    break;
	case GET_DATE_BY_HOSPITAL:
	    getDateByHospital(orgCode, date);
	    break;
        case GET_CALENDAR_DATE:
            getCalendarDate();
            break;
	default:
	    break;
	}
    }

    /**
     * get combo detail info.
     * request method 0 is GET, 1 is POST.
     */
    private void requestComboDetail() {
	// Loads the first combo detail page; the trailing 0 fills the position slot that
	// showComboDetail fills with a row index.
	getProgressDialog().show();
	state = RequestState.GET_COMBO_DETAIL;

	String url = String.format(UrlProvider.getInstance().getBaseUrl().comboDetailUrl,
		serviceCombo.cardNumber, serviceCombo.packegeId, 0);
	RequestParams params = new RequestParams<Object>();
	// Each request attaches the current account's cookie.
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	RequestManager.getInstance().doRequest(0, url,
		params, new ComboDetailCallback(this));
    }

    /**
     * get the cities of the combo.
     */
    private void requestCityList(String cityCode) {
	// Records state for replay but, unlike the other loaders, does not show the progress dialog.
	state = RequestState.GET_CITY_LIST;

	String url = String.format(UrlProvider.getInstance().getBaseUrl().cityListUrl,
		serviceCombo.cardNumber, serviceCombo.packegeId, cityCode);
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	RequestManager.getInstance().doRequest(0, url,
		params, new CityListCallback(this));
    }

    /**
     * Groups with null or no items are skipped; otherwise the group title comes from the first
     * item's type name, so three items of one type become one row titled with that type.
     */
    private void addCheckItemGroup(ArrayList<PmedCheckItemInfo> itemsCheck) {
	if (itemsCheck != null && itemsCheck.size() > 0) {
	    CheckItemForAdapter adapterItem = new CheckItemForAdapter();
	    adapterItem.itemsCheck = itemsCheck;
	    adapterItem.title = itemsCheck.get(0).checktypename;
	    adapterItems.add(adapterItem);
	}
    }

    /**
     * request the hospitals of the selected city.
     */
    private void requestHospitalList(boolean toList) {
	// Stored before the city check so a session replay uses the same value, which is also handed
	// to HospitalListCallback.
	hospitalSelectFlag = toList;
	// Without a selected city only a toast is shown; no request is sent and state keeps its
	// previous value.
	if (selectedCity == null) {
	    ToastUtil.show(getApplicationContext(),
		    getString(R.string.select_hospital_city_info_empty));
	} else {
	    state = RequestState.SELECT_HOSPITAL;
	    getProgressDialog().show();

	    RequestParams params = new RequestParams<Object>();

	    JSONObject jObject = new JSONObject();
	    try {
		// Coordinates fall back to 0 when no location is known.
		jObject.put("latitude", location == null ? 0 : location.latitude);
		jObject.put("longitude", location == null ? 0 : location.longitude);
		jObject.put("cardNumber", serviceCombo.cardNumber);
		jObject.put("comboId", serviceCombo.packegeId);
		jObject.put("projectId", serviceCombo.projectId);
		jObject.put("cardServiceId", serviceCombo.cardServiceId);
		jObject.put("cityCode", selectedCity.areaid);
		jObject.put("comboType", serviceCombo.packagetype);
		jObject.put("endDate", endTime);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }

	    params.setJsonParams(jObject);
	    params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	    // Sent with method 1 and the JSON body; the list comes back through HospitalListCallback.
	    RequestManager.getInstance().doRequest(1,
		    UrlProvider.getInstance().getBaseUrl().hospitalListUrl,
		    params, new HospitalListCallback(this, toList));
	}
    }

    @Override
    public void showComboDetail(int offsetY, int position) {
	// Position and offset are stored before the toggle so a session replay can call this again
	// with the same values.
	comboPosition = position;
	comboOffsetY = offsetY;
	state = RequestState.SHOW_COMBO_DETAIL;
	// A second call while the overlay is visible only hides it, with no network request.
	if (comboDetailLayout.getVisibility() == View.VISIBLE) {
	    comboDetailLayout.setVisibility(View.GONE);
	} else {
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT);
	    // The top margin of offsetY places the overlay below the tapped row, e.g. an offsetY of
	    // 300 leaves the first 300 pixels of the frame uncovered.
	    params.setMargins(0, offsetY, 0, 0);
	    comboDetailLayout.setLayoutParams(params);
	    getProgressDialog().show();
	    // Same URL as requestComboDetail, with the tapped row's position in place of 0; the result
	    // goes to ComboCheckCallback.
	    String url = String.format(UrlProvider.getInstance().getBaseUrl().comboDetailUrl,
		    serviceCombo.cardNumber, serviceCombo.packegeId, position);
	    RequestParams params2 = new RequestParams<Object>();
	    params2.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	    RequestManager.getInstance().doRequest(0, url,
		    params2, new ComboCheckCallback(this));
	}
    }

    @Override
    public void getAddpackgeList(String orgCode, String date, String selectDate) {
	state = RequestState.GET_ADD_PKG_LIST;

	getProgressDialog().show();
	// All three arguments are stored so GET_ADD_PKG_LIST can be resent after session renewal.
	this.orgCode = orgCode;
	this.date = date;
	this.selectDate = selectDate;

	// The URL uses only orgCode and selectDate; date is handed to the callback.
	String url = String.format(UrlProvider.getInstance().getBaseUrl().addPackageListUrl,
		orgCode, selectDate);
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	RequestManager.getInstance().doRequest(0, url, params,
			new AddPackageListCallback(this, selectDate, date));
    }

    public void setCredit(String credit) {
	// An empty value hides the credit line instead of showing blank text.
	if (StringUtil.isEmpty(credit)) {
	    creditView.setVisibility(View.GONE);
	} else {
	    creditView.setVisibility(View.VISIBLE);
	    creditView.setText(credit);
	}
    }

    public void setPriceByAddPackage() {
	// Negative totals are clamped to 0 and written back into addPkgsInfo, so a total of -5.0 is
	// stored and shown as 0.
	if (addPkgsInfo.userPayPrice < 0.0) {
	    addPkgsInfo.userPayPrice = 0;
	}
	priceView.setText(getString(R.string.select_hospital_total_price,
		addPkgsInfo.userPayPrice));
    }

    @Override
    public void hospitalDetail(Object obj) {
	// The object must be a PmedHospitalDetailInfo, otherwise the cast throws.
	PmedHospitalDetailInfo hospital = (PmedHospitalDetailInfo) obj;

	/* construct request data */
	HospitalDetailRequest data = new HospitalDetailRequest();
	// Falls back to 0 coordinates when no location is known, as the hospital list request does.
	data.latitude = location == null ? 0 : location.latitude;
	data.longitude = location == null ? 0 : location.longitude;
	data.orgCode = hospital.orgCode;

	/* goto detail activity */
	Bundle bundle = new Bundle();
	bundle.putSerializable("hospital_info", data);
	gotoActivity(HospitalDetailActivity.class, bundle);
    }

    @Override
    public void checkAddPkgItem(boolean required, int groupPos, int itemPos, boolean checked) {
	AddPkgInfo group;
	// The required flag selects the list that groupPos indexes, requireList or notRequireList.
	if (required) {
	    group = addPkgsInfo.addPackageList.requireList.get(groupPos);
	} else {
	    group = addPkgsInfo.addPackageList.notRequireList.get(groupPos);
	}
	// The item id is added on check and removed on uncheck, so the set reflects current item
	// selections.
	if (checked) {
	    checkedItemCodes.add(group.items.get(itemPos).itemId);
	} else {
	    checkedItemCodes.remove(group.items.get(itemPos).itemId);
	}
	AddPkgItemInfo item = group.items.get(itemPos);
	item.checked = checked;

	/*
	 * a required item of a group with affirmatively == 1
	 * is not sent to the server.
	 */
	if (group.affirmatively == 1 && item.required) {
	    // do nothing
	} else {
	    // release group id
	    if (!checked) {
		checkedItemCodes.remove(group.addPackageId);

		// check if any item still checked in this group
		for (AddPkgItemInfo origin : group.items) {
		    if (origin.checked) {
			group.checked = true;
			break;
		    }
		    group.checked = false;
		}
	    } else {
		group.checked = true;
	    }

	    /* change price */
	    priceView.setText(getString(R.string.select_hospital_total_price_computeing));

	    /* notify server */
	    JSONObject object = new JSONObject();
	    try {
		// pageType "1" marks an add-on change; operType is "1" for check and "0" for uncheck, with
		// the group id as mainCode and the item code as minorCode.
		object.put("pageType", "1");
		object.put("operType", checked ? "1" : "0");
		JSONArray codes = new JSONArray();
		JSONObject codesItem = new JSONObject();
		codesItem.put("mainCode", group.addPackageId);
		codesItem.put("minorCode", item.itemCode);
		codes.put(codesItem);
		object.put("codes", codes);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }

	    LeafLogger.e("checkAddPkgItem : " + object.toString());

	    // true tells the callback the change came from the add-on page.
	    submitCheckChange(object, true);
	}
    }

    @Override
    public void showTip(String title, String content) {
	// The dialog and its views are built once; later calls only replace the texts and the close
	// listener.
	if (tipDialog == null) {
	    tipDialog = new AlertDialog.Builder(this,
		    R.style.Translucent_NoTitle).create();
	    tipView = LayoutInflater.from(this).inflate(
		    R.layout.view_dialog_pmed_tip, null);
	    tipTitleView = (TextView) tipView.findViewById(R.id.tvName);
	    tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
	    tipContentView = (TextView) tipView.findViewById(R.id.tvContent);
	}
	tipTitleView.setText(title);
	tipContentView.setText(content);
	tipCloseButton.setOnClickListener(new DismissPopupClickListener(this));

	// setContentView follows show so tipView replaces the layout the dialog installs when it is
	// first shown.
	tipDialog.show();
	tipDialog.setContentView(tipView);
    }

    @Override
    public void showKnowledge(long groupId) {
	// Records an analytics event, then opens KnowledgeActivity with the knowledge URL built from
	// groupId.
	MobclickAgent.onEvent(this, "physial_knowledge_by_card");
	String url = String.format(UrlProvider.getInstance().getBaseUrl().knowledgeUrl, groupId);
	Bundle bundle = new Bundle();
	bundle.putString("target_url", url);
	gotoActivity(KnowledgeActivity.class, bundle);
    }

    /**
     * check selected upgrade item
     *
     * @param indexGroup group position in upgrade info
     * @param index item position in group
     * @param checked is checked
     */
    @Override
    public void checkUpgradeItem(int indexGroup, int index, boolean checked) {
	// Single choice within a group: only the item at index takes the checked value and all others
	// are cleared, e.g. index 1 checked in a group of three gives [false, true, false], and
	// unchecking clears all three.
	for (int i = 0; i < upgradeInfo.upgradeInfos.get(indexGroup).groups.size(); i++) {
	    PmedUpgradeGroupInfo upgrade = upgradeInfo.upgradeInfos.get(indexGroup).groups.get(i);
	    if (i == index) {
		upgrade.checked = checked;
	    } else {
		upgrade.checked = false;
	    }
	}
	// The fragment is refreshed before the server call so the list reflects the choice at once.
	upgradePkgFragment.refreshList(upgradeInfo);

	PmedUpgradeDetailInfo info = upgradeInfo.upgradeInfos.get(indexGroup);
	PmedUpgradeGroupInfo item = info.groups.get(index);

	/* change price */
	priceView.setText(getString(R.string.select_hospital_total_price_computeing));

	/* notify server */
	JSONObject object = new JSONObject();
	try {
	    // pageType "2" marks an upgrade change; the group's check code is mainCode and the chosen
	    // item's code is minorCode.
	    object.put("pageType", "2");
	    object.put("operType", checked ? "1" : "0");
	    JSONArray codes = new JSONArray();
	    JSONObject codesItem = new JSONObject();
	    codesItem.put("mainCode", info.checkItemCode);
	    codesItem.put("minorCode", item.checkItemCode);
	    codes.put(codesItem);
	    object.put("codes", codes);
	} catch (JSONException e) {
	    e.printStackTrace();
	}

	LeafLogger.e("checkAddPkgItem : " + object.toString());

	priceView.setText(getString(R.string.select_hospital_total_price_computeing));

	// false tells the callback the change came from the upgrade page.
	submitCheckChange(object, false);
    }

    /**
     * @param object submit data
     * @param isAddPkg is selecting add packages
     */
    private void submitCheckChange(JSONObject object, boolean isAddPkg) {
	// Posts the change with the account cookie to the real-time price endpoint; it shows no
	// progress dialog and records no state.
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	params.setJsonParams(object);
	RequestManager.getInstance().doRequest(1,
		UrlProvider.getInstance().getBaseUrl().realTimePriceUrl,
		params, new CheckAddPkgItemCallback(this, isAddPkg));
    }

    /**
     * update price from api result.
     *
     * @param info user real price
     */
    private void updatePrice(PmedRealTimeInfo info) {
	// A null result leaves the price text unchanged.
	if (info != null) {
	    // Zero or negative totals are shown as 0.
	    if (info.userPayPrice <= 0.0) {
		info.userPayPrice = 0;
	    }
	    String content = getString(R.string.select_hospital_total_price_computed,
		    info.userPayPrice);
	    priceView.setText(content);
	    allItemNumber = info.allItemNumber;

	    // Step 3 may show either the add-on page or, when isShowAddPackage is not 1, the upgrade
	    // page directly, so the count goes to whichever fragment is showing; step 4 always shows
	    // the upgrade fragment.
	    switch (step) {
	    case 3:
		if (addPkgsInfo != null) {
		    if (addPkgsInfo.isShowAddPackage == 1) {
			addPkgFragment.setComboCount(info.allItemNumber);
		    } else {
			upgradePkgFragment.setComboCount(info.allItemNumber);
		    }
		}
		break;
	    case 4:
		upgradePkgFragment.setComboCount(info.allItemNumber);
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * get upgrade list.
     */
    final void requestUpgrade() {
	// Sent without query arguments; the combo and selections are not part of this request.
	state = RequestState.COMBO_UPGRADE;
	getProgressDialog().show();
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	RequestManager.getInstance().doRequest(0,
		UrlProvider.getInstance().getBaseUrl().comboUpgradeUrl,
		params, new ComboUpgradeListener(this));
    }

    @Override
    public void appointSettlement(String orgCode, String selectedDate) {
	// Stores both values for replay; onClick passes nulls here, which overwrites the stored
	// orgCode and selectDate.
	state = RequestState.APPOINT_SETTLEMENT;
	this.orgCode = orgCode;
	this.selectDate = selectedDate;
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	// orgCode is not part of the URL; it reaches AppointSettlementListener instead.
	RequestManager.getInstance().doRequest(0,
		UrlProvider.getInstance().getBaseUrl().appointSettlementUrl,
		params, new AppointSettlementListener(this, orgCode));
    }

    /**
     * no-op in this activity.
     */
    @Override
    public void appointSettlement(String cityCode, String cardCode, String orgCode, long regtimeId) {
	// ignore
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    /**
     * Shows to and either removes or hides from in one transaction; a removed fragment is no
     * longer added, so showing it later re-adds it and appends it to fragmentStack again.
     */
    public void switchContent(Fragment from, Fragment to, boolean remove) {
	/* hide combo detail view */
	if (comboDetailLayout.getVisibility() == View.VISIBLE) {
	    comboDetailLayout.setVisibility(View.GONE);
	}

	FragmentTransaction transaction = getSupportFragmentManager()
		.beginTransaction();
	// First use adds the fragment to the container and records it in fragmentStack; a fragment
	// already added is only shown.
	if (!to.isAdded()) {
	    fragmentStack.add(to);
	    transaction.add(R.id.llFramgent, to);
	} else {
	    transaction.show(to);
	}

	// With remove set, from is dropped from both the container and fragmentStack; otherwise it is
	// only hidden and keeps its place.
	if (remove && from != null) {
	    transaction.remove(from);
	    fragmentStack.remove(from);
	} else if (!remove && from != null) {
	    transaction.hide(from);
	}
	transaction.commit();
    }

    /**
     * format date for UI
     *
     * @param date date needed to be formated
     * @return formated date
     */
    public String dateFormat(String date) {
	String formattedDate;
	// The input is expected in yyyy-MM-dd form, the same pattern passed to StringPattern below.
	Date dateIndentified = StringUtil.stringToDate(date);
	Calendar dateIdentified = Calendar.getInstance();
	dateIdentified.setTime(dateIndentified);
	Calendar today = Calendar.getInstance();
	Calendar tomorrow = Calendar.getInstance();
	// Calendar.add rolls over month and year ends, so tomorrow is correct on the last day of a
	// month.
	tomorrow.add(Calendar.DAY_OF_YEAR, 1);
	Calendar afterTommorrow = Calendar.getInstance();
	afterTommorrow.add(Calendar.DAY_OF_YEAR, 2);

	StringBuffer dateString = new StringBuffer();
	formattedDate = StringUtil.StringPattern(date, "yyyy-MM-dd", "MM-dd");

	// Relative labels take priority over weekday names: a date two days ahead gets the
	// after-tomorrow label, while one a week ahead gets its weekday label, each followed by its
	// MM-dd text.
	if (isSameDay(dateIdentified, today)) { // same day today
	    dateString.append(getString(R.string.date_now));
	} else if (isSameDay(dateIdentified, tomorrow)) { // same day tomorrow
	    dateString.append(getString(R.string.date_tomorrow));
	} else if (isSameDay(dateIdentified, afterTommorrow)) { // same day after tommorrow
	    dateString.append(getString(R.string.date_after_tomorrow));
	} else {
	    /* day of week, 0 is sunday */
	    switch (dateIndentified.getDay()) {
	    case 0:
		dateString.append(getString(R.string.date_sunday));
		break;
	    case 1:
		dateString.append(getString(R.string.date_mondy));
		break;
	    case 2:
		dateString.append(getString(R.string.date_tuesday));
		break;
	    case 3:
		dateString.append(getString(R.string.date_wednesday));
		break;
	    case 4:
		dateString.append(getString(R.string.date_thursday));
		break;
	    case 5:
		dateString.append(getString(R.string.date_friday));
		break;
	    case 6:
		dateString.append(getString(R.string.date_saturday));
		break;
	    }
	}
	dateString.append(formattedDate);
	return dateString.toString();
    }
    /**
     * if the day is as same as day
     *
     * @param checker checker
     * @param day day
     *
     * @return true if the day is as same as day
     */
    private boolean isSameDay(Calendar checker, Calendar day) {
	// Compares year, month and day of month only, so differing times on the same day still match.
	if (checker.get(Calendar.MONTH) == day.get(Calendar.MONTH)
		&& checker.get(Calendar.YEAR) == day.get(Calendar.YEAR)
		&& checker.get(Calendar.DATE) == day.get(Calendar.DATE)) {
	    return true;
	} else {
	    return false;
	}
    }

	public void showDateMore(int type) {
	// The dialog and calendar view are built once and reused; each call only replaces the
	// listener.
	if (dateDialog == null) {
	    dateDialog = new AlertDialog.Builder(this,
		    R.style.Translucent_NoTitle).create();
	    dateView = LayoutInflater.from(this).inflate(
		    R.layout.view_appoint_date_select, null);
	    calendarView = (CalendarView) dateView.findViewById(R.id.calDate);
	}
	/* type 2 needs appoint dates to show the calendar */
	if (type == 2
		&& appointDates.size() == 0) {
	    ToastUtil.show(this, R.string.select_hsopital_calendar_none);
	} else {
	    // Type 1 routes the chosen date to AddPkgDateSelectListener and type 2 to
	    // CalendarDateSelectListener; other types show the dialog with the calendar unchanged.
	    switch (type) {
	    case 1:
            calendarView.setAppointDate(appointDates);
            calendarView.setOnDateSelectedListener(new AddPkgDateSelectListener(this));
            break;
        case 2:
            calendarView.setAppointDate(appointDates);
            calendarView.setOnDateSelectedListener(new CalendarDateSelectListener(this));
            break;
        default:
            break;
	    }
	    // As in showTip, the content view is set after show so it replaces the dialog's own
	    // layout.
	    dateDialog.show();
	    dateDialog.setContentView(dateView);
	}
    }

    public void getCalendarDate(){
        state = RequestState.GET_CALENDAR_DATE;
        getProgressDialog().show();
        RequestParams params = new RequestParams <Object>();
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the keys projectNo and serviceId for the project and service ids, unlike the
            // projectId and cardServiceId keys of the hospital list body.
            jsonObject.put("cityCode", selectedCity.areaid);
            jsonObject.put("cardNumber", serviceCombo.cardNumber);
            jsonObject.put("comboId", serviceCombo.packegeId);
            jsonObject.put("projectNo", serviceCombo.projectId);
            jsonObject.put("serviceId", serviceCombo.cardServiceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        // Sent with method 1 and the JSON body; the dates come back through CalendarDateCallback.
        RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().calendarDateUrl, params, new CalendarDateCallback(this));
    }

    /**
     * get more date
     *
     * @param date selected date
     */
    final void requestMoreDate(String date) {
	state = RequestState.GET_MORE_DATE;
	getProgressDialog().show();
	// The selected date is formatted into the URL; the result goes to MoreDateCallback.
	String url = String.format(UrlProvider.getInstance().getBaseUrl().moreDateUrl,
		date);
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	RequestManager.getInstance().doRequest(0, url, params,
		new MoreDateCallback(this));
    }

    /**
     * get date by hospital and select date
     *
     * @param orgCode hospital id
     * @param date selected date
     */
    @Override
    public void getDateByHospital(String orgCode, String date) {
	state = RequestState.GET_DATE_BY_HOSPITAL;
	getProgressDialog().show();
	// Stored so GET_DATE_BY_HOSPITAL can be resent, and read by the settlement and add-package
	// replays.
	this.date = date;
	this.orgCode = orgCode;
	String url = String.format(UrlProvider.getInstance().getBaseUrl().hospitalDateUrl,
		orgCode);
	RequestParams params = new RequestParams<Object>();
	params.setCookie(UserManager.getAccount(this.getApplicationContext()).cookie);
	RequestManager.getInstance().doRequest(0, url, params,
		new HospitalDateCallback(this));
    }

    final void nextStep() {
	// Increments with no upper check; refreshStepView handles steps 1 to 4.
	step++;
	refreshStepView();
    }

    private void refreshStepView() {
	// Step 2 hides the whole bottom bar, step 3 shows price and next button, step 4 changes only
	// the title; other values leave the views as they are.
	switch (step) {
	case 1:
	    creditView.setVisibility(View.GONE);
	    bottomLayout.setVisibility(View.VISIBLE);
	    priceLayout.setVisibility(View.INVISIBLE);
	    startButton.setText(getString(R.string.select_hospital_btn_start));
	    titleView.setText(getString(R.string.combo_detail_title));
	    tvLocation.setVisibility(View.GONE);
	    break;
	case 2:
	    creditView.setVisibility(View.GONE);
	    bottomLayout.setVisibility(View.GONE);
	    tvLocation.setVisibility(View.VISIBLE);
	    titleView.setText(getString(R.string.select_hospital_title));
	    break;
	case 3:
	    bottomLayout.setVisibility(View.VISIBLE);
	    priceLayout.setVisibility(View.VISIBLE);
	    startButton.setText(getString(R.string.select_hospital_next));
	    tvLocation.setVisibility(View.INVISIBLE);
	    setPriceByAddPackage();
	    // isShowAddPackage 0 means step 3 shows the upgrade list directly, so the title names the
	    // upgrade page.
	    if (addPkgsInfo != null && addPkgsInfo.isShowAddPackage == 0) {
		titleView.setText(getString(R.string.select_hospital_upgrade_pkg_title));
	    } else if (addPkgsInfo != null) {
		titleView.setText(getString(R.string.select_hospital_add_pkg_title));
	    }
	    break;
	case 4:
	    titleView.setText(getString(R.string.select_hospital_upgrade_pkg_title));
	    break;
	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Only the first event of a held key moves back a step; repeats fall through to default
	// handling.
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	    step--;
	    switch (step) {
	    // Reaching 0 leaves the flow through default back handling; other steps remove the current
	    // page fragmentStack[step] and show fragmentStack[step - 1].
	    case 0:
		return super.onKeyDown(keyCode, event);
	    case 1:
		switchContent(fragmentStack.get(1), fragmentStack.get(0), true);
		break;
	    case 2:
		switchContent(fragmentStack.get(2), fragmentStack.get(1), true);
		// Leaving step 3 drops upgradeInfo if present, otherwise addPkgsInfo, so that page's data
		// is reloaded when reached again.
		if (upgradeInfo != null) {
		    upgradeInfo = null;
		} else if (addPkgsInfo != null) {
		    addPkgsInfo = null;
		}
		break;
	    case 3:
		switchContent(fragmentStack.get(3), fragmentStack.get(2), true);
		// Leaving step 4 drops the upgrade data.
		upgradeInfo = null;
	    }
	    refreshStepView();
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    /**
     * validate Add package page if selected
     * error hint will be displayed if validate failed
     *
     * @return true if result is OK
     */
    private boolean validateAddPkg() {
	// Three passes, stopping at the first failure with a toast: duplicate item codes, required
	// groups, then checked optional groups.
	Set<String> codes = new HashSet<String>();
	for (int i = 0; i < addPkgsInfo.addPackageList.requireList.size(); i++) {
	    AddPkgInfo group = addPkgsInfo.addPackageList.requireList.get(i);
	    for (int j = 0; j < group.items.size(); j++) {
		AddPkgItemInfo item = group.items.get(j);
		// Set.add returns false for a code already seen, so the same item checked in two groups is
		// reported with its name.
		if (item.checked && !codes.add(item.itemCode)) {
		    ToastUtil.show(this, getString(R.string.select_hospital_add_pkg_repeat, item.itemName));
		    return false;
		}
	    }
	}

	for (int i = 0; i < addPkgsInfo.addPackageList.notRequireList.size(); i++) {
	    AddPkgInfo group = addPkgsInfo.addPackageList.notRequireList.get(i);
	    // Unchecked optional groups are skipped entirely, in this and the last pass.
	    if (group.checked) {
		for (int j = 0; j < group.items.size(); j++) {
		    AddPkgItemInfo item = group.items.get(j);
		    if (item.checked && !codes.add(item.itemCode)) {
			ToastUtil.show(this, getString(R.string.select_hospital_add_pkg_repeat, item.itemName));
			return false;
		    }
		}
	    }
	}

	/* check vlaidation for all mandatory groups */
	for (AddPkgInfo group : addPkgsInfo.addPackageList.requireList) {
	    int checkCount = 0;
	    for (AddPkgItemInfo item : group.items) {
		if (item.checked) {
		    checkCount++;
		}
		// Any required item left unchecked fails at once, before the count check.
		if (!item.checked && item.required) {
		    ToastUtil.show(this, getString(
			    R.string.select_hospital_add_pkg_toast_required_items,
			    item.itemName));
		    return false;
		}
	    }
	    /* check if the user selected the correct number */
	    if (group.minnums > checkCount
		    || group.maxnums < checkCount) {
		// Equal bounds give the "exactly N" message, otherwise the message names both bounds.
		if (group.maxnums == group.minnums) {
		    ToastUtil.show(this, getString(
			    R.string.select_hospital_add_pkg_toast_select_num_error_1,
			    group.addPackageName, group.maxnums));
		} else {
		    ToastUtil.show(this, getString(
			    R.string.select_hospital_add_pkg_toast_select_num_error_2,
			    group.addPackageName, group.minnums, group.maxnums));
		}
		return false;
	    }
	}

	/* check vlaidation for all additional checked groups */
	for (AddPkgInfo group : addPkgsInfo.addPackageList.notRequireList) {
	    // Same rules as for required groups, applied only to groups the user has checked.
	    if (group.checked) {
		int checkCount = 0;
		for (AddPkgItemInfo item : group.items) {
		    if (item.checked) {
			checkCount++;
		    }
		    if (!item.checked && item.required) {
			ToastUtil.show(this, getString(
				R.string.select_hospital_add_pkg_toast_required_items,
				item.itemName));
			return false;
		    }
		}
		/* check if the user selected the correct number */
		if (group.minnums > checkCount
			|| group.maxnums < checkCount) {
		    if (group.maxnums == group.minnums) {
			ToastUtil.show(this, getString(
				R.string.select_hospital_add_pkg_toast_select_num_error_1,
				group.addPackageName, group.maxnums));
		    } else {
			ToastUtil.show(this, getString(
				R.string.select_hospital_add_pkg_toast_select_num_error_2,
				group.addPackageName, group.minnums, group.maxnums));
		    }
		    return false;
		}
	    }
	}
	return true;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_left:
	    /* go to last step */
	    step--;
	    switch (step) {
	    case 0:
		finish();
		return;
	    case 1:
		switchContent(fragmentStack.get(1), fragmentStack.get(0), true);
		break;
	    case 2:
		switchContent(fragmentStack.get(2), fragmentStack.get(1), true);
		if (upgradeInfo != null) {
		    upgradeInfo = null;
		} else if (addPkgsInfo != null) {
		    addPkgsInfo = null;
		}
		break;
	    case 3:
		switchContent(fragmentStack.get(3), fragmentStack.get(2), true);
		upgradeInfo = null;
		break;
	    }
	    refreshStepView();
	    break;
	case R.id.tvLocation:
	    MobclickAgent.onEvent(this, "physical_switch_city_by_card");
	    openCitySelect();
	    break;
	case R.id.btnStart:
	    switch (step) {
	    case 1:// start
		MobclickAgent.onEvent(this, "physical_start_by_card");
		// Without both a location and a chosen city the location error dialog appears; with a
		// location but no city, the city-not-found dialog; otherwise hospitals are loaded.
		if (location == null && selectedCity == null) {
		    showLocationErrorDialog();
		} else if (location != null && selectedCity == null) {
		    showCityNotFoundDialog();
		} else {
		    requestHospitalList(false);
		}
		break;
	    case 3:// add/upgrade package
		MobclickAgent.onEvent(this, "physical_addpkg_next_step_by_card");
		// When step 3 shows the upgrade list, settlement follows directly; otherwise the add-on
		// selection must pass validateAddPkg before upgrades are fetched.
		if (addPkgsInfo.isShowAddPackage == 0) {
		    getProgressDialog().show();
		    appointSettlement(null, null);
		} else if (validateAddPkg()) {
		    requestUpgrade();
		}
		break;
	    case 4:// confirm
		MobclickAgent.onEvent(this, "physical_upgrade_next_step_by_card");
		// Step 4 settles without validation; step 2 has no button because its bottom bar is
		// hidden.
		getProgressDialog().show();
		appointSettlement(null, null);
		break;
	    }
	    break;
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch (requestCode) {
	// 2001 is the request code openCitySelect uses; only result code 9001 is handled, and its
	// extras must carry a PmedCityInfo under "city_info".
	case 2001:
	    if (resultCode == 9001) {
		selectedCity = (PmedCityInfo) data.getExtras().getSerializable("city_info");
		tvLocation.setText(selectedCity.areaname);
		tvLocation.setVisibility(View.VISIBLE);
		// On step 1 the new city is only stored; on later steps the hospital list is reloaded with
		// toList true.
		if (step != 1) {
		    requestHospitalList(true);
		}
	    }
	    break;
	}
    }

    final void openCitySelect() {
	Bundle bundle = new Bundle();
	// Passes the loaded cities and a "city_from" value of 1 to the picker.
	bundle.putSerializable("city_infos", cityList);
	bundle.putInt("city_from", 1);
	gotoActivityForResult(SelectCityActivity.class, bundle, 2001);
	// Slides the picker in from the bottom while the current screen stays still.
	overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
    }

    /**
     * shown when a location exists but no city is selected.
     */
    private void showCityNotFoundDialog() {
	// Calls dismissDialog before the message dialog, which offers a look-elsewhere option and a
	// cancel button handled by DialogCancelListener.
	dismissDialog();

	/* show dialog */
	DialogUtil.getInstance().showDialog(
		this,
		null,
		getString(R.string.select_hospital_dialog_city_not_found_message),
		getString(R.string.select_hospital_dialog_city_look_other),
		null,
		getString(R.string.operate_cancel),
		new DialogCancelListener(this), false, null);
    }

    /**
     * shown when neither a location nor a selected city is available.
     */
    private void showLocationErrorDialog() {
	// Calls dismissDialog, then shows a single-button dialog whose button is handled by
	// DialogRetryListener.
	dismissDialog();

	DialogUtil.getInstance().showDialog(
		this,
		null,
		getString(R.string.select_hospital_dialog_location_error_msg),
		getString(R.string.select_hospital_dialog_location_error_btn),
		null,
		null,
		new DialogRetryListener(this), true, null);
    }

    /**
     * One constant per request kind that can be resent; onSessionIdSuccess has a branch for each
     * of the ten.
     */
    private enum RequestState {
	GET_CITY_LIST,
	GET_COMBO_DETAIL,
	SHOW_COMBO_DETAIL,
	SELECT_HOSPITAL,
	GET_ADD_PKG_LIST,
	COMBO_UPGRADE,
	APPOINT_SETTLEMENT,
	GET_MORE_DATE,
	GET_DATE_BY_HOSPITAL,
	GET_CALENDAR_DATE
    }
}
