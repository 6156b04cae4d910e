/*
 * Compares several reports item by item. The intent supplies the report ids, and
 * loadCompareDetails sends them as a JSON array, with ReportsCompareCallback given this activity
 * to handle the reply. A dropdown list of reports slides in and out using two animations, and the
 * animating and isExtend fields keep taps from overlapping a slide. Picking a report checks only
 * that row, shows its orgCode in the header and refills selectedDetails from allDetails with the
 * matching entries. The expandable list shows selectedDetails through its adapter.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ReportsCompareDetailAdapter;
import com.zenvonex.official.adapter.ReportsCompareListAdapter;
import com.zenvonex.official.entity.ItemDateDetail;
import com.zenvonex.official.entity.MyReportsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 报告对比页
 */
public class ReportsCompareActivity extends BasicBaseActivity implements
		View.OnClickListener, Animation.AnimationListener, AdapterView.OnItemClickListener,
		ExpandableListView.OnGroupClickListener {
	
	private Context context = ReportsCompareActivity.this;
	TextView dropdownText;
	private RelativeLayout dropdownLayout;
	private RelativeLayout shadowLayout;
	private ExpandableListView detailListView;
	private ImageView arrowImage;
	private Animation showAnimation, hideAnimation;
	ListView projectListView;
	/**
	 * True from the start of a slide until onAnimationEnd. While it is set, header and shadow taps
	 * return early and animateDropdown does nothing.
	 */
	private boolean animating = false;
	ReportsCompareListAdapter reportsAdapter;
	ReportsCompareDetailAdapter detailAdapter;
	List<MyReportsInfo> reportsList;
	/**
	 * This exact list is held by detailAdapter, so it is only cleared and refilled, never
	 * reassigned.
	 */
	List<ItemDateDetail> selectedDetails; 
	List<ItemDateDetail> allDetails;
	/**
	 * True while the dropdown is open or opening. It starts false, so the first header tap passes
	 * false to animateDropdown, which shows the list, and the flag becomes true. The next header
	 * tap then hides the list.
	 */
	boolean isExtend = false;
	private ArrayList<String> reportIds;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reports_compare;
	}

	@Override
	protected void findViews() {
		arrowImage = (ImageView) findViewById(R.id.reports_compare_dropdown_iv);
		dropdownText = (TextView) findViewById(R.id.reports_compare_dropdown_tv);
		dropdownLayout = (RelativeLayout) findViewById(R.id.reports_compare_dropdown_ll);
		projectListView = (ListView) findViewById(R.id.reports_compare_project_lv);
		shadowLayout = (RelativeLayout) findViewById(R.id.reports_compare_shadowRL);
		detailListView = (ExpandableListView) findViewById(R.id.reports_compare_detailLv);
	}

	@Override
	protected void initListeners() {
		// Removes the default expand indicator from the group rows.
		detailListView.setGroupIndicator(null);
		reportIds = getIntent().getStringArrayListExtra("reportsId");
		allDetails = new ArrayList<ItemDateDetail>();
		reportsList = new ArrayList<MyReportsInfo>();
		reportsAdapter = new ReportsCompareListAdapter(context, reportsList);
		selectedDetails = new ArrayList<ItemDateDetail>();
		// The footer is added before setAdapter, which older Android versions require for list
		// footers.
		View view = View.inflate(this, R.layout.item_reports_compare_footview,
				null);
		detailListView.addFooterView(view);
		detailAdapter = new ReportsCompareDetailAdapter(this, selectedDetails, detailListView);
		detailListView.setAdapter(detailAdapter);
		loadCompareDetails(reportIds);
		initAnimations();
	}

	@Override
	protected void initData() {
		dropdownLayout.setOnClickListener(this);
		projectListView.setOnItemClickListener(this);
		detailListView.setOnGroupClickListener(this);
		shadowLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the shadow always hides the list, whatever isExtend holds, and then flips the
		// flag.
		case R.id.reports_compare_shadowRL:
			if (animating) {
				return;
			}
			animateDropdown(true);
			isExtend = isExtend ? false : true;
			break;
		case R.id.reports_compare_dropdown_ll:
			if (animating) {
				return;
			}
			animateDropdown(isExtend);
			isExtend = isExtend ? false : true;
			break;
		default:
			break;
		}
	}

	private void initAnimations() {
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_drop_down);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_drop_out);
		showAnimation.setAnimationListener(this);
		hideAnimation.setAnimationListener(this);
	}

	/**
	 * Passing true starts the hide slide and false starts the show slide. The list is made visible
	 * as the show slide begins, but it is only set to GONE in onAnimationEnd, so it stays on
	 * screen while sliding out.
	 */
	private synchronized void animateDropdown(boolean dropDown) {
		if (animating == false) {
			animating = true;
			if (dropDown) {
				projectListView.startAnimation(hideAnimation);
			} else {
				projectListView.startAnimation(showAnimation);
				projectListView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The shadow switches at the start of either slide, and the arrow icon only switches when
		// the slide ends.
		if (animation == hideAnimation) {
			shadowLayout.setVisibility(View.GONE);
		} else if (animation == showAnimation) {
			shadowLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		animating = false;
		if (animation == hideAnimation) {
			arrowImage.setImageResource(R.drawable.arrow_city_down);
			projectListView.setVisibility(View.GONE);
		} else if (animation == showAnimation) {
			arrowImage.setImageResource(R.drawable.arrow_city_up);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Leaves exactly one row checked: the tapped position.
		for (int i = 0; i < reportsList.size(); i++) {
			if (i == position) {
				reportsList.get(i).isChecked = true;
			} else {
				reportsList.get(i).isChecked = false;
			}
		}
		// A pick closes the list only when no slide is running; during a slide, both isExtend and
		// the list are left as they are.
		if (!animating) {
			isExtend = isExtend ? false : true;
			animateDropdown(true);
		}
		MyReportsInfo selectInfo = reportsList.get(position);
		// The header text and the filter both use the picked report's orgCode. Only details whose
		// className equals it are kept, so an orgCode of "X" keeps just the details with className
		// "X".
		dropdownText.setText(selectInfo.orgCode);
		reportsAdapter.notifyDataSetChanged();
		selectedDetails.clear();
		for(ItemDateDetail itemDetail:allDetails) {
			if(itemDetail.className.equals(selectInfo.orgCode)) {
				selectedDetails.add(itemDetail);
			}
		}
		detailAdapter.notifyDataSetChanged();
		// Scrolls the detail list back to its top after each refill.
		detailListView.setSelection(0);
	}

	/**
	 * Measures every row with unspecified size specs, summing their heights and capping the total
	 * at 720 px. For example, ten 90 px rows make 900, which is cut to 720, while three such rows
	 * give 270. The sum then becomes the dropdown's height.
	 */
	public void setHeight() {
		int allHeight = 0;
		int count = reportsAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = reportsAdapter.getView(i, null, projectListView);
			view.measure(0, 0);
			allHeight += view.getMeasuredHeight();
		}
		if (allHeight >= 720) {
			allHeight = 720;
		}
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) projectListView
				.getLayoutParams();
		param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		param.height = allHeight;
		projectListView.setLayoutParams(param);
	}
	
	private void loadCompareDetails(ArrayList<String> ids) {
		getProgressDialog().show();
		// Each id becomes one array element, in the order the intent gave.
		JSONArray jObject = new JSONArray();
		for (String id : ids) {
			jObject.put(id);
		}
		RequestParams params = new RequestParams();
		params.setCookie(UserManager.getAccount(context).cookie);
		params.setJsonArrayParams(jObject);
		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().reportsCompareUrl, params, new ReportsCompareCallback(this));
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes group taps, so groups are not expanded or collapsed by tapping
		// them.
		return true;
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public int dip2px(float dpValue) {  
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. At density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21.
        final float scale = getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public int px2dip(float pxValue) {  
        final float scale = getResources().getDisplayMetrics().density;  
        // At density 3.0, 44 px gives 14.67 + 0.5 = 15.17, which becomes 15.
        return (int) (pxValue / scale + 0.5f);  
    }
}
