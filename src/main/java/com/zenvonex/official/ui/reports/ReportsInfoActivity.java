/*
 * Shows one checkup report. initListeners reads the reportId extra and sends the report-info
 * request, and the reply callbacks work with package-visible fields such as cardNum, checkNum,
 * pdfStatus and pdfPath, which the menu and section actions later read. A full-screen popup offers
 * PDF generation, sharing, owner change, unbinding and card password change. The PDF route runs
 * preparePdf, then a storage permission request, and showDownloadDialog starts downloadPdf.
 * onScrollChanged compares section screen positions with bar heights captured in onResume and
 * onWindowFocusChanged to pin a suggestion bar or a section bar under the title bar.
 */
package com.zenvonex.official.ui.reports;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ReportProgressAdapter;
import com.zenvonex.official.settings.AppSettings;
import com.zenvonex.official.entity.MyEvaluationInfo;
import com.zenvonex.official.entity.ReportProgressInfo;
import com.zenvonex.official.entity.ReportsInfo;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.appointment.ModifyCardPwdActivity;
import com.zenvonex.official.ui.diagnosistwice.DiagnosisApplyActivity;
import com.zenvonex.official.ui.evaluation.EvaluationReportActivity;
import com.zenvonex.official.view.ObserverScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.luck.picture.lib.permissions.RxPermissions;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Serves as the click listener for every view wired in initData and as the scroll listener of the
 * ObserverScrollView, so one switch in onClick and one method, onScrollChanged, hold all user
 * interaction on this screen.
 */
public class ReportsInfoActivity extends BasicBaseActivity implements View.OnClickListener, ObserverScrollView.ScrollListener {

    /**
     * Records which request was sent last. requestReportInfo sets GET_REPORT_INFO just before
     * sending, and the value lives in requestType, which is declared at the end of the class.
     */
    private enum ReportRequestType {
        GET_REPORT_INFO,
        GET_REPORT_IF_EVALUATED
    }

    /**
     * The activity itself, kept as a Context for inflating, toasts, dialogs and the FileProvider
     * lookups; it points at this same instance.
     */
    Context context = this;
    private LinearLayout titleBarLayout;

    /**
     * Built once in findViews from its own inflated layout. The popup's click targets are looked
     * up in that popup view, not in the activity layout.
     */
    private PopupWindow morePopup;
    private RelativeLayout moreLayout, totalLayout;
    RelativeLayout afterCheckLayout;
    LinearLayout resultPdfLayout;
    LinearLayout sharePdfLayout;
    private LinearLayout changeOwnerLayout, unlockLayout, changePwdLayout;
    private RelativeLayout guideLayout, totalSuggestionLayout, explainLayout, consultationLayout, healthResultLayout, suspendForSuggestionLayout;
    RelativeLayout productSuggestionRelativeLayout;
    private LinearLayout hasReportLayout, suspendLayout, productSuggestionTotalLayout, hideShowItemLayout;
    LinearLayout evaluatedLayout;
    private ImageView cancelEvaluatedImage;
    /**
     * Absolute path of the target PDF. It stays empty until preparePdf builds it. The share action
     * stops while it is empty, and both the share action and openPdf wrap it in a File.
     */
    String pdfPath = "";
    private ImageView backImage, abnormalDownImage, addItemDownImage, suggestionDownImage, suspendDownImage, suspendForSuggestionDownImage;
    ImageView userImage;
    private LinearLayout suggestionInfoLayout;
    LinearLayout abnormalInfoLayout, addItemInfoLayout, allResultLayout, abnormalLayout, addItemLayout, titleLayout, progressLayout, pdfLayout, titleRightLayout;
    private TextView suspendText;
    TextView moreText, loadingBgText;
    TextView createDateText, checkTimeText, checkUpTimeText, addItemNumText, ownerDialogText, suggestionDoctorText, abnormalNumText, progressText, userNameText;
    Button pdfNextButton;
    private ListView listView;
    private ObserverScrollView scrollView;
    View separateLine;
    /**
     * Seven parallel slots for result rows. Index i of resultLayouts, resultItemTexts and
     * resultValueTexts is bound in findViews to the ids numbered i+1, so the three arrays must
     * keep the same length and order.
     */
    LinearLayout[] resultLayouts = new LinearLayout[7];
    TextView[] resultItemTexts = new TextView[7];
    TextView[] resultValueTexts = new TextView[7];
    ImageView progressImage;
    ReportProgressAdapter adapter;
    TextView usernameText;
    TextView suggestionInfoText;


    /**
     * Appended after the report id in requestReportInfo and followed by "1". With reportId "88",
     * the request path ends in "88?keyWords=1".
     */
    private String queryParam = "?keyWords=";
    private String reportId;
    /**
     * cardNum and checkNum start empty and are only read in this class. They feed the PDF file
     * name, the PDF download URL, the owner, unbinding and password requests, the evaluation
     * extras and the cancel-evaluation record. changeOwnerMessage is the body text of the
     * owner-change confirm dialog.
     */
    String cardNum = "", checkNum = "", changeOwnerMessage = "";
    /**
     * preparePdf lets a PDF be prepared only when this equals 1. The default 0 leads to the
     * no-content toast instead.
     */
    int pdfStatus = 0;
    /**
     * Chooses changeOwnerAltUrl over changeOwnerUrl in requestChangeOwner. It starts true, and
     * cardNum is appended to whichever URL is chosen.
     */
    boolean useAltUrl = true;

    ArrayList<ReportProgressInfo> progressList = new ArrayList<>();
    /**
     * Never assigned in this class. It is only handed on as the serializable "report" extra when
     * the product-suggestion screen is opened.
     */
    ReportsInfo reportInfo;

    /**
     * Created by showDownloadDialog and set back to null by dismissAlertDialog once dismissed.
     * Each call of showDownloadDialog replaces it with a new dialog.
     */
    private AlertDialog downloadDialog;
    /**
     * These progress views are looked up again from each new download dialog's view, so they
     * always belong to the latest dialog.
     */
    ProgressBar downloadProgressBar;
    TextView totalSizeText, currentSizeText;
    /**
     * Handle returned by the xUtils download in downloadPdf. onStop cancels it, which stops a
     * running transfer when the screen leaves the foreground.
     */
    HttpHandler<File> downloadHandler;

    /**
     * When true, openPdf opens the file directly; while false, openPdf starts the permission
     * request again. It starts false and this class never sets it.
     */
    boolean pdfReady = false;
    boolean pdfDownloading = false;
    /**
     * Created in initListeners. requestStoragePermission dereferences it, so the PDF paths must
     * not run before initListeners has finished.
     */
    private RxPermissions permissionHelper;

