/*
 * Hospital selection screen for a card appointment. A header holds a horizontal strip of date
 * radio buttons, and below it a list of hospital details. initList builds one button per date and
 * checks the selected date, whose DateCheckedListener asks the host activity for that date's
 * hospitals. refreshView fills the list with the given details and collapses the strip to a single
 * checked button labelled with the given text. It also shows weekView, whose tap calls initList
 * again with the stored list to restore the full strip. As in the package screens, onScroll moves
 * the header between content1Layout and content2Layout at topHeight, and onHiddenChanged and
 * onDestroyView reset it.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PmedHospitalAdapter;
import com.zenvonex.official.entity.PmedAppointDate;
import com.zenvonex.official.entity.PmedHospitalDetailInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.ui.appointment.card.AppointByCardFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
public class TijianHospitalByCardFragment extends AppointByCardFragment implements MyScrollView.OnScrollListener {

	/** 滚动界面 */
	MyScrollView scrollView;
	/** 套餐列表 */
	ListView comboListView;
	/**
	 * Created once on hospitalDetails, which initList clears and refreshView refills in place.
	 */
	PmedHospitalAdapter hospitalAdapter;
	public AppoinTijianByCardActivity activity;
	/** 头布局View */
	View headerView;
	/** 日期radioGroup */
	RadioGroup dateRadioGroup;
	/** 日期ScrollView */
	HorizontalScrollView dateScrollView;
	/**
	 * The last list given to initList; RefreshListClickListener reads it to rebuild the strip.
	 */
	PmedHospitalList hospitalList;
	/** 选中的日期 */
	String selectedDate;
	/** 日期列表右边-更多日期-控件 */
	TextView moreDateView;
	/** 星期控件 */
	TextView weekView;
	/** 套餐列表 */
	List<PmedHospitalDetailInfo> hospitalDetails;
	/** 头布局LayoutParams */
	private ViewGroup.LayoutParams headerLayoutParams;
	/** 日期按钮宽度 */
	int columnWidth;
	/**
	 * Scroll offset at which the header changes container, taken from measuring topLayout.
	 */
	private int topHeight;
	private LinearLayout topLayout;
	/** 头布局容器1 */
	private LinearLayout content1Layout;
	/** 头布局容器2 */
	private LinearLayout content2Layout;
	/** 定位的时间 */
	int selectedIndex;
	/** 首部头布局隐藏刷新任务 */
	Runnable scrollRunnable;

	/**
	 * Passes 0 where the add-on screen's listener passes 1.
	 */
	class HospitalComboDetailClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			activity.showComboDetail(countText.getBottom(), 0);
		}

	}

	/**
	 * Holds the list and the button's index as they were when the strip was built; each initList
	 * call creates new listeners.
	 */
	class DateCheckedListener implements CompoundButton.OnCheckedChangeListener {

		int index;
		PmedHospitalList pmed;

		public DateCheckedListener(PmedHospitalList pmedHospitalList, int currentIndex) {
			pmed = pmedHospitalList;
			index = currentIndex;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked button asks for data; the false event from the previously
			// checked button is ignored.
			if (isChecked) {
				PmedAppointDate date = pmed.list.get(index);
				activity.getComboHospitalInfoByDate(date.date);
			}

		}
	}

	/**
	 * 首部布局刷新任务
	 */
	class ScrollRunnable implements Runnable {

		@Override
		public void run() {
			// Applies the current scroll position again so the header lands in the right
			// container.
			onScroll(scrollView.getScrollY());
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_select_hospital;
	}

	@Override
	protected void initData() {
		scrollView.setOnScrollListener(this);
		countText.setOnClickListener(new HospitalComboDetailClickListener());
	}

	@Override
	protected void initListeners() {
		// The "data" argument must be a PmedHospitalList; it fills the header and the date strip.
		hospitalList = (PmedHospitalList) getArguments().getSerializable("data");
		initHeader(hospitalList.comboDetailInfo);
		scrollRunnable = new ScrollRunnable();
		// 头布局LayoutParams
		headerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// Each date button gets a quarter of the display width; on a 1080-pixel screen that is 270
		// pixels, so four dates fit across.
		columnWidth = wm.getDefaultDisplay().getWidth() / 4;

		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// An UNSPECIFIED measure gives the natural height before layout, which becomes the scroll
		// threshold.
		topLayout.measure(w, h);
		topHeight = topLayout.getMeasuredHeight();

		// 套餐列表
		hospitalDetails = new ArrayList<PmedHospitalDetailInfo>();
		// The adapter starts on an empty list; data arrives later through refreshView.
		hospitalAdapter = new PmedHospitalAdapter(activity, hospitalDetails);
		comboListView.setAdapter(hospitalAdapter);
		// This call comes last because initList uses headerLayoutParams, columnWidth and the
		// adapter set above.
		initList(hospitalList);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		topLayout = (LinearLayout) view.findViewById(R.id.llTop);
		content1Layout = (LinearLayout) view.findViewById(R.id.llContent1);
		content2Layout = (LinearLayout) view.findViewById(R.id.llContent2);
		comboListView = (ListView) view.findViewById(R.id.lvComboList);
		scrollView = (MyScrollView) view.findViewById(R.id.slHospital);
	}

	public void initList(PmedHospitalList mHospitalList) {
		hospitalList = mHospitalList;
		// The previous date's hospitals are cleared at once, so a stale list is never shown under
		// a new strip.
		hospitalDetails.clear();
		hospitalAdapter.notifyDataSetChanged();
		// Both containers are emptied before the header is re-added, since adding a view that
		// still has a parent throws IllegalStateException.
		content1Layout.removeAllViews();
		content2Layout.removeAllViews();
		comboListView.setDivider(null);
		ListViewUtil.setListViewHeight(comboListView);

		// The header and its child views are looked up only once; later calls reuse the same
		// objects.
		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_hospital_select, null);
			dateScrollView = (HorizontalScrollView) headerView.findViewById(R.id.hsvDate);
			dateRadioGroup = (RadioGroup) headerView.findViewById(R.id.rgHeader);
			weekView = (TextView) headerView.findViewById(R.id.tvWeek);
			moreDateView = (TextView) headerView.findViewById(R.id.tvMoreDate);
			headerView.setLayoutParams(headerLayoutParams);
		}
		content2Layout.addView(headerView);

		// One params object sized to columnWidth is shared by every date button.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		// Buttons from an earlier build or from refreshView are removed before the new ones are
		// added.
		dateRadioGroup.removeAllViews();
		ColorStateList csl = getResources().getColorStateList(R.color.text_color_selector);
		// selectedIndex ends on the last entry with selected == 1. If no entry has it, it is 0.
		selectedIndex = 0;
		for (int i = 0; i < mHospitalList.list.size(); i++) {
			PmedAppointDate bean = mHospitalList.list.get(i);
			if (bean.selected == 1) {
				selectedIndex = i;
			}
			String tempDate = bean.date;
			RadioButton radioButton = new RadioButton(activity);
			// The host activity formats each raw date string into the button label.
			String showTime = activity.dateFormat(tempDate);
			radioButton.setText(showTime);
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			radioButton.setTextColor(csl);
			radioButton.setPadding(20, 20, 20, 20);
			radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
			// A transparent button drawable hides the radio circle, so only the background
			// selector shows the checked state.
			radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
			// Each listener captures its own index i into the list.
			radioButton.setOnCheckedChangeListener(new DateCheckedListener(mHospitalList, i));
			radioButton.setLayoutParams(params);
			dateRadioGroup.addView(radioButton);
		}
		// With no dates the group has no child to check.
		if (mHospitalList.list.size() > 0) {
			((RadioButton) dateRadioGroup.getChildAt(selectedIndex)).setChecked(true);
		}
		// Posted with a 1 ms delay so it runs after this method returns. The null check covers a
		// strip that has been rebuilt or emptied in the meantime.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 日期列表为空时没有可点的日期按钮
				if (dateRadioGroup.getChildAt(selectedIndex) != null) {
					((RadioButton) dateRadioGroup.getChildAt(selectedIndex)).performClick();
				}

			}
		}, 1);
		moreDateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The date dialog is given the left edge of the date strip.
				activity.showDateDialog(dateScrollView.getLeft());
			}
		});
		// Hidden in full-strip mode; refreshView shows it.
		weekView.setVisibility(View.GONE);
		// Scrolling back to the top matches the header having just been put into content2Layout.
		scrollView.scrollTo(0, 0);
		onListInitialized();
	}

	public void setSelectDate(String date) {
		// The selected date is passed on to the adapter.
		hospitalAdapter.setDate(date);
	}

	/**
	 * Replaces the hospital rows with details and shows tval as the only date button.
	 */
	public void refreshView(ArrayList<PmedHospitalDetailInfo> details, final String tval) {
		hospitalDetails.clear();
		hospitalDetails.addAll(details);
		hospitalAdapter.notifyDataSetChanged();
		dateRadioGroup.removeAllViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		ColorStateList csl = getResources().getColorStateList(R.color.text_color_selector);
		// This single button has no checked listener, so checking it below fetches nothing.
		RadioButton radioButton = new RadioButton(activity);
		radioButton.setText(tval);
		radioButton.setTextColor(csl);
		radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		radioButton.setPadding(20, 20, 20, 20);
		radioButton.setBackgroundResource(R.drawable.radio_btn_appoint_date);
		radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
		radioButton.setLayoutParams(params);
		radioButton.setChecked(true);

		dateRadioGroup.addView(radioButton);
		moreDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDateDialog(dateScrollView.getLeft());
			}
		});
		weekView.setVisibility(View.VISIBLE);
		// Tapping weekView rebuilds the full strip from the stored hospitalList.
		weekView.setOnClickListener(new RefreshListClickListener(this));
	}

	@Override
	public void onScroll(int y) {
		// headerView is null until initList has run, so an earlier scroll event does nothing.
		if (headerView != null) {
			if (y >= topHeight) {
				if (headerView.getParent() != content1Layout) {
					content2Layout.removeAllViews();
					content1Layout.addView(headerView);
				}
			} else {
				if (headerView.getParent() != content2Layout) {
					content1Layout.removeAllViews();
					content2Layout.addView(headerView);
				}
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// The task runs after the header has been reset into content2Layout below, and moves
			// it again if the page is scrolled.
			handler.post(scrollRunnable);
			content1Layout.removeAllViews();
			content2Layout.removeAllViews();
			content2Layout.addView(headerView);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		content1Layout.removeAllViews();
		content2Layout.removeAllViews();
		// Stops a pending scroll task from touching views that have been destroyed.
		handler.removeCallbacks(scrollRunnable);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host of any other activity type fails here with ClassCastException.
		this.activity = (AppoinTijianByCardActivity) activity;
	}
}
