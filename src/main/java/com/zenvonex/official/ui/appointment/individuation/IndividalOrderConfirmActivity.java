/*
 * Shows a recommended personal check-up package in two steps, then passes the choice on to
 * hospital selection. requestConfirmData fetches the recommendation, and showStep reads its first
 * entry from the result field. Step 0 lists the package's check items grouped by type with the
 * base price. Step 1 swaps the same list view to optional extra items, shows a running total and
 * offers a drop-down of the package groups. The next button goes from step 0 to step 1, and from
 * step 1 opens SelectHospitalActivity with the product code, city code and codes of the checked
 * extras. The IndividalItemView methods, reachable by the adapters that receive this activity,
 * open tip dialogs, open the knowledge page and toggle extras.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.view.TitleBar;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ComboDetailAdapter;
import com.zenvonex.official.adapter.IndividualCheckItemAdapter;
import com.zenvonex.official.adapter.OtherItemAdapter;
import com.zenvonex.official.entity.CheckItemForAdapter;
import com.zenvonex.official.entity.OtherItemListBean;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.entity.RecommendComboDetail;
import com.zenvonex.official.entity.RecommendSetBean;
import com.zenvonex.official.entity.RecommendSetResult;
import com.zenvonex.official.ui.appointment.SelectHospitalActivity;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.zenvonex.official.view.ListViewForScroolView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个体化套餐确认页面
 */
public class IndividalOrderConfirmActivity extends BasicBaseActivity implements View.OnClickListener,IndividalItemView {

