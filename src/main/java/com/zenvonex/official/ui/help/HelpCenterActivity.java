/*
 * Help center screen that loads help categories into a list and opens a topic list for a tapped
 * category. It also offers customer service chat, a call prompt and the invoice list.
 * initListeners builds the list and adapter, then sends a GET whose HelpCategoryResponseListener
 * writes the result back into categories and categoryAdapter. An unread count listener is
 * registered with Unicorn in initData and passed again with false in onDestroy. The invoice list
 * needs a login: without one, a login is started for result and onActivityResult opens the
 * invoices afterwards.
 */
package com.zenvonex.official.ui.help;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HelpCategoryAdapter;
import com.zenvonex.official.entity.HelpCategoryInfo;
import com.zenvonex.official.support.ServiceHelper;
import com.zenvonex.official.ui.invoice.InvoiceListActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 帮助中心
 */
public class HelpCenterActivity extends BasicBaseActivity implements
		View.OnClickListener {
	ListView categoryList;
	/**
	 * These fields are package-private, so the response and click listeners here read and refill
	 * them directly; the list and adapter are created in initListeners.
	 */
	List<HelpCategoryInfo> categories;
	HelpCategoryAdapter categoryAdapter;
	TextView meiqiaView;
	private TextView invoiceView;
	private TextView telView;
	/**
	 * The same instance is kept in a field so the exact object registered in initData can be
	 * passed again in onDestroy.
	 */
	private UnreadCountChangeListener unreadListener = new UnreadCountListener(
    this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_help_center;
	}

	@Override
	protected void findViews() {
		categoryList = (ListView) findViewById(R.id.lvHelpCategory);
		meiqiaView = (TextView) findViewById(R.id.tvMeiqia);
		telView = (TextView) findViewById(R.id.tvTel);
		invoiceView = (TextView) findViewById(R.id.tvInvoice);
	}

	@Override
	protected void initData() {
		meiqiaView.setOnClickListener(this);
		telView.setOnClickListener(this);
		invoiceView.setOnClickListener(this);

		categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
		// The true flag is used here and false in onDestroy, always with the same listener object.
		Unicorn.addUnreadCountChangeListener(unreadListener, true);
	}

	@Override
	protected void initListeners() {
		// The list and adapter exist before getCategoryList runs, so the response callback always
		// has targets to fill.
		categories = new ArrayList<HelpCategoryInfo>();
		categoryAdapter = new HelpCategoryAdapter(getApplicationContext(),
				categories);
		categoryList.setAdapter(categoryAdapter);

		getCategoryList();
	}

	private void getCategoryList() {
		// HelpCategoryResponseListener calls dismissDialog on each of its success, failure and
		// fall-through paths.
		getProgressDialog().show();
		RequestManager requestManager = RequestManager.getInstance();

		String url = UrlManager.getInstance().getBaseUrl().helpCategoryUrl;
		// The request sends no parameters.
		RequestParams params = new RequestParams();
		requestManager.doRequest(Request.Method.GET, url, params,
				new HelpCategoryResponseListener(this));
	}

	private void showCallDialog() {
		// The service number from resources is both the dialog message and the number that
		// CallDialogClickListener dials.
		final String phone = getResources().getString(R.string.service_phone);
		DialogUtils.getInstance().showDialog(this, null, phone,
        R.string.reports_question_dialog_btn_tel, 0,
				R.string.operate_cancel, new CallDialogClickListener(this, phone), true, null);
	}

	@Override
	protected void onDestroy() {
		Unicorn.addUnreadCountChangeListener(unreadListener, false);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 10001 is the request code that onClick uses to start the login; only this request code
		// paired with result 12001 opens the invoice list.
		if (requestCode == 10001
				&& resultCode == 12001) {
			openActivity(InvoiceListActivity.class);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMeiqia: // 美洽
			// Customer service is opened with only the source screen name set.
			ServiceHelper.consultService(this, null, null, "HelpCenterActivity", null);
			break;
		case R.id.tvTel: // 电话中心
			showCallDialog();
			break;
		case R.id.tvInvoice: // 发票
			// Without a login the login screen starts for result with code 10001, and
			// onActivityResult opens the invoices later.
			if (!UserManager.isLogin(this)) {
				ActivityLauncher.startLoginActivityForResult(this,
						10001);
			} else {
				openActivity(InvoiceListActivity.class);
			}
			break;
		default:
			break;
		}
	}
}
