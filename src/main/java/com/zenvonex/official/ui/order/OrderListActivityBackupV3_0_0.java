/*
 * Shows the signed-in user's orders in a pull-to-refresh list. The list is filtered by one of
 * eight order kinds picked from a drop-down layer under the title, and for the all-orders kind
 * also by one of five status tabs. Every filter change goes through loadOrderList, which resets
 * paging, records currentOrderType and sends one request; its callback reports back through
 * getDataSuccess, getDataFailed or getDataEmpty. Loaded orders carry a 30-minute payment countdown
 * in restTime that handleMessage lowers. The OrderActionListener methods start payment, deletion,
 * vaccine hospital selection or rescheduling, where bookable days are requested and the calendar,
 * time-slot and confirmation dialogs lead to submitReschedule or submitChangeDate.
 */
package com.zenvonex.official.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.IdTypeAdapter;
import com.zenvonex.official.adapter.OrderListAdapter;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.view.calendar.CalendarView;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click, animation and time-slot selection listener, so onClick, the Animation
 * callbacks and selectIdType all share the fields below.
 */
public class OrderListActivityBackupV3_0_0 extends BasicBaseActivity implements View.OnClickListener,
        Animation.AnimationListener, IdTypeSelectListener, OrderActionListener {

    /**
     * Alias for the activity itself, used wherever a Context is passed to views, dialogs, toasts
     * or UserManager.
     */
    Context context = this;

    private ScrollView emptyScrollView;

    private LinearLayout loadingContainer;
    private LoadingLayout loadingLayout;
    private ImageButton backButton;
    private XPullListview pullListView;
    private ListView listView;
    private FrameLayout filterLayer;
    private LinearLayout orderListLayout;

    // 订单列表的过滤标签
    private TextView allTab;
    private TextView physicalTab;
    private TextView dentistryTab;
    private TextView geneTab;
    private TextView pavoTab;
    private TextView watsonTab;
    private TextView vaccineTab;
    private TextView reservationTab;
    private TextView titleView;

    // 订单状态过滤标签
    private LinearLayout statusLayout;
    private TextView statusAllTab;
    private TextView statusUnPayTab;
    private TextView statusUnServiceTab;
    private TextView statusUnEvaluateTab;
    private TextView statusUnRefundTab;
    ArrayList<TextView> statusTabs;
    /**
     * Status filter sent with every list request: onClick sets 0 for all, 1 for unPay, 2 for
     * unService, 3 for unEvaluate and 4 for unRefund. Switching order kind does not reset it, so
     * the last status tab chosen is still sent.
     */
    private int statusType = 0;

    private Drawable upArrowDrawable;
    private Drawable downArrowDrawable;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation fadeOutAnim;
    private Animation fadeInAnim;
    /**
     * Set when toggleOrderTypeLayer starts a slide animation and cleared in onAnimationEnd; while
     * true, further toggles are ignored.
     */
    private boolean isAnimating;

    LinearLayout emptyRecommendLayout;

    AlertDialog dateDialog;
    private View dateDialogView;
    /**
     * Bookable-day data passed to calendarView in showDateSelectDialog; it starts empty in
     * initListeners.
     */
    List<RegdateDegree> regdateDegrees;

    CalendarView calendarView;

    // 为 1 时按所选时间段提交改期
    int rescheduleType;
    /**
     * Number of orders whose countdown has reached zero, recounted from 0 on every 1001 message.
     */
    private int finishedCount;

    OrderListAdapter orderAdapter;
    List<OrderInfo> orderList;

    /**
     * True while the request in flight is for page 1; this decides whether the data callbacks
     * close the loading view, the pull-down or the pull-up indicator.
     */
    boolean isFirstPage;
    /**
     * Page number formatted into the list URL; firstNetInit sets it to 1, and getDataFailed and
     * getDataEmpty lower it by one after a later page fails or comes back empty.
     */
    int pageIndex;

    AlertDialog timeSlotDialog;
    private View timeSlotView;
    private TextView timeSlotTitle;
    /**
     * Display rows for the time-slot dialog, index-aligned with chikeTimeInfos by fillTimeSlots so
     * a row position can be used to read the matching slot.
     */
    private List<PapersType> timeSlotList;
    private IdTypeAdapter timeSlotAdapter;
    /**
     * Id and timespan of the slot picked in selectIdType; only the rescheduleType 1 branch of
     * submitReschedule sends them.
     */
    private long selectedSlotId;
    private String selectedTimespan;
    private ArrayList<ChikeRealTimeInfo> chikeTimeInfos;

    /**
     * 当前选中的时间
     */
    private String bookingDate;

    /**
     * 当前选中日期
     */
    String changeDate;

    /**
     * Order whose reschedule flow is in progress, set by orderCalendar. Its otherChannel decides
     * whether appointmentId or orderNum identifies it in every calendar and reschedule URL.
     */
    private OrderInfo selectedOrder;

    /**
     * Countdown task posted to the activity handler after each successful load and removed before
     * each new load, once all countdowns end, and in onDestroy.
     */
    Runnable refreshRunnable = new BackupTimerRunnable(this);

    /**
     * 订单类型
     */
    private OrderType currentOrderType;


    @Override
    protected int getLayoutId() {
        // Layout that provides every view id looked up in findViews.
        return R.layout.activity_order_list;
    }

    @Override
    protected void findViews() {
        // Looks up all views and attaches a LoadingLayout to the llLoading container; initData and
        // initListeners use these references, so this must run before them.
        emptyScrollView = (ScrollView) findViewById(R.id.order_empty_sv);
        emptyRecommendLayout = (LinearLayout) findViewById(R.id.order_empty_recommend_ll);
        loadingContainer = (LinearLayout) findViewById(R.id.llLoading);
        loadingLayout = new LoadingLayout(context);
        loadingLayout.attachToView(loadingContainer);
        backButton = (ImageButton) findViewById(R.id.btnLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        pullListView = (XPullListview) findViewById(R.id.XPullListview);
        listView = (ListView) pullListView.getRefreshableView();
        filterLayer = (FrameLayout) findViewById(R.id.orderTypeLayer);
        // Background alpha runs 0 to 255, so 100 leaves the dim layer behind the type menu about
        // 39 percent opaque.
        filterLayer.getBackground().setAlpha(100);
        orderListLayout = (LinearLayout) findViewById(R.id.order_list_ll);
        allTab = (TextView) findViewById(R.id.order_list_all);
        physicalTab = (TextView) findViewById(R.id.order_list_physical);
        dentistryTab = (TextView) findViewById(R.id.order_list_dentistry);
        geneTab = (TextView) findViewById(R.id.order_list_gene);
        pavoTab = (TextView) findViewById(R.id.order_list_pavo);
        watsonTab = (TextView) findViewById(R.id.order_list_Watson);
        vaccineTab = (TextView) findViewById(R.id.order_list_vaccine);
        reservationTab = (TextView) findViewById(R.id.order_list_reservation);

        statusLayout = (LinearLayout) findViewById(R.id.order_status_ll);
        statusAllTab = (TextView) findViewById(R.id.order_status_all);
        statusUnPayTab = (TextView) findViewById(R.id.order_status_unPay);
        statusUnServiceTab = (TextView) findViewById(R.id.order_status_unService);
        statusUnEvaluateTab = (TextView) findViewById(R.id.order_status_unEvaluate);
        statusUnRefundTab = (TextView) findViewById(R.id.order_status_unRefund);
    }

    @Override
    protected void initData() {
        // Wires click handling for the title, back button, dim layer and all thirteen tabs to
        // onClick, plus the reload and item-click listeners.
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        filterLayer.setOnClickListener(this);
        loadingLayout.setLoadListener(new BackupReloadListener(this));
        listView.setOnItemClickListener(new BackupOrderListItemClickListener(this));

        allTab.setOnClickListener(this);
        physicalTab.setOnClickListener(this);
        dentistryTab.setOnClickListener(this);
        geneTab.setOnClickListener(this);
        pavoTab.setOnClickListener(this);
        watsonTab.setOnClickListener(this);
        vaccineTab.setOnClickListener(this);
        reservationTab.setOnClickListener(this);

        statusAllTab.setOnClickListener(this);
        statusUnPayTab.setOnClickListener(this);
        statusUnServiceTab.setOnClickListener(this);
        statusUnEvaluateTab.setOnClickListener(this);
        statusUnRefundTab.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Creates the backing lists and adapters, enables pull-down and pull-up on the list and
        // prepares the animations. It then fetches the status bar data and starts the first
        // all-orders load, so currentOrderType is set from here on.
        orderList = new ArrayList<>();
        regdateDegrees = new ArrayList<>();
        orderAdapter = new OrderListAdapter(context, orderList);
        listView.setAdapter(orderAdapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Divider height is in pixels; with a transparent divider this only spaces out the order
        // cards.
        listView.setDividerHeight(20);

        timeSlotList = new ArrayList<>();
        timeSlotAdapter = new IdTypeAdapter(this, timeSlotList);
        chikeTimeInfos = new ArrayList<>();

        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);

        pullListView.setOnRefreshListener(new OrderListPullToRefreshListener(this));
        initAnimations();

        statusTabs = new ArrayList<>();
        // Tabs are added in the same order as the statusType values 0 to 4 that onClick assigns to
        // them.
        statusTabs.add(statusAllTab);
        statusTabs.add(statusUnPayTab);
        statusTabs.add(statusUnServiceTab);
        statusTabs.add(statusUnEvaluateTab);
        statusTabs.add(statusUnRefundTab);

        getOrderStatus();
        loadAllOrders(true);
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // Reloads whichever order kind was last requested from page 1, through reloadCurrentList.
        reloadCurrentList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.btnLeft:
                finish();
                break;
            // 下拉菜单
            case R.id.tvTitle:
                // 订单类型布局显示时收起，否则显示
                boolean isTypeShow = filterLayer.getVisibility() == View.VISIBLE;
                toggleOrderTypeLayer(isTypeShow);
                break;
            // 点击遮罩收起订单类型布局
            case R.id.orderTypeLayer:
                toggleOrderTypeLayer(true);
                break;

            // Every order-kind case follows the same steps: mark only its own tab red, close the
            // drop-down layer, set the title, and request page 1 of that kind. Only the all-orders
            // case keeps the status tabs visible.
            case R.id.order_list_all:
                allTab.setBackgroundResource(R.drawable.frame_bottom_red);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_title));
                statusLayout.setVisibility(View.VISIBLE);
                loadAllOrders(true);
                break;
            // 体检订单
            case R.id.order_list_physical:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_red);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_tijian));
                statusLayout.setVisibility(View.GONE);
                getPhysicalOrderList(true);
                break;
            // 齿科订单
            case R.id.order_list_dentistry:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_red);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_chike));
                statusLayout.setVisibility(View.GONE);
                getDentalOrderList(true);
                break;
            // 基因订单
            case R.id.order_list_gene:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_red);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_gene));
                statusLayout.setVisibility(View.GONE);
                getGeneOrderList(true);
                break;
            // 挂号订单
            case R.id.order_list_pavo:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_red);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_guahao));
                statusLayout.setVisibility(View.GONE);
                getPavoOrderList(true);
                break;
            // 华生订单
            case R.id.order_list_Watson:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_red);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_Watson));
                statusLayout.setVisibility(View.GONE);
                getWatsonOrderList(true);
                break;
            // 接种订单
            case R.id.order_list_vaccine:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_red);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_white);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_vaccine));
                statusLayout.setVisibility(View.GONE);
                getVaccineOrderList(true);
                break;
            // 门诊预约订单
            case R.id.order_list_reservation:
                allTab.setBackgroundResource(R.drawable.frame_bottom_white);
                physicalTab.setBackgroundResource(R.drawable.frame_bottom_white);
                dentistryTab.setBackgroundResource(R.drawable.frame_bottom_white);
                geneTab.setBackgroundResource(R.drawable.frame_bottom_white);
                pavoTab.setBackgroundResource(R.drawable.frame_bottom_white);
                watsonTab.setBackgroundResource(R.drawable.frame_bottom_white);
                vaccineTab.setBackgroundResource(R.drawable.frame_bottom_white);
                reservationTab.setBackgroundResource(R.drawable.frame_bottom_red);
                toggleOrderTypeLayer(true);
                titleView.setText(getString(R.string.order_list_type_reservation));
                statusLayout.setVisibility(View.GONE);
                getReservationList(true);
                break;
            // Every status case sets statusType, gives only its own tab the orange text and red
            // underline, and reloads page 1 of all orders. The status row is visible only for the
            // all-orders kind.
            case R.id.order_status_all:
                statusType = 0;
                statusAllTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
                statusAllTab.setBackgroundResource(R.drawable.frame_bottom_red_new);

                statusUnPayTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnPayTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnServiceTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnServiceTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnEvaluateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnEvaluateTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnRefundTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnRefundTab.setBackgroundResource(R.drawable.frame_bottom_white);
                loadAllOrders(true);
                break;
            case R.id.order_status_unPay:
                statusType = 1;
                statusAllTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusAllTab.setBackgroundResource(R.drawable.frame_bottom_white);

                statusUnPayTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
                statusUnPayTab.setBackgroundResource(R.drawable.frame_bottom_red_new);
                statusUnServiceTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnServiceTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnEvaluateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnEvaluateTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnRefundTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnRefundTab.setBackgroundResource(R.drawable.frame_bottom_white);
                loadAllOrders(true);
                break;
            case R.id.order_status_unService:
                statusType = 2;
                statusAllTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusAllTab.setBackgroundResource(R.drawable.frame_bottom_white);

                statusUnPayTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnPayTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnServiceTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
                statusUnServiceTab.setBackgroundResource(R.drawable.frame_bottom_red_new);
                statusUnEvaluateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnEvaluateTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnRefundTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnRefundTab.setBackgroundResource(R.drawable.frame_bottom_white);
                loadAllOrders(true);
                break;
            case R.id.order_status_unEvaluate:
                statusType = 3;
                statusAllTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusAllTab.setBackgroundResource(R.drawable.frame_bottom_white);

                statusUnPayTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnPayTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnServiceTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnServiceTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnEvaluateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
                statusUnEvaluateTab.setBackgroundResource(R.drawable.frame_bottom_red_new);
                statusUnRefundTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnRefundTab.setBackgroundResource(R.drawable.frame_bottom_white);
                loadAllOrders(true);
                break;
            case R.id.order_status_unRefund:
                statusType = 4;
                statusAllTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusAllTab.setBackgroundResource(R.drawable.frame_bottom_white);

                statusUnPayTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnPayTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnServiceTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnServiceTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnEvaluateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                statusUnEvaluateTab.setBackgroundResource(R.drawable.frame_bottom_white);
                statusUnRefundTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
                statusUnRefundTab.setBackgroundResource(R.drawable.frame_bottom_red_new);
                loadAllOrders(true);
                break;
        }
    }

    /**
     * Sends one request with the account cookie to the title-bar URL; OrderStatusCallback handles
     * the reply.
     */
    private void getOrderStatus() {
        String targetURL = UrlManager.getInstance().getBaseUrl().titleBarUrl;
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params,
                new OrderStatusCallback(this));
    }

    /**
     * All eight per-kind loaders only pass their OrderType to loadOrderList, which
     * reloadCurrentList relies on to repeat a kind.
     */
    private void loadAllOrders(boolean isRetry) {
        loadOrderList(OrderType.GET_ALL_ORDER_LIST, isRetry);
    }

    /**
     * 获取体检订单
     */
    public void getPhysicalOrderList(boolean isRetry) {
        loadOrderList(OrderType.GET_PHYSICAL_ORDER_LIST, isRetry);
    }

    /**
     * 获取齿科订单
     */
    public void getDentalOrderList(boolean isRetry) {
        loadOrderList(OrderType.GET_DENTAL_ORDER_LIST, isRetry);
    }

    /**
     * 获取基因订单
     */
    public void getGeneOrderList(boolean isRetry) {
        loadOrderList(OrderType.GET_GENE_ORDER_LIST, isRetry);
    }

    /**
     * 获取挂号订单
     */
    public void getPavoOrderList(boolean isRetry) {
        loadOrderList(OrderType.GET_PAVO_ORDER_LIST, isRetry);
    }

    /**
     * 获取华生订单
     */
    public void getWatsonOrderList(boolean isRetry) {
        loadOrderList(OrderType.GET_WATSON_ORDER_LIST, isRetry);
    }

    /**
     * 获取疫苗接种订单
     */
    public void getVaccineOrderList(boolean isRetry) {
        loadOrderList(OrderType.GET_VACCINE_ORDER_LIST, isRetry);
    }

    /**
     * 获取门诊预约列表
     */
    public void getReservationList(boolean isRetry) {
        loadOrderList(OrderType.GET_RESERVATION_LIST, isRetry);
    }

    /**
     * 加载订单列表
     */
    private void loadOrderList(OrderType orderType, boolean isRetry) {
        // Hides the empty view first so a previous empty result does not cover the list while the
        // new request is in flight.
        emptyScrollView.setVisibility(View.GONE);
        if (isRetry) {
            // A retry goes back to page 1 and shows the full-screen loading view; without it the
            // current pageIndex is reused.
            firstNetInit();
        }
        // Stops the countdown from ticking while the list is being replaced; getDataSuccess posts
        // it again.
        handler.removeCallbacks(refreshRunnable);
        currentOrderType = orderType;
        String targetURL = UrlManager.getInstance().getBaseUrl().orderListUrl;
        // The URL template receives the page and a query fragment built from the enum ordinal. For
        // example, GET_DENTAL_ORDER_LIST (ordinal 2) with statusType 1 gives
        // "customOrderType=2&statusType=1", so reordering OrderType changes what the server
        // receives.
        targetURL = String.format(targetURL, pageIndex, "customOrderType=" + currentOrderType.ordinal() + "&statusType=" + statusType);
        // Only the physical-exam kind gets the extra isShowGene=2 parameter.
        if (orderType == OrderType.GET_PHYSICAL_ORDER_LIST) {
            targetURL += "&isShowGene=2";
        }
        LogUtils.e("getOrderList target_url >>>>> " + targetURL);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params, new BackupOrderListCallback(this));
    }

    /**
     * 显示日期选择modal
     */
    final void showDateSelectDialog() {
        // The dialog and calendar are built once and reused. Each call sets the selected date, the
        // bookable days and a fresh date listener again, so a reopened dialog reflects the current
        // selectedOrder.
        if (dateDialog == null) {
            dateDialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
            dateDialogView = LayoutInflater.from(context).inflate(R.layout.view_appoint_date_select, null);
            calendarView = (CalendarView) dateDialogView.findViewById(R.id.calDate);
        }
        calendarView.setAppointSelectDate(bookingDate);
        calendarView.setAppointDate(regdateDegrees, bookingDate);
        calendarView.setOnDateSelectedListener(new OrderCalendarDateListener(this));

        // The content view is set after show() because AlertDialog installs its own content when
        // it is first shown, which would replace a view set earlier.
        dateDialog.show();
        dateDialog.setContentView(dateDialogView);
    }

    /**
     * 显示确定改期对话框
     */
    final void showChangeDateDialog() {
        // changeDate must be in yyyy-MM-dd form; it is reformatted to the yyyy年MM月dd日 pattern for
        // the message, and the confirm and cancel buttons go to one
        // BackupOrderListDialogClickListener.
        String message = getString(R.string.order_detail_dialog_change_date_msg, StringUtils.StringPattern(changeDate,
                "yyyy-MM-dd", "yyyy年MM月dd日"));
        DialogUtils.getInstance().showDialog(context, null, message,
                getString(R.string.order_detail_dialog_change_date), null,
                getString(R.string.order_detail_dialog_change_date_not),
                new BackupOrderListDialogClickListener(this), false, null);
    }

    @Override
    public void orderCalendar(OrderInfo orderInfo) {
        // Stores the order and its booking time for the later dialogs and submit calls, shows the
        // progress dialog, and asks for bookable days. Order types 3, 6 and 7 use the dental
        // calendar URL; all others use the general one.
        this.selectedOrder = orderInfo;
        bookingDate = orderInfo.bookingTime;
        getProgressDialog().show();
        if (orderInfo.orderType == 3
                || orderInfo.orderType == 6 || orderInfo.orderType == 7) {
            requestCalendarInfoAlt();
        } else {
            requestCalendarInfo();
        }
    }


    /**
     * 请求可预约日期
     */
    private void requestCalendarInfo() {
        // 获取预约ID
        int orderType = 0;
        String targetURL;
        String orderId = "";
        // With no selected order, the request goes out with an empty id and channel 0. Otherwise
        // channel 1 identifies the order by appointmentId and any other channel by orderNum; for
        // example, channel 1 with appointmentId "A12" formats as ("A12", 1).
        if (selectedOrder != null) {
            orderType = selectedOrder.otherChannel;
            orderId = selectedOrder.otherChannel == 1 ? selectedOrder.appointmentId : selectedOrder.orderNum;
        }
        targetURL = UrlManager.getInstance().getBaseUrl().calendarInfoUrl;
        targetURL = String.format(targetURL, orderId, orderType);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params,
                new BackupOrderCalendarCallback(this));
    }

    /**
     * 订单类型为 3、6、7 时请求可预约日期
     */
    private void requestCalendarInfoAlt() {
        // 获取预约ID
        int orderType = 0;
        String targetURL;
        String orderId = "";
        if (selectedOrder != null) {
            orderType = selectedOrder.otherChannel;
            orderId = selectedOrder.otherChannel == 1 ? selectedOrder.appointmentId : selectedOrder.orderNum;
        }
        // Same id and channel choice as requestCalendarInfo, but against the dental calendar URL
        // and answered by DentalCalendarCallback.
        targetURL = UrlManager.getInstance().getBaseUrl().dentalCalendarInfoUrl;
        targetURL = String.format(targetURL, orderId, orderType);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(OrderListActivityBackupV3_0_0.this).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params, new DentalCalendarCallback(this));
    }

    /**
     * 提交确定改期
     */
    final void submitChangeDate() {
        int orderType = 0;
        String targetURL;
        String orderId = "";
        if (selectedOrder != null) {
            orderType = selectedOrder.otherChannel;
            orderId = selectedOrder.otherChannel == 1 ? selectedOrder.appointmentId : selectedOrder.orderNum;
        }

        targetURL = UrlManager.getInstance().getBaseUrl().submitChangeDateUrl;
        // Sends the chosen date with the order id and channel in that order; the id falls back to
        // "" and the channel to 0 when no order is selected.
        targetURL = String.format(targetURL, orderId, changeDate, orderType);
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params, new BackupChangeDateCallback(
                this));
    }

    /**
     * 填充时间段
     *
     * @param timeInfos 实时时间段
     * @see ChikeRealTimeInfo
     * @see PapersType
     */
    void fillTimeSlots(ArrayList<ChikeRealTimeInfo> timeInfos) {
        // 清空填充list信息
        timeSlotList.clear();
        // Both lists are cleared and refilled together so a row position in timeSlotList always
        // points at the same slot in chikeTimeInfos.
        chikeTimeInfos.clear();
        for (ChikeRealTimeInfo info : timeInfos) {
            PapersType timeSlot = createTimeSlot(info.timespan);
            timeSlotList.add(timeSlot);
            chikeTimeInfos.add(info);
        }
    }

    private PapersType createTimeSlot(String timeSlotName) {
        PapersType timeslot = new PapersType();
        timeslot.name = timeSlotName;
        // Every generated row gets value -1; only its name, the timespan text, is shown.
        timeslot.value = -1;
        return timeslot;
    }

    /**
     * 显示时间段selector
     */
    final void showTimeSlotDialog() {
        // Built once and reused; the close button hides it through BackupHideDialogClickListener.
        // Later calls only refresh the adapter from timeSlotList, which fillTimeSlots must have
        // filled.
        if (timeSlotDialog == null) {
            timeSlotDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            timeSlotView = LayoutInflater.from(this).inflate(R.layout.view_select_id_type, null);
            timeSlotTitle = (TextView) timeSlotView.findViewById(R.id.tvTitle);
            ImageButton closeButton = (ImageButton) timeSlotView.findViewById(R.id.btnClose);
            ListView lvIdType = (ListView) timeSlotView.findViewById(R.id.lvIdType);
            lvIdType.setAdapter(timeSlotAdapter);
            closeButton.setOnClickListener(new BackupHideDialogClickListener(this));
        }
        timeSlotAdapter.setType(android.R.attr.type);
        timeSlotAdapter.notifyDataSetChanged();
        timeSlotTitle.setText("时间段选择");
        timeSlotDialog.show();
        // As with the date dialog, the content view is applied after show() so it is not replaced
        // by the dialog's own layout.
        timeSlotDialog.setContentView(timeSlotView);
    }

    @Override
    public void selectIdType(int type, int mode) {
        // type is the position of the tapped row, used to read the matching slot from
        // chikeTimeInfos. This needs showTimeSlotDialog to have created timeSlotDialog first, and
        // the chosen slot is confirmed through showChangeDateDialog.
        timeSlotDialog.hide();
        selectedSlotId = chikeTimeInfos.get(type).id;
        selectedTimespan = chikeTimeInfos.get(type).timespan;
        showChangeDateDialog();
    }

    /**
     * 提交预约日期
     */
    final void submitReschedule() {
        // Shows progress, then builds the reschedule URL. The rescheduleType 1 URL takes five
        // values: id, date, slot id, timespan, channel. The other URL takes id, date and channel
        // only.
        getProgressDialog().show();
        String targetURL;
        String orderId;
        int orderType = 0;
        if (selectedOrder != null) {
            orderType = selectedOrder.otherChannel;
            orderId = selectedOrder.otherChannel == 1 ? selectedOrder.appointmentId : selectedOrder.orderNum;
        } else {
            orderId = "";
        }
        if (rescheduleType == 1) {
            targetURL = UrlManager.getInstance().getBaseUrl().dentalRescheduleUrl;
            targetURL = String.format(targetURL, orderId, changeDate, selectedSlotId, selectedTimespan, orderType);
        } else {
            targetURL = UrlManager.getInstance().getBaseUrl().rescheduleUrl;
            targetURL = String.format(targetURL, orderId, changeDate, orderType);
        }
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params,
                new BackupDentalSchedulingCallback(this));
    }

    @Override
    public void orderPay(OrderEntity orderEntity, OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        // Passes the order's remaining countdown seconds and the payment entity on to
        // PaymentActivity.
        bundle.putInt("countDown", orderInfo.restTime);
        bundle.putParcelable("order_info", orderEntity);
        AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
        // The from value depends on orderType: 3, 6 or 7 give 3; 8 gives 4 and also carries
        // customerAddress; 13 gives 9; anything else gives 2.
        if (orderInfo.orderType == 3 || orderInfo.orderType == 6 || orderInfo.orderType == 7) {
            appointSuccessShow.from = 3;
        } else if(orderInfo.orderType == 8){
            appointSuccessShow.from = 4;
            appointSuccessShow.address = orderInfo.customerAddress;
        } else if(orderInfo.orderType == 13){
            appointSuccessShow.from = 9;
        } else {
            appointSuccessShow.from = 2;
        }

        appointSuccessShow.orderNum = orderInfo.orderNum;
        // Type 13 orders take name, phone and organisation from the contact fields and
        // customerAddress; all other types use the customer fields and bookingAddress.
        if (orderInfo.orderType == 13){
            appointSuccessShow.userName = orderInfo.contactName;
            appointSuccessShow.userPhone = orderInfo.contactTel;
            appointSuccessShow.orgName = orderInfo.customerAddress;
        }else {
            appointSuccessShow.userName = orderInfo.customerName;
            appointSuccessShow.userPhone = orderInfo.customerTel;
            appointSuccessShow.orgName = orderInfo.bookingAddress;
        }
        appointSuccessShow.regDate = orderInfo.bookingTime;
        bundle.putSerializable("appointSuccessShow", appointSuccessShow);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, PaymentActivity.class);
        // Request code 2001 is matched in onActivityResult, where result 3001 reloads the current
        // list.
        startActivityForResult(intent, 2001);
    }

    @Override
    public void orderDelete(OrderInfo orderInfo) {
        getProgressDialog().show();
        String targetURL;
        // Channel 1 orders are deleted by appointmentId through the appointment URL, and all
        // others by orderNum through the order URL; BackupOrderDeleteCallback handles the reply.
        if (orderInfo.otherChannel == 1) {
            targetURL = UrlManager.getInstance().getBaseUrl().deleteAppointmentUrl;
            targetURL = String.format(targetURL, orderInfo.appointmentId);
        } else {
            targetURL = UrlManager.getInstance().getBaseUrl().deleteOrderUrl;
            targetURL = String.format(targetURL, orderInfo.orderNum);
        }

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, targetURL, params, new BackupOrderDeleteCallback(
                this));
    }

    @Override
    public void orderVaccineChangeDate(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        // Opens hospital selection in mode 4 with the whole order attached; orderVaccineAppoint
        // sends exactly the same bundle.
        bundle.putInt("select_hospital_type", 4);
        bundle.putSerializable("vaccine_order_info",orderInfo);
        openActivity(SelectHospitalActivity.class, bundle);

    }

    @Override
    public void orderVaccineAppoint(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("select_hospital_type", 4);
        bundle.putSerializable("vaccine_order_info",orderInfo);
        openActivity(SelectHospitalActivity.class, bundle);
    }

    /**
     * 切换订单类型布局的显示
     */
    private synchronized void toggleOrderTypeLayer(boolean isTypeShow) {
        // The arrow drawables are loaded once and given bounds from their minimum size, since
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (upArrowDrawable == null) {
            upArrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_gray_up);
            upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
        }
        if (downArrowDrawable == null) {
            downArrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_gray_down);
            downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
        }
        // Calls made while a slide animation is still running are dropped, which keeps the arrow,
        // list and layer from going out of step on rapid taps.
        if (!isAnimating) {
            isAnimating = true;
            if (isTypeShow) {
                // 改变下拉菜单的箭头方向
                titleView.setCompoundDrawables(null, null, downArrowDrawable, null);
                // When hiding, the layer stays visible until onAnimationEnd sets it GONE after
                // slideOutAnim; when showing, it is made visible at once so the fade-in can be
                // seen.
                orderListLayout.startAnimation(slideOutAnim);
                filterLayer.startAnimation(fadeOutAnim);
            } else {
                // 改变下拉菜单的箭头方向
                titleView.setCompoundDrawables(null, null, upArrowDrawable, null);
                orderListLayout.startAnimation(slideInAnim);
                filterLayer.startAnimation(fadeInAnim);
                filterLayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化默认动画
     */
    private void initAnimations() {
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_out);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_show);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_hide);

        // Only the slide animations report back, so the end of a slide alone clears isAnimating
        // and hides the layer.
        slideInAnim.setAnimationListener(this);
        slideOutAnim.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the busy flag after either slide. The dim layer is hidden only when the slide-out
        // finished, matching the hide path of toggleOrderTypeLayer.
        isAnimating = false;
        if (animation == slideOutAnim) {
            filterLayer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 初始化加载
     */
    public void firstNetInit() {
        // Resets to page 1 and marks the next result as the first page, shows the full-screen
        // loading view and scrolls the list back to its top.
        loadingContainer.setVisibility(View.VISIBLE);
        loadingLayout.showLoading();
        pageIndex = 1;
        isFirstPage = true;
        listView.setSelection(0);
    }

    /**
     * 加载成功
     *
     * @param orderList 数据
     */
    public void getDataSuccess(ArrayList<OrderInfo> orderList) {
        // On page 1 the full-screen loading view is closed if it is showing; otherwise the result
        // came from a pull-down and that indicator is closed. Later pages close the pull-up
        // indicator.
        if (isFirstPage) {
            if (loadingContainer.getVisibility() == View.VISIBLE) {
                loadingContainer.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pullListView.onPullUpRefreshComplete();
        }
        // Each order is appended to the adapter's list after its restTime is set from the time
        // elapsed since orderCreateDate.
        for (OrderInfo info : orderList) {
            Calendar curDate = Calendar.getInstance();
            Calendar createDate = Calendar.getInstance();
            createDate.setTime(StringUtils.strToDateLong(info.orderCreateDate));

            // Elapsed seconds since creation inside a 30-minute (1800 s) window. For example, an
            // order created 10 minutes ago has 600 s elapsed, so restTime = 1800 - 600 = 1200.
            // Zero or negative elapsed time gives the full 1800, and 1800 or more gives 0.
            int restTime = (int) ((curDate.getTimeInMillis() - createDate.getTimeInMillis()) / 1000);
            if (restTime <= 0) {
                info.restTime = 30 * 60;
            } else if (restTime >= (30 * 60)) {
                info.restTime = 0;
            } else {
                info.restTime = 30 * 60 - restTime;
            }
            this.orderList.add(info);
        }
        orderAdapter.notifyDataSetChanged();
        // Restarts the countdown after every successful page, since loadOrderList removed it
        // before the request.
        handler.post(refreshRunnable);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Each 1001 message takes one second off every positive restTime and counts the orders
            // at zero. Once that count equals the list size, the countdown runnable is removed.
            case 1001:
                finishedCount = 0;
                for (OrderInfo info : orderList) {
                    if (info.restTime > 0) {
                        // The pre-decrement already lowers restTime by one, and the assignment
                        // stores that same value, so each message takes off exactly one second.
                        info.restTime = --info.restTime;
                    }
                    if (info.restTime <= 0) {
                        finishedCount++;
                    }
                }

                orderAdapter.notifyDataSetChanged();
                // An empty list also satisfies this test (0 == 0), so the countdown stops at once
                // when there are no orders.
                if (finishedCount == orderList.size()) {
                    handler.removeCallbacks(refreshRunnable);
                }
                break;

            default:
                break;

        }
    }

    /**
     * 加载失败
     */
    public void getDataFailed() {
        // A first-page failure hands the handler to the loading view's failure state when it is
        // showing, or just ends the pull-down; a later page ends the pull-up.
        if (isFirstPage) {
            if (loadingContainer.getVisibility() == View.VISIBLE) {
                loadingLayout.onLoadingFailed(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
            }

        } else {
            // 错误页码回退
            pageIndex--;
            pullListView.onPullUpRefreshComplete();
        }
    }

    /**
     * 加载空
     */
    public void getDataEmpty() {
        // An empty first page requests recommendations and shows the empty view. A toast about the
        // end of the list appears only when the empty result came from a pull-down or a later
        // page.
        if (isFirstPage) {
            loadEmptyRecommendations();
            emptyScrollView.setVisibility(View.VISIBLE);
            if (loadingContainer.getVisibility() == View.VISIBLE) {
                loadingContainer.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(context, R.string.pavo_msg_list_show_end);
            }
        } else {
            // Same page rollback as in getDataFailed, so the next pull-up repeats this page
            // number.
            pageIndex--;
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(context, R.string.pavo_msg_list_show_end);
        }
    }

    /**
     * 重新加载当前列表
     *
     * @param isRetry 是否是重试操作
     */
    final void reloadCurrentList(boolean isRetry) {
        // currentOrderType must already be set by an earlier load, because a switch on a null enum
        // throws NullPointerException; every constant maps to its own loader.
        switch (currentOrderType) {
            case GET_ALL_ORDER_LIST:
                loadAllOrders(isRetry);
                break;
            case GET_PHYSICAL_ORDER_LIST:
                getPhysicalOrderList(isRetry);
                break;
            case GET_DENTAL_ORDER_LIST:
                getDentalOrderList(isRetry);
                break;
            case GET_GENE_ORDER_LIST:
                getGeneOrderList(isRetry);
                break;
            case GET_PAVO_ORDER_LIST:
                getPavoOrderList(isRetry);
                break;
            case GET_WATSON_ORDER_LIST:
                getWatsonOrderList(isRetry);
                break;
            case GET_VACCINE_ORDER_LIST:
                getVaccineOrderList(isRetry);
                break;
            case GET_RESERVATION_LIST:
                getReservationList(isRetry);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("OrderListFragemnt onActivityResult >>>>> ");
        // Only a 3001 result from the PaymentActivity started with 2001 reloads the list, from
        // page 1.
        if (requestCode == 2001) {
            if (resultCode == 3001) {
                reloadCurrentList(true);
            }
        }
    }

    private void loadEmptyRecommendations() {
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        // Requests the recommendation list shown in the empty view; BackupRecommendListCallback
        // handles the reply.
        RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().recommendListUrl, params, new BackupRecommendListCallback(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown so it does not run against the destroyed activity.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * The order kinds the list can show. loadOrderList sends each constant's ordinal as
     * customOrderType, so the declaration order is part of the request format.
     */
    enum OrderType {
        /**
         * 所有订单
         */
        GET_ALL_ORDER_LIST,
        /**
         * 获取体检订单
         */
        GET_PHYSICAL_ORDER_LIST,
        /**
         * 获取齿科订单
         */
        GET_DENTAL_ORDER_LIST,
        /**
         * 获取基因订单
         */
        GET_GENE_ORDER_LIST,
        /**
         * 获取挂号订单
         */
        GET_PAVO_ORDER_LIST,
        /**
         * 获取华生订单
         */
        GET_WATSON_ORDER_LIST,
        /**
         * 获取疫苗接种订单
         */
        GET_VACCINE_ORDER_LIST,
        /**
         * 获取门诊预约列表
         */
        GET_RESERVATION_LIST

    }
}
