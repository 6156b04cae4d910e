/*
 * Shows the signed-in user's reports and sends the user on to related pages. initTitleBar binds
 * the list to an adapter and sets up an empty-state hint. Every onStart reloads both the report
 * list and the history number, each through RequestManager with the account cookie and a callback
 * object from this package. Tapping a report either shows a toast or asks the server whether it
 * can be evaluated; those callbacks reach back through accessShowEvaluateDialog, submitEvaluation
 * and openReportInfo. onSessionIdSuccess reruns any load whose reload flag is set.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.adapter.MyReportsAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.MyEvaluationInfo;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.EmptyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的报告界面
 */
public class MyReportsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Context context = MyReportsActivity.this;
	/**
	 * initTitleBar hands this list to MyReportsAdapter, and onItemClick looks items up in it by
	 * position, so its order must match what the list view shows.
	 */
	ArrayList<MyReportsInfo> reports = new ArrayList<MyReportsInfo>();
	/**
	 * When set, the next onSessionIdSuccess clears it and reloads the list once; clearing before
	 * loading keeps a repeated session callback from loading twice.
	 */
	boolean needsReportsReload = false;
	/**
	 * Same rule as needsReportsReload, but for the history-number request.
	 */
	boolean needsStatusReload = false;
	boolean resumedReportsPending = false;
	boolean resumedStatusPending = false;
	TextView backNumText;
	private TextView addButton;
	private TextView backButton;
	private TextView compareButton;
	EmptyListView reportsListView;

	public MyReportsActivity() {
		super();
	}

	// 供回调类调用私有方法
	static void accessShowEvaluateDialog(MyReportsActivity activity,
			MyReportsInfo reportInfo) {
		activity.showEvaluateDialog(reportInfo);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitleBar dereferences reportsListView, which only initViews assigns, so initViews
		// must already have run by this call.
		initTitleBar();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_reports;
	}

	@Override
	protected void initViews() {
		addButton = (TextView) findViewById(R.id.my_reports_add);
		backButton = (TextView) findViewById(R.id.my_reports_back);
		backNumText = (TextView) findViewById(R.id.my_reports_back_num);
		compareButton = (TextView) findViewById(R.id.my_reports_compare);
		reportsListView = (EmptyListView) findViewById(R.id.my_reports_listview);
	}

	@Override
	protected void initListeners() {
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		compareButton.setOnClickListener(this);
		reportsListView.setOnItemClickListener(this);
	}

	// 初始化标题栏
	@SuppressWarnings("unchecked")
	private void initTitleBar() {
		setPageName("我的报告");
		titleBar.setTitle(R.string.my_reports);
		leftButton.setVisibility(View.VISIBLE);
		// 初始化数据
		MyReportsAdapter adapter = new MyReportsAdapter(context, reports);
		reportsListView.setAdapter(adapter);
		reportsListView.setEmptyImage(getResources().getDrawable(
				R.drawable.icon_report_empty));

		SpannableStringBuilder ssb2 = new SpannableStringBuilder(
				context.getString(R.string.my_reports_empty_tips));
		// Both spans cover characters 36 to 40 of the tips string, making that stretch clickable
		// through ReportsLinkSpan and orange. If the string resource changes, these offsets must
		// change with it, and setSpan throws if the text is shorter than 40 characters.
		ssb2.setSpan(new ReportsLinkSpan(MyReportsActivity.this), 36, 40,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ssb2.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.txt_orange)), 36, 40,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		reportsListView.setEmptyTips(ssb2);
	}

	@Override
	public void onClick(View v) {
		// 点击事件ID
		switch (v.getId()) {
		case R.id.my_reports_add:
			MobclickAgent.onEvent(getApplicationContext(),
					"reports_mine_add_btn");
			// Leaving for another page means onStart runs again on return, which refreshes the
			// list.
			gotoActivity(AddReportActivity.class);
			break;

		case R.id.my_reports_back:
			MobclickAgent.onEvent(getApplicationContext(),
					"reports_mine_find_btn");
			gotoActivity(ReportsFindActivity.class);
			break;

		case R.id.my_reports_compare:
			MobclickAgent.onEvent(getApplicationContext(),
					"reports_mine_friend_btn");
			gotoActivity(ReportsPickActivity.class);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(getApplicationContext(), "reports_mine_list");
		MyReportsInfo reportInfo = reports.get(position);
		// Status "0" only shows a toast and sends no request; any other status, including null,
		// goes on to the evaluation check.
		if ("0".equals(reports.get(position).reportStatus)) {
			ToastUtil.show(context, R.string.my_reports_no_star);
		} else {
			requestReportDetail(reportInfo);
		}
	}

	private void requestReportDetail(final MyReportsInfo reportInfo) {
		getProgressDialog().show();
		// 查看报告
		// 设置cookie
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		// url拼接
		String checkEvaluableUrl = String.format(UrlProvider.getInstance()
				.getBaseUrl().checkEvaluateUrl, reportInfo.cardNum);
		// 发起请求
		RequestManager.getInstance().doRequest(0,
				checkEvaluableUrl, params,
				new CheckEvaluableCallback(this, reportInfo));
	}

	private void showEvaluateDialog(MyReportsInfo reportInfo) {
		// The dialog has no title, a confirm and a skip label, and cannot be dismissed freely;
		// MyReportsDialogListener gets the report so either choice can act on it.
		DialogUtil.getInstance().showDialog(
				this,
				null,
				getString(R.string.report_evaluate_dialog_msg),
				"去评价",
				null,
				"跳过",
				new MyReportsDialogListener(this, reportInfo),
				false,
				null).show();
	}

	/**
	 * Sends an evaluation record for the report's appointment and card, tagged with the Android
	 * version. fastjson turns the object into a string, which is then parsed into an org.json
	 * JSONObject for setJsonParams. If that conversion fails, the error is only printed and the
	 * request is still sent.
	 */
	final void submitEvaluation(MyReportsInfo reportInfo) {
		getProgressDialog().show();
		MyEvaluationInfo eval = new MyEvaluationInfo();
		eval.appointmentId = reportInfo.appointmentId;
		eval.cardNum = reportInfo.cardNum;
		eval.evaluateSource = "2";
		eval.evaluateSys = "android" + AppUtil.getSystemVersion();
		eval.examEvaluateStatus = 2;
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		try {
			JSONObject participant = new JSONObject(
					JSON.toJSONString(eval));
			params.setJsonParams(participant);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().doRequest(1,
				UrlProvider.getInstance().getBaseUrl().submitEvaluationUrl, params,
				new SendJumpToServerCallback(MyReportsActivity.this));
	}

	/**
	 * Opens ReportsInfoActivity with the report id and status as string extras under the keys
	 * "reportId" and "reportStatus".
	 */
	final void openReportInfo(MyReportsInfo reportInfo) {
		String reportId = reportInfo.reportId;
		String reportStatus = reportInfo.reportStatus;
		Bundle bundle = new Bundle();
		bundle.putString("reportId", reportId);
		bundle.putString("reportStatus", reportStatus);
		gotoActivity(ReportsInfoActivity.class, bundle);
	}

	private void loadReportList() {
		// Both loads follow one pattern: show progress, attach the account cookie, and pass this
		// activity to the callback that handles the reply.
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0,
				UrlProvider.getInstance().getBaseUrl().myReportsUrl, params,
				new ReportsListCallback(this));
	}

	private void loadReportStatus() {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0,
				UrlProvider.getInstance().getBaseUrl().reportsHistoryNumUrl, params,
				new HistoryNumCallback(this));
	}

	@Override
	protected void onSessionIdSuccess() {
		super.onSessionIdSuccess();
		// The two checks are independent, so either reload, both or neither may run.
		if (needsReportsReload) {
			needsReportsReload = false;
			loadReportList();
		}
		if (needsStatusReload) {
			needsStatusReload = false;
			loadReportStatus();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing these flags means no deferred state from an earlier visit carries into this
		// one.
		resumedReportsPending = false;
		resumedStatusPending = false;
		// Runs on every onStart, so coming back from the add, find, pick or report pages refreshes
		// both the list and the history number.
		loadReportList();
		loadReportStatus();
	}

}
