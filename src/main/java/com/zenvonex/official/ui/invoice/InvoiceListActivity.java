/*
 * Shows the user's invoices in a pull-to-refresh list paged from the server. initListeners makes
 * the first request. loadInvoices builds the page URL from pageIndex and hands the reply to
 * InvoiceListCallback, which fills invoiceItems and advances pageIndex. Pull gestures and the
 * reload action call loadInvoices again, and each later onStart reloads from page one.
 */
package com.zenvonex.official.ui.invoice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.InvoiceAdapter;
import com.zenvonex.official.entity.InvoiceItemInfo;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;

/**
 * 发票列表界面 
 * 
 */
public class InvoiceListActivity extends BasicBaseActivity {
	// 句柄
	Context context = this;
	
	// 控件	
	LinearLayout loadingLayout;
	XPullListview pullListView;
	ListView listView;
	InvoiceAdapter adapter;
	LoadingLayout loadingHelper;
	
	// 数据
	ArrayList<InvoiceItemInfo> invoiceItems = new ArrayList<InvoiceItemInfo>();
	/**
	 * Starts true so the first onStart skips its reload, because the initial load already comes
	 * from initListeners.
	 */
	private boolean skipNextRefresh = true;
	private String cookie = "";
	/**
	 * Count of pages already loaded. The request URL ends with pageIndex + 1, so 0 requests page
	 * 1.
	 */
	int pageIndex = 0;
	
	/**
	* 布局id
	*/
	@Override
	protected int getLayoutId() {
		return R.layout.activity_invoice_list;
	}

	/**
	* 页面控件初始化
	*/
	@Override
	protected void findViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.invoice_list_loading);
		pullListView = (XPullListview) findViewById(R.id.invoice_listview);
		listView = pullListView.getRefreshableView();
		// A transparent divider 10dp high leaves a gap between list items.
		listView.setDivider(new ColorDrawable(0x00000000));
		listView.setDividerHeight(DeviceInfo.dip2px(context, 10.0F));
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setScrollingCacheEnabled(false);
		listView.setHeaderDividersEnabled(false); // 默认头部前面有一条线
		listView.setFooterDividersEnabled(false); // 默认底部前面有一条线
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(true);
		loadingHelper = new LoadingLayout(context);
		loadingHelper.attachToView(loadingLayout);
	}

	/**
	* 设置控件监听
	*/
	@Override
	protected void initData() {
		pullListView.setOnRefreshListener(new InvoiceRefreshListener(this));
		loadingHelper.setLoadListener(new InvoiceLoadingListener(this));
	}

	/**
	* 
	* 初始化页面控件相关数据
	*/
	@Override
	protected void initListeners() {
		titleBar.setTitle(R.string.invoice_title);
        leftButton.setVisibility(View.VISIBLE);

		cookie = UserManager.getAccount(getApplicationContext()).cookie;
		adapter = new InvoiceAdapter(context, invoiceItems);
		listView.setAdapter(adapter);
		loadingLayout.setVisibility(View.VISIBLE);
		loadInvoices(false);
	}
	
	/**
	 * 消息回调
	 * @param msg
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 1 switches the loading view to its failure state.
		case 1:
			loadingHelper.onLoadingFailed(handler);
			break;
		}
	}
	
	/**
	 * 利用网络请求加载发票列表
	 * @param updatePage
	 */
	void loadInvoices(boolean updatePage) {
		// 显示"请稍候..."
		getProgressDialog().show();
		
		// A refresh restarts at page 0, which also makes InvoiceListCallback clear the old items.
		if (updatePage) {
			pageIndex = 0;
		}
		
		// 请求URL
		String url = UrlManager.getInstance().getBaseUrl().invoiceListUrl + (pageIndex + 1) + "";
		
		// 请求
		RequestParams params = new RequestParams();
		params.setCookie(cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new InvoiceListCallback(this, updatePage));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart after the first, such as coming back from another screen, reloads from the
		// first page.
		if (!skipNextRefresh) {
			loadInvoices(true);
		} else {
			skipNextRefresh = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending handler messages so no queued failure view is applied while the screen is
		// stopped.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	
}
