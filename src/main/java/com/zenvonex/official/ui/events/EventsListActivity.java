/*
 * Lists the user's events page by page with pull-to-refresh and opens the detail page for a tapped
 * row. pageNo and refreshMode are shared with EventListCallback. Each request sends the current
 * pageNo, and the callback advances it and uses refreshMode to decide whether to replace or append
 * items and which indicator to close. Pull-down resets to page 1 with mode 1, and pull-up keeps
 * the page with mode 2. When the detail page returns result 0, the list is cleared and reloaded
 * from page 1.
 */
package com.zenvonex.official.ui.events;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.MyActivityListAdapter;
import com.zenvonex.official.entity.ActivityListItem;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;

public class EventsListActivity extends BasicBaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.PullRefreshListener<ListView> {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_events_list;
	}

	@Override
	protected void findViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.order_empty_ll);
		pullListView = (XPullListview) findViewById(R.id.XPullListview);
		contentListView = pullListView
				.getRefreshableView();
		contentListView.setDivider(null);
		contentListView.setDividerHeight(0);
	}

	@Override
	protected void initData() {
		pullListView.setOnRefreshListener(this);
		contentListView.setOnItemClickListener(this);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.events_list_title);
		leftButton.setVisibility(View.VISIBLE);
		// Starts at page 1 in mode 0 with an empty list. The adapter holds this same list object,
		// so the callback's changes appear after notifyDataSetChanged.
		pageNo = 1;
		refreshMode = 0;
		items = new ArrayList<ActivityListItem>();
		adapter = new MyActivityListAdapter(items, this);
		pullListView.getRefreshableView().setAdapter(adapter);
		getProgressDialog().show();
		getEventList();
	}

	@Override
	protected void onLeftClick(View v) {
		super.onLeftClick(v);
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 1;
		// pageNo goes back to 1 before the request, and the callback clears items because the mode
		// is 1.
		pageNo = 1;
		getProgressDialog().show();
		getEventList();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is not changed here, because the callback already moved it past the last loaded
        // page.
        refreshMode = 2;
        getProgressDialog().show();
        getEventList();
	}

	/** 请求活动列表 */
	private void getEventList(){
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		// For example, with pageNo 3 the URL is myEventListUrl followed by "?pageNo=3".
		String url = new StringBuilder(UrlManager.getInstance().getBaseUrl().myEventListUrl).append("?pageNo=").append(pageNo).toString();
		RequestManager.getInstance().doRequest(Method.GET,
				url, params, new EventListCallback(this));
	}
	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		// Repeats the list request with the current pageNo and refreshMode once the base class
		// reports the session done.
		getEventList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, EventDetailActivity.class);
		// The tapped row's aId becomes the "aId" extra, which the detail page reads as its event
		// id.
		intent.putExtra("aId", items.get(position).getaId());
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_REQUEST_CODE) {
			// EventDetailActivity returns 0 after a cancel. Mode 0 plus a manual clear reloads
			// from page 1 without closing a pull indicator.
			if (resultCode == 0) {
				pageNo = 1;
				refreshMode = 0;
				items.clear();
				getProgressDialog().show();
				getEventList();
			}
		}
	}

	/**
	 * Shown in place of the list when items is empty after a successful reply.
	 */
	LinearLayout emptyLayout;

	XPullListview pullListView;

	/** 内容ListView */
	private ListView contentListView;

	/** 当前页码 */
	int pageNo;
	/** 当前刷新模式: 0 首次加载, 1 下拉刷新, 2 上拉加载 */
	int refreshMode;

	/**
	 * Shared with the adapter, filled and cleared by EventListCallback and cleared by
	 * onActivityResult.
	 */
	ArrayList<ActivityListItem> items;

	MyActivityListAdapter adapter;
	
	/** 页面请求跳转 */
	private final static int ACTIVITY_REQUEST_CODE = 0x01;
}
