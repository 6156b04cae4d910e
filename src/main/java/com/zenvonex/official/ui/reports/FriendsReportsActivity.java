/*
 * Loads the report list of the account's check-up people and opens a report's detail screen when
 * its row is tapped. One list object is shared by the adapter and by FriendsReportsListCallback,
 * which receives the server reply for the request sent in loadReports. When the detail screen
 * returns RESULT_OK, the list is requested again.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.MyReportsAdapter;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.view.EmptyListView;

import java.util.ArrayList;

/**
 * 体检人报告列表页
 */
public class FriendsReportsActivity extends BasicBaseActivity implements
		AdapterView.OnItemClickListener {
	
	EmptyListView listView;
	private Context context = FriendsReportsActivity.this;
	// 报告列表
	ArrayList<MyReportsInfo> reports = new ArrayList<MyReportsInfo>();
	MyReportsAdapter adapter;
	private String cookie = "";
	/**
	 * Ties the result of the detail screen to a reload in onActivityResult.
	 */
	private int reportRequestCode = 101;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_friends_reports;
	}

	@Override
	protected void findViews() {
		listView = (EmptyListView) findViewById(R.id.friends_reports_listview);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle("");
		leftButton.setVisibility(View.VISIBLE);
		// The cookie is read once at setup and reused for every later reload.
		cookie = UserManager.getAccount(getApplicationContext()).cookie;
		adapter = new MyReportsAdapter(context, reports);
		listView.setAdapter(adapter);
		loadReports();
	}

	@Override
	protected void initData() {
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row whose status is "0" only shows a toast. Any other status, including null, opens
		// ReportsInfoActivity with that row's reportId.
		if("0".equals(reports.get(position).reportStatus)) {
			ToastUtil.show(context, R.string.my_reports_no_star);
		} else {
			String reportId = reports.get(position).reportId;
			Bundle bundle = new Bundle();
			bundle.putString("reportId", reportId);
			openActivityForResult(ReportsInfoActivity.class, bundle,reportRequestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the screen opened with reportRequestCode triggers a reload; leaving
		// that screen any other way keeps the current rows.
		if(requestCode == reportRequestCode && resultCode == RESULT_OK) {
			loadReports();
		}
	}
	
	private void loadReports() {
		// Shows the progress dialog before each request; this method does not dismiss it.
		this.getProgressDialog().show();
		RequestParams params = new RequestParams();
		params.setCookie(cookie);
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().friendsReportsUrl, params,
				new FriendsReportsListCallback(this));
	}
	
}
