/*
 * Lists report query results passed in as a serialized ReportQueryResult and lets the user bind
 * one of them. The adapter shows the same results list that the extra supplied. Tapping a row
 * opens a two-button dialog whose ReportQueryDialogListener is given this activity and that row's
 * bean. bindReport then sends the report number, its type and an isOneSelf flag with the account
 * cookie, and ReportQueryCallback receives the reply along with the bean.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ReportQueryResultAdapter;
import com.zenvonex.official.entity.ReportQueryBean;
import com.zenvonex.official.entity.ReportQueryResult;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 报告查询结果页
 */
public class ReportQueryResultAcitivity extends BasicBaseActivity implements AdapterView.OnItemClickListener {
	
	private ListView resultListView;
	/**
	 * Assigned at the start of initListeners and used from then on for the adapter, the dialog and
	 * the account lookup.
	 */
	Context context;
	ArrayList<ReportQueryBean> queryResults;
	ReportQueryResultAdapter resultAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_report_query_result;
	}

	@Override
	protected void findViews() {
		resultListView = (ListView)findViewById(R.id.report_query_lv);
	}

	@Override
	protected void initListeners() {
		context = this;
		titleBar.setTitle(R.string.report_find_result);
		leftButton.setVisibility(View.VISIBLE);
		
		ReportQueryResult result = (ReportQueryResult) getIntent().getSerializableExtra("query_result");
		// The adapter shares this list, so positions in onItemClick match the rows shown.
		queryResults = result.results;
		resultAdapter = new ReportQueryResultAdapter(context, queryResults);
		resultListView.setAdapter(resultAdapter);
	}

	@Override
	protected void initData() {
		resultListView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ReportQueryBean resultBean = queryResults.get(position);
		// The dialog's left button is labeled for adding a friend's report and its right button
		// for the user's own. The tapped bean goes to the listener, which passes it on.
		DialogUtils.getInstance().showDialog(
				context, null, context.getString(R.string.report_bind_gene_report_tips),
				context.getString(R.string.add_report_friends), null, context.getString(R.string.add_report_myself),R.color.color_333333,R.color.color_ea5504,
				new ReportQueryDialogListener(this, resultBean),true,null);
	}

	/**
	 * The `which` value decides isOneSelf: -1 sends "2", and any other value, for example -2,
	 * sends "1".
	 */
	void bindReport(final ReportQueryBean resultBean, int which) {
		getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(context).cookie);
		JSONObject json = new JSONObject();
		try {
			json.put("cardNum", resultBean.reportNo);
			if(which==-1) {
				json.put("isOneSelf", "2");
			} else {
				json.put("isOneSelf", "1");
			}
			json.put("reportType", resultBean.reportType);
			// Always sends an empty sendNum.
			json.put("sendNum", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setJsonParams(json);
		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().bindReportUrl, params,
				new ReportQueryCallback(this, resultBean));
	}
}
