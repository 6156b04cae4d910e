/*
 * Runs a two-step booking screen for a checkup package: step 1 shows the package detail with its
 * price and a start button, and step 2 shows hospital selection for a chosen city. On creation it
 * reads a DentistryInfo from the intent and requests the package detail. Each network call gets
 * its own listener object built with this activity, so replies come back through those objects.
 * The shared counter stepIndex is raised by nextStep and lowered by the back key and back button,
 * and updateStepView maps it onto the title, bottom bar, share button and city label. Fragment
 * swaps go through switchContent, and the tip and date dialogs are built once on first use and
 * then reused.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.ProductComboDetailAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.ProductCheckItemInfo;
import com.zenvonex.official.entity.ProductCityInfo;
import com.zenvonex.official.entity.ProductHospitalDetailInfo;
import com.zenvonex.official.entity.ProductHospitalList;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.entity.ProductItemForAdapter;
import com.zenvonex.official.entity.ProductSettlementShow;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.location.LocationManager;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.appointment.KnowledgeActivity;
import com.zenvonex.official.ui.appointment.SelectCityActivity;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检套餐
 */
public class AppointTijianProductActivity extends BaseActivity implements View.OnClickListener,TijianProductView{
    /**
     * 日期可选的范围
     */
    private final int dayCount = 7;
    /**
     * 底部开始的按钮
     */
    private Button startButton;
    /**
     * 底部的父容器
     */
    private LinearLayout bottomLayout;
    /**
     * 销售价
     */
    private TextView salePriceText;
    /**
     * 市场价
     */
    private TextView marketPriceText;
    /**
     * 价格
     */
    private LinearLayout priceLayout;
    /**
     * 城市选择
     */
    TextView locationText;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * Back arrow in the title bar; a click steps back one stage instead of always closing the
     * screen.
     */
    private ImageButton backButton;
    /**
     * Share button, visible only on step 1; a click builds the share sheet in shareCombo.
     */
    private ImageButton shareButton;
    /**
     * 详情的fragment
     */
    TijianProductDetailFragment detailFragment;
    /**
     * 医院列表
     */
    TijianProductHospitalFragment hospitalFragment;

    /**
     * 弹出的提示框
     */
    AlertDialog tipDialog;
    /**
     * Views of the tip dialog, inflated on the first showTip call and reused by every later call.
     */
    private View tipView;
    private TextView tipContentText;
    private TextView tipNameText;
    private ImageButton tipCloseButton;

    /**
     * 弹出的日期选择对话框
     */
    AlertDialog dateDialog;
    /**
     * Layout and calendar of the date dialog, inflated on the first showDateMore call;
     * calendarView gets its date list and listener reset on each call.
     */
    private View dateView;
    CalendarView calendarView;

    /**
     * 主页面
     */
    private LinearLayout fragmentContainer;

    /**
     * 可预约的日期
     */
    List<RegdateDegree> regdateDegrees;
    /**
     * 选择日期
     */
    String selectedDate;

    /**
     * 价钱
     */
    String priceText;
    /**
     * 弹出的套餐明细
     */
    private LinearLayout comboDetailLayout;
    /**
     * Combo detail overlay list and its rows, where each row is one titled group of check items.
     */
    private ListView detailList;
    private ProductComboDetailAdapter adapter;
    private List<ProductItemForAdapter> productItems;