    /**
     * The section the pinned section bar stands for, as set by onScrollChanged: 1 pairs with the
     * added-item section, 2 with the abnormal section, 3 with the health result, and 0 means none
     * has been set yet. onClick acts only on 1 and 2.
     */
    private int suspendState = 0;
    /**
     * Expanded state of the three collapsible sections. Each toggle method switches visibility
     * first and flips its flag afterwards, so a flag and its info layout's visibility must be
     * changed together.
     */
    private boolean abnormalExpanded = false, addItemExpanded = false, suggestionExpanded = false;

    /**
     * Bottom edges in pixels of the two floating bars and the title bar, plus the status bar
     * height, all read in onResume and onWindowFocusChanged. onScrollChanged subtracts them from
     * section screen positions, so while they are still 0 every threshold there is shifted.
     */
    int suspendForSuggestionHeight;
    int suspendHeight;
    private int statusBarHeight;
    private int titleBarHeight;
    int scrollState = 0;
    int scrollOffset = 0;

    /**
     * These two flags select one of the four blocks in onScrollChanged: both true, only the
     * abnormal flag, only the added-item flag, or neither. Both start false.
     */
    boolean useAddItemAnchor;
    boolean useAbnormalAnchor;
    /**
     * onClick clears this before opening the consultation or product-suggestion screens. While it
     * stays true, onDestroy broadcasts the report-list refresh action.
     */
    private boolean refreshListOnDestroy = true;
    boolean reportFlag = false;

    /**
     * Layout resource returned to BasicBaseActivity. Every id read from the activity in findViews
     * is expected to exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports_info_new2;
    }

    /**
     * Binds each page view once, then inflates the more popup and binds its views from that popup
     * view. Page views that are not found come back null, and initData then fails when it sets
     * their listeners.
     */
    @Override
    protected void findViews() {
        totalLayout = (RelativeLayout)findViewById(R.id.total);
        backImage = (ImageView) findViewById(R.id.reports_info_back);
        moreText = (TextView) findViewById(R.id.reports_info_more);
        titleLayout = (LinearLayout) findViewById(R.id.reports_info_title);
        usernameText = (TextView) findViewById(R.id.reports_info_username);
        createDateText = (TextView) findViewById(R.id.reports_info_createdate);
        loadingBgText = (TextView) findViewById(R.id.reports_info_loading_bg);
        progressLayout = (LinearLayout) findViewById(R.id.reports_info_progress_ll);
        progressImage = (ImageView) findViewById(R.id.reports_info_progress_img);
        progressText = (TextView) findViewById(R.id.reports_info_progress);
        checkTimeText = (TextView) findViewById(R.id.reports_info_check_time);
        listView = (ListView) findViewById(R.id.reports_info_listview);
        pdfLayout = (LinearLayout) findViewById(R.id.reports_info_pdf_ll);
        pdfNextButton = (Button) findViewById(R.id.reports_info_pdf_next);
        userImage = (ImageView) findViewById(R.id.reports_info_user_img);
        userNameText = (TextView) findViewById(R.id.reports_info_user_name);
        checkUpTimeText = (TextView) findViewById(R.id.reports_info_check_up_time);
        resultLayouts[0] = (LinearLayout) findViewById(R.id.reports_info_result1);
        resultItemTexts[0] = (TextView) findViewById(R.id.reports_info_result_item1);
        resultValueTexts[0] = (TextView) findViewById(R.id.reports_info_result_value1);
        resultLayouts[1] = (LinearLayout) findViewById(R.id.reports_info_result2);
        resultItemTexts[1] = (TextView) findViewById(R.id.reports_info_result_item2);
        resultValueTexts[1] = (TextView) findViewById(R.id.reports_info_result_value2);
        resultLayouts[2] = (LinearLayout) findViewById(R.id.reports_info_result3);
        resultItemTexts[2] = (TextView) findViewById(R.id.reports_info_result_item3);
        resultValueTexts[2] = (TextView) findViewById(R.id.reports_info_result_value3);
        resultLayouts[3] = (LinearLayout) findViewById(R.id.reports_info_result4);
        resultItemTexts[3] = (TextView) findViewById(R.id.reports_info_result_item4);
        resultValueTexts[3] = (TextView) findViewById(R.id.reports_info_result_value4);
        resultLayouts[4] = (LinearLayout) findViewById(R.id.reports_info_result5);
        resultItemTexts[4] = (TextView) findViewById(R.id.reports_info_result_item5);
        resultValueTexts[4] = (TextView) findViewById(R.id.reports_info_result_value5);
        resultLayouts[5] = (LinearLayout) findViewById(R.id.reports_info_result6);
        resultItemTexts[5] = (TextView) findViewById(R.id.reports_info_result_item6);
        resultValueTexts[5] = (TextView) findViewById(R.id.reports_info_result_value6);
        resultLayouts[6] = (LinearLayout) findViewById(R.id.reports_info_result7);
        resultItemTexts[6] = (TextView) findViewById(R.id.reports_info_result_item7);
        resultValueTexts[6] = (TextView) findViewById(R.id.reports_info_result_value7);
        abnormalLayout = (LinearLayout) findViewById(R.id.reports_info_abnormal_ll);
        abnormalNumText = (TextView) findViewById(R.id.reports_info_abnormal_num);
        abnormalDownImage = (ImageView) findViewById(R.id.reports_info_abnormal_down_img);
        abnormalInfoLayout = (LinearLayout) findViewById(R.id.reports_info_abnormal_info_ll);
        suggestionDownImage = (ImageView) findViewById(R.id.reports_info_suggestion_down_img);
        suggestionInfoLayout = (LinearLayout) findViewById(R.id.reports_info_suggestion_info_ll);
        suggestionInfoText = (TextView) findViewById(R.id.reports_info_suggestion_info);
        suggestionDoctorText = (TextView) findViewById(R.id.reports_info_suggestion_doctor);
        allResultLayout = (LinearLayout) findViewById(R.id.reports_info_all_result_ll);
        guideLayout = (RelativeLayout) findViewById(R.id.reports_info_guide_rl);
        // Pads the guide overlay by the status bar height at the top and by 7 dp on the right. For
        // example, at density 3 the right padding is 21 px.
        guideLayout.setPadding(0, DeviceInfo.getStatusBarHeight(this), DeviceInfo.dip2px(this, 7), 0);

        afterCheckLayout = (RelativeLayout) findViewById(R.id.report_after_check);
        evaluatedLayout = (LinearLayout) findViewById(R.id.llReportEvaluated);
        cancelEvaluatedImage = (ImageView) findViewById(R.id.iv_report_cancelEvaluated);

        hasReportLayout = (LinearLayout) findViewById(R.id.reports_info_has_report);
        titleBarLayout = (LinearLayout) findViewById(R.id.reports_title_bar);
        productSuggestionTotalLayout = (LinearLayout) findViewById(R.id.report_info_product_suggestion_total);
        titleRightLayout = (LinearLayout) findViewById(R.id.reports_info_title_right);
        totalSuggestionLayout = (RelativeLayout) findViewById(R.id.reports_total_suggestion_ll);
        addItemLayout = (LinearLayout) findViewById(R.id.reports_info_add_item_ll);
        addItemDownImage = (ImageView) findViewById(R.id.reports_info_add_item_down_img);
        addItemInfoLayout = (LinearLayout) findViewById(R.id.reports_info_add_item_info_ll);
        explainLayout = (RelativeLayout) findViewById(R.id.item_report_explain_ll);
        consultationLayout = (RelativeLayout) findViewById(R.id.item_report_consultation_rl);
        productSuggestionRelativeLayout = (RelativeLayout) findViewById(R.id.reports_info_product_suggestion_rl);
        suspendLayout = (LinearLayout) findViewById(R.id.reports_suspend_ll);
        suspendDownImage = (ImageView) findViewById(R.id.reports_suspend_down_img);
        suspendText = (TextView) findViewById(R.id.reports_suspend_tv);
        scrollView = (ObserverScrollView) findViewById(R.id.reports_scroll_view);
        healthResultLayout = (RelativeLayout) findViewById(R.id.rlHealthResult);
        suspendForSuggestionLayout = (RelativeLayout) findViewById(R.id.suspend_for_suggestion_rl);
        suspendForSuggestionDownImage = (ImageView) findViewById(R.id.suspend_for_suggestion_down_img);
        separateLine = findViewById(R.id.separate_line);
        hideShowItemLayout = (LinearLayout) findViewById(R.id.reports_hide_show_item_ll);
        addItemNumText = (TextView) findViewById(R.id.add_item_num);
        // The popup fills the parent in both directions and is focusable and outside-touchable. A
        // tap on its backdrop, reports_info_more_rl, is routed to onClick, which dismisses it.
        morePopup = new PopupWindow(this);
        LayoutInflater moreInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View moreView = moreInflater.inflate(R.layout.item_report_more_pop, null);
        moreLayout = (RelativeLayout) moreView.findViewById(R.id.reports_info_more_rl);
        resultPdfLayout = (LinearLayout) moreView.findViewById(R.id.reports_info_result_pdf_ll);
        sharePdfLayout = (LinearLayout) moreView.findViewById(R.id.reports_info_share_pdf_ll);
        changeOwnerLayout = (LinearLayout) moreView.findViewById(R.id.reports_info_change_owner_ll);
        ownerDialogText = (TextView) moreView.findViewById(R.id.reports_info_change_owner);
        unlockLayout = (LinearLayout) moreView.findViewById(R.id.reports_info_result_nulock_ll);
        changePwdLayout = (LinearLayout) moreView.findViewById(R.id.reports_info_result_changePwd_ll);
        morePopup.setContentView(moreView);
        // Older platforms only dismiss a PopupWindow on outside touches when it has a background
        // drawable, so an empty BitmapDrawable is set here.
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setWidth(LayoutParams.MATCH_PARENT);
        morePopup.setHeight(LayoutParams.MATCH_PARENT);
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
    }

