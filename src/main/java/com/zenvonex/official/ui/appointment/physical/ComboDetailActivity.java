/*
 * Shows one check-up package: a list header with cover image, name, colored tags and item count,
 * followed by its check items in four sections. initListeners reads the intent extras and picks
 * the data source by showType. Types 1 and 2 fetch the detail from the server, 3 posts the
 * addPkgJson extra when it parsed, and any other value draws the passed PmedComboDetailInfo
 * directly. The two refreshView overloads fill the same header and list from the two detail types,
 * and showTip and showKnowledge answer the KnowledgeView calls.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.CheckItemAdapter;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.entity.ProductComboDetailInfo;
import com.zenvonex.official.ui.appointment.view.KnowledgeView;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComboDetailActivity extends BasicBaseActivity implements KnowledgeView
{	
	/**
	 * Inflated by whichever refreshView runs first and then reused. Its child views are looked up
	 * only at that time.
	 */
	private View headerView;

	public LinearLayout tagLayout;
	
	private TextView tipContentView;
	/** 检查项列表 */
	private ListView checkListView;
	/** 检查项列表 */
	private List<PmedCheckItemInfo> checkItems;

	/** 适配器 */
	private CheckItemAdapter adapter;
	
	/** 展示类型 */
	private int showType;
	// 卡号
	private String cardNum;
	

	/** 提示框 */
	private View tipView;
	/** 标签名称 */
	private TextView tipNameView;
	/** 关闭提示框 */
	private ImageButton tipCloseButton;
	/** 提示框 */
	AlertDialog tipDialog;
    /**
     * Stays null when the jsonObjectAddPkg extra is missing or does not parse, which makes
     * showType 3 draw the local detail instead of posting.
     */
    private JSONObject addPkgJson;
    /**套餐封面*/
    private ImageView thumbView;
    /**套餐名称*/
    public TextView comboNameView;
    /**体检项个数*/
    public TextView countView;
	/**
	 * Read from the intent. getComboDetail uses its comboId, and
	 * refreshView(ProductComboDetailInfo) also reads its thumbnail and tags from here.
	 */
	private PmedComboDetailInfo comboDetailInfo;
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_combo_detail;
	}

	@Override
	protected void findViews()
	{	
		checkListView = (ListView) findViewById(R.id.lvCheckList);
	}

	@Override
	protected void initData()
	{
		
	}

	@Override
	protected void onSessionDone()
	{
		// After the base activity's session step finishes, this sends getComboDetail again,
		// whatever showType is.
		super.onSessionDone();
		getComboDetail();
	}

	@Override
	protected void initListeners()
	{
		if (getIntent().getExtras() != null)
		{
			// A missing showType becomes -1, which takes the default branch below.
			showType = getIntent().getExtras().getInt("showType", -1);
			comboDetailInfo = (PmedComboDetailInfo) getIntent().getExtras().getSerializable("comboDetailInfo");
			cardNum = getIntent().getExtras().getString("cardNum");
			// A missing or malformed jsonObjectAddPkg string is caught here, so the activity still
			// opens with addPkgJson null.
			try {
				addPkgJson = new JSONObject(getIntent().getExtras().getString("jsonObjectAddPkg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// With no comboDetailInfo extra, nothing is drawn and no request is made.
			if (comboDetailInfo != null) {
				switch (showType) {
				case 1:
				case 2:
					// 请求接口获取套餐详情
					getProgressDialog().show();
					getComboDetail();
					break;
				case 3:
					if (addPkgJson == null) {
						refreshView(comboDetailInfo);
					} else {
						getProgressDialog().show();
						requestAddPkgDetail();
					}
					break;
				default:
					refreshView(comboDetailInfo);
					break;
				}
			}	
		}
	}
	
	/**
	 * 刷新及查看套餐页数据
	 */
	public void refreshView(PmedComboDetailInfo comboDetailInfo) {
		if (comboDetailInfo != null) {
			// 加载列表头
			if(headerView == null){	
				headerView = LinearLayout.inflate(this, R.layout.header_appointment_combo, null);
				thumbView = (ImageView) headerView.findViewById(R.id.ivComboHeader);
				comboNameView = (TextView) headerView.findViewById(R.id.tvComboName);
				tagLayout = (LinearLayout) headerView.findViewById(R.id.llTag);
				countView = (TextView) headerView.findViewById(R.id.tvCount);
			}
			if (!StringUtils.isEmpty(comboDetailInfo.comboThumbnail)) {
				ImageLoaderUtil.getInstance().displayImage(this, R.drawable.default_combo_detail, comboDetailInfo.comboThumbnail, thumbView);
			}
			
			if (!StringUtils.isEmpty(comboDetailInfo.comboName)) {
				comboNameView.setText(comboDetailInfo.comboName);
			} else {
				comboNameView.setText(getString(R.string.unknown));
			}
			if(comboDetailInfo.comboTags!=null){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins and setPadding take raw pixels, so these spacings do not scale with
				// screen density.
				params.setMargins(8, 0, 0, 0);
				for(String item : comboDetailInfo.comboTags)
				{
					TextView tagView = new TextView(this);
					tagView.setText(item);
					// The female label is tested first, so a tag containing both labels gets the
					// female style.
					if(item.indexOf(getString(R.string.settlement_sex_female))!=-1)
					{
						tagView.setTextColor(Color.parseColor("#ea5404"));
						tagView.setBackgroundResource(R.drawable.bg_tag_female);
					}
					else if(item.indexOf(getString(R.string.settlement_sex_male))!=-1)
					{
						tagView.setTextColor(Color.parseColor("#51a9e2"));
						tagView.setBackgroundResource(R.drawable.bg_tag_male);
					}
					else
					{
						tagView.setTextColor(Color.parseColor("#589daf"));
						tagView.setBackgroundResource(R.drawable.bg_service_item_tag);
					}
					tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					tagView.setPadding(8, 5, 8, 5);				
					tagLayout.addView(tagView,params);
				}
			}

			// The count shown is the server's checkItemCount, not the number of items collected
			// below.
			countView.setText(getString(R.string.combo_detail_check_item_count, comboDetailInfo.checkItemCount));
			// The header is added before setAdapter, which older ListView versions require.
			checkListView.addHeaderView(headerView);
			checkItems = new ArrayList<PmedCheckItemInfo>();
			// The call order ks, sys, yj, qt fixes the order of the sections in the list.
			addCheckItems(comboDetailInfo.ksCheck);
			addCheckItems(comboDetailInfo.sysCheck);
			addCheckItems(comboDetailInfo.yjCheck);
			addCheckItems(comboDetailInfo.qtCheck);
			adapter = new CheckItemAdapter(this, checkItems);
			checkListView.setAdapter(adapter);
			checkListView.setDivider(null);
			checkListView.setDividerHeight(0);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void showTip(String name, String content)
	{
		// 展示提示框
					if(tipDialog == null){
						tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
						tipView = LayoutInflater.from(this).inflate(R.layout.view_dialog_pmed_tip, null);
						tipNameView = (TextView) tipView.findViewById(R.id.tvName);
						tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
						tipContentView = (TextView) tipView.findViewById(R.id.tvContent);
					}
		tipNameView.setText(name);
		tipContentView.setText(content);
		// 点击关闭
		tipCloseButton.setOnClickListener(new ComboDetailTipCloseListener(this));
		tipDialog.show();
		// The view is set after show() because AlertDialog builds its own layout when first shown
		// and would replace a view set earlier.
		tipDialog.setContentView(tipView);
	}
	
	@Override
	public void showKnowledge(long knowledgeId)
	{
		// 跳转知识库
		MobclickAgent.onEvent(this, "physial_knowledge_by_product");
		Bundle bundle = new Bundle();
		bundle.putString("title",getString(R.string.phy_konwledge_title));
		// knowledgeUrl is a format pattern that receives the knowledge id. The resulting page
		// opens in WebViewActivity after the analytics event is logged.
		bundle.putString("targetUrl", String.format(UrlManager.getInstance().getBaseUrl().knowledgeUrl, knowledgeId));
		openActivity(WebViewActivity.class,bundle);
	}
	
	
	/**
	 * Builds the same header and list as the other overload, but takes the name, item count and
	 * check groups from the argument and gives each section's first item a title string. The cover
	 * image and tags still come from the comboDetailInfo field.
	 */
	public void refreshView(ProductComboDetailInfo productComboDetailInfo) {
		if (productComboDetailInfo != null) {
			// 加载列表头
			if(headerView == null){	
				headerView = LinearLayout.inflate(this, R.layout.header_appointment_combo, null);
				thumbView = (ImageView) headerView.findViewById(R.id.ivComboHeader);
				comboNameView = (TextView) headerView.findViewById(R.id.tvComboName);
				tagLayout = (LinearLayout) headerView.findViewById(R.id.llTag);
				countView = (TextView) headerView.findViewById(R.id.tvCount);
			}
			if (!StringUtils.isEmpty(comboDetailInfo.comboThumbnail)) {
				ImageLoaderUtil.getInstance().displayImage(this, R.drawable.default_combo_detail, comboDetailInfo.comboThumbnail, thumbView);
			}
			
			if (!StringUtils.isEmpty(productComboDetailInfo.comboName)) {
				comboNameView.setText(productComboDetailInfo.comboName);
			} else {
				comboNameView.setText(getString(R.string.unknown));
			}
			if(comboDetailInfo.comboTags != null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(8, 0, 0, 0);
				for(String item : comboDetailInfo.comboTags)
				{
					TextView tagView = new TextView(this);
					tagView.setText(item);
					if(item.indexOf(getString(R.string.settlement_sex_female))!=-1)
					{
						tagView.setTextColor(Color.parseColor("#ea5404"));
						tagView.setBackgroundResource(R.drawable.bg_tag_female);
					}
					else if(item.indexOf(getString(R.string.settlement_sex_male))!=-1)
					{
						tagView.setTextColor(Color.parseColor("#51a9e2"));
						tagView.setBackgroundResource(R.drawable.bg_tag_male);
					}
					else
					{
						tagView.setTextColor(Color.parseColor("#589daf"));
						tagView.setBackgroundResource(R.drawable.bg_service_item_tag);
					}
					tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					tagView.setPadding(8, 5, 8, 5);				
					tagLayout.addView(tagView,params);
				}
			}

			countView.setText(getString(R.string.combo_detail_check_item_count, productComboDetailInfo.itemNum));
			checkListView.addHeaderView(headerView);
			checkItems = new ArrayList<PmedCheckItemInfo>();
			addCheckItemsWithTitle(productComboDetailInfo.ksCheck, getString(R.string.product_tijian_ks_title));
			addCheckItemsWithTitle(productComboDetailInfo.sysCheck, getString(R.string.product_tijian_sys_title));
			addCheckItemsWithTitle(productComboDetailInfo.yjCheck, getString(R.string.product_tijian_yj_title));
			addCheckItemsWithTitle(productComboDetailInfo.qtCheck, getString(R.string.product_tijian_qt_title));
			adapter = new CheckItemAdapter(this, checkItems);
			checkListView.setAdapter(adapter);
			checkListView.setDivider(null);
			checkListView.setDividerHeight(0);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends one group to checkItems and flags its first item as a section title. For example,
	 * three ks items followed by two sys items put titles at positions 0 and 3. A null group adds
	 * nothing, and the flag is set on the caller's own item objects.
	 */
	private void addCheckItems(ArrayList<PmedCheckItemInfo> items) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PmedCheckItemInfo item = items.get(i);
				if (i == 0) {
					item.isTitle = true;
				}
				checkItems.add(item);
			}
		}
	}
	
	/**
	 * Works like addCheckItems and also writes the section name onto the group's first item. The
	 * wildcard lets lists of PmedCheckItemInfo subtypes be passed.
	 */
	private void addCheckItemsWithTitle(ArrayList<? extends PmedCheckItemInfo> items, String checktypename) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PmedCheckItemInfo item = items.get(i);
				if (i == 0) {
					item.isTitle = true;
					item.checktypename = checktypename;
				}
				checkItems.add(item);
			}
		}
	}
	
	/**
	 * Fills comboDetailUrl with cardNum, the package id and showType, sends the account cookie
	 * with the GET, and hands the reply to ComboDetailCallback.
	 */
	private void getComboDetail() {
		// 获取套餐详情 
		String url = String.format(UrlManager.getInstance().getBaseUrl().comboDetailUrl,
				cardNum, comboDetailInfo.comboId, showType);
		RequestParams requestParams = new RequestParams<>();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(Request.Method.GET, url,
				requestParams, new ComboDetailCallback(this));
	}
	
	// 获取增加套餐后的项目详情
	private void requestAddPkgDetail() {
		// Posts addPkgJson as the JSON body to the add-package detail URL, and
		// ProductComboDetailCallback receives the reply.
		RequestParams requestParams = new RequestParams<>();
		requestParams.setJsonParams(addPkgJson);
		RequestManager.getInstance().doRequest(Request.Method.POST,
				UrlManager.getInstance().getBaseUrl().addPkgDetailUrl, requestParams,
				new ProductComboDetailCallback(this));
	}

}
