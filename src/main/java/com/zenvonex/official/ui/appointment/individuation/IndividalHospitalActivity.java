/*
 * Lets the user pick a hospital and a date for an individualized checkup product, then moves on to
 * settlement. onCreate reads the product, city and extra items from the intent and asks the server
 * for hospitals over a seven-day window starting today. initList turns the reply into a horizontal
 * strip of date radio buttons, and the listener classes drive refreshView, getCalendarDate,
 * showDateMore and the AppointmentCallback methods. Each request method first records itself in
 * requestState, so onSessionIdSuccess can re-send the same request once a session is obtained.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.CancelInfoAdapter;
import com.zenvonex.official.adapter.HospitalListAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.ItemCancelInfo;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.ProductAppointDate;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;
import com.zenvonex.official.entity.ProductHospitalList;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * (个体化体检选择医院)
 */

public class IndividalHospitalActivity extends BaseActivity implements AppointmentCallback {

    /**
     * Identifies the request most recently started; onSessionIdSuccess switches on it to repeat
     * that request with the values saved in the fields.
     */
    private enum RequestState {
        CHOSE_HOSPITAL,GET_CALENDAR_DATE,GET_DATE_BY_HOSPITAL,APPOINT_SETTLEMENT
    }

    /**
     * Set by getDateByHospital and appointSettlement so that a repeated request reuses the same
     * hospital.
     */
    ProductHospitalDetailInfo selectedHospital;
    String selectedDateText;
    String startDate;
    String extraText;
    private String selectedDate;
    /**
     * A quarter of the screen width, set in initFromIntent; every date button gets this width, so
     * four buttons fit across the strip (e.g. 1080 px wide gives 270 px buttons).
     */
    int itemWidth;
    /**
     * Index of the date button checked after initList builds the strip; starts at 0 on each
     * rebuild.
     */
    int selectedIndex;
    private String productCode;
    private String cityCode;
    /**
     * Dates handed to the calendar dialog; it starts empty, and showDateMore in mode 2 shows a
     * toast instead of the dialog while it stays empty.
     */
    List<RegdateDegree> calendarDates;
    private RequestState requestState;

    /**
     * Read from the "otherItemList" extra; each entry is copied into the hospital-list request as
     * a JSON array.
     */
    private ArrayList<String> otherItems;
    //其它混检项目

    private RadioGroup dateRadioGroup;
    HorizontalScrollView dateScrollView;
    private TextView weekView;
    private TextView moreDateView;

    AlertDialog cancelDialog ;
    private ImageButton closeButton;
    private CancelInfoAdapter cancelAdapter;
    private List<ItemCancelInfo> cancelItems;
    private ListView cancelListView;

    private View dateDialogView;
    AlertDialog dateDialog;

    ListView comboListView;
    List<ProductHospitalDetailInfo> hospitals;
    HospitalListAdapter hospitalAdapter;

    private View cancelDialogView;
    CalendarView calendarView;

    ProductHospitalList hospitalList;
    /**
     * Length of the date window asked for in requestHospitalList; set to 7 in initFromIntent and
     * reused when the request is repeated.
     */
    int dayCount;

