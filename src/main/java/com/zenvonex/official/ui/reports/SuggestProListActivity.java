/*
 * Shows the recommended products from the report passed in the "report" extra. Tapping a product's
 * detail opens the combo detail screen for its category, passing a DentistryInfo that holds its
 * code and category. Tapping the list entry logs an analytics event, broadcasts the selling action
 * with currentItem 6 and opens HomeActivity.
 */
package com.zenvonex.official.ui.reports;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PositiveRecommendAdapter;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.PositiveRecommendProduct;
import com.zenvonex.official.entity.ReportsInfo;
import com.zenvonex.official.ui.appointment.combodetail.ProductDentistryComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductGeneComboDetailActivity;
import com.zenvonex.official.ui.appointment.combodetail.ProductPhysicalComboDetailActivity;
import com.zenvonex.official.ui.home.HomeActivity;
import com.umeng.analytics.MobclickAgent;

public class SuggestProListActivity extends BasicBaseActivity implements PositiveRecommendAdapter.PositiveRecommendListener{
	
	private ListView proList;
	private PositiveRecommendAdapter adapter;
	private ReportsInfo report;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_suggest_pro_list;
	}

	@Override
	protected void findViews() {
		titleBar.setTitle(R.string.suggestion_product_title);
		leftButton.setVisibility(View.VISIBLE);
		proList = (ListView) findViewById(R.id.suggest_pro_list_lv);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		// The activity must be started with a serializable ReportsInfo under "report"; its
		// positiveRecommendList feeds the adapter.
		report = (ReportsInfo) getIntent().getSerializableExtra("report");
		adapter = new PositiveRecommendAdapter(this,report.positiveRecommendList);
		proList.setAdapter(adapter);
	}

	@Override
	public void clickToDetail(PositiveRecommendProduct product) {
		// Only code and category are copied, so every detail screen receives this same shape under
		// dentistry_info.
		DentistryInfo info=new DentistryInfo();
		info.productCode=product.productCode;
		info.productCategory = product.productCategory;
		Intent intent = new Intent();
		// Only categories 0, 5, 6 and 7 set a target class. Any other value opens no detail
		// screen.
		switch (product.productCategory) {
		case 0://口腔
			intent.setClass(this, ProductDentistryComboDetailActivity.class);
			break;
		case 5:
		case 6://体检
			intent.setClass(this, ProductPhysicalComboDetailActivity.class);
			break;
		case 7://基因
			intent.setClass(this, ProductGeneComboDetailActivity.class);
			break;
		default:
			return;
		}
		intent.putExtra("dentistry_info", info);
		startActivity(intent);
	}

	@Override
	public void clickToList(PositiveRecommendProduct product) {
		MobclickAgent.onEvent(getApplicationContext(), "report_recom_detail");
		Intent intent = new Intent();
		intent.setAction("com.zenvonex.official.selling");
		intent.putExtra("currentItem", 6);
		// The broadcast is sent before HomeActivity is opened; receivers for the action get
		// currentItem 6.
		sendBroadcast(intent);
		openActivity(HomeActivity.class);
	}
}
