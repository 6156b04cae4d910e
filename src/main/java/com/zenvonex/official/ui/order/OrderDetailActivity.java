/*
 * Shows the detail screen for one order. It reads an OrderInfo from the launching intent, picks a
 * detail endpoint from that order's type and channel, and draws the returned OrderDetailInfo into
 * product, contact, hospital, price, invoice and action-button sections. Every server call first
 * records an OrderRequestType, so onSessionDone can send the same call again. The callback and
 * listener objects are all built with this activity, and package-private methods such as
 * renderOrderDetail, fillTimeSlots, openNewCalendar and showCancelReasonDialog are shaped to take
 * their results. A date change goes from the calendar screen to a confirm dialog; orders of type
 * 3, 6 and 7 first pass through a time-slot list. A refresh broadcast, onStart after the invoice
 * link, and the countdown handler each lead back to reloading or redrawing the same fields.
 */
package com.zenvonex.official.ui.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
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
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.basic.view.calendar.DateBean;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.IdTypeAdapter;
import com.zenvonex.official.entity.CancelReason;
import com.zenvonex.official.entity.ChikeRealTimeInfo;
import com.zenvonex.official.entity.DateItem;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.entity.LogisticsInfo;
import com.zenvonex.official.entity.OrderDetailInfo;
import com.zenvonex.official.entity.OrderDetailPriceInfo;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.pay.entity.OrderEntity;
import com.zenvonex.official.settings.AppSettings;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.ui.calendar.NewCalendarActivity;
import com.zenvonex.official.ui.hospital.HospitalDetailActivity;
import com.zenvonex.official.ui.info.IdTypeSelectListener;
import com.zenvonex.official.ui.invoice.InvoiceActivity;
import com.zenvonex.official.view.CancelReasonView;
import com.zenvonex.official.view.appointview.PkgDetailView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.luck.picture.lib.permissions.RxPermissions;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnClickListener for the fixed sections wired in initData. Implements
 * IdTypeSelectListener so that a row picked in the time-slot list returns through selectIdType by
 * its index.
 */
