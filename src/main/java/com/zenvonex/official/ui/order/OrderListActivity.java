/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list filtered by one of five
 * status tabs, and handles the actions raised from list rows: pay, delete, reschedule and vaccine
 * rebooking. Every network call goes through RequestManager with the account cookie, and the
 * result goes to a separate callback object that reports back through getDataSuccess,
 * getDataFailed or getDataEmpty. Rescheduling is spread over several steps that share
 * selectedOrder, newDate, selectedTimeId and selectedTimespan: orderCalendar stores the order and
 * fetches available dates, and showCalendar opens a calendar screen. The picked date comes back in
 * onActivityResult, the dental-style path adds a time-slot choice, and requestChangeDate submits
 * the change. A handler-driven countdown lowers each order's restTime until every order reaches
 * zero.
 */
package com.zenvonex.official.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.IdTypeAdapter;
import com.zenvonex.official.adapter.OrderListAdapter;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的订单主页面
 */
public class OrderListActivity extends BasicBaseActivity implements View.OnClickListener,
		IdTypeSelectListener, OrderActionListener {
    /**
     * Activity context captured at construction and used for adapters, dialogs, toasts and account
     * lookups.
     */
    Context context = OrderListActivity.this;
    
    private ScrollView emptyScrollView;
    LinearLayout emptyRecommendLayout;
    
    private LinearLayout loadingView;
    private LoadingLayout loadingLayout;
	private ImageButton backButton;
	
	ArrayList<TextView> statusViews;
	/**
	 * Index of the selected status tab: 0 all, 1 unpaid, 2 awaiting service, 3 awaiting
	 * evaluation, 4 refund. It is sent to the server in the order list URL.
	 */
	private int statusType = 0;
	private TextView statusAllView;         //全部
	private TextView statusUnPayView;       //待支付
	private TextView statusUnServiceView;   //待服务
	private TextView statusUnEvaluateView;  //待评价
	private TextView statusUnRefundView;    //退款
	
	private XPullListview pullListView;
	private ListView listView;
	OrderListAdapter adapter;
	List<OrderInfo> orders;
	/**
	 * Page number placed in the order list URL. firstNetInit resets it to 1, and a failed or empty
	 * load-more steps it back by one.
	 */
	int pageIndex;
	/**
	 * Set by firstNetInit. Tells the result handlers whether to finish a pull-down refresh (or
	 * hide the full-screen loader) or to finish a pull-up load.
	 */
	boolean isPullDown;
	
	private OrderInfo selectedOrder; //所选的订单
	private String newDate; //re改时间 新日期
	private String oldBookingTime; //旧预约时间
	private List<PapersType> papersTypes; //时间段名称
	/**
	 * Kept index-aligned with papersTypes by fillChikeInfos, so the row index picked in the slot
	 * dialog can be looked up directly here.
	 */
	private ArrayList<ChikeRealTimeInfo> chikeInfos;
	private IdTypeAdapter idTypeAdapter;
	/**
	 * Built lazily on the first showTimeSlotDialog and then reused; selectIdType only hides it.
	 */
	AlertDialog dialog;
	private View dialogView;
	private TextView dialogTitleView;
	private long selectedTimeId; //选择的时间段id
	private String selectedTimespan; //预约时间段
	
	/**
	 * Request code for the calendar screen, matched again in onActivityResult.
	 */
	private final int calendarRequestCode = 5001;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_list;
	}
	
	@Override
	protected void findViews() {
		emptyScrollView = (ScrollView) findViewById(R.id.order_empty_sv);
		emptyRecommendLayout = (LinearLayout) findViewById(R.id.order_empty_recommend_ll);
		
		loadingView = (LinearLayout) findViewById(R.id.llLoading);
		// The loader is attached to the llLoading container. A reload listener registered in
		// initData lets it retry after a failure.
		loadingLayout = new LoadingLayout(context);
		loadingLayout.attachToView(loadingView);
		
		backButton = (ImageButton) findViewById(R.id.btnLeft);
		
        pullListView = (XPullListview) findViewById(R.id.XPullListview);
        // The inner ListView owned by the pull-to-refresh wrapper. Adapter, dividers and item
        // clicks are set on it, not on the wrapper.
        listView = pullListView.getRefreshableView();
        
		statusAllView = (TextView) findViewById(R.id.order_status_all);
        statusUnPayView = (TextView) findViewById(R.id.order_status_unPay);
        statusUnServiceView = (TextView) findViewById(R.id.order_status_unService);
        statusUnEvaluateView = (TextView) findViewById(R.id.order_status_unEvaluate);
        statusUnRefundView = (TextView) findViewById(R.id.order_status_unRefund);
	}
	
	/**
	 * Wires the click, reload and item-click listeners. It relies on findViews having already
	 * filled every view field.
	 */
	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		loadingLayout.setLoadListener(new OrderListReloadListener(this));
		listView.setOnItemClickListener(new OrderListItemClickListener(this));
		
		statusAllView.setOnClickListener(this);
		statusUnPayView.setOnClickListener(this);
		statusUnServiceView.setOnClickListener(this);
		statusUnEvaluateView.setOnClickListener(this);
		statusUnRefundView.setOnClickListener(this);
	}
	
	/**
	 * Registers the refresh broadcast, builds the adapters over empty lists that later code fills
	 * in place, enables both pull directions, then requests the tag counts and the first page.
	 */
	@Override
	protected void initListeners() {
		registerRefreshReceiver();
		orders = new ArrayList<OrderInfo>();
		adapter = new OrderListAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(20);
        
        papersTypes = new ArrayList<>();
        idTypeAdapter = new IdTypeAdapter(this, papersTypes);
        chikeInfos = new ArrayList<ChikeRealTimeInfo>();
        
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new OrderListPullRefreshListener(this));
        
        statusViews = new ArrayList<>();
        statusViews.add(statusAllView);
        statusViews.add(statusUnPayView);
        statusViews.add(statusUnServiceView);
        statusViews.add(statusUnEvaluateView);
        statusViews.add(statusUnRefundView);
        
        // The status tags and the first page are requested independently, so either response can
        // arrive first.
        requestStatusTags();
        loadOrderList(true);
	}
	
	private RefreshListReceiver refreshReceiver = null;
	/**
	 * Registered once in initListeners and unregistered in onDestroy. Registering it again without
	 * unregistering would leak the previous receiver.
	 */
	private void registerRefreshReceiver()
	{
		refreshReceiver  = new RefreshListReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenvonex.official.refresh.order.list");
		registerReceiver(refreshReceiver, intentFilter);
	}
	
	/**
	 * Any broadcast with the order-list refresh action reloads from page 1 with the current status
	 * filter.
	 */
	public class RefreshListReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			LogUtils.e("OrderListActivity onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>" + action);
			if(action.equals("com.zenvonex.official.refresh.order.list"))
			{
				loadOrderList(true);
			}
		}
	}
	
	/**
	 * Re-fetches page 1 once the base class reports the session is ready, because the earlier
	 * requests depend on the account cookie.
	 */
	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		loadOrderList(true);
	}
	
	/**
	 * Each status tab sets statusType to its index and highlights itself with the orange text and
	 * red underline. It resets the other four tabs to grey text on white, then reloads from page 1
	 * so the list matches the new filter.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btnLeft:
            finish();
		    break;
		case R.id.order_status_all:
		    statusType = 0;
		    statusAllView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
		    statusAllView.setBackgroundResource(R.drawable.frame_bottom_red_new);
            statusUnPayView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
		    statusUnPayView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnServiceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
		    statusUnServiceView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnEvaluateView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
		    statusUnEvaluateView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnRefundView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
		    statusUnRefundView.setBackgroundResource(R.drawable.frame_bottom_white);
		    loadOrderList(true);
		    break;
		case R.id.order_status_unPay:
            statusType = 1;
		    statusAllView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusAllView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnPayView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
            statusUnPayView.setBackgroundResource(R.drawable.frame_bottom_red_new);
            statusUnServiceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnServiceView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnEvaluateView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnEvaluateView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnRefundView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnRefundView.setBackgroundResource(R.drawable.frame_bottom_white);
            loadOrderList(true);
            break;
        case R.id.order_status_unService:
            statusType = 2;
            statusAllView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusAllView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnPayView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnPayView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnServiceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
            statusUnServiceView.setBackgroundResource(R.drawable.frame_bottom_red_new);
            statusUnEvaluateView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnEvaluateView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnRefundView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnRefundView.setBackgroundResource(R.drawable.frame_bottom_white);
            loadOrderList(true);
            break;
        case R.id.order_status_unEvaluate:
            statusType = 3;
		    statusAllView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusAllView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnPayView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnPayView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnServiceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnServiceView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnEvaluateView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
            statusUnEvaluateView.setBackgroundResource(R.drawable.frame_bottom_red_new);
            statusUnRefundView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnRefundView.setBackgroundResource(R.drawable.frame_bottom_white);
            loadOrderList(true);
            break;
        case R.id.order_status_unRefund:
            statusType = 4;
            statusAllView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusAllView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnPayView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnPayView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnServiceView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnServiceView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnEvaluateView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
            statusUnEvaluateView.setBackgroundResource(R.drawable.frame_bottom_white);
            statusUnRefundView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
            statusUnRefundView.setBackgroundResource(R.drawable.frame_bottom_red_new);
            loadOrderList(true);
            break;
		default:break;
		}
	}
	
	/**
	 * Fetches the per-status tag data. OrderStatusTagCallback receives the response with this
	 * activity.
	 */
	private void requestStatusTags() {
		RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, UrlManager
                .getInstance().getBaseUrl().orderStatusTagsUrl, params,
                new OrderStatusTagCallback(this));
	}
	
	/**
	 * 获取用户订单列表
	 */
	void loadOrderList(boolean isRefresh) {
	    emptyScrollView.setVisibility(View.GONE);
	    // A refresh shows the loader, resets pageIndex to 1, marks the load as pull-down and
	    // scrolls to the top. A load-more keeps the current pageIndex.
	    if (isRefresh) {
            firstNetInit();
        }
        // Stops the countdown before a new request. getDataSuccess posts it again once new orders
        // arrive.
        handler.removeCallbacks(refreshRunnable);
        // The URL template takes the page number and a query fragment. For example, statusType 2
        // adds "&statusType=2" to the filled-in URL.
        String target_url = String.format(UrlManager.getInstance().getBaseUrl().orderListUrl, pageIndex, "&statusType=" + statusType);
        LogUtils.e("getOrderList target_url >>>>> " + target_url);
        RequestParams mParams = new RequestParams();
        mParams.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, target_url,
                mParams, new OrderListCallback(this));
	}
	
	/**
	 * Empty or null date lists close the progress dialog with a "no dates" message. Otherwise the
	 * dates and the order's current booking time go to the calendar screen, whose result is
	 * handled under calendarRequestCode.
	 */
	void showCalendar(ArrayList<DateItem> dateList) {
		if(dateList == null || dateList.size() == 0) {
			dismissDialog(getString(R.string.select_hsopital_calendar_none));
			return;
		}
		Bundle bundle = new Bundle();
        bundle.putSerializable("arrayListDate", dateList);
        // selectedOrder must already be set by orderCalendar, or this line throws.
        bundle.putString("oldDate", selectedOrder.bookingTime);
        openActivityForResult(NewCalendarActivity.class, bundle, calendarRequestCode);
        dismissDialog();
	}
	
	/**
	 * Reformats newDate from yyyy-MM-dd into the Chinese year-month-day form for the confirmation
	 * text. OrderListDialogClickListener handles the user's choice.
	 */
	private void showChangeDateDialog() {
		String date = StringUtils.StringPattern(newDate, "yyyy-MM-dd", "yyyy年MM月dd日");
		String message = getString(
                R.string.order_detail_dialog_change_date_msg, date);
		DialogUtils.getInstance().showDialog(context, null, message,
                getString(R.string.order_detail_dialog_change_date), null,
                getString(R.string.order_detail_dialog_change_date_not),
                new OrderListDialogClickListener(this), false, null);
	}
	
	/**
	 * 改期 orderCalendar
	 */
	@Override
	public void orderCalendar(OrderInfo order) {
		// Stored for the later steps (calendar result, slot request and change-date submission),
		// which all read selectedOrder instead of taking a parameter.
		selectedOrder = order;
		oldBookingTime = order.bookingTime;
		getProgressDialog().show();
		// Order types 3, 6 and 7 use the dental endpoints for dates, time slots and the change
		// request. Every other type uses the general order endpoints.
		if (order.orderType == 3 || order.orderType == 6 || order.orderType == 7) {
			requestDentalCalendar();
		} else {
			requestCalendarTimes();
		}
	}
	
	/**
     * 获取可预约的时间
     */
    private void requestCalendarTimes() {
    	// When otherChannel is 1 the order is identified by appointmentId, otherwise by orderNum.
    	// With no selected order the id stays empty and the channel stays 0. The two dental
    	// requests and requestChangeDate repeat this rule.
    	String id = "";
    	int otherChannel = 0;
    	if(selectedOrder != null) {
    		otherChannel = selectedOrder.otherChannel;
    		if(selectedOrder.otherChannel == 1) {
        		id = selectedOrder.appointmentId;
        	} else {
        		id = selectedOrder.orderNum;
        	}
    	}
        // The template is filled with the id and the channel flag, in that order.
        String targetUrl = String.format(UrlManager.getInstance().getBaseUrl().orderCalendarUrl, id, otherChannel);
        
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetUrl, params, new OrderCalendarCallback(this));
    }
    
    /**
     * 洁牙重新预约获取可用的日期
     */
    private void requestDentalCalendar() {
    	String id = "";
    	int otherChannel = 0;
    	if(selectedOrder != null) {
    		otherChannel = selectedOrder.otherChannel;
    		if(selectedOrder.otherChannel == 1) {
        		id = selectedOrder.appointmentId;
        	} else {
        		id = selectedOrder.orderNum;
        	}
    	}
        // Same id and channel rule as requestCalendarTimes, applied to the dental dates endpoint.
        String targetUrl = String.format(UrlManager.getInstance().getBaseUrl().dentalCalendarUrl, id, otherChannel);
        
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(OrderListActivity.this).cookie);
        RequestManager.getInstance().doRequest(0, targetUrl, params, new OrderDentalCalendarCallback(this));
    }
    
    /**
	 * 洁牙改期请求此接口，获取可预约时间段
	 */
	private void requestDentalScheduling() {
    	String id = "";
    	int otherChannel = 0;
    	if(selectedOrder != null) {
    		otherChannel = selectedOrder.otherChannel;
    		if(selectedOrder.otherChannel == 1) {
        		id = selectedOrder.appointmentId;
        	} else {
        		id = selectedOrder.orderNum;
        	}
    	}
        // Needs newDate, which onActivityResult sets before calling this, so the server can return
        // the time slots for that day.
        String targetUrl = String.format(UrlManager.getInstance().getBaseUrl().dentalSchedulingUrl, id, newDate, otherChannel);
        
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, targetUrl, params, new OrderDentalSchedulingCallback(this));
    }
	
	/**
	 * Clears both lists and refills them in the same order, one display entry per slot. This keeps
	 * index i in papersTypes and chikeInfos pointing at the same slot.
	 */
	void fillChikeInfos(ArrayList<ChikeRealTimeInfo> times) {
		papersTypes.clear();
		chikeInfos.clear();
		for (ChikeRealTimeInfo chike : times) {
			PapersType type = createPapersType(chike.timespan);
			papersTypes.add(type);
			chikeInfos.add(chike);
		}
	}
	
	private PapersType createPapersType(String name) {
		PapersType papersType = new PapersType();
		papersType.name = name;
		// Every slot entry gets the value -1, so a row is told apart only by its position and
		// name.
		papersType.value = -1;
		
		return papersType;
	}
	
	final void showTimeSlotDialog(){
		// The dialog, its view, title and list are created only on the first call. Later calls
		// reuse them with the updated idTypeAdapter contents.
		if(dialog == null ){
			dialog = new AlertDialog.Builder(this,
				  R.style.Translucent_NoTitle).create();
			 dialogView = LayoutInflater.from(this).inflate(
			  R.layout.view_select_id_type, null);

			 dialogTitleView = (TextView) dialogView
			  .findViewById(R.id.tvTitle);
			 ImageButton btnCancle = (ImageButton) dialogView
			  .findViewById(R.id.btnClose);
			 ListView listView = (ListView) dialogView
			  .findViewById(R.id.lvIdType);
			 listView.setAdapter(idTypeAdapter);

			 btnCancle.setOnClickListener(new OrderListHideClickListener(this));
		}
		 idTypeAdapter.setType(android.R.attr.type);
		 idTypeAdapter.notifyDataSetChanged();

		 dialogTitleView.setText("时间段选择");

		 dialog.show();
		 dialog.setContentView(dialogView);
	}
	
	@Override
	public void selectIdType(int type, int typeId) {
		// hide() rather than dismiss() keeps the dialog so showTimeSlotDialog can show it again.
		this.dialog.hide();
		// type is the row position in the slot list. It indexes chikeInfos directly because
		// fillChikeInfos keeps the two lists aligned.
		this.selectedTimeId = this.chikeInfos.get(type).id;
		this.selectedTimespan = this.chikeInfos.get(type).timespan;
		showChangeDateDialog();
	}

	/**
	 * Submits the reschedule for selectedOrder using newDate, showing the progress dialog until
	 * OrderChangeDateCallback answers.
	 */
	final void requestChangeDate() {
		getProgressDialog().show();
		String targetUrl = "";
		String id = "";
		int otherChannel = 0;
		if(selectedOrder != null) {
			otherChannel = selectedOrder.otherChannel;
    		if(selectedOrder.otherChannel == 1) {
        		id = selectedOrder.appointmentId;
        	} else {
        		id = selectedOrder.orderNum;
        	}
		}
        // Dental-type orders also send the chosen slot id and timespan. The general URL carries
        // only the id, the new date and the channel.
        if (selectedOrder.orderType == 3 || selectedOrder.orderType == 6 || selectedOrder.orderType == 7) {
        	targetUrl = String.format(UrlManager.getInstance().getBaseUrl().dentalChangeDateUrl, id, newDate, selectedTimeId, selectedTimespan, otherChannel);
        } else {
        	targetUrl = String.format(UrlManager.getInstance().getBaseUrl().orderChangeDateUrl, id, newDate, otherChannel);
        }
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetUrl, params, new OrderChangeDateCallback(this));
	}
	
	/**
	 * 处理订单支付 orderPay
	 */
	@Override
	public void orderPay(OrderEntity order, OrderInfo orderModel) {
		Bundle bundle = new Bundle();
		// restTime is the remaining countdown in seconds computed in getDataSuccess, passed on as
		// countDown.
		bundle.putInt("countDown", orderModel.restTime);
    	bundle.putParcelable("order_info", order);
    	
		AppointSuccessShow showEntity = new AppointSuccessShow();
		showEntity.orderType = orderModel.orderType;
		// The from code depends on order type: 3, 6 and 7 give 3; 8 and 15 give 4 and also carry
		// customerAddress; 13 gives 9; all others give 2.
		if(orderModel.orderType == 3 || orderModel.orderType == 6 || orderModel.orderType == 7) {
			showEntity.from = 3;
		} else if (orderModel.orderType == 8 || orderModel.orderType == 15) {
            showEntity.from = 4;
            showEntity.address = orderModel.customerAddress;
		} else if (orderModel.orderType == 13) {
		    showEntity.from = 9;
		} else {
			showEntity.from = 2;	
		}
		showEntity.orderNum = orderModel.orderNum;
		// Type 13 fills the contact name and phone from the contact fields and uses
		// customerAddress as the organisation. Other types use the customer fields and
		// bookingAddress.
		if(orderModel.orderType == 13) {
		    showEntity.userName = orderModel.contactName;
	        showEntity.userPhone = orderModel.contactTel;
	        showEntity.orgName = orderModel.customerAddress;
		} else {
		    showEntity.userName = orderModel.customerName;
	        showEntity.userPhone = orderModel.customerTel;
	        showEntity.orgName = orderModel.bookingAddress;
		}
		showEntity.regDate = orderModel.bookingTime;
		bundle.putSerializable("appointSuccessShow", showEntity);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, PaymentActivity.class);
		// Request code 2001. onActivityResult reloads the list when this screen returns result
		// code 3001.
		startActivityForResult(intent, 2001);
	}
	
	/**
	 * 删除订单
	 */
	@Override
	public void orderDelete(OrderInfo order) {
	    getProgressDialog().show();
	    String target_url;
	    // otherChannel 1 deletes through the appointment endpoint by appointmentId. Other orders
	    // are deleted by orderNum.
	    if (order.otherChannel == 1)
	    {
	        target_url = String.format(UrlManager.getInstance().getBaseUrl().appointmentDeleteUrl,
	        		order.appointmentId);
	    }
	    else
	    {
	        target_url = String.format(UrlManager.getInstance().getBaseUrl().orderDeleteUrl,
	        		order.orderNum);
	    }
	    RequestParams params = new RequestParams();
	    params.setCookie(UserManager.getAccount(context).cookie);
	    RequestManager.getInstance().doRequest(0, target_url,
	            params, new OrderDeleteCallback(this));
	}
	
	/**
	 * 疫苗改期
	 */
	@Override
	public void orderVaccineChangeDate(OrderInfo order) {
	    // Opens hospital selection in mode 4 with the whole order, the same as
	    // orderVaccineAppoint.
	    Bundle params = new Bundle();
	    params.putInt("select_hospital_type", 4);
	    params.putSerializable("vaccine_order_info", order);
	    openActivity(SelectHospitalActivity.class, params);
	}
	
	/**
     * 疫苗预约
     */
	@Override
	public void orderVaccineAppoint(OrderInfo order) {
	    Bundle params = new Bundle();
        params.putInt("select_hospital_type", 4);
        params.putSerializable("vaccine_order_info", order);
        openActivity(SelectHospitalActivity.class, params);
	}
	
	/**
	 * Puts the screen into a first-page load: loader visible, pageIndex 1, pull-down mode, list
	 * scrolled to the top.
	 */
	public void firstNetInit() {
        loadingView.setVisibility(View.VISIBLE);
        loadingLayout.showLoading();
        pageIndex = 1;
        isPullDown = true;
        listView.setSelection(0);
    }

	/**
	 * Ends whichever loading state is active, derives each order's countdown and appends the
	 * orders. It then restarts the countdown.
	 */
	public void getDataSuccess(ArrayList<OrderInfo> result) {
        if (isPullDown) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pullListView.onPullUpRefreshComplete();
        }
        for (OrderInfo order : result) {
            // 求剩余时间
            Calendar serviceDate = Calendar.getInstance();
            // The creation time is parsed from orderCreateDate and compared with the current time
            // to get elapsed seconds.
            Calendar createDate = Calendar.getInstance();
            createDate.setTime(StringUtils.strToDateLong(order.orderCreateDate));
            // Elapsed milliseconds are divided by 1000 and cast to int. For example, an order
            // created 600 seconds ago gives s = 600.
            int s = (int) ((serviceDate.getTimeInMillis() - createDate
                    .getTimeInMillis()) / 1000);
            // The remaining time is clamped to 0..1800 seconds. s = 600 gives 1200, s of 1800 or
            // more gives 0, and a creation time at or after now gives the full 1800.
            if (s <= 0)
            {
                order.restTime = 1800;
            }
            else if (s >= 1800)
            {
                order.restTime = 0;
            }
            else
            {
                order.restTime = 1800 - s;
            }
            // Orders are appended, so pages accumulate in the list.
            orders.add(order);
        }
        adapter.notifyDataSetChanged();
        // Starts the countdown runnable on the base handler. handleMessage removes it again once
        // every order has expired.
        handler.post(refreshRunnable);
    }
	
	/**
	 * Number of orders at zero after the latest tick. Recomputed from 0 on each 1001 message.
	 */
	private int expiredCount;
	/**
	 * Countdown runnable shared by loadOrderList, getDataSuccess, handleMessage and onDestroy,
	 * which start or remove it.
	 */
	Runnable refreshRunnable = new OrderListRefreshRunnable(this);
	
	/**
	 * Message 1001 lowers each positive restTime by one second and counts the orders at zero. The
	 * list is then redrawn so the countdowns update.
	 */
	@Override
	protected void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch (msg.what) {
            case 1001:
                expiredCount = 0;
                for (OrderInfo model : orders)
                {
                    if (model.restTime > 0)
                    {
                        model.restTime--;
                    }
                    if (model.restTime <= 0)
                    {
                        expiredCount++;
                    }
                }
                adapter.notifyDataSetChanged();
                // Once every order is at zero, no further ticks are needed, so the runnable is
                // removed. An empty list also matches, since 0 equals 0.
                if (expiredCount == orders.size()) {
                    handler.removeCallbacks(refreshRunnable);
                }
                break;

            default:
                break;
        }
	}
	
	/**
	 * A failed first load shows the loader's failure state, from which it can be reloaded. A
	 * failed pull-down just ends the refresh animation. A failed load-more steps pageIndex back by
	 * one and ends the pull-up.
	 */
	public void getDataFailed() {
	    if (isPullDown) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingLayout.onLoadingFailed(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pageIndex--;
            pullListView.onPullUpRefreshComplete();
        }
	}
	
	/**
	 * An empty first page or refresh shows the empty view and requests recommended items. An empty
	 * load-more steps pageIndex back and reports the end of the list.
	 */
	public void getDataEmpty() {
	    if (isPullDown) {
            requestRecommendList();
            emptyScrollView.setVisibility(View.VISIBLE);
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(context, R.string.pavo_msg_list_show_end);
            }
        } else {
            pageIndex--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(context, R.string.pavo_msg_list_show_end);
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    LogUtils.e("OrderListFragemnt onActivityResult >>>>> ");
	    // 2001/3001 is the payment screen asking for a reload. The calendar code with RESULT_OK
	    // carries the picked date.
	    if (requestCode == 2001 && resultCode == 3001) {
	        loadOrderList(true);
	    } else if (requestCode == calendarRequestCode && resultCode == Activity.RESULT_OK) {
	        DateBean date = (DateBean) data.getExtras()
                    .getSerializable("resultDate");
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based, so the subtraction maps a month value of 3 to
            // Calendar.MARCH. The time-of-day fields keep the current time.
            c.set(date.getYear(), date.getMonth()-1, date.getDay());
            newDate = StringUtils.ConverToString(c.getTime());
            // Dental-type orders must pick a time slot for the new day before confirming. Other
            // orders go straight to the confirmation dialog.
            if(selectedOrder.orderType == 3 || selectedOrder.orderType == 6 || selectedOrder.orderType == 7) {
            	getProgressDialog().show();
    			requestDentalScheduling();
            } else {
            	showChangeDateDialog();
            }
	    }
	}
	
	/**
     * 获取推荐列表
     */
    private void requestRecommendList() {
        // Loads recommendations for the empty-list view. OrderRecommendListCallback receives the
        // response.
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, UrlManager
                .getInstance().getBaseUrl().orderRecommendUrl, params,
                new OrderRecommendListCallback(this));
    }
    
    /**
     * Removes the countdown runnable so it no longer ticks against this finished activity, and
     * unregisters the receiver added in registerRefreshReceiver.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	this.handler.removeCallbacks(refreshRunnable);
    	this.unregisterReceiver(refreshReceiver);
    }
}
