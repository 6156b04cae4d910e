/*
 * Drives a dental appointment paid by card in two steps. Step 1 shows the card detail fragment
 * with a start button; step 2 shows the hospital fragment with a city selector. On creation it
 * reads the card from the intent and requests the city list for the card's services. Later it
 * requests hospitals for the chosen city, a hospital's dates, calendar dates and a settlement
 * order, each answered by a callback object that is handed this activity. The step field drives
 * the title, bottom bar and city label through updateViewsForStep, and both back paths decrement
 * it. Picking a slot in the timespan dialog opens the settlement screen.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PapersTypeAdapter;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryOrgInfo;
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
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AppointDentistryByCardActivity extends BaseActivity implements View.OnClickListener,DentistryAppointView,IdTypeSelectListener{
	//日历
	private View dateView;
	/**
	 * Built lazily on the first showDateMore call together with dateView and calendarView, then
	 * reused for every later call.
	 */
	AlertDialog dateDialog;
	CalendarView calendarView;
	
	//当前日期、站
	String orgCode;
    /**
     * Starts empty in initFromIntent; showDateMore with type 2 refuses to open while it stays
     * empty.
     */
    List<RegdateDegree> appointDates;
    String  orgName;
    String date;
    /**
     * orgCode, orgName and regDate hold the values last passed to getDateByHospital or
     * appointSettlement, and buildSettlementShow copies them into the settlement object.
     */
    String  regDate;
    
  //返回
  	private ImageButton backButton;
    
    //标题
	private TextView titleText;
	
	//显示所在城市
	TextView locationText;
	private LocationInfo locationInfo;//定位的城市
	/**
	 * City returned by the city picker. requestAvailableDates checks it for null, but
	 * getDateByHospital reads cityInfo.cityCode directly, so a city must be chosen first.
	 */
	ProductCityInfo cityInfo;
    ArrayList<ProductCityInfo> cityInfos;
    
    //底部
    private LinearLayout bottomLayout;
    private LinearLayout priceLayout;
    private TextView priceTitle;
    private TextView priceText;
    private Button startButton;
    
	//红惠卡信息
	DentistryCardInfo cardInfo;
	
	DentistryByCardDetailFragment detailFragment;
	DentistryHospitalFragment hospitalFragment;
	
	/**
	 * 1 is the detail page and 2 the hospital page; nextStep adds one, and back subtracts one,
	 * where reaching 0 leaves the activity.
	 */
	private int step = 1;
	

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appoint_combo_by_card;
	}

	@Override
	protected void initViews() {
		
		//title
		backButton = (ImageButton)findViewById(R.id.btn_left);
		
		titleText = (TextView) findViewById(R.id.tvTopTitle);
		locationText = (TextView) findViewById(R.id.tvLocation);
		bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
		
		//底部
		priceTitle = (TextView) findViewById(R.id.tvPriceTitle);
		priceLayout = (LinearLayout) findViewById(R.id.llPrice);
		priceText = (TextView) findViewById(R.id.tvPrice);
		startButton = (Button) findViewById(R.id.btnStart);
		
	}


	
	@Override
	protected void initListeners() {
		
		//back
		backButton.setOnClickListener(this);
		
		//location
		locationText.setOnClickListener(this);
		
		//start
		startButton.setOnClickListener(this);
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initFromIntent calls updateViewsForStep, which dereferences the views assigned in
		// initViews, so those must already be set when super.onCreate returns.
		initFromIntent();
	}

	private void initFromIntent() {
        
	      //初始化fragment
	        detailFragment = new DentistryByCardDetailFragment();
	        hospitalFragment = new DentistryHospitalFragment();
			// When the extras hold no cardInfo, nothing below runs, and the lists and adapter stay
			// null.
			this.cardInfo = (DentistryCardInfo) getIntent().getExtras().getSerializable("cardInfo");
			
			if(cardInfo!=null){
				//先加载详情页面
				Bundle bundle = getIntent().getExtras();
		        detailFragment.setArguments(bundle);
		        // With a null source fragment, switchContent only adds the detail fragment and
		        // hides nothing.
		        this.switchContent(null, detailFragment, false);
		        updateViewsForStep();
				cityInfos = new ArrayList<ProductCityInfo>();
				appointDates = new ArrayList<RegdateDegree>();
				typeList = new ArrayList<PapersType>();
				timespanList = new ArrayList<PapersType>();
				
				// The adapter wraps typeList itself, so showTimespanDialog refills that same list
				// to change what the dialog shows.
				typeAdapter = new PapersTypeAdapter(this, typeList);
				
				locationInfo = LocationManager.getInstance().getLocationInfo();//定位的城市
				// Without a located city, a fixed city code is sent instead.
				if(locationInfo == null){
					requestHospitalList("0010");
				}else{
					requestHospitalList(locationInfo.cityCode);
				}
			}
			

	}
	/**
	 * 按当前步骤更新标题、底部栏和城市显示
	 */
	private void updateViewsForStep() {
		// Any other step value changes no view, so each view keeps the state it had. Step 1 reads
		// cardInfo.payType through updatePriceVisibility.
		switch (step) {
		case 1:
			bottomLayout.setVisibility(View.VISIBLE);
			startButton.setText(getString(R.string.select_hospital_btn_start));
			titleText.setText(getString(R.string.combo_detail_title));
			updatePriceVisibility();
			locationText.setVisibility(View.GONE);
			break;
		case 2:
			locationText.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			titleText.setText(getString(R.string.select_hospital_chike_title));
			priceLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 下一步
	 */
	final void nextStep(){
		step++;
		updateViewsForStep();
	}
	
	/**
	 * 价格展示
	 */
	private void updatePriceVisibility() {
		
		// payType 1 shows the price block with a red title; any other value makes it INVISIBLE,
		// which keeps its space in the layout.
		if(cardInfo.payType == 1){
    		priceLayout.setVisibility(View.VISIBLE);
    		priceTitle.setText(getString(R.string.dentistry_service_detail_price_title));
    		priceTitle.setTextColor(getResources().getColor(R.color.txt_red));
    	} else {
    		priceLayout.setVisibility(View.INVISIBLE);
    	}
		
	}

	/**
	 * 切换fragment
	 * @param fromFragment
	 * @param toFragment
	 * @param init    true 销毁fromfargment，显示tofragment  false 隐藏fromFragment 显示tofragment
	 */
	public void switchContent(Fragment fromFragment, Fragment toFragment,boolean init) {
		// On first use the target is added to llFramgent, and later it is only shown. init false
		// hides the source so it keeps its state, and init true removes it. For example, back from
		// step 2 removes the hospital fragment and shows the hidden detail fragment again.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(!toFragment.isAdded()) {
			transaction.add(R.id.llFramgent,toFragment);
		}else {
			transaction.show(toFragment);
		}
		if(init==false&&fromFragment!=null){
			transaction.hide(fromFragment);
		}else if(init==true&&fromFragment!=null){
			transaction.remove(fromFragment);
		}
		
		transaction.commit();
	}
	
	/*请求医院列表*/
    private void requestHospitalList(String cityCode) {
    	StringBuffer sb = new StringBuffer();
    	// Joins the service ids with commas: ids A, B and C give "A,B,C", and a single entry is
    	// taken as is. servList needs at least one entry, or get(0) throws.
    	if(cardInfo.servList.size()>1){
    		for (int i = 0; i < cardInfo.servList.size(); i++) {
        		sb.append(cardInfo.servList.get(i).servId);
        		if(i!=cardInfo.servList.size()-1){
        			sb.append(",");
        		}
        	}
    	}else{
    		sb.append(cardInfo.servList.get(0).servId);
    	}
    	
		// The cardCityUrl pattern is filled in order with the card id, the joined service ids and
		// the city code, and ActivityCityListCallback receives the reply.
		String url = String.format(UrlProvider.getInstance().getBaseUrl().cardCityUrl,cardInfo.cardId,sb.toString(),cityCode);
		RequestParams httpParams = new RequestParams();
		RequestManager.getInstance().doRequest(Method.GET,url, httpParams,new ActivityCityListCallback(this));
	}
    
    /** 
     * 获取可用的日期
     *  
     * @param date 开始日期
     */
    private void requestAvailableDates(String date, final int days, final boolean isSelectDateMore) {
    	// Without a chosen city, only a toast appears and nothing is sent. Both callers ask for 7
    	// days starting today, and days and isSelectDateMore are handed to SelectHospitalCallback.
    	if( cityInfo == null){
    		ToastUtil.show(getApplicationContext(), getString(R.string.select_hospital_city_info_empty));
    	}else{
    		getProgressDialog().show();
        	RequestParams httpParams = new RequestParams();
        	JSONObject json = new JSONObject();
        	StringBuffer sb = new StringBuffer();
        	if(cardInfo.servList.size()>1){
        		for (int i = 0; i < cardInfo.servList.size(); i++) {
            		sb.append(cardInfo.servList.get(i).servId);
            		if(i!=cardInfo.servList.size()-1){
            			sb.append(",");
            		}
            	}
        	}else{
        		sb.append(cardInfo.servList.get(0).servId);
        	}
        	
        	try {
        		json.put("cityCode",  cityInfo.cityCode);
    			json.put("startDate", date);
    			json.put("dayNum", days);
    			json.put("cardNumber", cardInfo.cardId);
    			json.put("servId", sb);
    		} catch (Exception e) {
    			// A failing put is only printed; the request is still sent with whichever fields
    			// were set before it.
    			e.printStackTrace();
    		}
        	httpParams.setJsonParams(json);
        	String url=UrlProvider.getInstance().getBaseUrl().cardHospitalListUrl;
    		RequestManager.getInstance().doRequest(Method.POST, url, httpParams, new SelectHospitalCallback(this,days, isSelectDateMore));
    	}
	}
	
    
    /**
     * Returns a relative label followed by the MM-dd part of the yyyy-MM-dd input. Today, tomorrow
     * and the day after get their own strings; other dates get the weekday from Date.getDay, where
     * 0 is Sunday and 6 is Saturday. A date three days ahead that falls on a Friday yields
     * date_friday plus its month-day.
     */
    public String dateFormat(String dateStr) {
    	Date date = StringUtil.stringToDate(dateStr);
    	Calendar endTime = Calendar.getInstance();
    	endTime.setTime(date);
    	
    	Calendar now = Calendar.getInstance();
    	Calendar tomorrow = Calendar.getInstance();	
    	// Calendar.add carries over month and year ends, so tomorrow is correct on the last day of
    	// a month or year.
    	tomorrow.add(Calendar.DAY_OF_YEAR, 1);
    	Calendar afterTomorrow = Calendar.getInstance();
        afterTomorrow.add(Calendar.DAY_OF_YEAR, 2);
        StringBuffer sb = new StringBuffer();
        
        
        String time = StringUtil.StringPattern(dateStr, "yyyy-MM-dd", "MM-dd");
		if (isSameDay(endTime, now)) {
			sb.append(getString(R.string.date_now));
		}else if(isSameDay(endTime, tomorrow)){
			sb.append(getString(R.string.date_tomorrow));
		}else if(isSameDay(endTime, afterTomorrow)){
			sb.append(getString(R.string.date_after_tomorrow));
		}else {
	        switch (date.getDay()) {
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
	        }
		}
		sb.append(time);
		
		return sb.toString();
	}
	
	private boolean isSameDay(Calendar date1, Calendar date2) {
		// Only year, month and day of month are compared, so times of day do not matter.
		return date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
				&& date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
				&& date1.get(Calendar.DAY_OF_MONTH) == date2
						.get(Calendar.DAY_OF_MONTH);
	}
	    
    
    /** 
     * 设置更多日期
     *  
     * @param type 1 或 2，决定选中日期后的处理方式
     */
    public void showDateMore(int type) {
		if(dateDialog == null){
			dateDialog = new AlertDialog.Builder(this,R.style.Translucent_NoTitle).create();
	        LayoutInflater factory = LayoutInflater.from(this);
	        dateView = factory.inflate(R.layout.view_appoint_date_select, null);
	        calendarView = (CalendarView)dateView.findViewById(R.id.calDate);
		}
		
    	// Only type 2 checks for an empty date list. Type 1 selections go to
    	// ByCardDateSelectListener and type 2 to ByCardSettlementDateListener. Any other type
    	// shows the dialog with whatever listener was set before.
    	if(type == 2 && appointDates.size()==0){
    		ToastUtil.show(this, R.string.select_hsopital_calendar_none);
    	}else{
    		switch (type) {
			case 1: 
				calendarView.setAppointDate(appointDates);
				calendarView.setOnDateSelectedListener(new ByCardDateSelectListener(this));
				break;
			case 2: 
				calendarView.setAppointDate(appointDates);
				calendarView.setOnDateSelectedListener(new ByCardSettlementDateListener(this));
				break;
			default:                     
			}
			dateDialog.show();
	        // The view is set after show because AlertDialog installs its own layout when first
	        // shown, which would replace a view set earlier.
	        dateDialog.setContentView(dateView);
    	}
    }
    
    /*获取进行体检现场时间*/
    public void getCalendarDate(){
    	getProgressDialog().show();
    	RequestParams httpParams = new RequestParams();
    	JSONObject main=new JSONObject();
    	// The city, card and service reads sit inside this try, so a null cityInfo is caught and
    	// printed, and the request goes out without those fields. The account cookie is attached
    	// outside it.
    	try {
    		main.put("cityCode", cityInfo.cityCode);
    		main.put("cardNumber", cardInfo.cardId);
    		StringBuffer sb = new StringBuffer();
        	if(cardInfo.servList.size()>1){
        		for (int i = 0; i < cardInfo.servList.size(); i++) {
            		sb.append(cardInfo.servList.get(i).servId);
            		if(i!=cardInfo.servList.size()-1){
            			sb.append(",");
            		}
            	}
        	}else{
        		sb.append(cardInfo.servList.get(0).servId);
        	}
    		main.put("servId", sb);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	httpParams.setJsonParams(main);
    	httpParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
    	RequestManager.getInstance().doRequest(Method.POST, UrlProvider.getInstance().getBaseUrl().cardDateUrl,httpParams,new CalendarDateCallback(this));
    }	
	
	/*
	 * 
	 * 获取医院可用日期
	 */
    @Override
	public void getDateByHospital(String hospitalCode,final String orgName) {
		getProgressDialog().show();
		this.orgName = orgName;
		this.orgCode = hospitalCode;
		// Calendar.MONTH is zero-based, so one is added: January, read as 0, is sent as 1.
		String url = String.format(UrlProvider.getInstance().getBaseUrl().hospitalDatesUrl, cityInfo.cityCode,hospitalCode,Calendar.getInstance().get(Calendar.MONTH)+1);
		RequestParams httpParams = new RequestParams();
		RequestManager.getInstance().doRequest(Method.GET,url, httpParams,new ChikeDateCallback(this));
		
	}

	@Override
	public void hospitalDetail(Object object) {
		// The object must be a DentistryOrgInfo, or the cast throws. Without a location, 0.0 is
		// sent for latitude and longitude.
		DentistryOrgInfo info = (DentistryOrgInfo) object;
		HospitalDetailRequest appoint = new HospitalDetailRequest();
		appoint.latitude = (locationInfo==null?0.0:locationInfo.latitude);
		appoint.longitude = (locationInfo==null?0.0:locationInfo.longitude);
		appoint.orgCode =info.orgId;
		Bundle arg = new Bundle();
		arg.putSerializable("hospital_info", appoint);
		gotoActivity(HospitalDetailActivity.class, arg);
	}
	/*订单生成_红惠卡*/
	@Override
	public void appointSettlement(String orgCode, final String orgName,
			String reg_date) {
		// Without a login the user is only sent to the login screen, and none of the fields
		// change.
		if(!UserManager.isLogin(this)){
			gotoActivity(LoginActivity.class);
		}else{
			this.orgCode = orgCode;
			this.orgName = orgName;
			this.regDate = reg_date;
			getProgressDialog().show();
			// settlementUrl is filled with the org code, the registration date and an empty third
			// value, and the request carries the account cookie.
			String url = String.format(UrlProvider.getInstance().getBaseUrl().settlementUrl,orgCode,reg_date,"");
	        RequestParams params = new RequestParams() ;
	        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
	        RequestManager.getInstance().doRequest(Method.GET,url,params,new SettlementCallback(this));
		}
		
	}
	
	private List<PapersType> typeList;
	/**
	 * typeList backs the dialog adapter; timespanList holds one entry per real-time slot and is
	 * copied into typeList when the dialog opens.
	 */
	private List<PapersType> timespanList;
	AlertDialog timespanDialog;
	private View timespanView;
	private PapersTypeAdapter typeAdapter;
	private TextView timespanTitle;
	private ProductSettlementShow settlementShow;
	
	private void buildSettlementShow(ArrayList<ChikeRealTimeInfo> realTimeInfos){
		settlementShow = new ProductSettlementShow();
		settlementShow.orgCode = this.orgCode;
		settlementShow.orgName = this.orgName;
		settlementShow.regDate = this.regDate;
		settlementShow.dentistryCardInfo = cardInfo;
		settlementShow.realTimeInfos = new ArrayList<ChikeRealTimeInfo>();
		// The slots are copied into a new list, so later changes to the caller's list do not alter
		// the settlement object.
		settlementShow.realTimeInfos.addAll(realTimeInfos);
		// timespanList is built in the same order as realTimeInfos, so a dialog index matches a
		// slot index through timespanIndex.
		fillTimespanList(settlementShow);
		//显示时间段对话框
		showTimespanDialog(timespanList);
	}
	
	/**
	 * 选城市
	 */
	private void openCitySelect() {
		Bundle arg = new Bundle();
		arg.putSerializable("city_infos", cityInfos);
		arg.putInt("city_from", 4);
		// Request code 2001 is the one onActivityResult matches.
		gotoActivityForResult(SelectCityActivity.class, arg, 2001);
		overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2001 with result 9001 is accepted. On step 1 only the label changes; later
		// steps reload 7 days of hospitals from today with isSelectDateMore set.
		if(requestCode==2001 && resultCode==9001){
			cityInfo = (ProductCityInfo) data.getExtras().getSerializable("city_info");
			locationText.setText(cityInfo.cityName);
			if(step!=1){
				requestAvailableDates(StringUtil.ConverToString(Calendar.getInstance().getTime()), 7, true);
			}
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press without repeat is consumed here and moves one step back. Step 0 hands the
		// event to the default handling, and step 1 removes the hospital fragment and shows the
		// detail fragment. Other keys and repeats go straight to super.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			step--;
			switch (step) {
			case 0:
				result = super.onKeyDown(keyCode, event);
				break;
			case 1:
				switchContent(hospitalFragment, detailFragment, true);
				break;
			default:
				break;
			}
			// At step 0 the switch in updateViewsForStep matches no case, so the views stay as
			// they were.
			updateViewsForStep();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// Mirrors the back key, except that step 0 finishes the activity directly.
			step--;
			switch (step) {
			case 0:
				finish();
				break;
			case 1:
				switchContent(hospitalFragment, detailFragment, true);
			default:
				break;
			}
			updateViewsForStep();
			break;
		case R.id.tvLocation:
			openCitySelect();
			break;
		case R.id.btnStart:
			MobclickAgent.onEvent(getApplicationContext(), "chike_appoint_start");
			// Records an analytics event, then asks for hospitals for 7 days starting today.
			requestAvailableDates(StringUtil.ConverToString(Calendar.getInstance().getTime()), 7, false);
			break;
		}
	}
	
	
	
	private void showTimespanDialog(List<PapersType> gridList){
		// Built once and reused. Each call refills typeList from gridList and notifies the
		// adapter; callers pass timespanList, a separate list, so clearing typeList first does not
		// empty the source.
		if(timespanDialog == null){
			timespanDialog = new AlertDialog.Builder(this,R.style.Translucent_NoTitle).create();
	        LayoutInflater factory = LayoutInflater.from(this);
	        timespanView = factory.inflate(R.layout.view_select_id_type, null);
	        //title
	        timespanTitle = (TextView)timespanView.findViewById(R.id.tvTitle);
	        //close
	        ImageButton btnClose = (ImageButton)timespanView.findViewById(R.id.btnClose);
	        //listview
	        ListView lvIDType = (ListView)timespanView.findViewById(R.id.lvIdType);
	        lvIDType.setAdapter(typeAdapter);
	        //listeners
	        btnClose.setOnClickListener(new ByCardHideClickListener(this));
		}
		typeList.clear();
		typeList.addAll(gridList);
		typeAdapter.notifyDataSetChanged();
		timespanTitle.setText("时间段选择");
		timespanDialog.show();
        timespanDialog.setContentView(timespanView);
	}
	
	private PapersType createPapersType(String name) {
		PapersType info = new PapersType();
		info.name = name;
		// Every entry gets -1 as value, so selectIdType identifies the chosen slot only by its
		// index.
		info.value = -1;
		return info;
	}
	
	private void fillTimespanList(ProductSettlementShow settlementShow){
		timespanList.clear();
		for (ChikeRealTimeInfo info: settlementShow.realTimeInfos) {
			PapersType type = createPapersType(info.timespan);
			timespanList.add(type);
		}
	}
	
	@Override
	public void selectIdType(int index, int type) {
		// The stored index refers to the realTimeInfos order built in buildSettlementShow, which
		// must have run first; the type argument is ignored.
		timespanDialog.hide();
		settlementShow.timespanIndex = index;
		Bundle arg = new Bundle();
		arg.putSerializable("settlement_info", settlementShow);
		gotoActivity(DentistryProductSettlementActivity.class, arg);
	}
}
