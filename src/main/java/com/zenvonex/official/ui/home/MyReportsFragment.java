/*
 * Shows the signed-in user's medical reports as a list that can be filtered by type (all,
 * physical, gene, eye), with actions to add, find and compare reports and a per-report action
 * sheet. Data flows from a filter choice through loadReports to RequestManager, whose callback
 * classes receive each server reply; currentListType remembers the last filter so refreshes,
 * session hooks and the refresh broadcast all call reloadCurrentList to repeat it. Gene and eye
 * reports open a bottom dialog that reuses one Dialog instance and acts on selectedReport, which
 * onItemClick must set first. The PDF path checks a per-report file in the writable directory,
 * asks for permissions, then downloads with a progress dialog that onStop tears down. refreshUi
 * must be called before loadData does anything, and loadData creates the animations that
 * toggleTypeLayer needs.
 */
package com.zenvonex.official.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.MyReportsAdapter;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.settings.AppSettings;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.ui.reports.AddReportActivity;
import com.zenvonex.official.ui.reports.ReportsFindActivity;
import com.zenvonex.official.ui.reports.ReportsInfoActivity;
import com.zenvonex.official.ui.reports.ReportsPickActivity;
import com.zenvonex.official.view.EmptyListView;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as click, animation and list-item listener for its own views, so onClick dispatches on
 * view id for the screen and for the inflated action-dialog rows alike.
 */
public class MyReportsFragment extends BaseFragment implements View.OnClickListener, Animation.AnimationListener, AdapterView.OnItemClickListener{

    private TextView titleView, addReportView, findReportView, compareView, allTypeView, physicalTypeView, geneTypeView, eyeTypeView;

    /**
     * Package-visible so code outside this class in the same package can update it; nothing in
     * this class writes to it after findViews.
     */
    TextView findNumView;

    private FrameLayout typeLayer;

    private LinearLayout listLayout;

    /**
     * Set from getActivity() in findViews and used for every request, dialog and receiver call; it
     * must not be null before initData runs.
     */
    Context context;

    EmptyListView reportListView;

    HomeActivity homeActivity;

    private MyReportsAdapter reportsAdapter;

    /**
     * The same list instance is handed to the adapter in initData, so the list must be changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    ArrayList<MyReportsInfo> reports = new ArrayList<MyReportsInfo>();

    //是否需要刷新列表
    boolean needReloadList = false;
    /**
     * Read and cleared in onSessionDone, where a true value triggers loadMyReportsData.
     */
    boolean needReloadSummary = false;

    /**
     * Both loaded flags are reset to false in initData and in loadData before new requests go out.
     */
    boolean listLoaded = false;
    private boolean summaryLoaded = false;

    /**
     * The filter last requested; reloadCurrentList repeats it, so a broadcast or session refresh
     * keeps the user's chosen type.
     */
    ReportListType currentListType = ReportListType.GET_ALL_REPORTS_LIST;

    private Drawable upArrowDrawable, downArrowDrawable;
    /**
     * True from the start of a show or hide animation until onAnimationEnd; while set,
     * toggleTypeLayer ignores further toggles so the two animations never overlap.
     */
    private boolean typeLayerAnimating;

    private Animation topInAnimation, topOutAnimation, alphaShowAnimation, alphaHideAnimation;

    private RefreshListReceiver refreshReceiver = null;

    /**
     * Built once on first use in showReportActionDialog and reused; the mark, unbind and label
     * views below belong to its content.
     */
    private Dialog actionDialog;
    private RelativeLayout markLayout, unbindLayout;
    private TextView markView, downloadOrCheckView;

    ProgressBar downloadProgressBar;
    TextView currentSizeView;
    TextView totalSizeView;

    /**
     * Handle of the running PDF download, kept so onStop can cancel it.
     */
    HttpHandler<File> downloadHandler;

    private AlertDialog pdfProgressDialog;

    /**
     * Target file for the selected report, formed as writable path plus "/" plus reportId plus
     * ".pdf"; recomputed before each check or open.
     */
    String pdfPath;

