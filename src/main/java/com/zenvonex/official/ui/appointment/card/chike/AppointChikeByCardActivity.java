/*
 * Lets a card holder pick a hospital, date and time slot for the package passed in the intent,
 * then hands the result to ChikeSettlementActivity. Each network step sets state before calling
 * RequestManager with a callback object built from this activity, and reload() uses state plus the
 * stored orgCode, hospitalId and selectedDate to repeat the last step. The city used for queries
 * comes from the device location until onActivityResult accepts a city from SelectCityActivity;
 * after that, cityChanged makes getHospitalList use the picked city. Date and time choices go
 * through two dialogs that are built on first use and then reused: a calendar whose listener
 * depends on showDateMore's type, and a list fed by buildTimeSlots whose pick arrives in
 * selectIdType.
 */
package com.zenvonex.official.ui.appointment.card.chike;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PapersTypeAdapter;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.ChikeSettlementInfo;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PmedCityInfo;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.entity.PmedServiceComboInfo;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.appointment.SelectCityActivity;
import com.zenvonex.official.ui.appointment.card.AppointCardView;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The package-private fields below can be reached by the same-package callback and listener
 * classes, each of which is constructed with this activity.
 */
public class AppointChikeByCardActivity extends BaseActivity implements
        View.OnClickListener, AppointCardView, IdTypeSelectListener {

    /**
     * Dates offered by the calendar dialog; showDateMore refuses type 2 while this list is empty.
     */
    List<RegdateDegree> appointDates;

    ArrayList<PmedCityInfo> cities;

    private List<PapersType> idTypes;

    private PapersTypeAdapter idTypeAdapter;

    /**
     * Set once a city is picked in SelectCityActivity; from then on getHospitalList sends
     * city.areaid instead of the located city code.
     */
    boolean cityChanged;

    /**
     * Time slot rows built from the last settlement info, one per regTimes entry and in the same
     * order.
     */
    List<PapersType> timeSlots;

    boolean refreshPending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_combo_by_card;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btn_left);
        titleView = (TextView) findViewById(R.id.tvTopTitle);
        locationView = (TextView) findViewById(R.id.tvLocation);
        fragmentContainer = (LinearLayout) findViewById(R.id.llFramgent);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        priceLayout = (LinearLayout) findViewById(R.id.llPrice);
        priceView = (TextView) findViewById(R.id.tvPrice);
        startButton = (Button) findViewById(R.id.btnStart);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        locationView.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses bottomLayout and titleView, so initView must have bound them before this
        // call.
        initData();
    }

    /*
     * 重新发起上一次的请求
     */
    @Override
    protected void reload() {
        super.reload();
        // Each case calls its request again with the values that request stored; GET_CALENDER_DATE
        // has no case, so nothing is resent for it.
        switch (state) {
            case SELECT_HOSPITAL:
                getHospitalList();
                break;
            case GET_MORE_DATE:
                getMoreDate(selectedDate);
                break;
            case GET_DATE_BY_HOSPITAL:
                getDateByHospital(orgCode, hospitalId);
                break;
            case APPOINT_SETTLEMENT:
                // appointSettlement kept its hospital argument in orgCode and its date in
                // selectedDate, so this repeats the same call.
                appointSettlement(orgCode, selectedDate);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the package from the org_info extra and the end date from end_time, creates the empty
     * lists and the adapter that wraps idTypes, then starts the first request.
     */
    private void initData() {
        comboInfo = (PmedServiceComboInfo) getIntent().getSerializableExtra(
                "org_info");
        endTime = getIntent().getStringExtra("end_time");
        appointDates = new ArrayList<RegdateDegree>();
        cities = new ArrayList<PmedCityInfo>();
        idTypes = new ArrayList<>();
        timeSlots = new ArrayList<>();
        idTypeAdapter = new PapersTypeAdapter(this, idTypes);
        bottomLayout.setVisibility(View.GONE);
        titleView
                .setText(getString(R.string.select_hospital_chike_title));
        hospitalFragment = new ChikeHospitalByCardFragment();
        // May be null when no location is known; every use in this class then falls back to 0
        // coordinates or the default city code.
        location = LocationManager.getInstance().getLocationInfo();
        getHospitalList();
    }

    @Override
    public void showComboDetail(int i, int i1) {

    }

    @Override
    public void getAddpackgeList(String s, String s1, String s2) {

    }

    @Override
    public void hospitalDetail(Object o) {
        // Expects a PmedHospitalDetailInfo, so any other type throws ClassCastException; the
        // hospital page gets the current coordinates, or 0 and 0 when there is no location.
        PmedHospitalDetailInfo hospitalDetailInfo = (PmedHospitalDetailInfo) o;

        HospitalDetailRequest hospitalInfo = new HospitalDetailRequest();
        hospitalInfo.latitude = location == null ? 0 : location.latitude;
        hospitalInfo.longitude = location == null ? 0 : location.longitude;
        hospitalInfo.orgCode = hospitalDetailInfo.orgCode;
        Bundle bundle = new Bundle();
        bundle.putSerializable("hospital_info", hospitalInfo);
        gotoActivity(HospitalDetailActivity.class, bundle);
    }

    @Override
    public void checkAddPkgItem(boolean b, int i, int i1, boolean b1) {

    }

    @Override
    public void showTip(String s, String s1) {

    }

    @Override
    public void showKnowledge(long l) {

    }

    @Override
    public void checkUpgradeItem(int i, int i1, boolean b) {

    }

    /*
     * 获取可预约的医院列表
     */
    private void getHospitalList() {
        // Recorded before the request is sent so that reload() repeats this request.
        state = RequestState.SELECT_HOSPITAL;
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", location == null ? 0 : location.latitude);
            json.put("longitude", location == null ? 0 : location.longitude);
            json.put("cardNumber", comboInfo.cardNumber);
            json.put("comboId", comboInfo.packegeId);
            json.put("comboCode", comboInfo.packagecode);
            json.put("projectId", comboInfo.projectId);
            json.put("cardServiceId", comboInfo.cardServiceId);
            // City code is the picked city's areaid once cityChanged is true and city is set;
            // otherwise it is the located city code, or the literal 0010 when there is no
            // location.
            json.put("cityCode", cityChanged && city != null ? city.areaid
                    : (location == null ? "0010" : location.cityCode));
            json.put("comboType", comboInfo.packagetype);
            json.put("endDate", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonParams(json);
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().chikeCardHospitalListUrl, params,
                new SelectHospitalCallback(this));
    }

    /**
     * Turns a yyyy-MM-dd string into a day label followed by its MM-dd form. Today, tomorrow and
     * the day after each get their own label, and any other date gets its weekday name. For
     * example, a Monday three days ahead yields the Monday string followed by its MM-dd.
     */
    public String dateFormat(String date) {
        Date time = StringUtil.stringToDate(date);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(time);
        Calendar today = Calendar.getInstance();
        // tomorrow and afterTomorrow are offset from now with Calendar.add, which rolls over month
        // and year ends.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar afterTomorrow = Calendar.getInstance();
        afterTomorrow.add(Calendar.DATE, 2);
        StringBuffer sb = new StringBuffer();
        String dateFormat = StringUtil.StringPattern(date, "yyyy-MM-dd",
                "MM-dd");
        if (isSameDay(selectedDate, today)) {
            sb.append(getString(R.string.date_now));
        } else if (isSameDay(selectedDate, tomorrow)) {
            sb.append(getString(R.string.date_tomorrow));
        } else if (isSameDay(selectedDate, afterTomorrow)) {
            sb.append(getString(R.string.date_after_tomorrow));
        } else {
            // Date.getDay() numbers Sunday as 0 through Saturday as 6, which matches the cases
            // below.
            switch (time.getDay()) {
                case 0:
                    sb.append(getString(R.string.date_sunday));
                    break;
                case 1:
                    sb.append(getString(R.string.date_mondy));
                    break;
                case 2:
                    sb.append(getString(R.string.date_tuesday));
                    break;
                case 3:
                    sb.append(getString(R.string.date_wednesday));
                    break;
                case 4:
                    sb.append(getString(R.string.date_thursday));
                    break;
                case 5:
                    sb.append(getString(R.string.date_friday));
                    break;
                case 6:
                    sb.append(getString(R.string.date_saturday));
                    break;
                default:
                    break;
            }
        }
        sb.append(dateFormat);
        return sb.toString();
    }

    /**
     * Compares only year, month and day of month, so the time of day is ignored.
     */
    private boolean isSameDay(Calendar c1, Calendar c2) {
        return c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
    }

    /**
     * Type 1 attaches CalendarFirstSelectListener and type 2 attaches CalendarSettlementListener;
     * any other type shows the calendar with the dates and listener it already had.
     */
    public void showDateMore(int type) {
        // The dialog, its view and the calendar are built on the first call and reused on later
        // calls.
        if (dateDialog == null) {
            dateDialog = new AlertDialog.Builder(this,
                    R.style.Translucent_NoTitle).create();
            dateDialogView = LayoutInflater.from(this).inflate(
                    R.layout.view_appoint_date_select, null);
            calendarView = (CalendarView) dateDialogView
                    .findViewById(R.id.calDate);
        }
        // Checked after the dialog exists but before it is shown; with no dates, a toast appears
        // instead of the dialog.
        if (type == 2 && appointDates.size() == 0) {
            ToastUtil.show(this, R.string.select_hsopital_calendar_none);
            return;
        }
        switch (type) {
            case 1:
                calendarView.setAppointDate(appointDates);
                calendarView
                        .setOnDateSelectedListener(new CalendarFirstSelectListener(
                                this));
                break;
            case 2:
                calendarView.setAppointDate(appointDates);
                calendarView
                        .setOnDateSelectedListener(new CalendarSettlementListener(
                                this));
                break;

            default:
                break;
        }
        dateDialog.show();
        // The view is set after show() because AlertDialog installs its own content when it is
        // first shown, and that content would replace a view set earlier.
        dateDialog.setContentView(dateDialogView);
    }

    public void getCalendarDate() {
        state = RequestState.GET_CALENDER_DATE;
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        JSONObject json = new JSONObject();
        try {
            // If city is null, this line throws inside the try; the broad catch logs the error and
            // the request goes out without any of the three fields.
            json.put("cityCode", city.areaid);
            json.put("comboId", comboInfo.packegeId);
            json.put("cardNumber", comboInfo.cardNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(json);
        // CalendarDateCallback receives the reply to this request for bookable dates.
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().chikeCardAppointUrl, params,
                new CalendarDateCallback(this));
    }

    /*
     * 选择医院时用到的获取更多日期
     */
    private void getMoreDate(String orgCode) {
        // orgCode is formatted into the dates URL, and the request carries only the session
        // cookie; MoreDateCallback receives the reply.
        state = RequestState.GET_MORE_DATE;
        getProgressDialog().show();
        String url = String.format(UrlProvider.getInstance().getBaseUrl().chikeCardHospitalDatesUrl,
                orgCode);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        RequestManager.getInstance().doRequest(0, url, params,
                new MoreDateCallback(this));
    }

    /*
     * 查询套餐医院对应的日历
     */
    @Override
    public void getDateByHospital(String orgCode, String hospitalId) {
        // orgCode and hospitalId are stored before the request so that reload() can repeat it.
        // city must be non-null here, because city.areaid is read outside any try.
        state = RequestState.GET_DATE_BY_HOSPITAL;
        getProgressDialog().show();
        this.hospitalId = hospitalId;
        this.orgCode = orgCode;
        String url = String.format(UrlProvider.getInstance().getBaseUrl().chikeCardHospitalCityUrl,
                city.areaid, orgCode);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        RequestManager.getInstance().doRequest(0, url, params,
                new HospitalDateCallback(this));
    }

    /*
     * 预结算
     */
    @Override
    public void appointSettlement(String hospitalId, String date) {
        state = RequestState.APPOINT_SETTLEMENT;
        // The first argument is kept in orgCode, which reload() passes back in, and the date is
        // kept in selectedDate.
        this.orgCode = hospitalId;
        this.selectedDate = date;
        getProgressDialog().show();
        String url = String.format(
                UrlProvider.getInstance().getBaseUrl().chikeCardHospitalTimesUrl, hospitalId, date);
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        RequestManager.getInstance().doRequest(1, url, params,
                new AppointSettlementCallback(this));
    }

    @Override
    public void appointSettlement(String s, String s1, String s2, long l) {

    }

    /**
     * Shows the fragment to inside llFramgent, adding it on first use. from is removed when b is
     * true and only hidden when b is false, which leaves it added. All steps go into one committed
     * transaction.
     */
    public void switchContent(Fragment from, Fragment to, boolean b) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (!to.isAdded()) {
            transaction.add(R.id.llFramgent, to);
        } else {
            transaction.show(to);
        }
        if (b && from != null) {
            transaction.remove(from);
        } else if (!b && from != null) {
            transaction.hide(from);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.tvLocation) {
            // 选择城市
            MobclickAgent.onEvent(this, "denstistry_switch_city_by_card");
            openCitySelect();
        }
    }

    /**
     * Sends the current city list and origin value 2, then waits on request code 2001;
     * onActivityResult accepts only that code together with result 9001.
     */
    final void openCitySelect() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("city_infos", cities);
        bundle.putInt("city_from", 2);
        gotoActivityForResult(SelectCityActivity.class, bundle, 2001);
        overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves city and the hospital list unchanged.
        if (requestCode == 2001 && resultCode == 9001) {
            city = (PmedCityInfo) data.getExtras()
                    .getSerializable("city_info");
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(city.areaname);
            // Setting cityChanged before the reload makes getHospitalList send the new city's
            // areaid.
            cityChanged = true;
            getHospitalList();
        }
    }

    /**
     * Reuses idTypes and idTypeAdapter as the list's data: the given slots replace the contents of
     * idTypes before the adapter is told to redraw.
     */
    private void showTimeSlotDialog(List<PapersType> timeSlots) {
        // Built on the first call; later calls only refill the list and show it again.
        if (timeSlotDialog == null) {
            timeSlotDialog = new AlertDialog.Builder(this,
                    R.style.Translucent_NoTitle).create();
            timeSlotDialogView = LayoutInflater.from(this).inflate(
                    R.layout.view_select_id_type, null);
            timeSlotTitle = (TextView) timeSlotDialogView
                    .findViewById(R.id.tvTitle);
            ImageButton closeButton = (ImageButton) timeSlotDialogView
                    .findViewById(R.id.btnClose);
            ListView listView = (ListView) timeSlotDialogView
                    .findViewById(R.id.lvIdType);
            listView.setAdapter(idTypeAdapter);
            closeButton.setOnClickListener(new HidePickerClickListener(this));
        }
        idTypes.clear();
        idTypes.addAll(timeSlots);
        idTypeAdapter.notifyDataSetChanged();
        timeSlotTitle.setText("时间段选择");
        timeSlotDialog.show();
        timeSlotDialog.setContentView(timeSlotDialogView);
    }

    /**
     * Rebuilds timeSlots in regTimes order, so each row's index equals the index of its regTimes
     * entry; for example, three regTimes give rows 0 to 2.
     */
    private void buildTimeSlots(ChikeSettlementInfo settlementInfo) {
        timeSlots.clear();
        for (ChikeRealTimeInfo idtype : settlementInfo.regTimes) {
            PapersType papersType = createTimeSlot(idtype.timespan);
            timeSlots.add(papersType);
        }
    }

    private PapersType createTimeSlot(String timespan) {
        PapersType papersType = new PapersType();
        papersType.name = timespan;
        // Every row gets value -1; selectIdType uses the row index, not this value.
        papersType.value = -1;
        return papersType;
    }

    @Override
    public void selectIdType(int index, int timespanId) {
        // The picked row index is stored as timespanIndex, and the whole settlementInfo goes to
        // ChikeSettlementActivity, so settlementInfo must already be set when this runs.
        timeSlotDialog.hide();
        settlementInfo.timespanIndex = index;
        Bundle bundle = new Bundle();
        bundle.putSerializable("settlement_info", settlementInfo);
        gotoActivity(ChikeSettlementActivity.class, bundle);
    }

    /**
     * Names the last request started, which reload() repeats.
     */
    private static enum RequestState {
        SELECT_HOSPITAL,
        GET_MORE_DATE,
        GET_DATE_BY_HOSPITAL,
        APPOINT_SETTLEMENT,
        GET_CALENDER_DATE
    }

    PmedHospitalList hospitalList;//预约医院列表
    private PmedServiceComboInfo comboInfo;
    ChikeHospitalByCardFragment hospitalFragment;
    private RequestState state;
    LinearLayout bottomLayout;
    private LinearLayout priceLayout;
    private LinearLayout fragmentContainer;
    private ImageButton backButton;
    private TextView titleView;
    TextView locationView;
    private TextView priceView;
    private Button startButton;
    private LocationInfo location;
    /**
     * orgCode, hospitalId and selectedDate hold the arguments of the last hospital-date and
     * settlement requests so that reload() can resend them.
     */
    String orgCode;
    private String hospitalId;
    String hospitalName;
    private View dateDialogView;
    CalendarView calendarView;
    //日期选择
    AlertDialog dateDialog;
    //选好医院和日期后的类
    ChikeSettlementInfo settlementInfo;
    String selectedDate;
    /**
     * In this class it is set only in onActivityResult; getCalendarDate and getDateByHospital read
     * its areaid.
     */
    PmedCityInfo city;
    AlertDialog timeSlotDialog;
    private View timeSlotDialogView;
    private TextView timeSlotTitle;
    /**
     * End date from the intent, sent as endDate with the hospital list request.
     */
    private String endTime;
}