    /**
     * Registers this activity as the click handler for every page and popup region, and as the
     * scroll listener. A new case added to onClick only fires if its view is also registered here.
     */
    @Override
    protected void initData() {
        addItemLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        moreText.setOnClickListener(this);
        pdfNextButton.setOnClickListener(this);
        abnormalLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        resultPdfLayout.setOnClickListener(this);
        sharePdfLayout.setOnClickListener(this);
        changeOwnerLayout.setOnClickListener(this);
        unlockLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        evaluatedLayout.setOnClickListener(this);
        afterCheckLayout.setOnClickListener(this);
        cancelEvaluatedImage.setOnClickListener(this);
        totalSuggestionLayout.setOnClickListener(this);
        explainLayout.setOnClickListener(this);
        consultationLayout.setOnClickListener(this);
        productSuggestionRelativeLayout.setOnClickListener(this);
        suspendLayout.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        suspendForSuggestionLayout.setOnClickListener(this);
    }

    /**
     * Prepares the translucent title bar, reads the reportId and reportStatus extras, attaches the
     * progress adapter and sends the report request. It then shows the one-time guide and finally
     * creates the permission helper that the PDF actions need.
     */
    @Override
    protected void initListeners() {
        setFitsSystemWindows(this,false);
        setOrChangeTranslucentColor(titleBarLayout);
        reportId = getIntent().getStringExtra("reportId");
        String reportStatus = getIntent().getStringExtra("reportStatus");
        adapter = new ReportProgressAdapter(context, progressList);
        listView.setAdapter(adapter);

        requestReportInfo(reportId);

        // The guide appears only for reportStatus "4" while the account's reportGuideStatus is
        // still 0. Saving 1 right away keeps this check from passing on later visits, even if the
        // user leaves before closing the guide.
        if ("4".equals(reportStatus) && UserManager.getAccount(context).reportGuideStatus == 0) {
            guideLayout.setVisibility(View.VISIBLE);
            UserManager.saveReportGuideStatus(context, 1);
        }

        permissionHelper = new RxPermissions(this);
    }

