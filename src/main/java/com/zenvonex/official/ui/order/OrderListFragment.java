/*
 * Shows the user's orders as a paged list that can be filtered to all, physical-exam, dental or
 * pavo orders, with pull-down refresh and pull-up load more. Every load goes through
 * requestOrderList, which records the list type, formats the URL with pageNum and sends the
 * request. getDataSuccess, getDataFailed and getDataEmpty then settle the loading view, the pull
 * view and the page count according to isRefresh. Each order carries a 30-minute payment countdown
 * in restTime, which getDataSuccess computes and each 1001 message decrements until all orders
 * reach zero. A tap on the title slides an order-type selector in or out, and other methods cover
 * date changes via a calendar dialog and opening the payment screen.
 */
package com.zenvonex.official.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.OrderListAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AppointSuccessShow;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.ui.appointment.PaymentActivity;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.calendar.CalendarView;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单列表页面
 */
public class OrderListFragment extends BaseFragment
        implements View.OnClickListener, Animation.AnimationListener {

    private ListView orderListView;
    private ImageButton btnBack;
    TextView tvTitle;
    private FrameLayout orderTypeLayer;
    private RadioGroup rgOrderType;
    private RadioButton rbTypeAll;
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation alphaShowAnim;
    private Animation alphaHideAnim;
    /**
     * Set while a selector slide runs so toggleOrderTypeLayer ignores taps until onAnimationEnd
     * clears it.
     */
    private boolean isAnimating;
    private LinearLayout emptyLayout;
    private LinearLayout loadingLayout;
    private LoadingLayout loadingView;
    private XPullListview pullListView;
    /**
     * Page number substituted into the list URL; firstNetInit resets it to 1 and the result
     * handlers step it back after a failed or empty page load.
     */
    int pageNum;
    /**
     * Set by requestOrderList and read by loadOrderList to repeat the same kind of request.
     */
    private OrderListType orderType;
    /**
     * True when the load started from page 1 via firstNetInit; the false branches of the result
     * handlers treat the result as a pull-up page load.
     */
    boolean isRefresh;
    OrderListAdapter orderAdapter;
    List<OrderInfo> orderList;
    AlertDialog dateDialog;
    List<RegdateDegree> regDateList;
    /**
     * Date chosen in orderCalendar, later sent by changeOrderDate as the date being changed from.
     */
    private String selectedDate;
    /** 日历View */
    CalendarView calendarView;
    private View dateDialogView;
    /**
     * Number of orders whose countdown has reached zero, recounted on every 1001 message.
     */
    private int expiredCount;

    /**
     * Posted by getDataSuccess and removed before each new request, when all countdowns have
     * ended, and in onDestroyView.
     */
    Runnable refreshRunnable = new OrderListRefreshTask(this);

    /**
     * Chooses which list URL requestOrderList is called with; each constant maps to one load
     * method.
     */
    private enum OrderListType {
        /** 获取所有订单列表 */
        GET_ALL_ORDER_LIST,
        /** 获取体检订单列表 */
        GET_PHYSICAL_ORDER_LIST,
        /** 获取牙科预约订单列表 */
        GET_DENTAL_ORDER_LIST,
        /** 获取pavo预约订单列表 */
        GET_PAVO_ORDER_LIST
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initViews(View v) {
        emptyLayout = (LinearLayout) v.findViewById(R.id.order_empty);
        loadingLayout = (LinearLayout) v.findViewById(R.id.llLoading);
        loadingView = new LoadingLayout(getActivity());
        loadingView.attachToView(loadingLayout);

        btnBack = (ImageButton) v.findViewById(R.id.btnLeft);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        pullListView = (XPullListview) v.findViewById(R.id.XPullListview);
        // The ListView inside the pull wrapper is the one that gets the adapter, divider and item
        // clicks.
        orderListView = (ListView) pullListView.getRefreshableView();
        orderTypeLayer = (FrameLayout) v.findViewById(R.id.orderTypeLayer);
        // Alpha 100 out of 255 leaves the layer's background as a partly transparent dim over the
        // list.
        orderTypeLayer.getBackground().setAlpha(100);
        rgOrderType = (RadioGroup) v.findViewById(R.id.rgOrderType);
        rbTypeAll = (RadioButton) v.findViewById(R.id.rbTypeAll);
    }

    @Override
    protected void setListeners() {
        tvTitle.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        orderTypeLayer.setOnClickListener(this);
        loadingView.setLoadListener(new OrderListReloadListener(this));
        orderListView.setOnItemClickListener(new OrderListItemClickListener(this));
        rgOrderType.setOnCheckedChangeListener(new OrderTypeCheckedListener(this));
    }

    @Override
    protected void initData() {
        orderList = new ArrayList<OrderInfo>();
        regDateList = new ArrayList<RegdateDegree>();
        orderAdapter = new OrderListAdapter(getContext(), orderList);
        orderListView.setAdapter(orderAdapter);
        orderListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        orderListView.setDividerHeight(20);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        pullListView.setOnRefreshListener(new OrderListPullListener(this));// 设置listview的下拉刷新和上拉加载的监听事件
        // Puts the screen into first-load state, with the loading view shown and page 1, before
        // any request is made.
        firstNetInit();
        initAnimation();
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // Once the session is ready, reloads the current list type from page 1.
        loadOrderList(true);
    }

    /**
     * 获取所有订单列表
     */
    private void loadAllOrders(boolean showDialog) {
        requestOrderList(UrlProvider.getInstance().getBaseUrl().allOrderListUrl,
                OrderListType.GET_ALL_ORDER_LIST, showDialog);
    }

    /**
     * 获取体检订单列表
     */
    public void getPhysicalOrderList(boolean showDialog) {
        requestOrderList(UrlProvider.getInstance().getBaseUrl().physicalOrderListUrl,
                OrderListType.GET_PHYSICAL_ORDER_LIST, showDialog);
    }

    /**
     * 获取牙科预约列表
     */
    public void getDentalOrderList(boolean showDialog) {
        requestOrderList(UrlProvider.getInstance().getBaseUrl().dentalOrderListUrl,
                OrderListType.GET_DENTAL_ORDER_LIST, showDialog);
    }

    /**
     * 获取pavo预约列表
     */
    public void getPavoOrderList(boolean showDialog) {
        requestOrderList(UrlProvider.getInstance().getBaseUrl().pavoOrderListUrl,
                OrderListType.GET_PAVO_ORDER_LIST, showDialog);
    }

    /**
     * 根据具体订单类型访问对应的服务器接口获取数据
     * 
     * @param url 订单列表URL
     * @param dataType 订单列表类型
     * @param showDialog 显示加载状态并从第一页开始加载
     */
    private void requestOrderList(String url, OrderListType dataType, boolean showDialog) {
        // Hides the empty view left by an earlier empty result.
        emptyLayout.setVisibility(View.GONE);
        if (showDialog) {
            firstNetInit();
        }
        // Stops the countdown while the new list loads; getDataSuccess posts it again.
        handler.removeCallbacks(refreshRunnable);
        orderType = dataType;
        // pageNum is read after firstNetInit, so a showDialog request always asks for page 1.
        url = String.format(url, pageNum);
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        RequestManager.getInstance().doRequest(0, url, params,
                new OrderListCallback(this));
    }

    final void showDateDialog() {
        // The dialog and its calendar view are built on first use and reused afterwards.
        if (dateDialog == null) {
            dateDialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle)
                    .create();
            dateDialogView =
                    LayoutInflater.from(getContext()).inflate(R.layout.view_appoint_date_select,
                            null);
            calendarView = (CalendarView) dateDialogView.findViewById(R.id.calDate);
        }
        // Calendar data and the selection listener are reapplied on every show, so the latest
        // regDateList is displayed.
        calendarView.setAppointDate(regDateList);
        calendarView.setOnDateSelectedListener(new OrderCalendarDateListener(this));

        dateDialog.show();
        // Set after show() because AlertDialog installs its own layout when first shown, which
        // would replace a view set earlier.
        dateDialog.setContentView(dateDialogView);
    }

    /**
     * 显示确认修改体检日期对话框
     * 
     * @param defaultDate 选择的体检日期
     */
    private void showChangeDateDialog(final String defaultDate) {
        // The date arrives as yyyy-MM-dd and is reformatted to the display pattern before going
        // into the message string.
        String message = getString(R.string.order_detail_dialog_change_date_msg,
                StringUtil.StringPattern(defaultDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        String cancelText = getString(R.string.order_detail_dialog_change_date_not);
        String okText = getString(R.string.order_detail_dialog_change_date);

        DialogUtil.getInstance().showDialog(getContext(), null, message, cancelText, null, okText,
                new OrderChangeDateDialogListener(this, defaultDate), false, null);
    }

    /**
     * 请求日历数据
     */
    public void orderCalendar(String date) {
        // Stored so that a later changeOrderDate sends it as the original date, which means
        // orderCalendar has to run before changeOrderDate.
        selectedDate = date;

        getProgressDialog().show();
        String url = String.format(UrlProvider.getInstance().getBaseUrl().orderCalendarUrl, date);

        RequestParams params = new RequestParams<>();

        params.setCookie(UserManager.getAccount(getContext()).cookie);
        RequestManager.getInstance().doRequest(0, url, params,
                new OrderCalendarCallback(this));

    }

    /**
     * 改期
     * 
     * @param date 选择修改的日期
     */
    private void changeOrderDate(String date) {
        String beforeDate = selectedDate;

        getProgressDialog().show();
        // The URL template takes the original date first and the new date second.
        String url = String.format(UrlProvider.getInstance().getBaseUrl().changeDateUrl, beforeDate,
                date);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getContext()).cookie);

        RequestManager.getInstance().doRequest(0, url, params,
                new OrderChangeDateCallback(this));
    }

    /**
     * 跳转支付页面
     */
    public void orderPay(OrderEntity orderEntity, OrderInfo orderInfo) {
        Bundle bundle = new Bundle();

        // The remaining seconds, computed in getDataSuccess and lowered on each 1001 message,
        // become the payment page's countdown.
        bundle.putInt("countDown", orderInfo.restTime);
        bundle.putParcelable("order_info", orderEntity);// 把订单信息传递给支付页面
        // 封装数据 appointSuccessShow
        AppointSuccessShow appointSuccessShow = new AppointSuccessShow();
        // Order type 3 gives from 3, and every other type gives 2.
        if (orderInfo.orderType == 3) {
            appointSuccessShow.from = 3;
        } else {
            appointSuccessShow.from = 2;
        }
        appointSuccessShow.orderNum = orderInfo.orderNum;
        appointSuccessShow.userName = orderInfo.customerName;
        appointSuccessShow.orgName = orderInfo.bookingAddress;
        appointSuccessShow.regDate = orderInfo.bookingTime;
        appointSuccessShow.userPhone = orderInfo.customerTel;
        bundle.putSerializable("appointSuccessShow", appointSuccessShow);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getContext(), PaymentActivity.class);
        // Request code 2001 is matched in onActivityResult, where result code 3001 reloads the
        // list.
        startActivityForResult(intent, 2001);
    }

    public void loadData() {
        // needLoad is inherited from BaseFragment and set by refreshUi; clearing it makes repeated
        // calls load only once until refreshUi runs again.
        if (!needLoad) {
            return;
        }

        needLoad = false;
        tvTitle.setText(getString(R.string.order_list_title));

        // Checking an already-checked button fires no change, so the list is loaded directly;
        // otherwise checking it fires the group's OnCheckedChangeListener instead of loading here.
        if (rbTypeAll.isChecked()) {
            loadAllOrders(true);
        } else {
            rbTypeAll.setChecked(true);
        }
    }

    public void refreshUi() {
        needLoad = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                getActivity().finish();
                break;
            case R.id.tvTitle:
                // 1. visible ==> up out
                // 2. gone ==> down in
                toggleOrderTypeLayer(orderTypeLayer.getVisibility() == View.VISIBLE);
                break;
            case R.id.orderTypeLayer:
                // A tap on the dimmed area around the selector always hides it.
                toggleOrderTypeLayer(true);
                break;
            default:
                break;
        }
    }

    /**
     * Only topInAnim and topOutAnim have this class as listener, so isAnimating is cleared when
     * the slide ends, not the fade.
     */
    private synchronized void toggleOrderTypeLayer(boolean hide) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        if (hide) {
            rgOrderType.startAnimation(topOutAnim);
            orderTypeLayer.startAnimation(alphaHideAnim);
        } else {
            rgOrderType.startAnimation(topInAnim);
            orderTypeLayer.startAnimation(alphaShowAnim);
            // Showing makes the layer visible at the start, whereas hiding leaves it visible until
            // onAnimationEnd sets it GONE after the slide-out.
            orderTypeLayer.setVisibility(View.VISIBLE);
        }
    }

    private void initAnimation() {
        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        alphaShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_show);
        alphaHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_hide);

        topInAnim.setAnimationListener(this);
        topOutAnim.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimating = false;
        if (animation == topOutAnim) {
            orderTypeLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 刷新listview的判断和数据初始化
     */
    public void firstNetInit() {
        // The result handlers check this visibility to tell a first load from a pull-down refresh.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        pageNum = 1;
        isRefresh = true;
        orderListView.setSelection(0);
    }

    public void getDataSuccess(ArrayList<OrderInfo> orderInfoList) {
        if (isRefresh) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {// 判断是否是初次加载
                loadingLayout.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            pullListView.onPullUpRefreshComplete();
        }

        // Worked example: an order created 600 s ago gets 1800 - 600 = 1200 s, one created 2400 s
        // ago gets 0, and a creation time in the future (second <= 0) gets the full 1800.
        for (OrderInfo order : orderInfoList) {
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(StringUtil.strToDateLong(order.orderCreateDate));
            // Millisecond difference between now and creation, divided down to whole seconds.
            int second = (int) ((cal.getTimeInMillis() - cal2.getTimeInMillis()) / 1000);
            if (second <= 0) {
                order.restTime = 30 * 60;
            } else if (second >= 1800) {
                order.restTime = 0;
            } else {
                order.restTime = 30 * 60 - second;
            }
            // Rows are appended to orderList, which the adapter shares, so page loads add to the
            // rows already shown.
            orderList.add(order);
        }
        orderAdapter.notifyDataSetChanged();
        // Starts the countdown once the new rows are shown; requestOrderList removed any earlier
        // post.
        handler.post(refreshRunnable);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // Decrements each running countdown by one per tick, then counts every order at
                // zero, including those that arrive with restTime 0.
                expiredCount = 0;
                for (OrderInfo order : orderList) {
                    if (order.restTime > 0) {
                        order.restTime--;
                    }
                    if (order.restTime <= 0) {
                        expiredCount++;
                    }
                }
                orderAdapter.notifyDataSetChanged();
                // With an empty orderList, 0 equals 0, so the countdown stops as well.
                if (expiredCount == orderList.size()) {
                    handler.removeCallbacks(refreshRunnable);
                }
                break;
            default:
                break;
        }
    }

    public void getDataFailed() {
        if (isRefresh) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                // On a failed first load, the loading view shows its failure state and receives
                // the handler.
                loadingView.onLoadingFailed(handler);
            } else {
                pullListView.onPullDownRefreshComplete();
            }
        } else {
            // Steps pageNum back after a failed page load, the same as getDataEmpty does for an
            // empty page.
            pageNum--;
            pullListView.onPullUpRefreshComplete();
        }
    }

    public void getDataEmpty() {
        if (isRefresh) {
            // The empty view appears for any refresh that returns no orders, while the end-of-list
            // toast appears only when a pull-down produced it.
            emptyLayout.setVisibility(View.VISIBLE);
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                pullListView.onPullDownRefreshComplete();
                ToastUtil.show(getContext(), R.string.pavo_msg_list_show_end);
            }
        } else {
            pageNum--; // 没有获取到数据，就把这次已经累加的页数再减去
            pullListView.onPullUpRefreshComplete();
            ToastUtil.show(getContext(), R.string.pavo_msg_list_show_end);
        }
    }

    /**
     * 加载订单列表
     * 
     * @param showDialog 显示加载状态并从第一页开始加载
     */
    private void loadOrderList(boolean showDialog) {
        // Repeats the last request type recorded by requestOrderList.
        switch (orderType) {
            case GET_ALL_ORDER_LIST:
                loadAllOrders(showDialog);
                break;
            case GET_PHYSICAL_ORDER_LIST:
                getPhysicalOrderList(showDialog);
                break;
            case GET_DENTAL_ORDER_LIST:
                getDentalOrderList(showDialog);
                break;
            case GET_PAVO_ORDER_LIST:
                getPavoOrderList(showDialog);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error("OrderListFragemnt onActivityResult >>>>> ");
        if (requestCode == 2001) {
            // Result code 3001 from the payment page reloads the current list from page 1.
            if (resultCode == 3001) {
                // 刷新列表数据
                loadOrderList(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown posts once the view is gone, so no later message updates the
        // destroyed views.
        handler.removeCallbacks(refreshRunnable);
    }

}
