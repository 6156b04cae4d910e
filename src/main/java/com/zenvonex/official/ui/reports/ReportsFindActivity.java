/*
 * Lists reports found for the account and lets the user remove them, search by keyword, or go on
 * to edit contact details. Without a "from" extra the adapter enables deletion; with one, the
 * title and tip switch to a second wording. Loads go through loadReports on setup, after a session
 * completes, and after a 4002 result. The history and keyword callbacks both use showResult to
 * replace the rows in place. deleteReports, the ReportDeleteListener entry, opens a confirm dialog
 * whose ReportsFindDeleteListener receives the card number and type; deleteReport sends the
 * request to DeleteReportsCallback. Destroying the screen broadcasts a refresh for the report
 * list.
 */
package com.zenvonex.official.ui.reports;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ReportsFindAdapter;
import com.zenvonex.official.entity.ReportsFindInfo;
import com.zenvonex.official.entity.ReportsFindResult;
import com.zenvonex.official.ui.info.ContactInfoEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告查询页
 */
public class ReportsFindActivity extends BasicBaseActivity implements View.OnClickListener,ReportDeleteListener {

	private ListView listView;
	private LinearLayout emptyView;
	private TextView tipView;
	private TextView findCompleteView;

	private ReportsFindAdapter reportsAdapter;
	List<ReportsFindInfo> reports;
	private int source;
	/**
	 * Results coming back under this code are checked in onActivityResult: 4002 reloads the list
	 * and 4003 closes this screen.
	 */
	private final int requestCode = 4001;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_reports_find;
	}

	@Override
	protected void findViews() {
		listView = (ListView) findViewById(R.id.lvContent);
		emptyView =(LinearLayout)findViewById(R.id.reports_find_empty);
		findCompleteView = (TextView)findViewById(R.id.tvFindComplete);
		
		// The empty view shows whenever the adapter has no rows, including before the first reply.
		listView.setEmptyView(emptyView);
		
		tipView = (TextView) findViewById(R.id.tvTip);
	}

	@Override
	protected void initListeners() {
		reports = new ArrayList<ReportsFindInfo>();
		reportsAdapter = new ReportsFindAdapter(this, reports);
		listView.setAdapter(reportsAdapter);
		listView.setDivider(null);
		// A missing extra yields -1 and selects the delete-enabled mode.
		source = getIntent().getIntExtra("from", -1);
		if (source != -1) {
			titleBar.setTitle((R.string.reports_find_title_2));
			tipView.setText(R.string.reports_find_tip_2);
		} else {
			reportsAdapter.setDelete(true);
		}
		// The dialog is shown here rather than inside loadReports, so the reload in onSessionDone
		// runs without it; showResult dismisses it.
		getProgressDialog().show();
		loadReports();
	}

	@Override
	protected void initData() {
		listView.setOnItemClickListener(new ReportsFindItemClickListener(this));
		findCompleteView.setOnClickListener(this);
	}
	
	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		loadReports();
	}

	final void loadReports() {
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().reportsFindUrl, params,new ReportsFindHistoryCallback(this));
	}

	/**
	 * 通过关键字搜索报告
	 */
	void loadReportsByKeyword(String key) {
		// The key is dropped into the URL pattern as it is; for example, a pattern ".../find/%s"
		// with "abc" gives ".../find/abc".
		String url = String.format(UrlManager.getInstance().getBaseUrl().reportsFindByKeyUrl, key);
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0, url, params,new ReportsFindBindCallback(this));
	}

	void showResult(ReportsFindResult result) {
		// A null result, or one with null results, keeps the current rows, but the dialog is still
		// dismissed.
		if (null != result && null != result.results) {
			reports.clear();
			reports.addAll(result.results);
			reportsAdapter.notifyDataSetChanged();
		}
		dismissDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == this.requestCode && resultCode == 4002){
			// 更新列表
			getProgressDialog().show();
			loadReports();
		}else if(requestCode == this.requestCode && resultCode == 4003){
			// 关闭自己
			finish();
		}
	};
	
	@Override
	public void deleteReports(String cardNum, String reportType) {
		confirmDelete(cardNum, reportType);
	}

	// 确认删除报告
	private void confirmDelete(final String cardNum, final String reportType) {
		DialogUtils.getInstance().showDialog(this,
				getString(R.string.reports_question_relive_dialog_msg_title),
				getString(R.string.reports_question_relive_dialog_msg2),
				getString(R.string.reports_question_relive_dialog_left_btn),
				null,
				getString(R.string.reports_question_relive_dialog_right_btn),
				new ReportsFindDeleteListener(ReportsFindActivity.this,
						cardNum, reportType), true, null);
	}

	final void deleteReport(String cardNum, String reportType) {
		// Fills the pattern's placeholders in order, with cardNum first and reportType second.
		String url = String.format(UrlManager.getInstance().getBaseUrl().reportDeleteUrl, cardNum, reportType);
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0, url, params,
				new DeleteReportsCallback(ReportsFindActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 发送广播，刷新我的报告列表
		Intent intent = new Intent("com.zenvonex.official.myreport.list");
		// Sent on every destroy, whether or not anything was changed.
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvFindComplete:
			// 跳转到联系人信息编辑
			Intent intent = new Intent(this, ContactInfoEditActivity.class);
			// Starts the contact editor with operate set to 3 and no request code.
			intent.putExtra("operate", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