    /**
     * Dispatches clicks by view id for the page and popup views registered in initData. The PDF,
     * PDF-open and password actions first check the account's user name and show the contact-info
     * dialog, with its own listener class, when that name is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reports_info_more:
                MobclickAgent.onEvent(getApplicationContext(), "report_more");
                // Shows the full-size popup centered over the page's root layout, so it covers the
                // whole screen.
                morePopup.showAtLocation(totalLayout, Gravity.CENTER, 0, 0);
                break;
            case R.id.reports_info_more_rl:
                morePopup.dismiss();
                break;
            case R.id.reports_info_result_pdf_ll://生成报告
                MobclickAgent.onEvent(getApplicationContext(), "pdfreport");
                morePopup.dismiss();
                morePopup.dismiss();
                // With an empty user name, the contact dialog is shown instead of preparing the
                // PDF. Otherwise preparePdf runs directly.
                if (StringUtils.isEmpty(UserManager.getAccount(getApplicationContext()).userName)) {
                    DialogUtils.getInstance().showUserInfoDialog(this,
                            true,
                            getString(R.string.userinfo_dailog_msg),
                            new ReportsInfoAppContactEditDialogListener(this));
                } else {
                    preparePdf();
                }
                break;
            case R.id.reports_info_share_pdf_ll://分享报告
                if (morePopup!=null&&morePopup.isShowing())
                    morePopup.dismiss();
                // Sharing needs the path built by preparePdf. Before that path exists, the tap
                // only closes the popup.
                if (StringUtils.isEmpty(pdfPath))
                    break;
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                Uri data = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = FileProvider.getUriForFile(context, "com.zenvonex.official.fileprovider", new File(pdfPath));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(new File(pdfPath));
                }
                share.setDataAndType(data, "application/pdf");
                startActivity(share);
                break;
            case R.id.reports_info_change_owner_ll://更换持有者
                if (morePopup!=null&&morePopup.isShowing())
                    morePopup.dismiss();
                MobclickAgent.onEvent(getApplicationContext(), "reports_detail_relive_dialog_sure");
                // Confirm dialog whose message is changeOwnerMessage. The confirm and cancel
                // handling lives in ReportsInfoChangeOwnerDialogListener.
                DialogUtils.getInstance().showDialog(context, null, changeOwnerMessage, getString(R.string.operate_confirm), null, getString(R.string.operate_cancel),
                        new ReportsInfoChangeOwnerDialogListener(this), false, null);
                break;
            case R.id.reports_info_result_nulock_ll://解除绑定
                if (morePopup!=null&&morePopup.isShowing())
                    morePopup.dismiss();
                DialogUtils.getInstance().showDialog(context, null, getString(R.string.reports_info_unbundle_msg), getString(R.string.operate_confirm),
                        null, getString(R.string.operate_cancel),
                        new ReportsInfoReliveDialogListener(this), false, null);
                break;
            case R.id.reports_info_guide_rl:
                guideLayout.setVisibility(View.GONE);
                break;
            case R.id.reports_info_pdf_next:
                // Opens the PDF, or asks for contact info first when the account has no user name.
                // openPdf itself falls back to the permission request while pdfReady is false.
                if (StringUtils.isEmpty(UserManager.getAccount(getApplicationContext()).userName)) {
                    DialogUtils.getInstance().showUserInfoDialog(this,
                            false,
                            getString(R.string.userinfo_dailog_msg),
                            new ReportsInfoContactEditDialogListener(this));
                } else {
                    openPdf();
                }
                break;
            case R.id.reports_info_abnormal_ll:
                toggleAbnormal(false);
                break;
            case R.id.reports_info_back:
                finish();
                break;
            case R.id.reports_info_result_changePwd_ll:
                if (StringUtils.isEmpty(UserManager.getAccount(getApplicationContext()).userName)) {
                    DialogUtils.getInstance().showUserInfoDialog(this,
                            true,
                            getString(R.string.userinfo_dailog_msg),
                            new ReportsInfoContactEditAltDialogListener(this));
                } else {
                    // Opens the card password screen with cardNum as its "cardNum" extra.
                    Intent modifyIntent = new Intent(this, ModifyCardPwdActivity.class);
                    modifyIntent.putExtra("cardNum", cardNum);
                    startActivity(modifyIntent);
                }
                break;
            case R.id.report_after_check:
                Intent intentAfterCheck = new Intent(this, AppointmentServiceListActivity.class);
                startActivity(intentAfterCheck);
                break;
            case R.id.llReportEvaluated:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("cardNum", cardNum);
                bundle.putString("reportId", reportId);
                // Request code 1001 matches the check in onActivityResult, which hides this
                // evaluation entry when the evaluation screen returns result 1.
                openActivityForResult(EvaluationReportActivity.class, bundle, 1001);
                break;
            case R.id.iv_report_cancelEvaluated:
                cancelEvaluated();
                break;
            case R.id.reports_total_suggestion_ll:
                MobclickAgent.onEvent(getApplicationContext(), "report_recom");
                toggleSuggestion(false);
                setSuggestionBarVisible(false);
                break;
            case R.id.reports_suspend_ll:
                // Acts according to the section set by onScrollChanged. For 1 and 2 it jumps the
                // scroll view to the top of hideShowItemLayout and toggles the added-item or
                // abnormal section; for 0 and 3 it only shows the bar again.
                switch (suspendState) {
                    case 1:
                        scrollView.scrollTo(0, hideShowItemLayout.getTop());
                        toggleAddItem(true);
                        break;
                    case 2:
                        scrollView.scrollTo(0, hideShowItemLayout.getTop());
                        toggleAbnormal(true);
                        break;
                    case 0:
                    case 3:
                    default:
                        break;
                }
                // Runs after the toggle, so even when toggleAbnormal or toggleAddItem hid the bar
                // on collapse, the bar ends up visible.
                setSuspendBarVisible(true);
                break;
            case R.id.suspend_for_suggestion_rl:
                MobclickAgent.onEvent(getApplicationContext(), "report_recom");
                // Scrolls so the suggestion block starts at the viewport top, then toggles it with
                // fromSuspend true, which also updates the suggestion bar's own arrow.
                scrollView.scrollTo(0, totalSuggestionLayout.getTop());
                LogUtils.e("llTotalSuggestion" + totalSuggestionLayout.getTop());
                toggleSuggestion(true);
                setSuggestionBarVisible(true);
                break;
            case R.id.reports_info_add_item_ll:
                toggleAddItem(false);
                break;
            case R.id.item_report_consultation_rl:
                // Clearing the flag skips the list-refresh broadcast in onDestroy when this screen
                // is left for the consultation screen.
                refreshListOnDestroy = false;
                openActivity(DiagnosisApplyActivity.class);
                break;
            case R.id.reports_info_product_suggestion_rl:
                refreshListOnDestroy = false;
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("report", reportInfo);
                openActivity(SuggestProListActivity.class, bundle2);
                break;
            case R.id.item_report_explain_ll:
                showPhoneHelpDialog();
                break;
        }
    }

    /**
     * Sends an evaluation record with no entries, reportEvaluateStatus 2 and this cardNum to
     * cancelEvaluateUrl, passing 1 as the first doRequest argument where the other requests here
     * pass 0. The progress dialog is shown first, and CancelEvaluatedCallback receives the reply.
     */
    private void cancelEvaluated() {
        getProgressDialog().show();
        MyEvaluationInfo myEvaluationInfo = new MyEvaluationInfo();
        myEvaluationInfo.evaluateList = null;
        myEvaluationInfo.cardNum = cardNum;
        myEvaluationInfo.evaluateSource = "1";
        // The system version is appended directly: if getSystemVersion returns "9", evaluateSys is
        // "android9".
        myEvaluationInfo.evaluateSys = "android" + DeviceInfo.getSystemVersion();
        myEvaluationInfo.reportEvaluateStatus = 2;

        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
        // The record is serialized with fastjson and parsed back as an org.json object. If that
        // throws, the stack trace is printed and the request is still sent, without JSON
        // parameters.
        try {
            JSONObject jsonParams = new JSONObject(JSON.toJSONString(myEvaluationInfo));
            params.setJsonParams(jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().cancelEvaluateUrl, params, new CancelEvaluatedCallback(this));
    }

    /**
     * 显示打电话的dialog
     */
    private void showPhoneHelpDialog() {
        // The same string is both the dialog message and the number given to
        // ReportsInfoDialPhoneListener, so the user sees exactly what the listener receives.
        String phoneNumber = getResources().getString(R.string.report_understand_phone);
        DialogUtils.getInstance().showDialog(this,
                null,
                phoneNumber,
                R.string.reports_question_dialog_btn_tel,
                0,
                R.string.operate_cancel,
                new ReportsInfoDialPhoneListener(this, phoneNumber),
                true,
                null);
    }

    /**
     * Marks requestType, shows the progress dialog and sends a request to reportInfoUrl followed
     * by the id, queryParam and "1". The parameter shadows the reportId field, which holds the
     * same value when called from initListeners. ReportInfoCallback handles the reply.
     */
    private void requestReportInfo(final String reportId) {
        requestType = ReportRequestType.GET_REPORT_INFO;
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().reportInfoUrl + reportId + queryParam + "1", params,
                new ReportInfoCallback(this));
    }

