/*
 * Lists hospitals for a product grouped by date, with a row of date tabs above the list. The
 * date-to-hospitals LinkedHashMap arrives in the "productHospitalList" argument. initList turns
 * its keys into one radio tab per date, while refreshView shows one date's hospitals under a
 * single checked tab. The tab header is one reused view that onScroll moves between contentLayout2
 * and contentLayout1 depending on scroll position. The host activity captured in onAttach must be
 * an AppointChikeByProductActivity, since initListeners and both list methods use it.
 */
package com.zenvonex.official.ui.appointment.product.chike;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ChikeHospitalAdapter;
import com.zenvonex.official.entity.ChikeSelectHospitalInfo;
import com.zenvonex.official.entity.DentistryDetailInfo;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView.OnScrollListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChikeProductHospitalFragment extends AppointProductFragment
		implements OnItemClickListener, OnScrollListener {

	private LinearLayout topLayout;

	private LinearLayout contentLayout1;

	private LinearLayout contentLayout2;

	ListView comboListView;

	private MyScrollView scrollView;

	ChikeHospitalAdapter adapter;
	/**
	 * Backing list handed to the adapter. It is cleared and refilled in place, each time followed
	 * by notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	List<ChikeSelectHospitalInfo> hospitalList;

	/**
	 * Natural height of topLayout, measured once in initListeners. onScroll uses it as the scroll
	 * offset at which the header switches containers.
	 */
	private int headerHeight;

	View headerView;

	TextView weekText;

	TextView moreDateText;

	int itemWidth;

	HorizontalScrollView dateScrollView;

	RadioGroup dateRadioGroup;

	AppointChikeByProductActivity activity;

	String cityName;

	int selectedIndex;

	List<String> dateList;

	LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>> hospitalMap;

	private LayoutParams headerLayoutParams;

	private DentistryDetailInfo detailInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_hospital;
	}

	@Override
	protected void initViews(View fragmentView) {
		super.initViews(fragmentView);
		topLayout = (LinearLayout) fragmentView.findViewById(R.id.llTop);
		contentLayout1 = (LinearLayout) fragmentView
				.findViewById(R.id.llContent1);
		contentLayout2 = (LinearLayout) fragmentView
				.findViewById(R.id.llContent2);
		comboListView = (ListView) fragmentView.findViewById(R.id.lvComboList);
		scrollView = (MyScrollView) fragmentView.findViewById(R.id.slHospital);

	}

	@Override
	protected void initData() {
		scrollView.setOnScrollListener(this);
		comboListView.setOnItemClickListener(this);

	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	protected void initListeners() {
		Bundle bundle = getArguments();
		detailInfo = (DentistryDetailInfo) bundle
				.getSerializable("dentistryInfo");
		
		initHeader(detailInfo);
		
		headerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		// A quarter of the display width, so four date tabs fill one screen. For example, a
		// 1080-pixel display gives 270-pixel tabs.
		itemWidth = width / 4;

		// UNSPECIFIED specs with size 0 let topLayout report the height it wants, even though it
		// may not have been laid out yet.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		topLayout.measure(w, h);
		headerHeight = topLayout.getMeasuredHeight();

		hospitalList = new ArrayList<ChikeSelectHospitalInfo>();

		adapter = new ChikeHospitalAdapter(activity, hospitalList);
		comboListView.setAdapter(adapter);
		comboListView.setDivider(null);
		comboListView.setDividerHeight(0);

		// Keys are dates in insertion order, and initList relies on that order for the tab order.
		hospitalMap = (LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>>) bundle
				.getSerializable("productHospitalList");

		dateList = new ArrayList<String>();

		initList(hospitalMap);

	}

	/**
	 * Rebuilds the tab header from scratch for a new date map. An empty map only shows a toast and
	 * returns, leaving the previous tabs and list as they were. Otherwise the list is emptied, the
	 * header is reattached, and one tab is added per date.
	 */
	@SuppressWarnings("deprecation")
	public void initList(
			LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>> tempHospitalMap) {
		
		hospitalMap = tempHospitalMap;
		
		dateList.clear();
		for (Object key : hospitalMap.keySet()) {
			String date = key.toString();
			dateList.add(date);
		}

		if(dateList.size()==0){
			ToastUtil.show(getActivity(),
					getString(R.string.select_hospital_toast_by_citycode_none));
			return;
		}
			

		hospitalList.clear();
		adapter.notifyDataSetChanged();

		// Clearing both containers detaches headerView from whichever one held it, so the addView
		// below does not fail on a view that already has a parent.
		contentLayout1.removeAllViews();
		contentLayout2.removeAllViews();
		comboListView.setDivider(null);
		ListViewUtil.setListViewHeight(comboListView);

		// The header is inflated only once, then reused by later calls and by onScroll.
		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(
					R.layout.item_header_hospital_select, null);
			dateScrollView = (HorizontalScrollView) headerView
					.findViewById(R.id.hsvDate);
			dateRadioGroup = (RadioGroup) headerView
					.findViewById(R.id.rgHeader);

			weekText = (TextView) headerView.findViewById(R.id.tvWeek);
			moreDateText = (TextView) headerView.findViewById(R.id.tvMoreDate);

			headerView.setLayoutParams(headerLayoutParams);
		}
		contentLayout2.addView(headerView);

		LayoutParams layoutParams = new LayoutParams(itemWidth,
				LayoutParams.MATCH_PARENT);

		dateRadioGroup.removeAllViews();

		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.text_color_selector);

		for (int i = 0; i < dateList.size(); i++) {
			String date = dateList.get(i);

			RadioButton radioButton = new RadioButton(activity);
			radioButton.setText(activity.dateFormat(date));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					15);
			radioButton.setTextColor(colorStateList);
			radioButton.setPadding(20, 20, 20, 20);
			radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
			radioButton.setButtonDrawable(getResources().getDrawable(
					android.R.color.transparent));

			// Each tab gets its own listener, which carries its position i and the current map.
			radioButton.setOnCheckedChangeListener(new HospitalTabCheckedListener(this, i,
					hospitalMap));
			radioButton.setLayoutParams(layoutParams);
			dateRadioGroup.addView(radioButton);
		}

		// Checking the first tab fires its change listener with index 0. The size check always
		// passes here because of the early return above.
		if (dateList.size() > 0) {
			RadioButton defButton = (RadioButton) dateRadioGroup.getChildAt(0);
			defButton.setChecked(true);
		}

		// Posted to the handler instead of run inline, so it runs only after this method has
		// finished adding the tabs.
		handler.postDelayed(new ScrollToTabRunnable(this), 1);

		moreDateText.setOnClickListener(new CalendarDateClickListener(this));

		// The week link is hidden in the all-dates view and shown only by refreshView.
		weekText.setVisibility(View.GONE);

		// 重置滚动条
		scrollView.scrollTo(0, 0);
		onListInitialized();

	}

	/**
	 * Switches to showing a single date. It fills the list with that date's hospitals and replaces
	 * all date tabs with one checked tab labelled with the requested date, with no change
	 * listener. The week link becomes visible, and both links get handlers different from the ones
	 * initList sets.
	 */
	@SuppressWarnings("deprecation")
	public void refreshView(
			LinkedHashMap<String, ArrayList<ChikeSelectHospitalInfo>> hospitalMap,
			String date) {

		hospitalList.clear();
		// Falls back to the last date when the requested one is missing
		String selectDate = "";
		// For keys ["a", "b", "c"] and date "b", the loop stops at "b"; for date "x", it ends on
		// "c".
		for (Object key : hospitalMap.keySet()) {
			selectDate = key.toString();
			if (selectDate.equals(date)) {
				break;
			}
		}

		for (ChikeSelectHospitalInfo hospitalTempInfo : hospitalMap
				.get(selectDate)) {
			hospitalList.add(hospitalTempInfo);
		}
		adapter.notifyDataSetChanged();


		dateRadioGroup.removeAllViews();

		LayoutParams layoutParams = new LayoutParams(itemWidth,
				LayoutParams.MATCH_PARENT);
		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.text_color_selector);
		RadioButton radioButton = new RadioButton(activity);
		radioButton.setTextColor(colorStateList);
		radioButton.setText(activity.dateFormat(date));
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				15);
		radioButton.setPadding(20, 20, 20, 20);
		radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
		radioButton.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
	
		radioButton.setLayoutParams(layoutParams);
		radioButton.setChecked(true);
		dateRadioGroup.addView(radioButton);
		moreDateText.setOnClickListener(new CalendarDateButtonClickListener(this));
		weekText.setVisibility(View.VISIBLE);
		View.OnClickListener clickListener = new ListRefreshClickListener(this);

		weekText.setOnClickListener(clickListener);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onScroll(int scrollY) {
		if (headerView != null)
			if (scrollY >= headerHeight) {
				if (headerView.getParent() != contentLayout1) {
					contentLayout2.removeAllViews();
					contentLayout1.addView(headerView);
				}

			} else {
				if (headerView.getParent() != contentLayout2) {
					contentLayout1.removeAllViews();
					contentLayout2.addView(headerView);
				}
			}
	}

	@Override
	public void onDestroyView() {
		// headerView outlives the fragment's views, so both containers are cleared to detach it. A
		// later initList can then add it to the new layout.
		super.onDestroyView();
		contentLayout1.removeAllViews();
		contentLayout2.removeAllViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AppointChikeByProductActivity) activity;
	}

	/**
	 * Forwards the chosen date to the adapter.
	 */
	public void setSelectDate(String date) {
		adapter.setDate(date);
	}

}