	private TitleBar titleBar;
	//套餐名称
	private TextView comboNameText;
	//总价格
	private TextView totalPriceText;
	//其他项目提示
	private TextView backToQuestionText;
	//项目总数
	private TextView comboNumText;
	//项目
	private ListViewForScroolView checkList;
	//下一步按钮
	private Button nextButton;
	//当前步骤
	private int currentStep;
	/**
	 * Flattened rows for step 0: each group's items in order, with the first item of each group
	 * flagged as its title row.
	 */
	private List<PmedCheckItemInfo> checkItems;
	private TextView tipContentText;
	private TextView tipNameText;
	private ImageView tipCloseButton;
	private View tipView;
	/**
	 * Created on first use by showIndividalTips or showTip and reused afterwards; both fill the
	 * same tipView.
	 */
	AlertDialog tipDialog;
	private IndividualCheckItemAdapter checkItemAdapter;
	private OtherItemAdapter otherItemAdapter;
	/**
	 * Extras shown in step 1. It holds the same bean objects as the recommendation's
	 * otherItemList, so isChecked changes made through selectItem are seen when the next button
	 * gathers the checked codes.
	 */
	private List<OtherItemListBean> otherItems;
	private ScrollView scrollView;
	/**
	 * Header placed above the extra-item list in step 1 and removed again on return to step 0.
	 */
	private View headView;
	/**
	 * Base product price plus the prices of checked extras; every showStep resets it to the base
	 * price first.
	 */
	private double totalPrice;
	private ImageView dropoutImage;
	private LinearLayout comboDetailLayout;
	private ListView detailList;
	/**
	 * One entry per non-null check group, for the drop-down detail list in step 1.
	 */
	private List<CheckItemForAdapter> detailItems;
	private ComboDetailAdapter detailAdapter;
	/**
	 * Recommendation read by showStep and by the step 1 next button; nothing in this class assigns
	 * it.
	 */
	RecommendSetResult result;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_individal_package_confrim;
	}

	@Override
	protected void findViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		comboNameText = (TextView) findViewById(R.id.tv_individal_comboName);
		totalPriceText = (TextView) findViewById(R.id.tv_individal_total_price);
		backToQuestionText = (TextView) findViewById(R.id.tv_individal_back_to_question);
		comboNumText = (TextView) findViewById(R.id.tv_individal_comboNum);
		nextButton = (Button) findViewById(R.id.btn_individal_nextStep);
		checkList = (ListViewForScroolView) findViewById(R.id.lvCheckList);
		dropoutImage = (ImageView) findViewById(R.id.individial_dropout_iv);
		comboDetailLayout = (LinearLayout) findViewById(R.id.individal_package_llComboDetail);
		detailList = (ListView) findViewById(R.id.individal_package_lvDetail);
	}

	@Override
	protected void initListeners() {
		titleBar.setTitle("确认套餐");
		// Lists and adapters are built before the request is sent, so they exist whenever showStep
		// runs.
		checkItems = new ArrayList<PmedCheckItemInfo>();
		otherItems = new ArrayList<OtherItemListBean>();
		detailItems = new ArrayList<CheckItemForAdapter>();
		otherItemAdapter = new OtherItemAdapter(this, otherItems);
		checkItemAdapter = new IndividualCheckItemAdapter(this, checkItems);
		detailAdapter = new ComboDetailAdapter(this, detailItems);
		checkList.setDividerHeight(0);
		checkList.setAdapter(checkItemAdapter);
		headView = LayoutInflater.from(this).inflate(R.layout.item_otherlist_tuijian_head, null);
		requestConfirmData();
	}

	@Override
	protected void initData() {
		backToQuestionText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onLeftClick(View view) {
		// In step 1 the back arrow returns to step 0 instead of closing the screen.
		if (currentStep == 1) {
			showStep(0);
		} else {
			finish();
		}
	}

	@Override
	protected void onSessionDone() {
		super.onSessionDone();
		//刷新
		requestConfirmData();
	}

	/**
	 * Requests the recommendation with "2" formatted into the URL and the account cookie attached.
	 * The reply goes to IndividalCommitQuestionnaireCallback with this activity; it is also
	 * re-sent after a session refresh.
	 */
	private void requestConfirmData() {
		getProgressDialog().show();
		String url = String.format(UrlManager.getInstance().getBaseUrl().individalRecommendUrl,
				"2");
		RequestParams requestParams = new RequestParams<>();
		requestParams.setCookie(UserManager.getAccount(this).cookie);
		getProgressDialog().show();
		RequestManager.getInstance().doRequest(
				Request.Method.GET, url,
				requestParams, new IndividalCommitQuestionnaireCallback(this));
	}
	@Override
	public void onClick(View v) {
		int topMargin;
		switch (v.getId()) {
			case R.id.tv_individal_back_to_question:
				MobclickAgent.onEvent(getApplicationContext(),"gxhtijian_re");
				showBackDialog();
				break;
			case R.id.btn_individal_nextStep:
				MobclickAgent.onEvent(getApplicationContext(),"gxhtijian_nextpage");
				// In step 0 the button only advances; in step 1 it packs the choice for hospital
				// selection.
				if (currentStep == 0) {
					showStep(1);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("select_hospital_type", 15);
					//用题目查询信息
					bundle.putString("survey_product_code", result.results.get(0).productCode);
					bundle.putString("survey_city_code", result.results.get(0).cityCode);
					ArrayList<String> list = new ArrayList<String>();
					// Only extras with isChecked set are passed on; with none checked, an empty
					// list still goes into the bundle.
					for(OtherItemListBean bean:result.results.get(0).otherItemList){
						if(bean.isChecked){
							list.add(bean.itemCode);
						}
					}
					bundle.putStringArrayList("survey_other_list", list);
					openActivity(SelectHospitalActivity.class, bundle);
				}
				break;
			case R.id.individial_dropout_iv:
				int[] location = new int[2];
				dropoutImage.getLocationOnScreen(location);
				// topMargin is the bottom of the arrow image measured from the title bar's top, so
				// the panel opens just under the arrow. An arrow at screen y 400 with height 40
				// and a title bar at y 60 gives 440 − 60 = 380.
				topMargin = location[1] + dropoutImage.getMeasuredHeight();
				int[] locationA = new int[2];
				titleBar.getLocationOnScreen(locationA);
				topMargin = topMargin - locationA[1];
				showComboDetail(topMargin);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks whether to answer the questionnaire again. There is no title and the middle button text
	 * is null; clicks go to IndividalExitDialogClickListener.
	 */
	private void showBackDialog() {
		String title = null;
		String message = getString(R.string.individal_questions_again_confrim);
		String butText = getString(R.string.valuable_card_list_btn_sure);
		String butText1 = null;
		String butText2 = getString(R.string.payment_dialog_right_btn_2);
		DialogUtils.DialogClickCallback clickCallback = new IndividalExitDialogClickListener(this);
		boolean callImmediately = false;
		Dialog dialog = DialogUtils.getInstance().showDialog(this, title, message,
				butText, butText1, butText2, clickCallback,
				callImmediately, null);
		dialog.show();
	}

	/**
	 * Step 0 shows the package items and any other value shows the extras; both rebuild their
	 * lists from the first recommendation entry and scroll to the top.
	 */
	void showStep(int step) {
		// Set after the data check: with nothing to show, the back and next buttons stay on the
		// current step.
		if(result==null||result.results==null||result.results.size()<=0){
			return;
		}
		currentStep = step;
		RecommendSetBean setBean = result.results.get(0);
		RecommendComboDetail comboDetail = setBean.comboDetail;
		totalPrice = setBean.productPrice;
		if (step == 0) {
			titleBar.setTitle("确认套餐");
			checkItems.clear();
			// The header belongs only to the extra-item list, so it is removed before the package
			// adapter goes back in.
			if (checkList.getHeaderViewsCount() != 0) {
				checkList.removeHeaderView(headView);
			}
			checkList.setAdapter(checkItemAdapter);
			comboNumText.setText(getString(R.string.individal_set_total_num, comboDetail.itemNum + ""));
			String price = getString(R.string.select_hospital_total_price_computed3, setBean.productPrice);
			SpannableString spanStr = new SpannableString(price);
			// The size spans are in dip, because of the true argument. Every character but the
			// last gets 30 and the last gets 15, so in a 7-character text characters 0 to 5 are
			// large and character 6 small.
			spanStr.setSpan(new AbsoluteSizeSpan(30, true), 0, price.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new AbsoluteSizeSpan(15, true), price.length()-1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			totalPriceText.setText(spanStr);
			dropoutImage.setVisibility(View.GONE);
			backToQuestionText.setText("重新答题");
			backToQuestionText.setOnClickListener(this);
			checkItems.clear();
			// Groups go in the order ksCheck, sysCheck, yjCheck, qtCheck; a null group is skipped.
			addCheckItems(comboDetail, comboDetail.ksCheck);
			addCheckItems(comboDetail, comboDetail.sysCheck);
			addCheckItems(comboDetail, comboDetail.yjCheck);
			addCheckItems(comboDetail, comboDetail.qtCheck);
			checkItemAdapter.notifyDataSetChanged();
			scrollView.smoothScrollTo(0, 0);
			// Going back to step 0 closes the drop-down panel, which only step 1's arrow opens.
			if(comboDetailLayout.getVisibility()==View.VISIBLE){
				comboDetailLayout.setVisibility(View.GONE);
			}
		} else {
			titleBar.setTitle("选择加项");
			detailItems.clear();
			addCheckAdapterItems(comboDetail, comboDetail.ksCheck);
			addCheckAdapterItems(comboDetail, comboDetail.sysCheck);
			addCheckAdapterItems(comboDetail, comboDetail.yjCheck);
			addCheckAdapterItems(comboDetail, comboDetail.qtCheck);
			detailAdapter.notifyDataSetChanged();
			dropoutImage.setVisibility(View.VISIBLE);
			dropoutImage.setOnClickListener(this);
			// The total counts extras already flagged in otherItems, which is refilled only
			// further down. For example, base 500 plus checked extras of 80 and 120 gives 700.
			for(OtherItemListBean bean : otherItems){
				if(bean.isChecked){
					totalPrice = totalPrice+bean.itemPrice;
				}
			}
			String price = getString(R.string.zenvonex_tuijian_price, totalPrice);
			SpannableString spanStr = new SpannableString(price);;
			// The first three characters are black and the rest use color_ea5504; the same split
			// is applied in selectItem.
			spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
					R.color.color_ea5504)), 3,
					price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			backToQuestionText.setText(spanStr);
			// In step 1 this text shows the total and no longer opens the restart dialog; step 0
			// attaches the listener again.
			backToQuestionText.setOnClickListener(null);
			otherItems.clear();
			otherItems.addAll(setBean.otherItemList);
			checkList.setDivider(null);
			checkList.setAdapter(otherItemAdapter);
			checkList.addHeaderView(headView);
			detailList.setAdapter(detailAdapter);
			otherItemAdapter.notifyDataSetChanged();
			scrollView.smoothScrollTo(0, 0);
			nextButton.setText("下一步");
		}
	}

	/**
	 * Wraps a whole group into one detail entry. The title is chosen by list identity (==) against
	 * the four group fields, checked in the order ks, qt, sys, yj, so a list matching none of them
	 * gets no title.
	 */
	private void addCheckAdapterItems(RecommendComboDetail comboDetail, ArrayList<PmedCheckItemInfo> itemsCheck) {
		if(itemsCheck!=null){
			CheckItemForAdapter checkItemForAdapter = new CheckItemForAdapter();
			checkItemForAdapter.itemsCheck = itemsCheck;
			if(itemsCheck==comboDetail.ksCheck){
				checkItemForAdapter.title = "科室检查";
			}else if(itemsCheck==comboDetail.qtCheck){
				checkItemForAdapter.title = "其他";
			}else if(itemsCheck==comboDetail.sysCheck){
				checkItemForAdapter.title = "实验室检查";
			}else if(itemsCheck==comboDetail.yjCheck){
				checkItemForAdapter.title = "医技检查";
			}
			detailItems.add(checkItemForAdapter);
		}
	}

	/**
	 * Adds each item of a group to checkItems and marks the first as the group's title row, with
	 * the name chosen by list identity. The flags are written on the item objects themselves, so
	 * they persist across calls.
	 */
	private void addCheckItems(RecommendComboDetail comboDetail, ArrayList<PmedCheckItemInfo> yjCheck) {
		if(yjCheck!=null){
			for(int i=0;i<yjCheck.size();i++){
				PmedCheckItemInfo info = yjCheck.get(i);
				if(i==0){
					info.isTitle=true;
					if(yjCheck==comboDetail.ksCheck){
						info.checktypename = "科室检查";
					}else if(yjCheck==comboDetail.qtCheck){
						info.checktypename = "其他";
					}else if(yjCheck==comboDetail.sysCheck){
						info.checktypename = "实验室检查";
					}else if(yjCheck==comboDetail.yjCheck){
						info.checktypename = "医技检查";
					}
				}
				checkItems.add(info);
			}
		}
	}

	@Override
	public void showIndividalTips(String name, String des) {
		// The dialog and its view are built once and shared with showTip.
		if (tipDialog == null) {
			tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle)
					.create();
			tipView = LayoutInflater.from(this).inflate(
					R.layout.view_dialog_pmed_tip, null);
			tipNameText = (TextView) tipView.findViewById(R.id.tvName);
			tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
			tipContentText = (TextView) tipView.findViewById(R.id.tvContent);
		}
		tipNameText.setText(name);
		tipContentText.setText(des);
		// The close listener is set on every call because showTip puts a different one on the same
		// button.
		tipCloseButton.setOnClickListener(new IndividalTipsDismissClickListener(this));
		tipDialog.show();
		// The content view is set after show(), since the AlertDialog installs its own layout
		// while it is created during show() and would replace a view set before.
		tipDialog.setContentView(tipView);
	}

	@Override
	public void showIndividalKnowledge(long id) {
		// 跳转到检查项目介绍页
		Bundle bundle = new Bundle();
		bundle.putString("title", getString(R.string.phy_konwledge_title));
		// The knowledge page URL is built by formatting the item id into knowledgeUrl.
		bundle.putString("targetUrl", String.format(UrlManager.getInstance().getBaseUrl().knowledgeUrl, id));
		openActivity(WebViewActivity.class, bundle);
	}

	@Override
	public void selectItem(OtherItemListBean bean) {
		otherItemAdapter.notifyDataSetChanged();
		// The price changes before isChecked flips: a checked item is being unchecked and is
		// subtracted, an unchecked one is added. A base of 500 with an unchecked extra of 80
		// becomes 580, and the bean is then marked checked.
		if(bean.isChecked){
			totalPrice=totalPrice-bean.itemPrice;
		}else{
			totalPrice=totalPrice+bean.itemPrice;
		}
		String price = getString(R.string.zenvonex_tuijian_price, totalPrice);
		SpannableString spanStr = null;
		spanStr = new SpannableString(price);
		spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
				R.color.color_ea5504)), 3,
				price.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		backToQuestionText.setText(spanStr);
		bean.isChecked=!bean.isChecked;
	}

	@Override
	public void showTip(OtherItemListBean infoBean) {
		if (tipDialog == null) {
			tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle)
					.create();
			tipView = LayoutInflater.from(this).inflate(
					R.layout.view_dialog_pmed_tip, null);
			tipNameText = (TextView) tipView.findViewById(R.id.tvName);
			tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
			tipContentText = (TextView) tipView.findViewById(R.id.tvContent);
		}
		tipNameText.setText(infoBean.itemName);
		tipContentText.setText(infoBean.medItemDescription);
		// Same dialog as showIndividalTips, filled from the extra item's name and description.
		tipCloseButton.setOnClickListener(new IndividalOrderDismissClickListener(this));
		tipDialog.show();
		tipDialog.setContentView(tipView);
	}

	@Override
	protected void onDestroy() {
		// Dismissed so its window is not left attached once the activity is gone.
		if (tipDialog != null) {
			tipDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open detail panel and consumes the key; otherwise normal back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && comboDetailLayout.getVisibility()==View.VISIBLE) {
			comboDetailLayout.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showComboDetail(int topMargin) {
		if(comboDetailLayout.getVisibility()==View.VISIBLE){
			comboDetailLayout.setVisibility(View.GONE);
		}else{
			// Opening replaces the panel's layout params with full-size RelativeLayout params,
			// pushed down by topMargin from the top.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, topMargin, 0, 0);
			comboDetailLayout.setLayoutParams(params);
			comboDetailLayout.setVisibility(View.VISIBLE);
		}
	}
}