    /**
     * Only pdfStatus 1 allows a PDF; any other value shows a no-content toast. The target name is
     * built from checkNum and cardNum. For example, checkNum "456" and cardNum "123" give
     * "Report_456_123.pdf" in the writable directory.
     */
    private void preparePdf() {
        if (pdfStatus == 1) {
            pdfPath = FileCacheManager.getWriteablePath(context) + "/Report_" + checkNum + "_" + cardNum + ".pdf";
            requestStoragePermission();
        } else {
            ToastUtil.show(context, R.string.my_reports_result_pdf_nocontent);
        }
    }

    /**
     * Views the file at pdfPath in an external app when pdfReady is true; otherwise it starts the
     * permission request again. It uses the same FileProvider and plain-URI split as the share
     * action. If no app can handle a PDF, ActivityNotFoundException is caught and a toast is shown
     * instead of a crash.
     */
    final void openPdf() {
        if (pdfReady) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Sets the new-task flag on the intent that starts the external viewer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = FileProvider.getUriForFile(context, "com.zenvonex.official.fileprovider", new File(pdfPath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(new File(pdfPath));
                }
                intent.setDataAndType(data, "application/pdf");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtil.show(context, "没有可以打开文件的方式");
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Requests write-storage and fine-location permissions together through RxPermissions and
     * passes the result stream to ReportPermissionObserver. permissionHelper must already exist,
     * which initListeners ensures.
     */
    private void requestStoragePermission() {
        permissionHelper.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new ReportPermissionObserver(this));
    }


    /**
     * Inflates a fresh progress view on each call and points the progress bar and size fields at
     * it. It then shows a dialog that can be canceled with back but not by outside taps, and only
     * after that starts the download, so the progress views already belong to the new dialog.
     */
    final void showDownloadDialog() {
        View downloadView = LayoutInflater.from(context).inflate(R.layout.pdf_progress_dialog, null);
        downloadProgressBar = (ProgressBar) downloadView.findViewById(R.id.pb_download);
        currentSizeText = (TextView) downloadView.findViewById(R.id.tv_current);
        totalSizeText = (TextView) downloadView.findViewById(R.id.tv_total);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        // Canceling the dialog is handled by ReportsInfoCancelListener.
        dialogBuilder.setOnCancelListener(new ReportsInfoCancelListener(this));
        dialogBuilder.setView(downloadView);
        downloadDialog = dialogBuilder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        downloadPdf();
    }

    /**
     * Deletes only when the path names an existing regular file. It returns false for a directory,
     * a missing path or a failed delete, and true only when File.delete succeeds.
     */
    boolean deletePdfFile(String files) {
        boolean flag = false;
        File file = new File(files);
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Downloads into the fixed cache file temp_pdf.pdf rather than pdfPath. The request sends
     * client headers, an optional channel header, the token and the session cookie. In xUtils the
     * two booleans passed to download are autoResume (false) and autoRename (true), and
     * PdfDownloadCallback receives the progress and result.
     */
    private void downloadPdf() {
        // The URL template takes checkNum first, then cardNum.
        String path = String.format(UrlManager.getInstance().getBaseUrl().reportPdfUrl, checkNum, cardNum);
        try {
            String tempPath = FileCacheManager.getWriteableCachePath(this) + "/temp_pdf.pdf";
            com.zenvonex.basic.http.RequestParams params = new com.zenvonex.basic.http.RequestParams();
            // The time header carries the current epoch time in milliseconds, taken when the
            // request is built.
            params.addHeader("time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            params.addHeader("platform", "android");
            params.addHeader("systemVersion", Build.VERSION.SDK);
            params.addHeader("appVersion", DeviceInfo.getManifestVersionName(LeafApplication.getContext()));
            params.addHeader("clientType", "android");
            // The vender value joins manufacturer and model with one space: manufacturer "Maker"
            // and model "X1" give "Maker X1".
            params.addHeader("vender", new StringBuffer().append(Build.MANUFACTURER).append(" ").append(Build.MODEL).toString());
            // The channelPackage header is added only when Walle can read channel info from the
            // installed package; otherwise it is left out.
            ChannelInfo info = WalleChannelReader.getChannelInfo(LeafApplication.getContext());
            if (info != null) {
                params.addHeader("channelPackage", info.getChannel());
            }
            if (!StringUtils.isEmpty(AppSettings.deviceId)) {
                params.addHeader("screenSize", AppSettings.deviceId);
            }
            // The token header is skipped when the account is null. The Cookie header below reads
            // getAccount(this).cookie without that check, and any NullPointerException in this
            // block ends in the catch below.
            if (UserManager.getAccount(LeafApplication.getContext()) != null) {
                params.addHeader("token", UserManager.getAccount(LeafApplication.getContext()).accessToken);
            }
            params.addHeader("Accept", "application/json");
            params.addHeader("Content-Type", "application/json; charset=UTF-8");
            // The session cookie is sent under the name APP_SERVICE_SESSION, unlike the other
            // requests here, which pass the cookie through setCookie.
            params.addHeader("Cookie", "APP_SERVICE_SESSION=" + UserManager.getAccount(this).cookie);

            LogUtils.e("download >>>>>>" + path);
            downloadHandler = new HttpUtils().download(HttpRequest.HttpMethod.GET,
                    path,
                    tempPath,
                    params,
                    false,
                    true,
                    new PdfDownloadCallback(this, 100));
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            ToastUtil.show(context, "下载失败，请重试");
        }
    }

    /**
     * Sends the owner-change request for cardNum to the URL chosen by useAltUrl, after showing the
     * progress dialog. ChangeReportOwnerCallback receives the reply. onClick only shows the
     * confirm dialog; this method sends the request itself.
     */
    final void requestChangeOwner() {
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        String urlString = useAltUrl ?
                UrlManager.getInstance().getBaseUrl().changeOwnerAltUrl + cardNum :
                UrlManager.getInstance().getBaseUrl().changeOwnerUrl + cardNum;
        RequestManager.getInstance().doRequest(0,
                urlString,
                params,
                new ChangeReportOwnerCallback(this));
    }

    /**
     * Appends cardNum directly to unbundleReportUrl, so cardNum "123" gives that base URL followed
     * by "123". The progress dialog is shown first, and UnbundleReportCallback receives the reply.
     */
    final void requestUnbundleReport() {
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().unbundleReportUrl + cardNum,
                params,
                new UnbundleReportCallback(this));
    }

    /**
     * Dismisses the download dialog and drops its reference only while it is showing. A dialog
     * that exists but is hidden keeps its reference, and calling this again does nothing.
     */
    public void dismissAlertDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /**
     * When the screen stops, this calls the base class dismissDialog and cancels any PDF download
     * still referenced by downloadHandler.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
    }

    /**
     * For request 1001, a null result intent counts as result 0. So the evaluation entry is hidden
     * only when the evaluation screen explicitly returns result 1, and shown otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            int result = data == null ? 0 : data.getIntExtra("result", 0);
            if (evaluatedLayout != null)
                evaluatedLayout.setVisibility(result == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Broadcasts the report-list refresh action unless onClick cleared refreshListOnDestroy before
     * opening the consultation or product-suggestion screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(refreshListOnDestroy)
            sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
    }

    /**
     * Ignores the scroll offsets it is given and reads each section header's on-screen top
     * instead. The Y0 values measure from the title bar's bottom edge; the other Y values instead
     * subtract a bar's bottom edge and the status bar height. The first matching condition wins,
     * checked from the top section downward, and one of the four blocks runs depending on the two
     * anchor flags.
     */
    @Override
    public void onScrollChanged(ObserverScrollView view, int x, int y, int oldx, int oldy) {
        // Both anchor flags set: the headers checked in order are the suggestion block, the
        // abnormal section, the added-item section and the health result.
        if (useAbnormalAnchor && useAddItemAnchor) {
            int[] location = new int[2];
            totalSuggestionLayout.getLocationOnScreen(location);
            // Example: with the title bar bottom at 200 px and the suggestion block's screen top
            // at 250, totalSuggestionY is 50, so the first case hides both bars. Once that top
            // scrolls above 200, the value turns negative.
            int totalSuggestionY = location[1] - titleBarHeight;
            int[] location2 = new int[2];
            abnormalLayout.getLocationOnScreen(location2);
            // abnormalY subtracts the suggestion bar's bottom edge and the status bar height,
            // while abnormalY0 subtracts the title bar's bottom. Where the first is negative and
            // the second is not, the suggestion bar is pushed up by the approaching header.
            int abnormalY = location2[1] - suspendForSuggestionHeight - statusBarHeight;
            int abnormalY0 = location2[1] - titleBarHeight;
            int[] location3 = new int[2];
            addItemLayout.getLocationOnScreen(location3);
            int addItemY = location3[1] - suspendHeight - statusBarHeight;
            int addItemY0 = location3[1] - titleBarHeight;
            int[] location4 = new int[2];
            healthResultLayout.getLocationOnScreen(location4);
            int healthY = location4[1] - suspendHeight - statusBarHeight;
            int healthY0 = location4[1] - titleBarHeight;
            //控制显示与隐藏
            if (totalSuggestionY >= 0) {
                LogUtils.e("11111111111>>>>>>>>>>");
                setSuggestionBarVisible(false);
                setSuspendBarVisible(false);
                return;
            }
            if (totalSuggestionY < 0 && abnormalY >= 0) {
                LogUtils.e("222222222222>>>>>");
                setSuggestionBarVisible(true);
                return;
            }
            if (abnormalY < 0 && abnormalY0 >= 0) {
                LogUtils.e("3333333333333333>>>>");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 100));
                // In that band, the 100 dp suggestion bar keeps its top at titleBarHeight +
                // abnormalY and so slides up as the header advances. For example, titleBarHeight
                // 200 and abnormalY -30 put the bar's top at 170.
                params.setMargins(0, titleBarHeight + abnormalY, 0, 0);
                suspendForSuggestionLayout.setLayoutParams(params);
                suspendForSuggestionLayout.setVisibility(View.VISIBLE);
                setSuspendBarVisible(false);
                return;
            }
            // With the abnormal header past the title bar and the added-item header not yet at the
            // section bar, the 45 dp section bar shows the abnormal title with state 2. Its arrow
            // follows the visibility of abnormalInfoLayout.
            if (abnormalY0 < 0 && addItemY >= 0) {
                LogUtils.e("4444444444444444>>>>");
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                suspendText.setText(getString(R.string.report_concern_import));
                suspendState = 2;
                if (abnormalInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
                return;
            }
            if (addItemY < 0 && addItemY0 >= 0) {
                LogUtils.e("555555555555555>>>>");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 45));
                // Same push-up effect for the 45 dp section bar as the added-item header
                // approaches: its top sits at titleBarHeight + addItemY, while the bar still shows
                // the abnormal title.
                params.setMargins(0, titleBarHeight + addItemY, 0, 0);
                suspendLayout.setLayoutParams(params);
                suspendLayout.setVisibility(View.VISIBLE);
                suspendText.setText(getString(R.string.report_concern_import));
                suspendState = 2;//需特别关注
                setSuggestionBarVisible(false);
                if (abnormalInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
                return;
            }
            // With the added-item header past the title bar, the section bar switches to the
            // added-item title with state 1. Its arrow follows the visibility of
            // addItemInfoLayout.
            if (addItemY0 < 0 && healthY >= 0) {
                LogUtils.e("666666666666666666>>>>");
                suspendText.setText(getString(R.string.report_add_item_result));
                suspendState = 1;
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                if (addItemInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
                return;
            }
            // The last two cases end without an early return. In the push band the bar follows
            // healthY; past it, the bar shows the health-check title with state 3 and no arrow
            // image, and onClick does nothing for state 3.
            if (healthY < 0 && healthY0 >= 0) {
                LogUtils.e("77777777777>>>>");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 45));
                params.setMargins(0, titleBarHeight + healthY, 0, 0);
                suspendLayout.setLayoutParams(params);
                suspendLayout.setVisibility(View.VISIBLE);
                setSuggestionBarVisible(false);
            } else if (healthY0 < 0) {
                LogUtils.e("888888888888>>>>");
                suspendText.setText(getString(R.string.report_health_check_result));
                suspendState = 3; // 健康评估结果
                suspendDownImage.setImageDrawable(null);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
            }
            return;
        }