public class OrderDetailActivity extends BasicBaseActivity implements OnClickListener, IdTypeSelectListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Kinds of request that can be resent after a session completes. onSessionDone has a case for
     * every constant except RESERVE_CANCLE, so recording that kind leads to no replay.
     */
    enum OrderRequestType {
        GET_ORDER_DETAIL, ORDER_CANCLE, ORDER_CALENDAR, ORDER_CHANGE_DATE, PRODUCT_RETURN, ORDER_CANCEL_REASON, ORDER_DELETE, RESERVE_CANCLE, ORDER_DENTAL_CALENDAR, ORDER_GET_DENTAL_SCHEDULING
    }

    /**
     * The order passed in the "order_info" extra. Its orderType, otherChannel and circleStatus
     * choose the endpoint and the layout branch, and its restTime field is counted down in place
     * by handleMessage.
     */
    OrderInfo orderInfo;
    /**
     * Server detail for the order. Methods that build cancel, return, reason, delete, invoice and
     * combo requests dereference it without a null check, so they need it loaded first. The
     * calendar and scheduling builders fall back to an empty order and channel 0 when it is null.
     */
    OrderDetailInfo orderDetailInfo;
    RelativeLayout orderLayout;
    private LinearLayout logisticsLayout;
    TextView logisticsView;
    /**
     * Opened from the logistics row only when non-null, so tapping the row before logistics data
     * arrives does nothing.
     */
    LogisticsInfo logisticsInfo;
    private LinearLayout comboNameLayout;
    private TextView comboNameView;

    private TextView appointTypeView;
    private TextView refundInfoView;
    private ImageView comboTagIcon;
    private TextView userNameView;
    private TextView userPhoneView;
    private TextView userLicenseView;
    private LinearLayout deptInfoLayout;
    private TextView deptNameView;
    private TextView deptTimeView;
    private TextView deptTime1View;
    private TextView deptTime2View;
    private TextView deptTime3View;
    private TextView orderNumView;
    private LinearLayout invoiceLayout;
    private TextView invoiceDeadlineView;
    private TextView invoiceStatusView;
    private ImageView invoiceIcon;
    private TextView thirdOrgTipView;
    private TextView orderTimeView;
    RelativeLayout operateLayout;
    private TextView restTimeDesView;
    private TextView restTimeView;
    private TextView operateButton;
    private TextView cancelButton;
    private RelativeLayout tipLayout;
    private TextView tipTitleView;
    private ImageView tipArrowIcon;
    private TextView tipContentView;
    private LinearLayout priceDetailLayout;

    private RelativeLayout productDetailLayout;
    private ImageView productImage;
    private TextView productNameView;
    private TextView productPriceView;
    private TextView productQuantityView;

    private LinearLayout invoiceDetailLayout;
    private TextView invoiceTitleView;
    private TextView invoiceReopenView;
    private TextView orderChannelView;
    private TextView orderCardNumView;
    private LinearLayout invoiceApplyLayout;

    /**
     * Built only when circleStatus is 1 and shouldPayed is 1, from the product name, order number
     * and user pay price of the current detail.
     */
    OrderEntity payOrderEntity;
    Dialog cancelReasonDialog;
    CancelReasonView cancelReasonView;

    /**
     * The last request kind that was sent. Methods that do not set it leave the previous value in
     * place, and onSessionDone then replays that earlier request instead.
     */
    private OrderRequestType requestType;
    /**
     * Request code compared in onActivityResult. A child result of 3001 under this code is passed
     * on as this screen's own 3001 result.
     */
    private final int requestCode = 2001;

    Context activityContext = this;
    /**
     * Starts empty. openInvoicePdf only opens the viewer when a file exists at this path;
     * otherwise it goes down the permission and download route.
     */
    String pdfPath = "";
    /**
     * Set by the invoice link span before leaving the screen, then cleared and acted on once in
     * onStart, so the detail reloads after returning from the invoice screen.
     */
    boolean needRefreshOnStart = false;

    private RxPermissions permissionHelper;
    private AlertDialog alertDialog;

    /**
     * Handle of the running invoice download, kept so that onStop can cancel it.
     */
    private HttpHandler<File> downloadHandler;

    /**
     * Date chosen in the calendar, in yyyy-MM-dd form, because showChangeDateDialog parses it with
     * that pattern. It goes into both the scheduling URL and the change-date URL.
     */
    private String selectedDate;
    private IdTypeAdapter idTypeAdapter;
    /**
     * Rows shown by idTypeAdapter, which holds this same list. Mutating it and then calling
     * notifyDataSetChanged is how the time-slot dialog gets refreshed.
     */
    private List<PapersType> idTypes;
    /**
     * Kept index-for-index with idTypes, so the index reported by selectIdType finds the slot's id
     * and timespan.
     */
    private ArrayList<ChikeRealTimeInfo> timeSlots;

    AlertDialog timeSlotDialog;
    private View timeSlotView;

    private TextView timeSlotTitleView;
    /**
     * Id and name of the chosen slot. Only the change-date URL for types 3, 6 and 7 sends them.
     */
    private long selectedTimeSlotId;
    private String selectedTimeSlotName;

    /**
     * Binds every view used later. initListeners dereferences tipContentView, tipArrowIcon and
     * invoiceReopenView, so this must run before it.
     */
    @Override
    protected void findViews() {
        orderLayout = (RelativeLayout) findViewById(R.id.rlOrder);
        logisticsLayout = (LinearLayout) this.findViewById(R.id.order_detail_logistics_ll);
        logisticsView = (TextView) this.findViewById(R.id.order_detail_logistics);
        appointTypeView = (TextView) findViewById(R.id.tvAppointType);
        refundInfoView = (TextView) findViewById(R.id.tvRefundInfo);
        comboNameLayout = (LinearLayout) findViewById(R.id.llComboName);
        comboNameView = (TextView) findViewById(R.id.tvComboName);
        comboTagIcon = (ImageView) findViewById(R.id.ivComboTag);
        userNameView = (TextView) findViewById(R.id.tvUserName);
        userPhoneView = (TextView) findViewById(R.id.tvUserPhone);
        userLicenseView = (TextView) findViewById(R.id.tvUserLisence);
        deptInfoLayout = (LinearLayout) findViewById(R.id.llDeptInfo);
        deptNameView = (TextView) findViewById(R.id.tvDeptName);
        deptTimeView = (TextView) findViewById(R.id.tvDeptTime);
        deptTime1View = (TextView) findViewById(R.id.tvDeptTime1);
        deptTime2View = (TextView) findViewById(R.id.tvDeptTime2);
        deptTime3View = (TextView) findViewById(R.id.tvDeptTime3);
        orderNumView = (TextView) findViewById(R.id.tvOrderNum);
        invoiceLayout = (LinearLayout) findViewById(R.id.llInvoice);
        invoiceDeadlineView = (TextView) findViewById(R.id.tvInvoiceDeadLine);
        invoiceStatusView = (TextView) findViewById(R.id.tvInvoiceStatus);
        invoiceIcon = (ImageView) findViewById(R.id.ivInvoice);
        thirdOrgTipView = (TextView) findViewById(R.id.tvThirdOrgTip);

        orderTimeView = (TextView) findViewById(R.id.tvOrderTime);
        operateLayout = (RelativeLayout) findViewById(R.id.rlOperate);
        restTimeDesView = (TextView) findViewById(R.id.tvRestTime_des);
        restTimeView = (TextView) findViewById(R.id.tvRestTime);
        operateButton = (TextView) findViewById(R.id.btnOperate);
        cancelButton = (TextView) findViewById(R.id.btnCancle);
        tipLayout = (RelativeLayout) findViewById(R.id.rlTip);
        tipTitleView = (TextView) findViewById(R.id.tvTip);
        tipArrowIcon = (ImageView) findViewById(R.id.ivTip);
        tipContentView = (TextView) findViewById(R.id.tvTipContent);
        priceDetailLayout = (LinearLayout) findViewById(R.id.llPriceDetail);
        productDetailLayout = (RelativeLayout) findViewById(R.id.rlProductDetail);
        productImage = (ImageView) findViewById(R.id.ivProduct);
        productNameView = (TextView) findViewById(R.id.tvProductName);
        productPriceView = (TextView) findViewById(R.id.tvProductPrice);
        productQuantityView = (TextView) findViewById(R.id.tvProductQuantity);

        invoiceDetailLayout = (LinearLayout) findViewById(R.id.llInvoiceDetail);
        invoiceTitleView = (TextView) findViewById(R.id.tvInvoiceTitle);
        invoiceReopenView = (TextView) findViewById(R.id.tvInvoiceReOpen);
        orderChannelView = (TextView) findViewById(R.id.tvOrderChannel);
        orderCardNumView = (TextView) findViewById(R.id.tvOrderCardNum);
        invoiceApplyLayout = (LinearLayout) findViewById(R.id.llInvoiceApply);
    }

    /**
     * Registers this activity as the handler for six views. renderOrderDetail later replaces the
     * click listeners on the operate and cancel buttons, so onClick only ever receives them before
     * a detail has been drawn, and it has no case for them.
     */
    @Override
    protected void initData() {
        logisticsLayout.setOnClickListener(this);
        comboNameLayout.setOnClickListener(this);
        deptInfoLayout.setOnClickListener(this);
        operateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
    }

    /**
     * Each listener is built once in initListeners. renderOrderDetail swaps them onto the shared
     * operate and cancel buttons, so the same button does a different action depending on the
     * order status.
     */
    private OnClickListener cancelClickListener;
    private OnClickListener changeDateClickListener;
    private OnClickListener reserveClickListener;
    private OnClickListener payClickListener;
    private OnClickListener statusFourClickListener;
    private OnClickListener statusFiveClickListener;
    private OnClickListener evaluationCheckListener;
    private OnClickListener invoiceOpenListener;
    private OnClickListener invoiceReopenListener;
    private OnClickListener returnProductListener;
    private OnClickListener deleteOrderListener;
    private OnClickListener invoiceApplyListener;

    @Override
    protected void initListeners() {
        // Registered before anything else and unregistered in onDestroy, giving one receiver per
        // activity instance.
        registerRefreshReceiver();

        Bundle bundle = getIntent().getExtras();
        // getExtras is dereferenced directly, so the launching intent must carry a bundle.
        // orderInfo itself may be null, which only skips the title and the first load.
        orderInfo = (OrderInfo) bundle.getSerializable("order_info");

        idTypes = new ArrayList<>();
        idTypeAdapter = new IdTypeAdapter(this, idTypes);
        timeSlots = new ArrayList<>();

        // Inverts whatever visibility the layout gave the tip text and sets the matching arrow.
        // With the text visible in the layout, it starts collapsed with the down arrow.
        toggleTipContent();

        cancelClickListener = new OrderDetailCancelReasonClickListener(this);
        changeDateClickListener = new OrderButtonClickListener(this);
        reserveClickListener = new OrderDetailAppointListener(this);
        payClickListener = new PaymentClickListener(this);
        statusFourClickListener = new ExamineStartClickListener(this);
        statusFiveClickListener = new EvaluationDialogClickListener(this);
        evaluationCheckListener = new EvaluationCheckClickListener(this);
        invoiceOpenListener = new InvoiceApplyClickListener(this);
        invoiceReopenListener = new InvoiceOpenClickListener(this);
        returnProductListener = new OrderDetailActionClickListener(this);
        deleteOrderListener = new OrderDetailSecondActionClickListener(this);
        invoiceApplyListener = new OrderInvoiceClickListener(this);

        if (orderInfo != null) {
            titleBar.setTitle(R.string.order_detail_title);
            loadOrderDetail();
        }
        // The span offsets are character indexes into this string resource. Characters 2 to 3 are
        // coloured and 11 to 17 become the clickable link, so editing or translating the text
        // moves both ranges. An end past the text length makes setSpan throw.
        String receiptReopenText = getString(R.string.order_detail_invoice_reopen);

        SpannableStringBuilder reopenStyle = new SpannableStringBuilder(receiptReopenText);
        reopenStyle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504)), 2, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        reopenStyle.setSpan(new OrderDetailActivity.InvoiceLinkSpan(), 11, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        invoiceReopenView.setText(reopenStyle);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // text is drawn but cannot be clicked.
        invoiceReopenView.setMovementMethod(LinkMovementMethod.getInstance());

        // Bound to this activity and used later by requestInvoicePermission.
        permissionHelper = new RxPermissions(this);
    }

    /**
     * Reloads the detail when the refresh action is broadcast, for example after another screen
     * changes the order.
     */
    public class RefreshListReceiver extends BroadcastReceiver {

        public RefreshListReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("OrderDetailActivity onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>" + action);
            // The filter registers only this action, so the check mainly guards the reload. A null
            // action would throw here.
            if (action.equals("com.zenvonex.official.refresh.order.detail")) {
                loadOrderDetail();
            }
        }

    }

    /**
     * Reloads at most once per return from the invoice screen, because the flag is cleared before
     * the load starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (needRefreshOnStart) {
            needRefreshOnStart = false;
            loadOrderDetail();
        }
    }

    private RefreshListReceiver refreshReceiver = null;

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshListReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvonex.official.refresh.order.detail");
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Chooses the detail URL. Other-channel orders use appointmentId and orderType, whatever the
     * type. Otherwise types share URLs in groups: 1 and 2, 3, 6 and 7, 8 and 10, 9, 11 and 12, 13,
     * and 14 and 15. Any other type falls to default and sends nothing. For types 8, 10, 14 and 15
     * with circleStatus 15, a logistics request is also sent and the logistics row shown, so two
     * requests run at once, each showing the progress dialog.
     */
    final void loadOrderDetail() {
        if (orderInfo.otherChannel == 1) {
            String url = String.format(UrlManager.getInstance().getBaseUrl().otherChannelOrderDetailUrl, orderInfo.appointmentId, orderInfo.orderType);
            requestOrderDetail(url);
        } else {
            switch (orderInfo.orderType) {
                case 1:
                case 2: {
                    String url = String.format(UrlManager.getInstance().getBaseUrl().orderDetailUrl, orderInfo.orderNum);
                    requestOrderDetail(url);
                    break;
                }
                case 3:
                case 6:
                case 7: {
                    String url = String.format(UrlManager.getInstance().getBaseUrl().dentalOrderDetailUrl, orderInfo.orderNum);
                    requestOrderDetail(url);
                    break;
                }
                case 8:
                case 10: {
                    // circlestatus 15时，展示物流信息
                    if (orderInfo.circleStatus == 15) {
                        logisticsLayout.setVisibility(View.VISIBLE);
                        requestLogistics(orderInfo.orderNum);
                    }
                    String url = String.format(UrlManager.getInstance().getBaseUrl().type8OrderDetailUrl, orderInfo.orderNum, orderInfo.orderType);
                    requestOrderDetail(url);
                    break;
                }
                case 9: {
                    String url = String.format(UrlManager.getInstance().getBaseUrl().type9OrderDetailUrl, orderInfo.orderNum);
                    requestOrderDetail(url);
                    break;
                }
                case 11:
                case 12: {
                    String url = String.format(UrlManager.getInstance().getBaseUrl().type11OrderDetailUrl, orderInfo.orderNum);
                    requestOrderDetail(url);
                    break;
                }
                case 13: {
                    String url = String.format(UrlManager.getInstance().getBaseUrl().vaccineOrderDetailUrl, orderInfo.orderNum);
                    requestOrderDetail(url);
                    break;
                }
                case 14:
                case 15: {
                    // circlestatus 15时，展示物流信息
                    if (orderInfo.circleStatus == 15) {
                        logisticsLayout.setVisibility(View.VISIBLE);
                        requestLogistics(orderInfo.orderNum);
                    }
                    String url = String.format(UrlManager.getInstance().getBaseUrl().type14OrderDetailUrl, orderInfo.orderNum, orderInfo.orderType);
                    requestOrderDetail(url);
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * Resends whatever request type was recorded last. requestCancelWithReason and
     * requestLogistics record nothing, so a session completing after them repeats the earlier
     * request instead.
     */
    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        switch (requestType) {
            case GET_ORDER_DETAIL:
                loadOrderDetail();
                break;
            case ORDER_CANCLE:
                requestCancelOrder();
                break;
            case ORDER_CALENDAR:
                requestCalendar();
                break;
            case ORDER_CHANGE_DATE:
                requestChangeDate();
                break;
            case PRODUCT_RETURN:
                requestProductReturn();
                break;
            case ORDER_CANCEL_REASON:
                requestCancelReasons();
                break;
            case ORDER_DELETE:
                requestDeleteOrder();
                break;
            case ORDER_DENTAL_CALENDAR:
                requestDentalCalendar();
                break;
            case ORDER_GET_DENTAL_SCHEDULING:
                requestDentalScheduling();
                break;
        }
    }

    /**
     * Does not set requestType, so the detail request sent right after it in loadOrderDetail is
     * what gets recorded.
     */
    private void requestLogistics(String orderNum) {
        getProgressDialog().show();

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, String.format(UrlManager.getInstance().getBaseUrl().logisticsUrl, orderNum), params, new LogisticsInfoCallback(this));
    }

    /**
     * Records GET_ORDER_DETAIL first, so a session completion repeats loadOrderDetail, which picks
     * the URL again from orderInfo.
     */
    private void requestOrderDetail(String url) {
        requestType = OrderRequestType.GET_ORDER_DETAIL;

        getProgressDialog().show();

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new OrderDetailCallback(this));
    }

    /**
     * Takes the order number from orderDetailInfo, so the detail must have loaded.
     */
    final void requestCancelOrder() {
        requestType = OrderRequestType.ORDER_CANCLE;
        getProgressDialog().show();
        String url = String.format(UrlManager.getInstance().getBaseUrl().cancelOrderUrl, orderDetailInfo.orderNum);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new OrderCancelCallback(this));
    }

    /**
     * Records RESERVE_CANCLE, which onSessionDone does not handle, so this request is not replayed
     * after a session completes.
     */
    final void requestReserveCancel() {
        requestType = OrderRequestType.RESERVE_CANCLE;
        getProgressDialog().show();
        String url = String.format(UrlManager.getInstance().getBaseUrl().cancelReserveUrl, orderDetailInfo.orderNum);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new ReserveCancelCallback(this));
    }

    /**
     * Resolves the order key from the detail: appoinmentId when otherChannel is 1, orderNum
     * otherwise. If the detail is missing, the URL gets an empty key and channel 0. The same
     * resolution appears in the change-date, dental calendar and scheduling builders.
     */
    final void requestCalendar() {
        requestType = OrderRequestType.ORDER_CALENDAR;
        getProgressDialog().show();

        int otherChanenl = 0;
        String order = "";

        if (orderDetailInfo != null) {
            otherChanenl = orderDetailInfo.otherChannel;
            if (orderDetailInfo.otherChannel == 1) {
                order = orderDetailInfo.appoinmentId;
            } else {
                order = orderDetailInfo.orderNum;
            }
        }

        String url = String.format(UrlManager.getInstance().getBaseUrl().calendarUrl, order, otherChanenl);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new OrderDetailCalendarCallback(this));
    }

    final void requestChangeDate() {
        requestType = OrderRequestType.ORDER_CHANGE_DATE;
        getProgressDialog().show();

        int otherChanenl = 0;
        String order = "";

        if (orderDetailInfo != null) {
            otherChanenl = orderDetailInfo.otherChannel;
            if (orderDetailInfo.otherChannel == 1) {
                order = orderDetailInfo.appoinmentId;
            } else {
                order = orderDetailInfo.orderNum;
            }
        }

        String url;
        // Types 3, 6 and 7 also send the slot id and slot name picked through selectIdType. The
        // other types send only the date and channel.
        if (orderInfo.orderType == 3 || orderInfo.orderType == 6 || orderInfo.orderType == 7) {
            url = String.format(UrlManager.getInstance().getBaseUrl().dentalChangeDateUrl, order, selectedDate, selectedTimeSlotId, selectedTimeSlotName, otherChanenl);
        } else {
            url = String.format(UrlManager.getInstance().getBaseUrl().changeDateUrl, order, selectedDate, otherChanenl);
        }

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new ChangeDateCallback(this));
    }

    /**
     * Calendar request for types 3, 6 and 7. It records its own type so that a replay goes back to
     * this URL and not to requestCalendar.
     */
    final void requestDentalCalendar() {
        requestType = OrderRequestType.ORDER_DENTAL_CALENDAR;
        getProgressDialog().show();

        int otherChanenl = 0;
        String order = "";

        if (orderDetailInfo != null) {
            otherChanenl = orderDetailInfo.otherChannel;
            if (orderDetailInfo.otherChannel == 1) {
                order = orderDetailInfo.appoinmentId;
            } else {
                order = orderDetailInfo.orderNum;
            }
        }

        String url = String.format(UrlManager.getInstance().getBaseUrl().dentalCalendarUrl, order, otherChanenl);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new OrderDetailDentalCalendarCallback(this));
    }

    /**
     * Unlike the other builders, this does not show the progress dialog. onActivityResult shows it
     * before calling here, but a replay from onSessionDone does not.
     */
    private void requestDentalScheduling() {
        requestType = OrderRequestType.ORDER_GET_DENTAL_SCHEDULING;
        int otherChanenl = 0;
        String order = "";

        if (orderDetailInfo != null) {
            otherChanenl = orderDetailInfo.otherChannel;
            if (orderDetailInfo.otherChannel == 1) {
                order = orderDetailInfo.appoinmentId;
            } else {
                order = orderDetailInfo.orderNum;
            }
        }

        String url = String.format(UrlManager.getInstance().getBaseUrl().dentalSchedulingUrl, order, selectedDate, otherChanenl);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        RequestManager.getInstance().doRequest(0, url, params, new DentalSchedulingCallback(this));
    }

    /**
     * Rebuilds both parallel lists from the server's slots. The parameter shadows the field; each
     * slot's timespan becomes a row name in idTypes, and the slots themselves are copied into
     * this.timeSlots. For slots with timespans A and B, idTypes holds two rows named A and B, and
     * index 1 later resolves to slot B.
     */
    void fillTimeSlots(ArrayList<ChikeRealTimeInfo> timeSlots) {
        idTypes.clear();


        this.timeSlots.clear();

        for (ChikeRealTimeInfo idCard : timeSlots) {

            PapersType idType = createIdType(idCard.timespan);
            idTypes.add(idType);
        }
        this.timeSlots.addAll(timeSlots);
    }

    /**
     * Wraps a slot label as an adapter row. The value is always -1, since selectIdType reads only
     * the index.
     */
    private PapersType createIdType(String name) {
        PapersType idType = new PapersType();
        idType.name = name;
        idType.value = -1;
        return idType;
    }

    /**
     * The title bar's back button and the hardware back key both end with result 3001.
     */
    @Override
    protected void onLeftClick(View leftBtn) {
        finishWithResult();
    }

    /**
     * The dialog and its list are built on the first call and reused afterwards. Each call only
     * notifies the adapter and shows the dialog again.
     */
    final void showTimeSlotDialog() {
        if (timeSlotDialog == null) {
            timeSlotDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
            timeSlotView = LayoutInflater.from(this).inflate(R.layout.view_select_id_type, null);
            timeSlotTitleView = (TextView) timeSlotView.findViewById(R.id.tvTitle);
            ImageButton button = (ImageButton) timeSlotView.findViewById(R.id.btnClose);
            ListView idTypeList = (ListView) timeSlotView.findViewById(R.id.lvIdType);
            idTypeList.setAdapter(idTypeAdapter);
            button.setOnClickListener(new PopupHideClickListener(this));
        }
        idTypeAdapter.notifyDataSetChanged();

        timeSlotTitleView.setText("时间段选择");
        timeSlotDialog.show();
        // setContentView comes after show() because an AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        timeSlotDialog.setContentView(timeSlotView);
    }

    @Override
    public void selectIdType(int index, int value) {
        // hide() keeps the dialog instance, so showTimeSlotDialog can show it again without
        // rebuilding it.
        timeSlotDialog.hide();
        // The index comes from the adapter row and is valid only while timeSlots still matches
        // idTypes, which fillTimeSlots keeps in step.
        selectedTimeSlotId = timeSlots.get(index).id;
        selectedTimeSlotName = timeSlots.get(index).timespan;
        showChangeDateDialog();
    }

    /**
     * Return request for the current order number; the detail must be loaded.
     */
    final void requestProductReturn() {
        requestType = OrderRequestType.PRODUCT_RETURN;
        getProgressDialog().show();
        String url = String.format(UrlManager.getInstance().getBaseUrl().productReturnUrl,
                orderDetailInfo.orderNum);

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);

        RequestManager.getInstance().doRequest(0, url, params,
                new ProductReturnCallback(this));
    }

    /**
     * Fetches the list of cancel reasons; its callback is built with this activity.
     */
    final void requestCancelReasons() {
        requestType = OrderRequestType.ORDER_CANCEL_REASON;
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);
        String url = String.format(UrlManager.getInstance().getBaseUrl().cancelReasonsUrl,
                orderDetailInfo.orderNum);
        RequestManager.getInstance().doRequest(0, url, params,
                new CancelReasonLoadCallback(this));
    }

    /**
     * Builds a new dialog on every call, so cancelReasonDialog always refers to the most recently
     * shown one.
     */
    void showCancelReasonDialog(ArrayList<CancelReason> list) {
        cancelReasonDialog = new Dialog(this, R.style.style_dialog);
        cancelReasonView = new CancelReasonView(this);
        // For type 13 in circleStatus 2 or 15, the titles are switched to the strings used by that
        // status's cancel button. All other cases keep the view's own titles.
        if (orderInfo.orderType == 13) {
            if (orderDetailInfo.circleStatus == 2 || orderDetailInfo.circleStatus == 15) {
                cancelReasonView.setTotalTile(getString(R.string.order_list_btn_status_12));
                cancelReasonView.setSecondTile(getString(R.string.order_detail_dialog_pay_cancle_reason));
            }
        }

        cancelReasonView.setChoiceData(list);
        cancelReasonView.setCancelListener(new CancelDialogDismissListener(this));
        cancelReasonView.setConfirmListener(new CancelReasonCommitListener(this));
        cancelReasonDialog.setContentView(cancelReasonView);
        Window dialogWindow = cancelReasonDialog.getWindow();
        // Anchored at the bottom with zero decor padding and MATCH_PARENT width, so the sheet
        // spans the screen. setCancelable(false) means only the view's cancel and confirm
        // listeners close it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置边距为0,保证Dialog的宽度为全屏
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置宽度为屏幕的宽度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        cancelReasonDialog.setCancelable(false);
        cancelReasonDialog.show();
    }

    /**
     * The URL is built by concatenation, not String.format: the base URL, then the order number,
     * then the reason id as the reasonId query value. requestType is not updated here.
     */
    void requestCancelWithReason(CancelReason reason) {
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(this).cookie);
        String url;
        url = UrlManager.getInstance().getBaseUrl().cancelWithReasonUrl
                + orderDetailInfo.orderNum + "?reasonId=" + reason.id;
        RequestManager.getInstance().doRequest(0, url, params,
                new SendCancelReasonCallback(this));
    }

    /**
     * Message 1001 advances the payment countdown by one step, showing orderInfo.restTime as
     * minutes and seconds.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                // Zero stops the ticker and shows 00:00. restTime is only decremented while
                // non-zero, so it never goes negative.
                if (orderInfo.restTime == 0) {
                    handler.removeCallbacks(restTimeTicker);
                    restTimeView.setText("00:00");
                } else {
                    // For restTime 125: 125 / 60 is 2 and 125 % 60 is 5, which toLeng2 turns into
                    // the two parts of the mm:ss text. Then 124 is stored for the next tick.
                    String restMinutes = StringUtils.toLeng2(orderInfo.restTime / 60);
                    String restSeconds = StringUtils.toLeng2(orderInfo.restTime % 60);
                    restTimeView.setText(restMinutes + ":" + restSeconds);
                    orderInfo.restTime--;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 3001 result from the child opened under requestCode is passed up unchanged, and this
        // screen closes too.
        if (requestCode == this.requestCode && resultCode == 3001) {
            setResult(3001);
            finish();
        } else if (requestCode == calendarRequestCode && resultCode == RESULT_OK) {
            // Only calendarRequestCode with RESULT_OK reaches here, and data and its extras are
            // dereferenced without a check.
            Bundle bundle = data.getExtras();
            DateBean selectedDateBean = (DateBean) bundle.getSerializable("resultDate");
            Calendar calendar = Calendar.getInstance();
            // DateBean months count from 1 but Calendar months from 0, so month 3 becomes Calendar
            // index 2.
            calendar.set(selectedDateBean.getYear(), selectedDateBean.getMonth() - 1, selectedDateBean.getDay());
            selectedDate = StringUtils.ConverToString(calendar.getTime());
            // Types 3, 6 and 7 must pick a time slot before confirming, so they fetch the day's
            // schedule first. Other types go straight to the confirm dialog.
            if (orderInfo.orderType == 3 || orderInfo.orderType == 6 || orderInfo.orderType == 7) {
                getProgressDialog().show();
                requestDentalScheduling();
            } else {
                showChangeDateDialog();
            }
        }
    }

    /**
     * Posted by renderOrderDetail when circleStatus is 1, and removed when the countdown hits
     * zero, on other statuses, and in onDestroy.
     */
    private Runnable restTimeTicker = new TickRunnable(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown callback and the receiver registered in registerRefreshReceiver are both released
        // here.
        handler.removeCallbacks(restTimeTicker);
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Redraws the whole screen from one detail response and is called again on every reload. It
     * sets each section in turn: refund line, then a layout branch by orderType, then channel and
     * order number, price rows, invoice rows, third-party tip, countdown, the bottom buttons, and
     * finally the delete override.
     */
    void renderOrderDetail(OrderDetailInfo orderDetailInfo) {

        titleBar.setTitle(orderDetailInfo.circleStatusName);

        // A refund line appears only for circleStatus 13 or 14 with a non-empty orderUpdateDate.
        // Status 13 gets the pending wording and 14 the done wording.
        if ((orderDetailInfo.circleStatus == 13 || orderDetailInfo.circleStatus == 14) && !StringUtils.isEmpty(orderDetailInfo.orderUpdateDate)) {
            refundInfoView.setVisibility(View.VISIBLE);
            if (orderDetailInfo.circleStatus == 13) {
                // orderUpdateDate must contain a space. The part before it is compared with today
                // formatted by ConverToString, and on a match only the part after the space, the
                // time, is shown.
                if (orderDetailInfo.orderUpdateDate.split(" ")[0].equals(StringUtils.ConverToString(Calendar.getInstance().getTime()))) {
                    refundInfoView.setText(getString(R.string.order_detail_refound_info_today, orderDetailInfo.orderUpdateDate.split(" ")[1]));
                } else {
                    refundInfoView.setText(getString(R.string.order_detail_refound_info, orderDetailInfo.orderUpdateDate));
                }
            } else {
                refundInfoView.setText(getString(R.string.order_detail_refound_done_info, orderDetailInfo.orderUpdateDate));
            }
        } else {
            refundInfoView.setVisibility(View.GONE);
        }

        // Types 8 and 15 show a product card with shipping contact fields and hide the combo row,
        // hospital block and tip.
        if (orderInfo.orderType == 8 || orderInfo.orderType == 15) {
            comboNameLayout.setVisibility(View.GONE);
            productDetailLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.icon_default_combo, orderDetailInfo.productSmallImage, productImage);
            if (!StringUtils.isEmpty(orderDetailInfo.productName)) {
                productNameView.setText(orderDetailInfo.productName);
            }
            productPriceView.setText(getString(R.string.select_hospital_total_price_computed, orderDetailInfo.productPrice));
            productQuantityView.setText(getString(R.string.gene_product_settlement_quantity, orderDetailInfo.productBuyNum));

            appointTypeView.setText(getString(R.string.order_detail_appoint_info_gene_title));
            userNameView.setText(getString(R.string.order_detail_consignee_name, orderDetailInfo.customName));
            userPhoneView.setText(getString(R.string.order_detail_consignee_phone, orderDetailInfo.customTel));
            userLicenseView.setText(getString(R.string.order_detail_consignee_address, orderDetailInfo.customAddress));
            deptInfoLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        } else if (orderInfo.orderType == 13) {
            comboNameLayout.setVisibility(View.GONE);
            productDetailLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().displayImage(getApplicationContext(), R.drawable.icon_default_combo, orderDetailInfo.productSmallImage, productImage);
            if (!StringUtils.isEmpty(orderDetailInfo.productName)) {
                productNameView.setText(orderDetailInfo.productName);
            }
            //商品价格 和 商品购买数量 其他渠道不展现
            if (orderDetailInfo.otherChannel == 1) {
                productPriceView.setVisibility(View.INVISIBLE);
                productQuantityView.setVisibility(View.INVISIBLE);
            } else {
                productPriceView.setText(getString(R.string.select_hospital_total_price_computed, orderDetailInfo.productPrice));
                productQuantityView.setText(getString(R.string.gene_product_settlement_quantity, orderDetailInfo.productBuyNum));
            }

            // Buyer contact layout: any status except 3 and 17, provided contactName is set.
            if (orderDetailInfo.circleStatus != 3 && orderDetailInfo.circleStatus != 17 && !StringUtils.isEmpty(this.orderDetailInfo.contactName)) {
                // 取联系人信息
                appointTypeView.setText(getString(R.string.order_detail_appoint_info_gene_title));
                userNameView.setText(getString(R.string.order_detail_appoint_info_user_name_buy, orderDetailInfo.contactName));
                userPhoneView.setText(getString(R.string.order_detail_appoint_info_user_phone_buy, orderDetailInfo.contactTel));
                userLicenseView.setText(getString(R.string.order_detail_appoint_info_inoculate_city, orderDetailInfo.customAddress));
                deptInfoLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
            } else if (orderDetailInfo.circleStatus == 17 && StringUtils.isEmpty(this.orderDetailInfo.customName)) {
                appointTypeView.setText(getString(R.string.order_detail_appoint_info_gene_title));
                userNameView.setText(getString(R.string.order_detail_appoint_info_user_name_buy, orderDetailInfo.contactName));
                userPhoneView.setText(getString(R.string.order_detail_appoint_info_user_phone_buy, orderDetailInfo.contactTel));
                userLicenseView.setText(getString(R.string.order_detail_appoint_info_inoculate_city, orderDetailInfo.customAddress));
                deptInfoLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
            } else {
                // All other type 13 cases show the vaccinated person's details, the hospital
                // address, three dose-time lines and the vaccine tip.
                appointTypeView.setText(getString(R.string.order_detail_appoint_info_title));
                userNameView.setText(getString(R.string.order_detail_appoint_info_user_name_other, orderDetailInfo.customName));
                userPhoneView.setText(getString(R.string.order_detail_appoint_info_user_phone, orderDetailInfo.customTel));
                userLicenseView.setText(getString(R.string.order_detail_appoint_info_user_lisence, orderDetailInfo.customIdCardTypeName, orderDetailInfo.customIdCardNum));
                deptInfoLayout.setVisibility(View.VISIBLE);
                deptNameView.setText(orderDetailInfo.bookingAddress);
                deptTimeView.setVisibility(View.GONE);

                deptTime1View.setVisibility(View.VISIBLE);
                deptTime2View.setVisibility(View.VISIBLE);
                deptTime3View.setVisibility(View.VISIBLE);

                // The dose texts are filled only when exactly three times are present. Otherwise
                // the three lines stay visible with whatever text they already had.
                if (orderDetailInfo.vaccineRecordTime != null && orderDetailInfo.vaccineRecordTime.size() == 3) {
                    deptTime1View.setText(getString(R.string.order_detail_reserve_time1, orderDetailInfo.vaccineRecordTime.get(0)));
                    deptTime2View.setText(getString(R.string.order_detail_reserve_time2, orderDetailInfo.vaccineRecordTime.get(1)));
                    deptTime3View.setText(getString(R.string.order_detail_reserve_time3, orderDetailInfo.vaccineRecordTime.get(2)));
                }

                // Status 17 marks all three doses done. Otherwise nextTime 2 marks the first dose
                // and 3 marks the first two; any other nextTime marks none.
                if (orderDetailInfo.circleStatus == 17) {
                    deptTime1View.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_39ac6a));
                    deptTime1View.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_vaccine_finish), null, null, null);

                    deptTime2View.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_39ac6a));
                    deptTime2View.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_vaccine_finish), null, null, null);

                    deptTime3View.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_39ac6a));
                    deptTime3View.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_vaccine_finish), null, null, null);

                } else {
                    if (orderDetailInfo.nextTime == 2) {
                        deptTime1View.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_39ac6a));
                        deptTime1View.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_vaccine_finish), null, null, null);
                    } else if (orderDetailInfo.nextTime == 3) {
                        deptTime1View.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_39ac6a));
                        deptTime1View.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_vaccine_finish), null, null, null);

                        deptTime2View.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_39ac6a));
                        deptTime2View.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_vaccine_finish), null, null, null);
                    }
                }
                tipLayout.setVisibility(View.VISIBLE);
                tipTitleView.setText(R.string.order_detail_tip_title_vaccine);
                tipContentView.setText(R.string.order_detail_tip_content_vaccine);
            }

        } else {
            // Package orders: the combo row is shown. The tag icon is only ever set visible here,
            // for types 1, 2, 10 and 14, never hidden.
            comboNameLayout.setVisibility(View.VISIBLE);
            comboNameView.setText(orderDetailInfo.productName);
            if (orderInfo.orderType == 1 || orderInfo.orderType == 2 || orderInfo.orderType == 10 || orderInfo.orderType == 14) {
                comboTagIcon.setVisibility(View.VISIBLE);
            }
            productDetailLayout.setVisibility(View.GONE);

            appointTypeView.setText(getString(R.string.order_detail_appoint_info_title));
            // Types 1, 2, 9, 10 and 14 use the plain user-name label; every other type uses the
            // alternative one.
            if (orderInfo.orderType != 1 && orderInfo.orderType != 2 && orderInfo.orderType != 9 && orderInfo.orderType != 10 && orderInfo.orderType != 14) {
                userNameView.setText(getString(R.string.order_detail_appoint_info_user_name_other, orderDetailInfo.customName));
            } else {
                userNameView.setText(getString(R.string.order_detail_appoint_info_user_name, orderDetailInfo.customName));
            }
            userPhoneView.setText(getString(R.string.order_detail_appoint_info_user_phone, orderDetailInfo.customTel));
            userLicenseView.setText(getString(R.string.order_detail_appoint_info_user_lisence, orderDetailInfo.customIdCardTypeName, orderDetailInfo.customIdCardNum));
            deptInfoLayout.setVisibility(View.VISIBLE);
            deptNameView.setText(orderDetailInfo.bookingAddress);
            deptTimeView.setText(getString(R.string.order_detail_dept_time, orderDetailInfo.bookingTime));

            // Only types 1 and 2 show the general tip; all other package types hide it.
            if (orderInfo.orderType == 1 || orderInfo.orderType == 2) {
                tipLayout.setVisibility(View.VISIBLE);
                tipTitleView.setText(R.string.order_detail_tip_title);
                tipContentView.setText(R.string.order_detail_tip_content);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }
        // The medical card line shows for other-channel orders and type 13. An empty medCardNo
        // still shows the label, with an empty value.
        if (orderDetailInfo.otherChannel == 1 || orderDetailInfo.orderType == 13) {
            orderCardNumView.setVisibility(View.VISIBLE);
            orderCardNumView.setText(StringUtils.isEmpty(orderDetailInfo.medCardNo) ?
                    getString(R.string.card_qrcodepay_cardnum, "") : getString(R.string.card_qrcodepay_cardnum, orderDetailInfo.medCardNo));
        } else {
            orderCardNumView.setVisibility(View.GONE);
        }
        // Only ever made visible here, so a view already shown keeps its old text if a later
        // response has no channel name.
        if (!StringUtils.isEmpty(orderDetailInfo.channelName)) {
            orderChannelView.setVisibility(View.VISIBLE);
            orderChannelView.setText(getString(R.string.order_detail_order_create_channel, orderDetailInfo.channelName));
        }

        // Shipping orders, type 8 or 15, hide both lines whatever was decided above.
        if (orderDetailInfo.orderType == 8 || orderInfo.orderType == 15) {
            orderCardNumView.setVisibility(View.GONE);
            orderChannelView.setVisibility(View.GONE);
        }

        // Other-channel orders show the appointment id in the order-number line, to match the key
        // used by their requests.
        if (orderInfo.otherChannel == 1) {
            orderNumView.setText(getString(R.string.order_detail_order_num, orderDetailInfo.appoinmentId));
        } else {
            orderNumView.setText(getString(R.string.order_detail_order_num, orderDetailInfo.orderNum));
        }
        orderTimeView.setText(getString(R.string.order_detail_order_create_time, orderDetailInfo.orderCreateDate));

        // setMargins takes pixels. Price rows get 12 above and below and 60 on the right; the
        // divider is 1 pixel tall with 36 above and below. Each parameter object is shared by
        // every view it is set on.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 12, 60, 12);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams2.setMargins(0, 36, 0, 36);

        // Cleared on every render; without this, each reload would add the price rows again below
        // the old ones.
        priceDetailLayout.removeAllViews();
        if (orderDetailInfo.otherChannel != 1) {
            // Rows appear only for non-other-channel orders with at least one payment entry. The
            // layout is otherwise INVISIBLE, so it keeps its space.
            if (orderDetailInfo.orderPaymentDetailList != null && orderDetailInfo.orderPaymentDetailList.size() > 0) {
                priceDetailLayout.setVisibility(View.VISIBLE);
                for (OrderDetailPriceInfo orderDetailPriceInfo : orderDetailInfo.orderPaymentDetailList) {
                    PkgDetailView pkgDetailView = new PkgDetailView(getApplicationContext());
                    pkgDetailView.setData(orderDetailPriceInfo);
                    pkgDetailView.setLayoutParams(layoutParams1);
                    priceDetailLayout.addView(pkgDetailView);
                }

                // 添加分隔线
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_e3e3e3));
                imageView.setLayoutParams(layoutParams2);
                priceDetailLayout.addView(imageView);

                // 添加支付金额
                PkgDetailView pkgDetailView = new PkgDetailView(getApplicationContext());
                pkgDetailView.setData(orderDetailInfo.userPayPrice);
                pkgDetailView.setLayoutParams(layoutParams1);
                priceDetailLayout.addView(pkgDetailView);
            } else {
                priceDetailLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            priceDetailLayout.setVisibility(View.INVISIBLE);
        }

        // The apply row needs invoiceRemind text and is hidden for types 8 and 15. Other-channel
        // orders hide it again further down.
        if (!StringUtils.isEmpty(orderDetailInfo.invoiceRemind) && orderDetailInfo.orderType != 8 && orderInfo.orderType != 15) {
            invoiceApplyLayout.setVisibility(View.VISIBLE);
            invoiceApplyLayout.setOnClickListener(invoiceApplyListener);
        } else {
            invoiceApplyLayout.setVisibility(View.GONE);
        }

        // renderInvoiceStatus
        switch (orderDetailInfo.invoiceStatus) {
            // Invoice status: 0 hides the invoice row; 1 shows a highlighted deadline and opens
            // the apply flow; 2 shows status text with no click; 3 shows status text, opens the
            // reopen flow and may show the reopen link.
            case 0:
                invoiceLayout.setVisibility(View.GONE);
                break;
            case 1:
                invoiceLayout.setVisibility(View.VISIBLE);
                SpannableStringBuilder deadlineStyle1 = new SpannableStringBuilder(getString(R.string.order_detail_invoice_deadline, this.orderDetailInfo.deadLine));
                // Colours characters 2 to 12 of the formatted deadline string, so the range
                // depends on how that resource lays out its text around deadLine.
                deadlineStyle1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504)), 2, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                invoiceDeadlineView.setText(deadlineStyle1);
                invoiceStatusView.setVisibility(View.INVISIBLE);
                invoiceIcon.setVisibility(View.VISIBLE);
                invoiceLayout.setOnClickListener(invoiceOpenListener);
                break;
            case 2:
                invoiceDeadlineView.setVisibility(View.GONE);
                invoiceStatusView.setVisibility(View.VISIBLE);
                invoiceStatusView.setText(getString(R.string.order_detail_invoice_status_2));
                invoiceStatusView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ea5504));
                invoiceIcon.setVisibility(View.GONE);
                invoiceLayout.setOnClickListener(null);
                break;
            case 3:
                invoiceDeadlineView.setVisibility(View.GONE);
                invoiceStatusView.setVisibility(View.VISIBLE);
                invoiceStatusView.setText(getString(R.string.order_detail_invoice_status_3));
                invoiceStatusView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_808080));
                invoiceIcon.setVisibility(View.VISIBLE);
                invoiceLayout.setOnClickListener(invoiceReopenListener);
                // orderInvoiceParams is dereferenced without a check here, unlike the detail
                // section below, so status 3 needs it present.
                if (orderDetailInfo.orderInvoiceParams.invoiceReopen == 1) {
                    invoiceReopenView.setVisibility(View.VISIBLE);
                } else {
                    invoiceReopenView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        if (orderDetailInfo.otherChannel == 1) {
            invoiceApplyLayout.setVisibility(View.GONE);
        }

        // The invoice detail line appears only once an invoice exists, at status 2 or 3. Its title
        // is set only when the server sent one, otherwise the previous text stays.
        if (orderDetailInfo.invoiceStatus == 2 || orderDetailInfo.invoiceStatus == 3) {
            invoiceDetailLayout.setVisibility(View.VISIBLE);
            if (orderDetailInfo.orderInvoiceParams != null && !StringUtils.isEmpty(orderDetailInfo.orderInvoiceParams.invoiceTitle)) {
                invoiceTitleView.setText(getString(R.string.order_detail_invoice_detail_title, orderDetailInfo.orderInvoiceParams.invoiceTitle));
            }
        } else {
            invoiceDetailLayout.setVisibility(View.GONE);
        }

        // show third org tip
        if (orderDetailInfo.thirdOrg && orderDetailInfo.circleStatus < 4) {
            // Third-party orders show the tip only while circleStatus is below 4.
            thirdOrgTipView.setVisibility(View.VISIBLE);
        } else {
            thirdOrgTipView.setVisibility(View.GONE);
        }

        //剩余时间
        if (orderDetailInfo.circleStatus == 1) {
            restTimeDesView.setVisibility(View.VISIBLE);
            restTimeView.setVisibility(View.VISIBLE);
            // Status 1 starts the countdown after 1 ms. Any other status removes the ticker, so a
            // reload that leaves status 1 stops it.
            handler.postDelayed(restTimeTicker, 1);
        } else {
            restTimeDesView.setVisibility(View.GONE);
            restTimeView.setVisibility(View.GONE);
            handler.removeCallbacks(restTimeTicker);
        }

        // 底部操作按钮
        switch (orderDetailInfo.circleStatus) {
            // Bottom buttons by circleStatus. Each case sets the visibility, text, colours and
            // listener of the shared buttons; statuses 7, 12, 13, 14 and any unknown value hide
            // the bar.
            case 1:
                // 去支付
                if (orderDetailInfo.shouldPayed == 1) {
                    // The payment entity and pay button appear only when shouldPayed is 1. If it
                    // is not, this case leaves the bar exactly as the previous render left it.
                    payOrderEntity = new OrderEntity();
                    payOrderEntity.productName = orderDetailInfo.productName;
                    payOrderEntity.orderNum = orderDetailInfo.orderNum;
                    payOrderEntity.payPrice = orderDetailInfo.userPayPrice;
                    operateLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(getString(R.string.order_detail_cancle));
                    cancelButton.setOnClickListener(cancelClickListener);

                    operateButton.setText(getString(R.string.order_list_btn_status_1));
                    operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    operateButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    operateButton.setOnClickListener(payClickListener);
                }
                break;
            case 2:
            case 20:
                // For type 13, statuses 2 and 20 show a single cancel button. Every other type has
                // no break here, so 2 and 20 fall through to the status 3 handling.
                if (orderInfo.orderType == 13) {
                    operateLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    operateButton.setText(getString(R.string.order_list_btn_status_12));
                    operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                    operateButton.setOnClickListener(cancelClickListener);
                    break;
                }
            case 3:
                // When isChangeDate is 1, cancelOrChange decides whether cancel and change-date
                // buttons appear. Type 13 keeps the cancel button only when nextTime is 1 and
                // hides change-date when existSchedule is 0; other-channel orders never get the
                // cancel button.
                if (this.orderDetailInfo.isChangeDate == 1) {
                    if (!this.orderDetailInfo.cancelOrChange) {
                        operateLayout.setVisibility(View.GONE);
                    } else {
                        operateLayout.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        if (orderInfo.orderType == 13) {
                            if (this.orderDetailInfo.nextTime == 1) {
                                cancelButton.setText(getString(R.string.order_detail_reservation_cancle));
                            } else {
                                cancelButton.setVisibility(View.GONE);
                            }
                        } else {
                            cancelButton.setText(getString(R.string.order_detail_cancle));
                        }
                        cancelButton.setOnClickListener(cancelClickListener);
                        if (orderInfo.orderType == 13 && this.orderDetailInfo.existSchedule == 0) {
                            operateButton.setVisibility(View.GONE);
                        } else {
                            operateButton.setText(getString(R.string.order_list_btn_status_3));
                            operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                            operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                            operateButton.setOnClickListener(changeDateClickListener);
                        }

                        if (this.orderDetailInfo.otherChannel == 1) {
                            cancelButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without date change, only a cancel action is offered, on the operate button.
                    // Other-channel orders hide the whole bar.
                    operateLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    operateButton.setText(getString(R.string.order_detail_cancle));
                    operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                    operateButton.setOnClickListener(cancelClickListener);
                    if (this.orderDetailInfo.otherChannel == 1) {
                        operateLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // Status 4 shows one button driven by statusFourClickListener.
            case 4:
                operateLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                operateButton.setText(getString(R.string.order_list_btn_status_4));
                operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                operateButton.setOnClickListener(statusFourClickListener);
                break;
            // Status 5 has an action only for types 1, 2, 10 and 14; other types hide the bar.
            case 5:
                if (orderInfo.orderType == 1 || orderInfo.orderType == 2 || orderInfo.orderType == 10 || orderInfo.orderType == 14) {
                    operateLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    operateButton.setText(getString(R.string.order_list_btn_status_5));
                    operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                    operateButton.setOnClickListener(statusFiveClickListener);
                } else {
                    operateLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                // 查看点评
                operateLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                operateButton.setText(getString(R.string.order_list_btn_evaluation_check));
                operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                operateButton.setOnClickListener(evaluationCheckListener);
                break;
            // Status 15: types 8 and 15 get a return button; type 13 gets cancel plus the reserve
            // button. Any other type leaves the bar as previously set.
            case 15:
                if (orderInfo.orderType == 8 || orderInfo.orderType == 15) {
                    operateLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    operateButton.setText(getString(R.string.order_detail_return));
                    operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                    operateButton.setOnClickListener(returnProductListener);
                } else if (orderInfo.orderType == 13) {
                    operateLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(getString(R.string.order_list_btn_status_12));
                    cancelButton.setOnClickListener(cancelClickListener);
                    operateButton.setText(getString(R.string.order_detail_reservation));
                    operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                    operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                    operateButton.setOnClickListener(reserveClickListener);
                }
                break;
            case 7:
            case 12:
                operateLayout.setVisibility(View.GONE);
                break;
            case 13:
            case 14:
                operateLayout.setVisibility(View.GONE);
                break;
            default:
                operateLayout.setVisibility(View.GONE);
                break;
        }

        //删除
        if (orderDetailInfo.isDelete == 1) {
            // Runs after the status switch, so it overrides it. At status 6 delete goes on the
            // cancel button and the evaluation button stays; for any other status delete replaces
            // the operate button.
            operateLayout.setVisibility(View.VISIBLE);
            if (this.orderDetailInfo.circleStatus == 6) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.order_detail_delete));
                cancelButton.setOnClickListener(deleteOrderListener);
            } else {
                cancelButton.setVisibility(View.GONE);
                operateButton.setText(getString(R.string.order_detail_delete));
                operateButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_333333));
                operateButton.setBackgroundResource(R.drawable.border_round_white_bg);
                operateButton.setOnClickListener(deleteOrderListener);
            }
        }

    }

    /**
     * Request code for NewCalendarActivity, matched in onActivityResult.
     */
    private final int calendarRequestCode = 5001;

    // 打开新的日历控件
    void openNewCalendar(ArrayList<DateItem> dateBeanArrayList) {
        // An empty or missing date list ends with a message and opens nothing. Otherwise the dates
        // and the current bookingTime go to the calendar screen, whose result comes back under
        // calendarRequestCode.
        if (dateBeanArrayList == null || dateBeanArrayList.size() == 0) {
            dismissDialog(getString(R.string.select_hsopital_calendar_none));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("arrayListDate", dateBeanArrayList);
        bundle.putString("oldDate", orderDetailInfo.bookingTime);
        openActivityForResult(NewCalendarActivity.class, bundle, calendarRequestCode);
        dismissDialog();
    }

    /**
     * Picks the message and button texts: types 3, 6 and 7 get their own text; type 13 varies with
     * status 1, 3, or 2 and 15; every other type gets the default. Type 13 with any other status
     * shows an empty message.
     */
    final void showCancelConfirmDialog() {
        String content = "";
        String leftBtn = getString(R.string.order_detail_dialog_cancle);
        String rightBtn = getString(R.string.order_detail_dialog_cancle_not);

        if (orderInfo.orderType == 3 || orderInfo.orderType == 6 || orderInfo.orderType == 7) {
            content = getString(R.string.order_detail_dialog_chike_msg);
        } else if (orderInfo.orderType == 13) {
            if (orderDetailInfo.circleStatus == 1) {
                content = getString(R.string.order_detail_dialog_tijian_msg);
            } else {
                if (orderDetailInfo.circleStatus == 3) {
                    content = getString(R.string.order_detail_dialog_vaccine_msg);
                    leftBtn = getString(R.string.order_detail_dialog_reserve_chancle);
                } else if (orderDetailInfo.circleStatus == 2 || orderDetailInfo.circleStatus == 15) {
                    content = getString(R.string.order_detail_dialog_vaccine_msg2);
                    leftBtn = getString(R.string.order_detail_dialog_pay_cancle);
                    rightBtn = getString(R.string.order_detail_dialog_pay_cancle_not);
                }
            }
        } else {
            content = getString(R.string.order_detail_dialog_tijian_msg);
        }
        // The chosen texts are passed in with a listener built on this activity, and false as the
        // eighth argument.
        DialogUtils.getInstance().showDialog(this, null, content, rightBtn, null, leftBtn, new DialogButtonClickListener(this), false, null);
    }

    /**
     * Confirm dialog for a product return; its answer goes to OrderDetailRequestConfirmListener.
     */
    final void showReturnConfirmDialog() {
        DialogUtils.getInstance().showDialog(this, null, getString(R.string.order_detail_dialog_return_msg), getString(R.string.payment_dialog_left_btn_2), null, getString(R.string.operate_cancel), new OrderDetailRequestConfirmListener(this), false, null);
    }

    private void showChangeDateDialog() {
        // Converts selectedDate from yyyy-MM-dd into the year-month-day display pattern used in
        // the message.
        String content = getString(R.string.order_detail_dialog_change_date_msg, StringUtils.StringPattern(selectedDate, "yyyy-MM-dd", "yyyy年MM月dd日"));
        DialogUtils.getInstance().showDialog(this, null, content, getString(R.string.order_detail_dialog_change_date), null, getString(R.string.order_detail_dialog_change_date_not), new OrderDetailActionConfirmListener(this), false, null);
    }

    /**
     * Delete confirm dialog; its answer goes to OrderDetailDeleteConfirmListener.
     */
    final void showDeleteConfirmDialog() {
        DialogUtils.getInstance().showDialog(this, null, getString(R.string.order_list_delete_dialog_msg), getString(R.string.payment_dialog_left_btn_2), null, getString(R.string.operate_cancel), new OrderDetailDeleteConfirmListener(this), false, null);
    }

    /**
     * Other-channel orders are deleted through their own URL by appointment id, all others by
     * order number.
     */
    final void requestDeleteOrder() {
        requestType = OrderRequestType.ORDER_DELETE;
        getProgressDialog().show();

        String url;
        if (orderDetailInfo.otherChannel == 1) {
            url = String.format(UrlManager.getInstance().getBaseUrl().otherChannelDeleteOrderUrl, orderDetailInfo.appoinmentId);
        } else {
            url = String.format(UrlManager.getInstance().getBaseUrl().deleteOrderUrl, orderDetailInfo.orderNum);
        }

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, url, params,
                new OrderDetailDeleteCallback(this));
    }

    /**
     * Result 3001 is what onActivityResult here passes upward as well, so a caller can treat it as
     * a signal that the order may have changed.
     */
    final void finishWithResult() {
        setResult(3001);
        finish();
    }

    /**
     * Passes the channel, appointment id and product id as a string ("" + id converts the number)
     * to OrderComboDetailActivity.
     */
    private void openComboDetail() {
        Bundle bundle = new Bundle();
        bundle.putInt("otherChannel", orderDetailInfo.otherChannel);
        bundle.putString("appoinmentId", orderDetailInfo.appoinmentId);
        bundle.putString("productId", "" + orderDetailInfo.orderProductId);
        openActivity(OrderComboDetailActivity.class, bundle);
    }

    /**
     * Does nothing until the detail has loaded. With no known location it sends longitude and
     * latitude 0.
     */
    private void openHospitalDetail() {
        if (orderDetailInfo != null) {
            HospitalDetailRequest hospitalDetailRequest = new HospitalDetailRequest();
            hospitalDetailRequest.orgCode = orderDetailInfo.bookingOrg;
            if (LocationService.getInstance().getLocationInfo() == null) {
                hospitalDetailRequest.longitude = 0;
                hospitalDetailRequest.latitude = 0;
            } else {
                hospitalDetailRequest.longitude = LocationService.getInstance().getLocationInfo().longitude;
                hospitalDetailRequest.latitude = LocationService.getInstance().getLocationInfo().latitude;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("hospital_info", hospitalDetailRequest);
            openActivity(HospitalDetailActivity.class, bundle);
        }
    }

    /**
     * Flips the tip text between shown and hidden and sets the arrow to match: up when shown, down
     * when hidden.
     */
    private void toggleTipContent() {
        if (tipContentView.getVisibility() == View.VISIBLE) {
            tipContentView.setVisibility(View.GONE);
            tipArrowIcon.setImageResource(R.drawable.ic_arrow_gray_down);
        } else {
            tipContentView.setVisibility(View.VISIBLE);
            tipArrowIcon.setImageResource(R.drawable.ic_arrow_gray_up);
        }
    }

    /**
     * Only the logistics row, combo row, hospital block and tip header have cases. The combo row
     * opens details only for types 1, 2, 10 and 14.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_logistics_ll:
                if (logisticsInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("logisticsInfo", logisticsInfo);
                    openActivity(LogisticsInfoActivity.class, bundle);
                }
                break;
            case R.id.llComboName:
                if (orderInfo.orderType == 1 || orderInfo.orderType == 2 || orderInfo.orderType == 10 || orderInfo.orderType == 14) {
                    openComboDetail();
                }
                break;
            case R.id.llDeptInfo:
                openHospitalDetail();
                break;
            case R.id.rlTip:
                getPackageManager();
                toggleTipContent();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back, with repeat count 0, sets result 3001 and finishes; the event
        // is still handed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the cached invoice with an external viewer when the file exists; otherwise it starts
     * the permission request instead.
     */
    final void openInvoicePdf() {
        if (FileUtils.isFileExist(pdfPath)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(activityContext, "com.zenvonex.official.fileprovider", new File(pdfPath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(pdfPath));
                }
                intent.setDataAndType(uri, "application/pdf");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show(activityContext, "没有可以打开文件的方式");
            }
        } else {
            requestInvoicePermission();
        }
    }

    /**
     * Asks for both permissions at once; the outcome is handled by InvoicePermissionObserver.
     */
    private void requestInvoicePermission() {
        permissionHelper.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new InvoicePermissionObserver(this));
    }

    /**
     * Returns true only if a regular file existed at the path and was deleted; a missing path or a
     * directory gives false.
     */
    final boolean deleteLocalFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Downloads the invoice PDF to a fixed file name in the writable cache, so each download
     * replaces the previous one.
     */
    final void downloadInvoice() {
        final String url = String.format(UrlManager.getInstance().getBaseUrl().invoiceDownloadUrl, orderDetailInfo.orderNum);
        try {
            String path = FileCacheManager.getWriteableCachePath(activityContext) + "/" + "temp_invoice.pdf";
            com.zenvonex.basic.http.RequestParams params = new com.zenvonex.basic.http.RequestParams();

            // The download goes through xUtils HttpUtils instead of RequestManager, so every
            // header is added here: time, platform, versions, device, channel, device id, token
            // and the session cookie.
            params.addHeader("time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            params.addHeader("platform", "android");
            params.addHeader("systemVersion", android.os.Build.VERSION.SDK);
            params.addHeader("appVersion", DeviceInfo.getManifestVersionName(LeafApplication.getContext()));
            params.addHeader("clientType", "android");
            params.addHeader("vender", new StringBuffer().append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL).toString());
            // The channel header is added only when the Walle reader finds channel info in the
            // package.
            ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(LeafApplication.getContext());
            if(channelInfo != null) {
                params.addHeader("channelPackage", channelInfo.getChannel());
            }
            // AppSettings.deviceId is sent under the screenSize header, and only when it is
            // non-empty.
            if (!StringUtils.isEmpty(AppSettings.deviceId)) {
                params.addHeader("screenSize", AppSettings.deviceId);
            }
            if (UserManager.getAccount(LeafApplication.getContext()) != null) {
                params.addHeader("token", UserManager.getAccount(LeafApplication.getContext()).accessToken);
            }

            params.addHeader("Accept", "application/json");
            params.addHeader("Content-Type", "application/json; charset=UTF-8");
            // The account is dereferenced without a check; a null account or cache path lands in
            // the NullPointerException handler below.
            params.addHeader("Cookie", "APP_SERVICE_SESSION=" + UserManager.getAccount(activityContext).cookie);


            LogUtils.e("download >>>>>>" + url);
            // In xUtils the two flags are autoResume false and autoRename true. The handle is kept
            // so onStop can cancel.
            downloadHandler = new HttpUtils().download(HttpRequest.HttpMethod.GET, url, path, params, false, true, new InvoiceDownloadCallback(this, 100));
        } catch (NullPointerException e) {
            e.printStackTrace();
            ToastUtil.show(activityContext, "下载失败，请重试");
        }
    }

    /**
     * The clickable part of the reopen text: opens InvoiceActivity for the current order with
     * orderReopen 0.
     */
    private class InvoiceLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Setting the flag before leaving makes onStart reload the detail when the user comes
            // back.
            needRefreshOnStart = true;
            Bundle bundle = new Bundle();
            bundle.putString("orderNum", orderDetailInfo.orderNum);
            bundle.putDouble("orderPrice", orderDetailInfo.userPayPrice);
            bundle.putInt("orderReopen", 0);
            openActivity(InvoiceActivity.class, bundle);
        }

        /**
         * Draws the link in a fixed colour with no underline, overriding ClickableSpan's default
         * link style.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.color_51a9e2));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Clears the reference after dismissing, so a second call does nothing.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Leaving the screen dismisses the progress dialog and cancels any invoice download that is
     * still running.
     */
    @Override
    protected void onStop() {
        super.onStop();

        dismissDialog();

        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
    }
}