    /**
     * Hospital whose calendar was last requested, stored by getDateByHospital before that request
     * is sent.
     */
    ProductHospitalDetailInfo hospitalInfo;
    /**
     * Location snapshot taken once in initFromIntent and possibly null, in which case every
     * request here sends 0.0 for both coordinates.
     */
    LocationInfo location;
    /**
     * Package detail; showComboItems, shareCombo and appointSettlement dereference it, so it must
     * be filled before any of them runs.
     */
    ProductInfo productInfo;
    /**
     * Booking context from the launching intent; its productCode keys every URL and request body
     * in this class, and showPrice writes the current price back into it.
     */
    DentistryInfo dentistryInfo;
    /**
     * Hospital list result; appointSettlement copies its productView into the settlement, so it
     * must be set before that call.
     */
    ProductHospitalList hospitalList;
    /**
     * Cities handed to the city picker; initFromIntent starts it as an empty list.
     */
    ArrayList<ProductCityInfo> cityList;
    /**
     * Selected city, null until the picker returns one; loadHospitals shows a toast and sends
     * nothing while it is null.
     */
    ProductCityInfo city;
    /**
     * 当前的步骤
     */
    private int stepIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_combo_product;
    }

    @Override
    protected void initViews() {
        backButton=(ImageButton)findViewById(R.id.btn_left);
        titleText=(TextView)findViewById(R.id.tvTopTitle);
        locationText=(TextView)findViewById(R.id.tvLocation);
        shareButton=(ImageButton)findViewById(R.id.ivShared);
        fragmentContainer=(LinearLayout)findViewById(R.id.llFramgent);
        bottomLayout=(LinearLayout)findViewById(R.id.llBottom);
        priceLayout=(LinearLayout)findViewById(R.id.llPrice);
        salePriceText=(TextView)findViewById(R.id.tvSalePrice);



        marketPriceText=(TextView)findViewById(R.id.tvMarketPrice);
        startButton=(Button)findViewById(R.id.btnStart);
        comboDetailLayout=(LinearLayout)findViewById(R.id.llComboDetail);
        detailList=(ListView)findViewById(R.id.lvDetail);
    }


    @Override
    protected void initListeners() {
        // Only these four views route to onClick; the tip close and date listeners are attached in
        // showTip and showDateMore.
        backButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFromIntent reads priceLayout, so the views must already be bound when this runs.
        initFromIntent();
    }

    private void initFromIntent(){
        // The progress dialog is shown here and again in loadComboDetail, and both calls happen
        // before the detail request goes out.
        getProgressDialog().show();
        // The launching intent must carry this extra, because loadComboDetail reads its
        // productCode right away.
        dentistryInfo = (DentistryInfo) getIntent().getSerializableExtra("dentistryInfo");
        regdateDegrees = new ArrayList<RegdateDegree>();
        cityList = new ArrayList<ProductCityInfo>();
        // Both fragments are created once here and are not attached yet; switchContent later adds,
        // shows, hides or removes them.
        detailFragment = new TijianProductDetailFragment();
        hospitalFragment = new TijianProductHospitalFragment();
        priceLayout.setVisibility(View.VISIBLE);
        // Read once, so later location changes are not picked up by this screen.
        location = LocationManager.getInstance().getLocationInfo();

        //加载套餐的明细
        loadComboDetail();
    }

    /**
     * 显示价钱
     *
     * @param productInfo
     */
    void showPrice(ProductInfo productInfo){
        // Copies the fetched price into dentistryInfo so later steps that read it see the current
        // value.
        dentistryInfo.productPrice =productInfo.productPrice;
        // Price type 2 selects the other pair of string resources for both the sale and the market
        // price lines; any other type uses the default pair.
        if (dentistryInfo.productPriceType == 2) {
            priceText = getString(R.string.product_sale_price_2, productInfo.productPrice);
            marketPriceText.setText(getString(R.string.select_hospital_total_price_product_tijian, productInfo.productMarketPrice));
        } else {
            priceText = getString(R.string.product_sale_price, productInfo.productPrice);
            marketPriceText.setText(getString(R.string.select_hospital_total_price_computed, productInfo.productMarketPrice));
        }
        // Colours the first four characters grey and the rest orange, so the formatted string must
        // be at least four characters long for setSpan to accept the ranges; for example, a
        // 10-character string gets grey on 0 to 4 and orange on 4 to 10.
        SpannableString spanText = new SpannableString(priceText);
        spanText.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#a8a8a8")), 0,
                4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#ffb446")), 4,
                priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        salePriceText.setText(spanText);
        // ORs the strike-through flag into the existing paint flags, so other flags are kept and
        // repeated calls leave it set.
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 显示套餐的明细
     */
    final void showComboItems(){
        // A fresh list and adapter on every call means groups from an earlier call are dropped
        // rather than duplicated.
        productItems = new ArrayList<ProductItemForAdapter>();
        adapter = new ProductComboDetailAdapter(this,productItems);
        detailList.setAdapter(adapter);
        // A null divider with a height of 10 leaves a 10-pixel blank gap between group rows.
        detailList.setDivider(null);
        detailList.setDividerHeight(10);

        // 科室检查项
        addCheckGroup(productInfo.comboDetail.ksCheck,
                getString(R.string.product_tijian_ks_title));
        // 实验室检查项
        addCheckGroup(productInfo.comboDetail.sysCheck,
                getString(R.string.product_tijian_sys_title));
        addCheckGroup(productInfo.comboDetail.yjCheck,
                getString(R.string.product_tijian_yj_title));
        // 其他检查项
        addCheckGroup(productInfo.comboDetail.qtCheck,
                getString(R.string.product_tijian_qt_title));
        // A single notify after all four groups are added, so the list redraws once with every
        // row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showComboDetail(int marginTop, int marginBootom) {
        //显示 or 隐藏
        if (comboDetailLayout.getVisibility() == View.VISIBLE) {
            // Acts as a toggle: a call while the overlay is visible hides it, whatever margins are
            // passed.
            comboDetailLayout.setVisibility(View.GONE);
        } else {
            // Only the top margin is set, so the overlay fills the area below marginTop.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, marginTop, 0, 0);
            comboDetailLayout.setLayoutParams(layoutParams);
            comboDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addCheckGroup(ArrayList<ProductCheckItemInfo> items, String title) {
        // Adds one adapter row per non-empty group, holding the whole list and its title; a null
        // or empty list adds nothing, so a product with only two filled groups shows two rows.
        if (items != null && items.size() > 0) {
            ProductItemForAdapter itemInfo = new ProductItemForAdapter();
            itemInfo.itemsCheck = items;
            itemInfo.title = title;
            productItems.add(itemInfo);
        }
    }

    @Override
    public void getAddpackgeList(String date, String latitude, String longitude) {
        // 此方法和这个页面没有关系

    }

    @Override
    public void hospitalDetail(Object hospital) {
        // The argument must be a ProductHospitalDetailInfo; any other type throws
        // ClassCastException here.
        ProductHospitalDetailInfo hospitalDetailInfo = (ProductHospitalDetailInfo) hospital;
        HospitalDetailRequest arg = new HospitalDetailRequest();
        // With no location fix both coordinates fall back to 0.0, and the hospital id alone
        // identifies the target.
        arg.latitude = location == null ? 0.0 : location.latitude;
        arg.longitude = location == null ? 0.0 : location.longitude;
        arg.orgCode = hospitalDetailInfo.hospitalId;
        Bundle bundle = new Bundle();
        bundle.putSerializable("hospital_info", arg);
        gotoActivity(HospitalDetailActivity.class, bundle);
    }


    @Override
    public void checkAddPkgItem(boolean status, int adapter, int position, boolean checked) {
        // 此方法和这个页面没有关系

    }

    @Override
    public void showTip(String name, String content) {
        // The dialog is built and inflated only on the first call; later calls reuse the same
        // views and only swap the text.
        if(tipDialog==null){
            tipDialog = new AlertDialog.Builder(this,R.style.Translucent_NoTitle).create();
            tipView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
            tipNameText=(TextView)tipView.findViewById(R.id.tvName);
            tipCloseButton=(ImageButton)tipView.findViewById(R.id.ibClose);
            tipContentText=(TextView)tipView.findViewById(R.id.tvContent);
        }
        tipNameText.setText(name);
        tipContentText.setText(content);
        // A new close listener is attached on every call, replacing the previous one.
        tipCloseButton.setOnClickListener(new TipCloseListener(this));
        tipDialog.show();
        // The content view is set after show() so the inflated view replaces the AlertDialog's own
        // layout, which is installed when the dialog is first shown.
        tipDialog.setContentView(tipView);
    }

    @Override
    public void showKnowledge(long productCode) {
        MobclickAgent.onEvent(this, "physial_knowledge_by_product");
        // knowledgeUrl is a format pattern whose single argument is the product code.
        String url =String.format(UrlProvider.getInstance().getBaseUrl().knowledgeUrl, productCode);
        Bundle bundle = new Bundle();
        bundle.putString("target_url", url);
        gotoActivity(KnowledgeActivity.class, bundle);

    }

    @Override
    public void checkUpgradeItem(int adapter, int position, boolean checked) {
        // 此方法和这个页面没有关系

    }

    private void loadComboDetail(){
        getProgressDialog().show();
        // The product code is formatted into the URL, and ProductDetailListener, built with this
        // activity, receives the reply.
        String url=String.format(UrlProvider.getInstance().getBaseUrl().productDetailUrl,dentistryInfo.productCode);
        RequestParams params=new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        // Mode 0 with no JSON body, unlike the JSON-carrying requests below that use mode 1.
        RequestManager.getInstance().doRequest(0,url,params, new ProductDetailListener(this));
    }


    void requestProductDateList(String date){
        // The URL pattern takes the product code and then the date, and the reply goes to
        // CityListListener.
        String url=String.format(UrlProvider.getInstance().getBaseUrl().productCityListUrl,dentistryInfo.productCode,date);
        RequestParams params=new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0,url,params, new CityListListener(this));
    }


    /**
     * 加载医院列表
     *
     * @param startTime 开始时间
     * @param dayCount  支持的日期的范围
     * @param isList 是否更新医院列表
     */
    private void loadHospitals(String startTime,int dayCount,boolean isList){
        // The check runs before the progress dialog is shown, so a missing city only shows a toast
        // and leaves no dialog open.
        if(city==null){
            ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_city_info_empty));
            return ;
        }
        //显示加载对话框
        getProgressDialog().show();
        RequestParams params=new RequestParams();
        JSONObject jsonObject=new JSONObject();
        try {
            // A missing location sends 0.0 for both latitude and longitude.
            jsonObject.put("latitude", location == null ? 0.0 : location.latitude);
            jsonObject.put("longitude",location==null?0.0:location.longitude);
            jsonObject.put("productCode", dentistryInfo.productCode);
            jsonObject.put("cityCode",city.cityCode);
            // startDate and dayNum set the search window; the start button sends today's date with
            // dayNum 7.
            jsonObject.put("startDate",startTime);
            jsonObject.put("dayNum",dayCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        // The callback keeps dayCount and isList; isList is false from the start button and true
        // after a city change.
        RequestManager.getInstance().doRequest(1,UrlProvider.getInstance().getBaseUrl().selectHospitalUrl,params, new SelectHospitalCallback(this,dayCount,isList));
    }

    public String dateFormat(String dateTime){
        // The input must be a yyyy-MM-dd string, since the MM-dd part below is cut out using that
        // pattern.
        Date date= StringUtil.stringToDate(dateTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar now = Calendar.getInstance();
        // Calendar.add rolls over month and year, so tomorrow and the day after stay correct
        // across month and year ends.
        Calendar tomorrow = Calendar.getInstance();
        // 初始化为明天的日期
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar afterTomorrow = Calendar.getInstance();
        afterTomorrow.add(Calendar.DAY_OF_YEAR, 2);

        StringBuffer buffer = new StringBuffer();
        String dateStr = StringUtil.StringPattern(dateTime, "yyyy-MM-dd", "MM-dd");
        // Today, tomorrow and the day after are checked in that order and the first match wins;
        // for example, today's date becomes the today label followed by its month-day.
        if (isSameDay(cal, now)) { // 是今天
            buffer.append(getString(R.string.date_now));
        } else if (isSameDay(cal, tomorrow)) { // 是明天
            buffer.append(getString(R.string.date_tomorrow));
        } else if (isSameDay(cal, afterTomorrow)) { // 是后天
            buffer.append(getString(R.string.date_after_tomorrow));
        } else { // 是其他的天
            // Date.getDay counts from Sunday as 0 to Saturday as 6, matching the cases below, in
            // the device's default time zone.
            switch (date.getDay()) {
                case 0: // 星期天
                    buffer.append(getString(R.string.date_sunday));
                    break;
                case 1: // 星期一
                    buffer.append(getString(R.string.date_mondy));
                    break;
                case 2: // 星期二
                    buffer.append(getString(R.string.date_tuesday));
                    break;
                case 3: // 星期三
                    buffer.append(getString(R.string.date_wednesday));
                    break;
                case 4: // 星期四
                    buffer.append(getString(R.string.date_thursday));
                    break;
                case 5: // 星期五
                    buffer.append(getString(R.string.date_friday));
                    break;
                case 6: // 星期六
                    buffer.append(getString(R.string.date_saturday));
                    break;
            }
        }
        // The month-day part is appended in every branch, including today, tomorrow and the day
        // after.
        buffer.append(dateStr);
        return buffer.toString();
    }


    /**
     * 是否是同一天
     *
     * @param source 源数据
     * @param dest   目标数据
     */
    private boolean isSameDay(Calendar source, Calendar dest) {
        // Compares year, month and day-of-month only, so the time of day in either Calendar is
        // ignored.
        return (source.get(Calendar.MONTH) == dest.get(Calendar.MONTH))
                && (source.get(Calendar.YEAR) == dest.get(Calendar.YEAR))
                && (source.get(Calendar.DAY_OF_MONTH) == dest.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 日期选择窗口
     *
     * @param from 来源
     */
    public void showDateMore(int from) {
        // The dialog and calendar are built once and reused; each call only resets the dates and
        // the listener.
        if(dateDialog==null){
            dateDialog = new AlertDialog.Builder(this,R.style.Translucent_NoTitle).create();
            dateView = LayoutInflater.from(this).inflate(R.layout.view_appoint_date_select, null);
            calendarView = (CalendarView) dateView.findViewById(R.id.calDate);
        }
        // From the settlement screen an empty date list only shows a toast; the hospital selection
        // path (from 1) still opens the calendar with no dates.
        if (from == 2 && regdateDegrees.size() == 0) {
            ToastUtil.show(this,(R.string.select_hsopital_calendar_none));
            return;
        }
        // Any other from value opens the dialog with whatever dates and listener were set by the
        // previous call.
        switch (from) {
            case 1: // 选择医院
                calendarView.setAppointDate(regdateDegrees);
                calendarView.setOnDateSelectedListener(new AppointDateSelectListener(this));
                break;
            case 2: // 结算的界面
                calendarView.setAppointDate(regdateDegrees);
                calendarView.setOnDateSelectedListener(new SettlementDateSelectListener(this));
                break;
        }
        dateDialog.show();
        // As in showTip, the content view is set after show().
        dateDialog.setContentView(dateView);
    }

    /**
     * 日历上的可选日期
     */
    public void getCalendarDate() {
        // Requests the bookable dates for the chosen city and product, so city must already be
        // set; the reply goes to CalendarDateCallback.
        getProgressDialog().show();
        RequestParams params=new RequestParams();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("cityCode",city.cityCode);
            jsonObject.put("productCode",dentistryInfo.productCode);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1,UrlProvider.getInstance().getBaseUrl().productCalendarUrl,params, new CalendarDateCallback(this));
    }


    @Override
    public void getDateByHospital(String hospitalCode, String date) {
        // 此方法和这个页面没有关系

    }

    @Override
    public void appointSettlement(String hospitalName, String hospitalCode) {
        // 此方法和这个页面没有关系
    }


    @Override
    public void appointSettlement(String date, String startTime, String endTime, long times) {
        // 此方法和这个页面没有关系

    }

    /**
     * 切换显示的fragment
     */
    public void switchContent(Fragment from, Fragment to,boolean flag){
        // Hides the combo detail overlay first so it never stays on top of the newly shown
        // fragment.
        if(comboDetailLayout.getVisibility()== View.VISIBLE){
            comboDetailLayout.setVisibility(View.GONE);
        }
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // A fragment is added only the first time and just shown afterwards, so its view and state
        // are kept.
        if(!to.isAdded()){
            transaction.add(R.id.llFramgent, to);
        }else{
            transaction.show(to);
        }
        // When flag is true, from is removed and is added again on its next use; when flag is
        // false, from is only hidden; a null from skips both.
        if(flag&&from!=null){
            transaction.remove(from);
        }else if(!flag&&from!=null){
            transaction.hide(from);
        }
        // commit is asynchronous, so the swap takes effect after this method returns.
        transaction.commit();

    }

    final void nextStep(){
        // Moves forward one step; only steps 1 and 2 change the views, so a call past step 2
        // raises the counter but leaves the screen as it is.
        stepIndex++;
        updateStepView();
    }

    private void updateStepView(){
        // Step 1 is the package detail with bottom bar, share button and start button; step 2 is
        // hospital selection with the city label and no bottom bar; any other value changes
        // nothing.
        switch (stepIndex){
            case 1:
                bottomLayout.setVisibility(View.VISIBLE);
                startButton.setText(getString(R.string.select_hospital_btn_start));
                titleText.setText(getString(R.string.combo_detail_title));
                shareButton.setVisibility(View.VISIBLE);
                locationText.setVisibility(View.GONE);
                break;
            case 2:
                bottomLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.select_hospital_title));
                shareButton.setVisibility(View.GONE);
                locationText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first press of a held back key steps back; repeats fall through to the
            // default handling.
            if (event.getRepeatCount() == 0) {
                // Decrements first: reaching 0 hands the key to the default handling, which closes
                // the screen, and reaching 1 puts the detail fragment back in place of the
                // hospital list and removes the list.
                stepIndex--;
                switch (stepIndex){
                    case 0:
                        return super.onKeyDown(keyCode, event);
                    case 1:
                        switchContent(hospitalFragment, detailFragment, true);
                        break;
                }
                // Reached for every step except 0; going from step 2 to 1, for example, restores
                // the title, share button and bottom bar.
                updateStepView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left: // 返回
                // Mirrors onKeyDown: 0 calls finish and 1 swaps back to the detail; for step 0,
                // updateStepView then changes nothing.
                stepIndex--;
                switch (stepIndex){
                    case 0:
                        finish();
                        break;
                    case 1:
                        switchContent(hospitalFragment, detailFragment, true);
                        break;
                }
                updateStepView();
                break;
            case R.id.tvLocation: // 选择城市
                MobclickAgent.onEvent(this, "physical_switch_city_by_product");
                openCitySelect();
                break;
            case R.id.btnStart: // 开始预约
                MobclickAgent.onEvent(this, "physical_start_by_product");
                // Searches from today across the next dayCount (7) days, with isList false.
                loadHospitals(StringUtil.ConverToString(Calendar.getInstance().getTime()), dayCount, false);
                break;
            case R.id.ivShared: // 分享
                shareCombo();
                break;
        }
    }

    private void shareCombo(){
        final OnekeyShare oks =new OnekeyShare();
        //不在支付宝上显示快捷分享平台
        oks.addHiddenPlatform("Alipay");
        oks.addHiddenPlatform("AlipayMoments");
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(productInfo.comboDetail.comboName);
        oks.setImageUrl(productInfo.productSmallImage);
        //分享的链接
        String url =String.format(UrlProvider.getInstance().getBaseUrl().productShareUrl,dentistryInfo.productCode);
        StringBuffer buffer=new StringBuffer();
        // priceText is filled by showPrice, which must have run before sharing.
        buffer.append(priceText);
        buffer.append("\r\n");
        // Description parts separated by | are trimmed and joined with CRLF, with no break after
        // the last; for example, "a | b" gives a, CRLF, b.
        String [] des= productInfo.productDescribe.split("\\|");
        for (int i = 0; i < des.length; i++) {
            String str=des[i];
            buffer.append(str.trim());
            if(i<des.length-1){
                buffer.append("\r\n");
            }
        }
        oks.setText(buffer.toString());
        oks.setUrl(url);
        oks.show(this);
        // Logs each shared field at error level.
        LeafLogger.error("setTitle >>>>> "+productInfo.comboDetail.comboName);
        LeafLogger.error("setImageUrl >>>>> "+productInfo.productSmallImage);
        LeafLogger.error("setUrl >>>>> "+url);
        LeafLogger.error("setText >>>>> "+buffer.toString());
    }

    /**
     * 打开城市选择界面
     */
    private void openCitySelect(){
        Bundle bundle=new Bundle();
        // Hands the current city list to the picker; request code 2001 and result code 9001 are
        // matched in onActivityResult.
        bundle.putSerializable("city_infos", cityList);
        bundle.putInt("city_from", 3);
        gotoActivityForResult(SelectCityActivity.class,bundle,2001);
        overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2001 with result 9001 counts as a choice; any other result leaves city
        // unchanged.
        if(requestCode==2001){
            //返回选中的城市
            if(resultCode == 9001){
                // data is read without a null check, so the picker must return an intent with a
                // city_info extra whenever it sets 9001.
                Bundle bundle = data.getExtras();
                city = (ProductCityInfo) bundle.getSerializable("city_info");
                locationText.setText(city.cityName);
                locationText.setVisibility(View.VISIBLE);
                // On step 1 the city is only stored and shown; from step 2 on, the hospital list
                // is reloaded for today and 7 days with isList true.
                if(stepIndex!=1){
                    loadHospitals(StringUtil.ConverToString(Calendar.getInstance().getTime()), dayCount, true);
                }
            }

        }

    }

    /**
     * 立即结算
     *
     * @param productHospitalDetailInfo
     */
    @Override
    public void appointSettlement(String regDate, ProductHospitalDetailInfo productHospitalDetailInfo) {
        // A user who is not logged in is sent to login, and no settlement is built.
        if (!UserManager.isLogin(this)) {
            gotoActivity(LoginActivity.class);
        } else {
            // Combines the chosen hospital, the date, the intent's product, hospitalList and
            // productInfo into one settlement object, so hospitalList and productInfo must already
            // be set.
            ProductSettlementShow settlementShow = new ProductSettlementShow();
            settlementShow.orgCode = productHospitalDetailInfo.hospitalId;
            settlementShow.orgName = productHospitalDetailInfo.hospitalName;
            settlementShow.isThird = productHospitalDetailInfo.thirdOrg;
            settlementShow.regDate = regDate;
            settlementShow.productCode = dentistryInfo.productCode;
            settlementShow.productName = dentistryInfo.productName;
            settlementShow.price = productHospitalDetailInfo.comboSalePrice;
            settlementShow.timeSpanId = productHospitalDetailInfo.timeSpanId;
            settlementShow.projectInfo = hospitalList.productView;
            // merchandiseType is fixed at 4 on this screen.
            settlementShow.merchandiseType = 4;
            settlementShow.marryRemind = productInfo.comboDetail.marryRemind;
            settlementShow.showCoupon = productInfo.showCoupon;
            settlementShow.showValueCard = productInfo.showValueCard;
            Bundle bundle = new Bundle();
            bundle.putSerializable("settlement_info", settlementShow);
            gotoActivity(TijianProductSettlementActivity.class,bundle);

        }
    }



    @Override
    public void getDateByHospital(ProductHospitalDetailInfo productHospitalDetailInfo) {
        //加载对话框
        getProgressDialog().show();
        // Stored before the request, so the selection is already recorded when
        // ProductCalendarListener gets its reply.
        hospitalInfo=productHospitalDetailInfo;
        RequestParams params=new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orgCode",productHospitalDetailInfo.hospitalId);
            jsonObject.put("productCode",dentistryInfo.productCode);
            // The calendar starts from today's date, formatted by StringUtil.ConverToString.
            jsonObject.put("startDate", StringUtil.ConverToString(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(jsonObject);
        RequestManager.getInstance().doRequest(1,UrlProvider.getInstance().getBaseUrl().hospitalCalendarUrl,params,new ProductCalendarListener(this));
    }
}