        // Only the abnormal flag set: the same sequence without the added-item section, so the
        // abnormal title stays on the section bar until the health result header takes over.
        if (useAbnormalAnchor && !useAddItemAnchor) {
            int[] location = new int[2];
            totalSuggestionLayout.getLocationOnScreen(location);
            int totalSuggestionY = location[1] - titleBarHeight;
            int[] location2 = new int[2];
            abnormalLayout.getLocationOnScreen(location2);
            int abnormalY = location2[1] - suspendForSuggestionHeight - statusBarHeight;
            int abnormalY0 = location2[1] - titleBarHeight;
            int[] location4 = new int[2];
            healthResultLayout.getLocationOnScreen(location4);
            int healthY = location4[1] - suspendHeight - statusBarHeight;
            int healthY0 = location4[1] - titleBarHeight;
            //控制显示与隐藏
            if (totalSuggestionY >= 0) {
                LogUtils.e("11111111111>>>>>>>>>>" + totalSuggestionY);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(false);
                return;
            }
            if (totalSuggestionY < 0 && abnormalY >= 0) {
                LogUtils.e("222222222222>>>>>" + totalSuggestionY + "---" + abnormalY);
                setSuggestionBarVisible(true);
                return;
            }
            if (abnormalY < 0 && abnormalY0 >= 0) {
                LogUtils.e("3333333333333333>>>>" + abnormalY + "---" + abnormalY0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 100));
                params.setMargins(0, titleBarHeight + abnormalY, 0, 0);
                suspendForSuggestionLayout.setLayoutParams(params);
                suspendForSuggestionLayout.setVisibility(View.VISIBLE);
                setSuspendBarVisible(false);
                return;
            }
            if (abnormalY0 < 0 && healthY >= 0) {
                LogUtils.e("4444444444444444>>>>" + abnormalY0 + "---" + healthY);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                suspendText.setText(getString(R.string.report_concern_import));
                suspendState = 2;//需特别关注
                if (abnormalInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
                return;
            }
            if (healthY < 0 && healthY0 >= 0) {
                LogUtils.e("77777777777>>>>" + healthY + "---" + healthY0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 45));
                params.setMargins(0, titleBarHeight + healthY, 0, 0);
                // While the health result header pushes the section bar up, the bar keeps the
                // abnormal title and state 2.
                suspendLayout.setLayoutParams(params);
                suspendLayout.setVisibility(View.VISIBLE);
                setSuggestionBarVisible(false);
                suspendText.setText(getString(R.string.report_concern_import));
                suspendState = 2;//需特别关注
                if (abnormalInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
            } else if (healthY0 < 0) {
                LogUtils.e("888888888888>>>>" + healthY0);
                suspendText.setText(getString(R.string.report_health_check_result));
                suspendState = 3; // 健康评估结果
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                suspendDownImage.setImageDrawable(null);
            }
            return;
        }