    /**
     * Copy of selectedReport.isOneSelf taken in onItemClick; the action dialog picks its mark
     * label from it, with "1" selecting the friend wording.
     */
    private String isOneSelf;
    private MyReportsInfo selectedReport;
    private int hasPdf;

    /**
     * Created in initData from homeActivity, so onAttach must have run first; the Android
     * lifecycle attaches before views are built.
     */
    private com.luck.picture.lib.permissions.RxPermissions permissionHelper;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_home_my_reports;
    }

    @Override
    protected void findViews(View rootView){
        context = getActivity();
        titleView = (TextView) rootView.findViewById(R.id.titleMyReport);
        addReportView = (TextView) rootView.findViewById(R.id.tvMyReportAdd);
        findReportView = (TextView) rootView.findViewById(R.id.tvMyReportFind);
        findNumView = (TextView) rootView.findViewById(R.id.tvMyReportFindNum);
        compareView = (TextView) rootView.findViewById(R.id.tvMyReportCompare);
        reportListView = (EmptyListView) rootView.findViewById(R.id.lvMyReportList);
        typeLayer = (FrameLayout) rootView.findViewById(R.id.ReportsTypeLayer);
        // Background alpha runs 0 to 255, so 100 gives about 39% opacity, letting the list show
        // through the type-filter layer.
        typeLayer.getBackground().setAlpha(100);
        listLayout = (LinearLayout) rootView.findViewById(R.id.reports_list_ll);
        allTypeView = (TextView) rootView.findViewById(R.id.tvReportsListAll);
        physicalTypeView = (TextView) rootView.findViewById(R.id.tvReportsListPhysical);
        geneTypeView = (TextView) rootView.findViewById(R.id.tvReportsListGene);
        eyeTypeView = (TextView) rootView.findViewById(R.id.tvReportsListEye);
    }

    @Override
    protected void initListeners(){
        titleView.setOnClickListener(this);
        typeLayer.setOnClickListener(this);
        allTypeView.setOnClickListener(this);
        physicalTypeView.setOnClickListener(this);
        geneTypeView.setOnClickListener(this);
        eyeTypeView.setOnClickListener(this);
        addReportView.setOnClickListener(this);
        findReportView.setOnClickListener(this);
        compareView.setOnClickListener(this);
        reportListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(){
        // Page name for the base fragment; the Chinese text reads "my reports".
        setPageName("我的报告");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks past the fragment.
        registerRefreshReceiver();

        reportsAdapter = new MyReportsAdapter(context, reports);
        reportListView.setAdapter(reportsAdapter);
        reportListView.setEmptyImage(ContextCompat.getDrawable(getContext(), R.drawable.icon_report_empty));
        SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.my_reports_empty_tips));
        // Characters at indexes 5 through 8 of the empty-list text become a tappable
        // AddReportSpan; the string resource must be at least 9 characters long or setSpan throws
        // IndexOutOfBoundsException.
        ssb.setSpan(new AddReportSpan(this), 5, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Colours the same 5-to-9 range in #ed8046 so the tappable part stands out from the rest
        // of the tip.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ed8046")), 5, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        reportListView.setEmptyTips(ssb);

        listLoaded = false;
        summaryLoaded = false;
        permissionHelper = new com.luck.picture.lib.permissions.RxPermissions(homeActivity);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    /**
     * Listens for the same action string that RefreshListReceiver checks, so both must change
     * together.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshListReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenvonex.official.refresh.report.list");
        context.registerReceiver(refreshReceiver, filter);
    }

    /**
     * The type string is inserted into the list URL with String.format, so reportsListUrl must
     * hold exactly one %s. currentListType is updated before the request is sent, so a later
     * reload repeats this filter even if this request fails.
     */
    private void loadReports(String type, ReportListType listType){
        getProgressDialog().show();
        currentListType = listType;
        String url = String.format(UrlManager.getInstance().getBaseUrl().reportsListUrl, type);
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context.getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0, url, params, new ReportsListCallback(this));
    }

    /**
     * Fetches the history-count data without a progress dialog; the reply goes to
     * HistoryNumCallback.
     */
    private void loadMyReportsData(){
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context.getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().reportsHistoryNumUrl, params, new HistoryNumCallback(this));
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.titleMyReport:
                // Passing true hides the layer, so tapping the title hides it when visible and
                // shows it otherwise.
                toggleTypeLayer(typeLayer.getVisibility() == View.VISIBLE);
                break;
            case R.id.tvMyReportAdd:
                MobclickAgent.onEvent(context.getApplicationContext(), "reports_mine_add_btn");
                // An empty user name sends the user to a profile dialog first;
                // AddReportDialogListener handles its outcome instead of opening AddReportActivity
                // directly.
                if(StringUtils.isEmpty(UserManager.getAccount(context.getApplicationContext()).userName)){
                    DialogUtils.getInstance().showUserInfoDialog(context, false, getString(R.string.userinfo_dailog_msg), new AddReportDialogListener(this));
                }
                else{
                    startActivity(new Intent(context, AddReportActivity.class));
                }
                break;
            case R.id.tvMyReportFind:
                MobclickAgent.onEvent(context.getApplicationContext(), "reports_mine_find_btn");
                if(StringUtils.isEmpty(UserManager.getAccount(context.getApplicationContext()).userName)){
                    DialogUtils.getInstance().showUserInfoDialog(context, true, getString(R.string.userinfo_dialog_reports_back_msg), new ContactInfoDialogListener(this));
                }
                else{
                    startActivity(new Intent(context, ReportsFindActivity.class));
                }
                break;
            case R.id.tvMyReportCompare:
                MobclickAgent.onEvent(context.getApplicationContext(), "report_compare");
                startActivity(new Intent(context, ReportsPickActivity.class));
                break;

            case R.id.ReportsTypeLayer:
                // Tapping the dimmed layer outside the filter list always hides it.
                toggleTypeLayer(true);
                break;
            case R.id.tvReportsListAll:
                // Each filter case marks its own icon selected and resets the other three, hides
                // the layer, retitles the screen and loads that type; all four cases follow the
                // same order.
                allTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_all_sel, 0, 0);
                physicalTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_phy_default, 0, 0);
                geneTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_gene_default, 0, 0);
                eyeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_eye_default, 0, 0);
                toggleTypeLayer(true);
                titleView.setText(getString(R.string.my_reports));
                loadAllReports();
                break;
            case R.id.tvReportsListPhysical:
                allTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_all_default, 0, 0);
                physicalTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_phy_sel, 0, 0);
                geneTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_gene_default, 0, 0);
                eyeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_eye_default, 0, 0);
                toggleTypeLayer(true);
                titleView.setText(getString(R.string.my_reports_list_tijian));
                loadPhysicalReports();
                break;
            case R.id.tvReportsListGene:
                allTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_all_default, 0, 0);
                physicalTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_phy_default, 0, 0);
                geneTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_gene_sel, 0, 0);
                eyeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_eye_default, 0, 0);
                toggleTypeLayer(true);
                titleView.setText(getString(R.string.my_reports_list_gene));
                loadGeneReports();
                break;
            case R.id.tvReportsListEye:
                allTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_all_default, 0, 0);
                physicalTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_phy_default, 0, 0);
                geneTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_gene_default, 0, 0);
                eyeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_eye_sel, 0, 0);
                toggleTypeLayer(true);
                titleView.setText(getString(R.string.my_reports_list_eye));
                loadEyeReports();
                break;

            // The rows from here down belong to the action dialog, whose views also use this
            // fragment as click listener.
            case R.id.rlDownload:
                openOrDownloadPdf();
                break;
            case R.id.rlMark:
                if(actionDialog != null){
                    actionDialog.dismiss();
                }
                // selectedReport was set in onItemClick before the dialog opened; "1" asks to
                // change to friend, any other value asks to change to myself, and
                // ReportOwnerDialogListener receives the choice.
                String dialogMsg = "1".equals(selectedReport.isOneSelf) ? context.getString(R.string.reports_info_change_friend_msg) :
                        context.getString(R.string.reports_info_change_myself_msg);
                DialogUtils.getInstance().showDialog(context, null, dialogMsg,
                        context.getString(R.string.operate_confirm), null, context.getString(R.string.operate_cancel),
                        R.color.color_333333, R.color.color_ea5504, new ReportOwnerDialogListener(this), false, null);
                break;
            case R.id.rlUnbind:
                if(actionDialog != null){
                    actionDialog.dismiss();
                }
                unbindReport();
                break;
            case R.id.tvCancel:
                // Cancel checks isShowing as well, so a second tap after dismissal does nothing.
                if(actionDialog != null && actionDialog.isShowing()){
                    actionDialog.dismiss();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The literal "ALL" is the type sent for the unfiltered list, while the other three loaders
     * pass the type constants from MyReportsInfo.
     */
    final void loadAllReports(){
        loadReports("ALL", ReportListType.GET_ALL_REPORTS_LIST);
    }

    final void loadPhysicalReports(){
        loadReports(MyReportsInfo.PS, ReportListType.GET_PHYSICAL_REPORTS_LIST);
    }

    final void loadGeneReports(){
        loadReports(MyReportsInfo.GN, ReportListType.GET_GENE_REPORTS_LIST);
    }

    final void loadEyeReports(){
        loadReports(MyReportsInfo.EYE, ReportListType.GET_EYE_REPORTS_LIST);
    }

    /**
     * Flips ownership of selectedReport: when isOneSelf is "1" it calls the friend URL, otherwise
     * the myself URL. For reportId "42" the URL becomes that base plus "42/?reportType=" plus the
     * report's type.
     */
    final void changeReportOwner(){
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        String httpUrl = "1".equals(selectedReport.isOneSelf) ? UrlManager.getInstance().getBaseUrl().markReportFriendUrl + selectedReport.reportId + "/?reportType=" + selectedReport.reportType :
                UrlManager.getInstance().getBaseUrl().markReportMyselfUrl + selectedReport.reportId + "/?reportType=" + selectedReport.reportType;
        RequestManager.getInstance().doRequest(0, httpUrl, params, new ChangeReportOwnerCallback(this));
    }

    /**
     * Builds the URL the same way as changeReportOwner, base plus reportId plus "/?reportType="
     * plus type, and sends it to UnbindGeneReportCallback.
     */
    private void unbindReport(){
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        String httpUrl = UrlManager.getInstance().getBaseUrl().unbindReportUrl + selectedReport.reportId + "/?reportType=" + selectedReport.reportType;
        RequestManager.getInstance().doRequest(0, httpUrl, params, new UnbindGeneReportCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(context.getApplicationContext(), "reports_mine_list");
        MyReportsInfo info = reports.get(position);
        // A reminder flag of 1 is cleared on the server and locally at once, and the adapter
        // refresh removes the marker without waiting for the reply.
        if(info.reportRemind == 1){
            deleteReportNotify(info.reportId);
            info.reportRemind = 0;
            reportsAdapter.notifyDataSetChanged();
        }

        /**
         * 基因报告进入选择对话框
         */
        if(MyReportsInfo.GN.equals(info.reportType) || MyReportsInfo.EYE.equals(info.reportType)){
            selectedReport = info;
            isOneSelf = selectedReport.isOneSelf;
            hasPdf = selectedReport.hasPDF;
            showReportActionDialog();
        }
        else{
            // For other types, a status of "0" only shows a toast and opens nothing; any other
            // status fetches the detail.
            if("0".equals(reports.get(position).reportStatus)){
                ToastUtil.show(context, R.string.my_reports_no_star);
            }
            else{
                openReportDetail(info);
            }
        }
    }

    /**
     * Physical reports are looked up by cardNum and gene reports by reportId; for any other type
     * httpUrl stays empty. EvaluableCheckCallback receives the reply with the same info.
     */
    private void openReportDetail(MyReportsInfo info){
        getProgressDialog().show();
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context.getApplicationContext()).cookie);
        String httpUrl = "";
        if(MyReportsInfo.PS.equals(info.reportType)){
            httpUrl = String.format(UrlManager.getInstance().getBaseUrl().reportEvaluableUrl, info.cardNum);
        }
        else if(MyReportsInfo.GN.equals(info.reportType)){
            httpUrl = String.format(UrlManager.getInstance().getBaseUrl().reportEvaluableUrl, info.reportId);
        }
        RequestManager.getInstance().doRequest(0, httpUrl, params, new EvaluableCheckCallback(this, info));
    }

    /**
     * Offers an evaluation prompt; the two button texts are Chinese for "go evaluate" and "skip",
     * and ReportItemDialogListener carries info to whichever action follows.
     */
    final void goToEvaluation(final MyReportsInfo info){
        DialogUtils.getInstance().showDialog(context, null, getString(R.string.report_evaluate_dialog_msg),
                "去评价", null, "跳过", new ReportItemDialogListener(this, info), false, null).show();
    }

    /**
     * Passes only reportId and reportStatus as string extras; ReportsInfoActivity must read those
     * exact keys.
     */
    final void goToMrrsDetailTwoPart(MyReportsInfo info) {
        String reportId = info.reportId;
        String reportStatus = info.reportStatus;
        Bundle bundle = new Bundle();
        bundle.putString("reportId", reportId);
        bundle.putString("reportStatus", reportStatus);
        Intent intent = new Intent(context, ReportsInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Chooses the cardNum query value the same way as openReportDetail: cardNum for physical,
     * reportId for gene, empty URL otherwise.
     */
    final void requestReportCard(MyReportsInfo info){
        getProgressDialog().show();
        String httpUrl = "";
        if(MyReportsInfo.PS.equals(info.reportType)){
            httpUrl = UrlManager.getInstance().getBaseUrl().reportCardUrl + "?cardNum=" + info.cardNum;
        }
        else if(MyReportsInfo.GN.equals(info.reportType)){
            httpUrl = UrlManager.getInstance().getBaseUrl().reportCardUrl + "?cardNum=" + info.reportId;
        }
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(0, httpUrl, params, new DeleteReportCallback(this));
    }

    /**
     * reportId fills the single %s in deleteReportNotifyUrl; the reply goes to NotifyNumCallback,
     * the same callback the summary request uses.
     */
    private void deleteReportNotify(String reportId){
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context.getApplicationContext()).cookie);
        String deleteNotifyUrl = String.format(UrlManager.getInstance().getBaseUrl().deleteReportNotifyUrl, reportId);
        LogUtils.d("deleteReportNotify delete_url>>>>>>" + deleteNotifyUrl);
        RequestManager.getInstance().doRequest(0, deleteNotifyUrl, params, new NotifyNumCallback(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        // Logs an analytics event each time the fragment becomes visible again, not when it is
        // hidden.
        if(!hidden){
            MobclickAgent.onEvent(getContext(), "home_report");
        }
        super.onHiddenChanged(hidden);
    }

    public void refreshUi(){
        // visibilityTracked is not declared in this class, so it comes from BaseFragment; setting
        // it arms the next loadData call.
        visibilityTracked = true;
    }

    public void loadData(int type){
        // Runs at most once per refreshUi call, since the flag is cleared at once; a second
        // loadData without refreshUi does nothing.
        if(visibilityTracked){
            visibilityTracked = false;
            listLoaded = false;
            summaryLoaded = false;
            // Animations are rebuilt here, so toggleTypeLayer has its animations only after the
            // first loadData.
            initAnimations();
            loadMyReportsData();
            loadReportSummary();
            // Type 0 resets the filter to all reports; any other value keeps the current filter,
            // and reloadCurrentList then fetches that list.
            if(type == 0){
                allTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_all_sel, 0, 0);
                physicalTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_phy_default, 0, 0);
                geneTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_gene_default, 0, 0);
                eyeTypeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.report_eye_default, 0, 0);
                titleView.setText(getString(R.string.my_reports));
                currentListType = ReportListType.GET_ALL_REPORTS_LIST;
            }
            reloadCurrentList();
        }
    }

    final void loadReportSummary(){
        RequestParams params = new RequestParams<>();
        params.setCookie(UserManager.getAccount(context.getApplicationContext()).cookie);
        RequestManager.getInstance().doRequest(0,
                UrlManager.getInstance().getBaseUrl().reportNotifyNumUrl, params, new NotifyNumCallback(this));
    }

    /**
     * needToHide true plays the slide-out and fade-out, false makes the layer visible and plays
     * the slide-in and fade-in. The arrow drawables are loaded once and given bounds because
     * setCompoundDrawables, unlike the WithIntrinsicBounds form, draws nothing without them.
     */
    private synchronized void toggleTypeLayer(boolean needToHide){
        if(upArrowDrawable == null){
            upArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_gray_up);
            upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
        }
        if(downArrowDrawable == null){
            downArrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_gray_down);
            downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
        }
        // A call that arrives while an animation runs is dropped, not queued, so a quick double
        // tap toggles only once.
        if(!typeLayerAnimating){
            typeLayerAnimating = true;
            if(needToHide){
                titleView.setCompoundDrawables(null, null, downArrowDrawable, null);
                listLayout.startAnimation(topOutAnimation);
                typeLayer.startAnimation(alphaHideAnimation);

            }
            else{
                titleView.setCompoundDrawables(null, null, upArrowDrawable, null);
                listLayout.startAnimation(topInAnimation);
                typeLayer.startAnimation(alphaShowAnimation);
                // The layer is made visible as the show animation starts; hiding sets GONE only in
                // onAnimationEnd so the fade can finish first.
                typeLayer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAnimations(){
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_out);
        alphaShowAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_show);
        alphaHideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_hide);

        // Only the two slide animations get a listener, so their end alone clears
        // typeLayerAnimating; the alpha animations run unobserved.
        topInAnimation.setAnimationListener(this);
        topOutAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation){
        typeLayerAnimating = false;
        // Only the end of the slide-out hides the layer; ending the slide-in leaves it visible.
        if(animation == topOutAnimation){
            typeLayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        if(needReloadList){
            needReloadList = false;
            reloadCurrentList();
        }
        if(needReloadSummary){
            needReloadSummary = false;
            loadMyReportsData();
        }
    }

    private void reloadCurrentList(){
        // Maps the remembered filter back to its loader; the default branch is never taken while
        // the enum has only these four values.
        switch(currentListType){
            case GET_ALL_REPORTS_LIST:
                loadAllReports();
                break;
            case GET_PHYSICAL_REPORTS_LIST:
                loadPhysicalReports();
                break;
            case GET_GENE_REPORTS_LIST:
                loadGeneReports();
                break;
            case GET_EYE_REPORTS_LIST:
                loadEyeReports();
                break;
            default:
                break;
        }
    }

    private void showReportActionDialog(){
        // The dialog and its views are built only once; later calls update labels and visibility
        // on the same instance.
        if(actionDialog == null){
            actionDialog = new Dialog(context, R.style.loading_dialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_click_genne_report, null);
            RelativeLayout downloadLayout = (RelativeLayout) dialogView.findViewById(R.id.rlDownload);
            markLayout = (RelativeLayout) dialogView.findViewById(R.id.rlMark);
            unbindLayout = (RelativeLayout) dialogView.findViewById(R.id.rlUnbind);
            markView = (TextView) dialogView.findViewById(R.id.tvMark);
            downloadOrCheckView = (TextView) dialogView.findViewById(R.id.tvDownloadOrCheck);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.tvCancel);
            downloadLayout.setOnClickListener(this);
            markLayout.setOnClickListener(this);
            unbindLayout.setOnClickListener(this);
            cancelView.setOnClickListener(this);

            actionDialog.setContentView(dialogView);
            Window window = actionDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            // Sits at the bottom at full width with the BottomDialog animation, so it opens as a
            // sheet from the screen's bottom edge.
            actionDialog.getWindow().setGravity(Gravity.BOTTOM);
            actionDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
            actionDialog.setCancelable(true);
        }

        if(isOneSelf.equals("1")){
            if(markView != null){
                markView.setText(context.getString(R.string.reports_info_change_friend));
            }
        }
        else if(markView != null){
            markView.setText(context.getString(R.string.reports_info_change_myself));
        }

        // Eye reports hide the mark and unbind rows, leaving only download and cancel; other types
        // show them again, which matters because the dialog is reused.
        if(MyReportsInfo.EYE.equals(selectedReport.reportType)){
            markLayout.setVisibility(View.GONE);
            unbindLayout.setVisibility(View.GONE);
        }
        else{
            markLayout.setVisibility(View.VISIBLE);
            unbindLayout.setVisibility(View.VISIBLE);
        }

        // The label reads view if the PDF for this reportId is already saved, otherwise download.
        pdfPath = FileCacheManager.getWriteablePath(context) + "/" + selectedReport.reportId + ".pdf";
        if(FileUtils.isFileExist(pdfPath)){
            downloadOrCheckView.setText(context.getString(R.string.my_reports_pdf_check));
        }
        else{
            downloadOrCheckView.setText(context.getString(R.string.my_reports_pdf_download));
        }
        actionDialog.show();
    }

    private void openOrDownloadPdf(){
        // The path is rebuilt here rather than trusting the value from showReportActionDialog,
        // since a download may have completed in between.
        pdfPath = FileCacheManager.getWriteablePath(context) + "/" + selectedReport.reportId + ".pdf";
        if(FileUtils.isFileExist(pdfPath)){
            if(actionDialog != null){
                actionDialog.dismiss();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, "com.zenvonex.official.fileprovider", new File(pdfPath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else{
                uri = Uri.fromFile(new File(pdfPath));
            }
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        }
        else{
            // On Wi-Fi the download proceeds straight to the permission request; on other networks
            // a confirmation dialog appears first and ReportRefreshDialogListener handles the
            // answer.
            if(DeviceInfo.isWifi(context)){
                requestStoragePermission();
            }
            else{
                DialogUtils.getInstance().showDialog(context, context.getString(R.string.tip_title), context.getString(R.string.tip_wifi),
                        context.getString(R.string.report_download_continue), null, context.getString(R.string.report_download_after),
                        R.color.color_333333, R.color.color_ea5504, new ReportRefreshDialogListener(this), true, null);
            }
        }
    }

    final void requestStoragePermission() {
        // Asks for storage write and fine location together; PermissionObserver receives the
        // results.
        permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new PermissionObserver(this));
    }

    final void showDownloadProgress(){
        if(actionDialog != null){
            actionDialog.dismiss();
        }
        // The progress bar and size views are kept in package-visible fields so code outside this
        // method can update them while the download runs.
        View progressDialog = LayoutInflater.from(context).inflate(R.layout.pdf_progress_dialog, null);
        downloadProgressBar = (ProgressBar) progressDialog.findViewById(R.id.pb_download);
        currentSizeView = (TextView) progressDialog.findViewById(R.id.tv_current);
        totalSizeView = (TextView) progressDialog.findViewById(R.id.tv_total);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog can be cancelled with Back but not by touching outside it; cancelling goes to
        // DownloadCancelListener.
        builder.setCancelable(true);
        builder.setOnCancelListener(new DownloadCancelListener(this));
        builder.setView(progressDialog);
        pdfProgressDialog = builder.create();
        pdfProgressDialog.setCanceledOnTouchOutside(false);
        pdfProgressDialog.show();
        downloadPdf();
    }

    private void downloadPdf(){
        // Eye reports are keyed by cardNum and gene reports by reportId; reportKey stays null for
        // other types. The format call fills reportType and then the key twice, so reportPdfUrl
        // must hold three placeholders.
        String reportKey = null;
        if(MyReportsInfo.EYE.equals(selectedReport.reportType)){
            reportKey = selectedReport.cardNum;
        }
        else if(MyReportsInfo.GN.equals(selectedReport.reportType)){
            reportKey = selectedReport.reportId;
        }
        String downloadPdfUrl = String.format(UrlManager.getInstance().getBaseUrl().reportPdfUrl, selectedReport.reportType, reportKey, reportKey);
        try{
            // All downloads write to one fixed temporary name in the cache directory, so each new
            // download overwrites the previous temporary file.
            String localTempPath = FileCacheManager.getWriteableCachePath(context) + "/temp_pdf.pdf";
            com.zenvonex.basic.http.RequestParams headers = new com.zenvonex.basic.http.RequestParams();
            headers.addHeader("time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            headers.addHeader("platform", "android");
            headers.addHeader("systemVersion", Build.VERSION.SDK);
            headers.addHeader("appVersion", DeviceInfo.getManifestVersionName(LeafApplication.getContext()));
            headers.addHeader("clientType", "android");
            headers.addHeader("vender", new StringBuffer().append(Build.MANUFACTURER).append(" ").append(Build.MODEL).toString());

            // The channel header is added only when the APK carries Walle channel data; otherwise
            // the header is left out.
            ChannelInfo info = WalleChannelReader.getChannelInfo(LeafApplication.getContext());
            if(info != null){
                headers.addHeader("channelPackage", info.getChannel());
            }

            if(!StringUtils.isEmpty(AppSettings.deviceId)){
                headers.addHeader("screenSize", AppSettings.deviceId);
            }

            // The token header is skipped for a null account, but the Cookie line below reads the
            // account again; a null there raises NullPointerException, which the catch turns into
            // a toast.
            if(UserManager.getAccount(LeafApplication.getContext()) != null){
                headers.addHeader("token", UserManager.getAccount(LeafApplication.getContext()).accessToken);
            }

            headers.addHeader("Accept", "application/json");
            headers.addHeader("Content-Type", "application/json; charset=UTF-8");
            headers.addHeader("Cookie", "APP_SERVICE_SESSION=" + UserManager.getAccount(context).cookie);

            LogUtils.e("download >>>>>>" + downloadPdfUrl);
            // The handle is stored so onStop can cancel it; PdfDownloadCallback receives progress
            // and the result, with 100 passed in as its second argument.
            downloadHandler = new com.lidroid.xutils.HttpUtils().download(HttpRequest.HttpMethod.GET, downloadPdfUrl, localTempPath, headers, false,
                    true, new PdfDownloadCallback(this, 100));
        } catch (NullPointerException e){
            e.printStackTrace();
            // The toast text is Chinese for "download failed, please retry".
            ToastUtil.show(context, "下载失败，请重试");
        }
    }

    /**
     * Nulls the field after dismissing, so repeated calls do nothing and a later download builds a
     * fresh dialog.
     */
    public void dismissAlertDialog(){
        if(pdfProgressDialog != null && pdfProgressDialog.isShowing()){
            pdfProgressDialog.dismiss();
            pdfProgressDialog = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any base-class progress dialog and cancels a running download so neither
        // continues after the fragment stops.
        dismissDialog();
        if(downloadHandler != null){
            downloadHandler.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made in initData.
        context.unregisterReceiver(refreshReceiver);
    }

    /**
     * A non-static inner class so onReceive can call the fragment's reloadCurrentList; it
     * refreshes whichever filter is current.
     */
    public class RefreshListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("MyReportsFragment onReceive Broadcast >>>>>>>>>>>>>>>>>>>>>>>"+action);
            // Only this action triggers a reload; the filter registers the same string, so other
            // actions do not normally arrive here.
            if(action.equals("com.zenvonex.official.refresh.report.list")){
                reloadCurrentList();
            }
        }
    }

    /**
     * Names the four list filters; currentListType holds one of them so reloadCurrentList can
     * repeat the user's last choice.
     */
    enum ReportListType{
        GET_ALL_REPORTS_LIST, GET_PHYSICAL_REPORTS_LIST, GET_GENE_REPORTS_LIST, GET_EYE_REPORTS_LIST
    }

}