    /**
     * Location captured once at startup; when it is null, 0 is sent for both coordinates.
     */
    private LocationInfo location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_individal_hospital;
    }

    @Override
    protected void initViews() {
        dateRadioGroup = (RadioGroup) findViewById(R.id.rgHeader);
        moreDateView = (TextView) findViewById(R.id.tvMoreDate);
        weekView = (TextView) findViewById(R.id.tvWeek);
        dateScrollView = (HorizontalScrollView) findViewById(R.id.hsvDate);
        comboListView = (ListView) findViewById(R.id.lvComboList);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses comboListView, which only initViews assigns, so it has to run after super.onCreate
        // rather than before it.
        initFromIntent();
    }

    private void initFromIntent() {
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        itemWidth = wm.getDefaultDisplay().getWidth() / 4;
        calendarDates = new ArrayList<>();

        hospitals = new ArrayList<>();
        hospitalAdapter = new HospitalListAdapter(this, hospitals);
        comboListView.setAdapter(hospitalAdapter);
        comboListView.setDivider(null);
        comboListView.setDividerHeight(0);

        location = LocationManager.getInstance().getLocationInfo();

        // With no extras, nothing is requested and the hospital list stays empty.
        if(getIntent().getExtras() != null){
            productCode = getIntent().getExtras().getString("productCode");
            // Falls back to "0100" only when the key is absent from the extras.
            cityCode = getIntent().getExtras().getString("cityCode","0100");
            otherItems = getIntent().getExtras().getStringArrayList("otherItemList");
            getProgressDialog().show();

            // The window starts at today's date as formatted by StringUtil; startDate and dayCount
            // are kept in fields so onSessionIdSuccess can send the same window again.
            startDate = StringUtil.ConverToString(Calendar.getInstance().getTime());
            dayCount = 7;
            requestHospitalList(startDate,dayCount);

        }
    }

    /**
     * Re-sends whichever request requestState names, using the fields saved when it was first
     * made; any other state just closes the progress dialog.
     */
    @Override
    protected void onSessionIdSuccess() {
        switch (requestState){
            case CHOSE_HOSPITAL:
                requestHospitalList(startDate,dayCount);
                break;
            case GET_CALENDAR_DATE:
                getCalendarDate();
                break;
            case GET_DATE_BY_HOSPITAL:
                getDateByHospital(selectedHospital);
                break;
            case APPOINT_SETTLEMENT:
                appointSettlement(selectedDate, selectedHospital);
                break;
            default:
                dismissDialog();
                break;
        }

    }

    // 选择医院
    private void requestHospitalList(String startDate,int dayNum){
        // Set before sending so a session renewal can replay this request with the stored
        // startDate and dayCount.
        requestState = RequestState.CHOSE_HOSPITAL;
        // The city code is substituted into the URL template, not placed in the JSON body.
        String url = String.format(UrlProvider.getInstance().getBaseUrl().individualHospitalCityUrl,
                cityCode);

        RequestParams<JSONObject> params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("dayNum",dayNum);
            jsonObject.put("latitude",(location == null) ? 0.00000 : location.latitude);
            jsonObject.put("longitude",(location == null) ? 0.00000 : location.longitude);
            jsonObject.put("startDate", startDate);
            JSONArray array = new JSONArray();
            for (String otherItem : otherItems){
                array.put(otherItem);
            }
            jsonObject.put("otherItemList",array);
            jsonObject.put("productCode", productCode);

        }catch (Exception e){
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        // The callback receives dayNum along with the activity, so the reply can be matched to the
        // window that was asked for.
        RequestManager.getInstance().doRequest(1, url, params, new HospitalChoseCallback(this, dayNum));
    }

    // 初始化医院列表
    public void initList(ProductHospitalList dateList) {
        this.hospitalList = dateList;
        hospitals.clear();
        hospitalAdapter.notifyDataSetChanged();
        // With no bookable dates, a toast is shown, the progress dialog closes and the old date
        // strip stays in place.
        if (dateList.bookingDetailList.size() == 0) {
            dismissDialog();
            ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_toast_by_citycode_none));
        } else {
            comboListView.setDivider(null);
            // Recomputes the list height after the list was cleared.
            ListViewUtil.setListViewHeight(comboListView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // Drops the buttons from any earlier strip before the new ones are added.
            dateRadioGroup.removeAllViews();
            ColorStateList csl = getResources().getColorStateList(
                    R.color.text_color_selector);
            // 列表有数据
            selectedIndex = 0;
            for (int i = 0; i < dateList.bookingDetailList.size(); i++) {
                ProductAppointDate appointDate = dateList.bookingDetailList.get(i);
                // 默认选中
                if (appointDate.selected == 1) {
                    // If several dates are flagged, the last one wins; if none is, the first date
                    // is checked.
                    selectedIndex = i;
                }
                String bookDate = appointDate.bookingableDate;
                RadioButton radioButton = new RadioButton(
                        getApplicationContext());
                radioButton.setText(dateFormat(bookDate));
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                radioButton.setTextColor(csl);
                radioButton.setPadding(20, 20, 20, 20);
                radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
                radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                // Each button's listener holds the whole reply and its own index, so checking a
                // button can look up that date's entry.
                radioButton.setOnCheckedChangeListener(new BookingCheckedListener(this, dateList, i));
                radioButton.setLayoutParams(params);
                dateRadioGroup.addView(radioButton);
            }
            // Checking a fresh, unchecked button fires its OnCheckedChangeListener, so the default
            // date's listener runs once the strip is built.
            if (dateList.bookingDetailList.size() > 0) {
                ((RadioButton)dateRadioGroup.getChildAt(selectedIndex)).setChecked(true);
            }
            // Posted to the handler rather than run at once, so the scroll happens on a later
            // message after the new buttons have been added.
            handler.postDelayed(new ScrollToPositionRunnable(this), 1);

            // In this state the more-dates link opens the calendar and the week link is hidden;
            // refreshView swaps both.
            moreDateView.setOnClickListener(new CalendarClickListener(this));
            weekView.setVisibility(View.GONE);

            dismissDialog();
        }
    }

    /**
     * Replaces the date strip with one checked button labelled with date. The hospital list is
     * filled from productAppointDate only when its bookingableDate equals the adapter's current
     * date; otherwise the list stays empty. It also rewires the more-dates link and shows the week
     * link, whose listener restores the list view.
     */
    public void refreshView(ProductAppointDate productAppointDate, String date) {
        hospitals.clear();
        if (productAppointDate.bookingableDate.equals(hospitalAdapter.getDate())){
            hospitals.addAll(productAppointDate.hospitalInfo);
        }
        hospitalAdapter.notifyDataSetChanged();

        dateRadioGroup.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ColorStateList csl = getResources().getColorStateList(R.color.text_color_selector);
        RadioButton radioButton = new RadioButton(getApplicationContext());
        radioButton.setTextColor(csl);
        radioButton.setText(date);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        radioButton.setPadding(20, 20, 20, 20);
        radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
        radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        radioButton.setLayoutParams(params);
        // Checked before it joins the group and has no change listener, so nothing runs when it
        // appears.
        radioButton.setChecked(true);
        dateRadioGroup.addView(radioButton);

        moreDateView.setOnClickListener(new DateMoreClickListener(this));
        weekView.setVisibility(View.VISIBLE);
        weekView.setOnClickListener(new ListRefreshClickListener(this));
    }

    /**
     * Builds a label made of a day word followed by the MM-dd part of dateBase, which is expected
     * in yyyy-MM-dd form. Today, tomorrow and the day after get their own strings, and later dates
     * get the weekday name. For example, a date three days ahead yields its weekday string
     * followed by its month and day.
     */
    public String dateFormat(String dateBase) {
        Date date = StringUtil.stringToDate(dateBase);
        Calendar calDate = Calendar.getInstance();
        calDate.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar afterTomorrow = Calendar.getInstance();
        afterTomorrow.add(Calendar.DAY_OF_YEAR, 2);
        StringBuffer buffer = new StringBuffer();
        String day = StringUtil.StringPattern(dateBase, "yyyy-MM-dd", "MM-dd");
        if (isSameDay(calDate, today)) {
            buffer.append(getString(R.string.date_now));
        } else if (isSameDay(calDate, tomorrow)) {
            buffer.append(getString(R.string.date_tomorrow));
        } else if (isSameDay(calDate, afterTomorrow)) {
            buffer.append(getString(R.string.date_after_tomorrow));
        } else {
            // Date.getDay counts from 0 for Sunday to 6 for Saturday, which matches the order of
            // these cases.
            switch (date.getDay()) {
                case 0:
                    buffer.append(getString(R.string.date_sunday));
                    break;
                case 1:
                    buffer.append(getString(R.string.date_mondy));
                    break;
                case 2:
                    buffer.append(getString(R.string.date_tuesday));
                    break;
                case 3:
                    buffer.append(getString(R.string.date_wednesday));
                    break;
                case 4:
                    buffer.append(getString(R.string.date_thursday));
                    break;
                case 5:
                    buffer.append(getString(R.string.date_friday));
                    break;
                case 6:
                    buffer.append(getString(R.string.date_saturday));
                    break;
            }
        }
        buffer.append(day);
        return buffer.toString();
    }

    /**
     * Compares only year, month and day of month, so the time of day of either Calendar does not
     * matter.
     */
    private boolean isSameDay(Calendar calDate, Calendar calTomorrow) {
        return calDate.get(Calendar.MONTH) == calTomorrow.get(Calendar.MONTH)
                && calDate.get(Calendar.YEAR) == calTomorrow.get(Calendar.YEAR)
                && calDate.get(Calendar.DAY_OF_MONTH) == calTomorrow.get(
                Calendar.DAY_OF_MONTH);
    }
    /**
     * Asks for the dates shown in the calendar dialog for this city and product; it shows the
     * progress dialog and records its state so it can be repeated.
     */
    public void getCalendarDate() {
        requestState = RequestState.GET_CALENDAR_DATE;
        getProgressDialog().show();
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("productCode",productCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1,
                UrlProvider.getInstance().getBaseUrl().individualHospitalListUrl, params,
                new CalendarResultCallback(this));
    }

    @Override
    public void getDateByHospital(ProductHospitalDetailInfo hospitalInfo) {
        requestState = RequestState.GET_DATE_BY_HOSPITAL;
        getProgressDialog().show();

        this.selectedHospital = hospitalInfo;
        RequestParams<JSONObject> params = new RequestParams<JSONObject>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgCode", hospitalInfo.hospitalId);
            jsonObject.put("productCode", productCode);
            jsonObject.put("startDate", StringUtil.ConverToString(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1, UrlProvider.getInstance().getBaseUrl().individualHospitalDatesUrl, params, new DateByHospitalCallback(this));
    }

    @Override
    public void hospitalDetail(Object obj) {
        // The object must be a ProductHospitalDetailInfo; any other type makes this cast throw
        // ClassCastException.
        ProductHospitalDetailInfo info = (ProductHospitalDetailInfo)(obj);
        HospitalDetailRequest appointmentRequestInfo = new HospitalDetailRequest();
        // Only the coordinates and the hospital id go to the detail screen, with 0 coordinates
        // when no location is known.
        appointmentRequestInfo.latitude = (location == null) ? 0.00000 : location.latitude;
        appointmentRequestInfo.longitude = (location == null) ? 0.00000 : location.longitude;
        appointmentRequestInfo.orgCode = info.hospitalId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("hospital_info",appointmentRequestInfo);
        gotoActivity(HospitalDetailActivity.class, bundle);
    }

    @Override
    public void appointSettlement(String bookableDate, ProductHospitalDetailInfo hospitalInfo) {
        // A user who is not logged in is sent to login before requestState or the saved date and
        // hospital change, so nothing is replayed for this attempt.
        if(!UserManager.isLogin(this)){
            gotoActivity(LoginActivity.class);
            return;
        }
        requestState = RequestState.APPOINT_SETTLEMENT;
        this.selectedDate = bookableDate;
        this.selectedHospital = hospitalInfo;
        // The URL template is filled with the fixed argument "2", and the body names the hospital,
        // product and time span.
        String url = String.format(
                UrlProvider.getInstance().getBaseUrl().individualPapersTypeUrl, "2");
        RequestParams<JSONObject> params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).sessionCookie);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hospitalId", hospitalInfo.hospitalId);
            jsonObject.put("productCode", productCode);
            jsonObject.put("timeSpanId", hospitalInfo.timeSpanId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        // The callback keeps hospitalInfo so the reply can be handled together with the hospital
        // that was chosen.
        RequestManager.getInstance().doRequest(1, url, params, new AppointSettlementCallback(this, hospitalInfo));
    }

    @Override
    public void showCancelList(ArrayList<ItemCancelInfo> cancelList) {
        // The dialog, its view and its adapter are built on the first call only and reused
        // afterwards; each call only swaps the list contents.
        if (cancelDialog == null){
            cancelDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            cancelDialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_cancel_list, null);

            closeButton = (ImageButton) cancelDialogView.findViewById(R.id.ibClose);
            cancelListView = (ListView) cancelDialogView.findViewById(R.id.lvCancel);
            cancelItems = new ArrayList<>();
            cancelAdapter = new CancelInfoAdapter(getApplicationContext(), cancelItems);
            cancelListView.setAdapter(cancelAdapter);
            cancelListView.setDivider(null);
            cancelListView.setDividerHeight(20);
        }
        // Replaces the previous contents in full, so the dialog never mixes items from two calls.
        cancelItems.clear();
        cancelItems.addAll(cancelList);
        cancelAdapter.notifyDataSetChanged();
        closeButton.setOnClickListener(new HospitalHideClickListener(this));
        cancelDialog.show();
        // Set after show because AlertDialog installs its own layout when it is first shown;
        // setting the view afterwards replaces that layout with the inflated one.
        cancelDialog.setContentView(cancelDialogView);
    }

    /**
     * Opens the calendar dialog, building it lazily on the first call. Mode 1 and mode 2 both load
     * calendarDates but attach different date-selected listeners; mode 2 is refused with a toast
     * when there are no dates. Any other mode shows the dialog with whatever listener was attached
     * last.
     */
    public void showDateMore(int mode){
        if (dateDialog == null){
            dateDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            dateDialogView = LayoutInflater.from(this).inflate(R.layout.view_appoint_date_select, null);
            calendarView = (CalendarView) dateDialogView.findViewById(R.id.calDate);
        }
        if (mode == 2 && calendarDates.size() == 0) {
            ToastUtil.show(this, R.string.select_hsopital_calendar_none);
        } else {
            switch (mode) {
                case 1:
                    calendarView.setAppointDate(calendarDates);
                    calendarView.setOnDateSelectedListener(new HospitalDateSelectListener(this));
                    break;
                case 2:
                    calendarView.setAppointDate(calendarDates);
                    calendarView.setOnDateSelectedListener(new SettlementDateSelectListener(this));
                    break;
            }
            dateDialog.show();
            dateDialog.setContentView(dateDialogView);
        }
    }
}