        // Only the added-item flag set: here addItemY uses the suggestion bar's bottom edge, as
        // abnormalY does in the blocks above, because the added-item header is the first one
        // checked after the suggestion block.
        if (!useAbnormalAnchor && useAddItemAnchor) {
            int[] location = new int[2];
            totalSuggestionLayout.getLocationOnScreen(location);
            int totalSuggestionY = location[1] - titleBarHeight;
            int[] location3 = new int[2];
            addItemLayout.getLocationOnScreen(location3);
            int addItemY = location3[1] - suspendForSuggestionHeight - statusBarHeight;
            int addItemY0 = location3[1] - titleBarHeight;
            int[] location4 = new int[2];
            healthResultLayout.getLocationOnScreen(location4);
            int healthY = location4[1] - suspendHeight - statusBarHeight;
            int healthY0 = location4[1] - titleBarHeight;
            //控制显示与隐藏
            if (totalSuggestionY >= 0) {
                LogUtils.e("11111111111>>>>>>>>>>" + totalSuggestionY);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(false);
                return;
            }
            if (totalSuggestionY < 0 && addItemY >= 0) {
                LogUtils.e("222222222222>>>>>" + totalSuggestionY + "---" + addItemY);
                setSuggestionBarVisible(true);
                return;
            }
            if (addItemY < 0 && addItemY0 >= 0) {
                LogUtils.e("3333333333333333>>>>" + addItemY + "---" + addItemY0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 100));
                params.setMargins(0, titleBarHeight + addItemY, 0, 0);
                suspendForSuggestionLayout.setLayoutParams(params);
                suspendForSuggestionLayout.setVisibility(View.VISIBLE);
                setSuspendBarVisible(false);
                return;
            }
            if (addItemY0 < 0 && healthY >= 0) {
                LogUtils.e("4444444444444444>>>>" + addItemY0 + "---" + healthY);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                suspendText.setText(getString(R.string.report_add_item_result));
                suspendState = 1;
                if (addItemInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
                return;
            }
            if (healthY < 0 && healthY0 >= 0) {
                LogUtils.e("77777777777>>>>" + healthY + "---" + healthY0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 45));
                params.setMargins(0, titleBarHeight + healthY, 0, 0);
                // While the health result header pushes the section bar up, the bar keeps the
                // added-item title and state 1.
                suspendLayout.setLayoutParams(params);
                suspendLayout.setVisibility(View.VISIBLE);
                setSuggestionBarVisible(false);
                suspendText.setText(getString(R.string.report_add_item_result));
                suspendState = 1;
                if (addItemInfoLayout.getVisibility() == View.VISIBLE) {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
                } else {
                    suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
                }
            } else if (healthY0 < 0) {
                LogUtils.e("888888888888>>>>" + healthY0);
                suspendText.setText(getString(R.string.report_health_check_result));
                suspendState = 3; // 健康评估结果
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                suspendDownImage.setImageDrawable(null);
            }
            return;
        }

        // Neither flag set: the health result header pushes the suggestion bar directly. Once it
        // passes the title bar, the section bar shows the health-check title with state 3.
        if (!useAbnormalAnchor && !useAddItemAnchor) {
            int[] location = new int[2];
            totalSuggestionLayout.getLocationOnScreen(location);
            int totalSuggestionY = location[1] - titleBarHeight;
            int[] location4 = new int[2];
            healthResultLayout.getLocationOnScreen(location4);
            int healthY = location4[1] - suspendForSuggestionHeight - statusBarHeight;
            int healthY0 = location4[1] - titleBarHeight;
            //控制显示与隐藏
            if (totalSuggestionY >= 0) {
                LogUtils.e("11111111111>>>>>>>>>>" + totalSuggestionY);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(false);
                return;
            }
            if (totalSuggestionY < 0 && healthY >= 0) {
                LogUtils.e("222222222222>>>>>" + totalSuggestionY + "---" + healthY);
                setSuggestionBarVisible(true);
                return;
            }
            if (healthY < 0 && healthY0 >= 0) {
                LogUtils.e("3333333333333333>>>>" + healthY + "---" + healthY0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 100));
                params.setMargins(0, healthY + titleBarHeight, 0, 0);
                suspendForSuggestionLayout.setLayoutParams(params);
                suspendForSuggestionLayout.setVisibility(View.VISIBLE);
                setSuspendBarVisible(false);
                return;
            }
            if (healthY0 < 0) {
                LogUtils.e("4444444444444444>>>>" + healthY0);
                setSuggestionBarVisible(false);
                setSuspendBarVisible(true);
                suspendText.setText(getString(R.string.report_health_check_result));
                suspendState = 3; // 健康评估结果
                suspendDownImage.setImageDrawable(null);
            }
        }
    }

    /**
     * Puts the 100 dp suggestion bar exactly at the title bar bottom, undoing any push-up offset
     * from onScrollChanged, and then shows it or makes it INVISIBLE. INVISIBLE keeps the view laid
     * out, so getBottom still reports its edge.
     */
    private void setSuggestionBarVisible(boolean visible) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 100));
        params.setMargins(0, titleBarHeight, 0, 0);
        suspendForSuggestionLayout.setLayoutParams(params);
        if (visible) {
            suspendForSuggestionLayout.setVisibility(View.VISIBLE);
        } else {
            suspendForSuggestionLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same reset for the 45 dp section bar: its top margin goes back to titleBarHeight before its
     * visibility is set.
     */
    private void setSuspendBarVisible(boolean visible) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(getApplicationContext(), 45));
        params.setMargins(0, titleBarHeight, 0, 0);
        suspendLayout.setLayoutParams(params);
        if (visible) {
            suspendLayout.setVisibility(View.VISIBLE);
        } else {
            suspendLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Required by ObserverScrollView.ScrollListener; here it only logs.
     */
    @Override
    public void onRelayout() {
        LogUtils.e("onRelayout >>>>>>>>>>>> ");
    }

    /**
     * onResume can run before the first layout, when getBottom still returns 0. The same
     * measurements are read again here, once the window has focus, so onScrollChanged gets
     * laid-out values.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        suspendForSuggestionHeight = suspendForSuggestionLayout.getBottom();
        suspendHeight = suspendLayout.getBottom();
        statusBarHeight = DeviceInfo.getStatusBarHeight(getApplicationContext());
        titleBarHeight = titleBarLayout.getBottom();
        LogUtils.e("statusHeight >>>>> " + statusBarHeight);
        LogUtils.e("topViewHeight >>>>>>>>> " + suspendForSuggestionHeight);
        LogUtils.e("topView2Height >>>>>>>>> " + suspendHeight);
        LogUtils.e("titleBarHeight >>>>> " + titleBarHeight);
    }

    /**
     * Flips the suggestion section between VISIBLE and GONE and sets both its header arrow and the
     * section bar arrow. Only a call from the suggestion bar (fromSuspend true) also updates that
     * bar's own arrow, using the flag after the flip.
     */
    private void toggleSuggestion(boolean fromSuspend) {
        if (suggestionExpanded) {
            suggestionInfoLayout.setVisibility(View.GONE);
            suggestionDownImage.setImageResource(R.drawable.icon_arrow_report_down);
            suspendDownImage.setImageResource(R.drawable.icon_arrow_report_down);
        } else {
            suggestionInfoLayout.setVisibility(View.VISIBLE);
            suggestionDownImage.setImageResource(R.drawable.icon_arrow_report_up);
            suspendDownImage.setImageResource(R.drawable.icon_arrow_report_up);
        }
        suggestionExpanded = !suggestionExpanded;
        if (fromSuspend) {
            suspendForSuggestionDownImage.setImageResource(suggestionExpanded ?
                    R.drawable.icon_arrow_report_up :
                    R.drawable.icon_arrow_report_down);
        }
    }

    /**
     * Same pattern for the abnormal section. Called from the section bar, a collapse also hides
     * that bar, and the bar arrow is then set from the new flag: expanded gives the up arrow,
     * collapsed the down arrow.
     */
    private void toggleAbnormal(boolean fromSuspend) {
        if (abnormalExpanded) {
            abnormalInfoLayout.setVisibility(View.GONE);
            abnormalDownImage.setImageResource(R.drawable.icon_arrow_report_down);
            if (fromSuspend)
                setSuspendBarVisible(false);
        } else {
            abnormalInfoLayout.setVisibility(View.VISIBLE);
            abnormalDownImage.setImageResource(R.drawable.icon_arrow_report_up);
        }
        abnormalExpanded = !abnormalExpanded;
        if (fromSuspend) {
            suspendDownImage.setImageResource(abnormalExpanded ?
                    R.drawable.icon_arrow_report_up :
                    R.drawable.icon_arrow_report_down);
        }
    }

    /**
     * Mirror of toggleAbnormal for the added-item section, which onClick reaches from the section
     * bar when suspendState is 1.
     */
    private void toggleAddItem(boolean fromSuspend) {
        if (addItemExpanded) {
            addItemInfoLayout.setVisibility(View.GONE);
            addItemDownImage.setImageResource(R.drawable.icon_arrow_report_down);
            if (fromSuspend)
                setSuspendBarVisible(false);
        } else {
            addItemInfoLayout.setVisibility(View.VISIBLE);
            addItemDownImage.setImageResource(R.drawable.icon_arrow_report_up);
        }
        addItemExpanded = !addItemExpanded;
        if (fromSuspend) {
            suspendDownImage.setImageResource(addItemExpanded ?
                    R.drawable.icon_arrow_report_up :
                    R.drawable.icon_arrow_report_down);
        }
    }

    /**
     * Takes the same measurements as onWindowFocusChanged each time the screen resumes, so
     * onScrollChanged uses the latest bar and title bar edges.
     */
    @Override
    protected void onResume() {
        super.onResume();
        suspendForSuggestionHeight = suspendForSuggestionLayout.getBottom();
        suspendHeight = suspendLayout.getBottom();
        statusBarHeight = DeviceInfo.getStatusBarHeight(getApplicationContext());
        titleBarHeight = titleBarLayout.getBottom();
        LogUtils.e("statusHeight onResume>>>>> " + statusBarHeight);
        LogUtils.e("topViewHeight onResume>>>>>>>>> " + suspendForSuggestionHeight);
        LogUtils.e("topView2Height onResume>>>>>>>>> " + suspendHeight);
        LogUtils.e("titleBarHeight onResume>>>>> " + titleBarHeight);
    }

    /**
     * Assigned only by requestReportInfo in this class. A field declared after the methods is
     * still visible inside them in Java.
     */
    private ReportRequestType requestType;
}
