/*
 * Shows the add-on package choices for a card appointment as two lists, required items and
 * optional items, inside a scroll view, under a header that gives the chosen date and organization
 * name. initListeners reads everything from the arguments bundle: the hospital list under "data",
 * the add-on info under "addPkgsInfo", and the date and name strings. It builds both adapters and
 * hides a list that has no entries. initViews must run first, because the other methods use the
 * views it looks up, and onAttach must set activity before any header is inflated. During
 * scrolling, onScroll moves the single header view between two containers once the scroll offset
 * reaches the measured height of the top layout.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.AddPkgAdapter;
import com.zenvonex.official.entity.AddPkgInfo;
import com.zenvonex.official.entity.AddPkgItemInfo;
import com.zenvonex.official.entity.PmedAddPkgsInfo;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.ui.appointment.card.AppointByCardFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加项套餐
 */
public class AddPkgByCardFragment extends AppointByCardFragment implements MyScrollView.OnScrollListener {

	/** 头布局View */
	View headerView;
	/** 头布局LayoutParams */
	private ViewGroup.LayoutParams headerLayoutParams;
	/** 顶部布局 */
	private LinearLayout topLayout;

	private AddPkgAdapter notRequiredAdapter;
	private AddPkgAdapter requiredAdapter;
	/**
	 * Both lists are filled once in initListeners and are the backing data of the two adapters.
	 */
	private List<AddPkgInfo> notRequiredList;
	private List<AddPkgInfo> requiredList;
	private ListView notRequiredListView;
	private ListView requiredListView;
	/**
	 * Set in onAttach by a cast, so a host of any other activity type fails there with
	 * ClassCastException; it is also the context used for inflating headers.
	 */
	public AppoinTijianByCardActivity activity;
	MyScrollView scrollView;
	/** 头布局容器1 */
	private LinearLayout content1Layout;
	/** 头布局容器2 */
	private LinearLayout content2Layout;
	/**
	 * Scroll offset in pixels at which the header switches containers; it comes from measuring
	 * topLayout in initListeners.
	 */
	private int topHeight;
	/** 头部刷新任务 */
	Runnable headerRunnable;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_add_pkg;
	}

	@Override
	protected void initData() {
		// Without this registration onScroll never runs and the header stays in content2Layout.
		scrollView.setOnScrollListener(this);
		// Tapping the item count opens the combo detail through the host activity.
		ShowComboDetailListener listener = new ShowComboDetailListener(this);
		countText.setOnClickListener(listener);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		topLayout = (LinearLayout) view.findViewById(R.id.llTop);
		content1Layout = (LinearLayout) view.findViewById(R.id.llContent1);
		content2Layout = (LinearLayout) view.findViewById(R.id.llContent2);
		scrollView = (MyScrollView) view.findViewById(R.id.slHospital);
		requiredListView = (ListView) view.findViewById(R.id.lvRequired);
		notRequiredListView = (ListView) view.findViewById(R.id.lvNotRequired);
	}

	@Override
	protected void initListeners() {
		// 头布局Layout
		headerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Bundle args = getArguments();
		// The "data" argument must hold a PmedHospitalList; its comboDetailInfo fills the shared
		// header.
		PmedHospitalList hospitalList = (PmedHospitalList) args.getSerializable("data");
		initHeader(hospitalList.comboDetailInfo);
		// 头布局滚动任务
		headerRunnable = new AddPkgScrollRunnable(this);
		PmedAddPkgsInfo info = (PmedAddPkgsInfo) args.getSerializable("addPkgsInfo");
		String showTime = args.getString("select_date");
		String address = args.getString("orgName");
		setComboCount(info.checkItemCount);
		// Measuring with UNSPECIFIED specs gives the natural height of topLayout before any layout
		// pass has run, when getHeight would still return 0.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		topLayout.measure(w, h);
		topHeight = topLayout.getMeasuredHeight();
		requiredList = new ArrayList<AddPkgInfo>();
		// 设置必选项为选中状态
		if (info.addPackageList.requireList != null) {
			for (AddPkgInfo addPkgInfo : info.addPackageList.requireList) {
				for (AddPkgItemInfo groupInfo : addPkgInfo.items) {
					if (groupInfo.required) {
						groupInfo.checked = true;
					}
				}
			}
			// addAll adds the same objects, so the checked flags set above are what the adapter
			// shows.
			requiredList.addAll(info.addPackageList.requireList);
		}
		requiredAdapter = new AddPkgAdapter(getActivity(), requiredList);
		requiredListView.setAdapter(requiredAdapter);
		requiredListView.setDivider(null);
		// An empty list is hidden and gets no section heading, so no heading appears over an empty
		// area.
		if (requiredList.size() == 0) {
			requiredListView.setVisibility(View.GONE);
		} else {
			addListHeader(requiredListView, getString(R.string.select_hospital_add_pkg_required_name), getString(R.string.select_hospital_add_pkg_required_tip));
		}
		ListViewUtil.setListViewHeight(requiredListView);

		notRequiredList = new ArrayList<AddPkgInfo>();
		if (info.addPackageList.notRequireList != null) {
			notRequiredList.addAll(info.addPackageList.notRequireList);
		}
		notRequiredAdapter = new AddPkgAdapter(getActivity(), notRequiredList);
		notRequiredListView.setAdapter(notRequiredAdapter);
		notRequiredListView.setDivider(null);
		if (notRequiredList.size() == 0) {
			notRequiredListView.setVisibility(View.GONE);
		} else {
			addListHeader(notRequiredListView, getString(R.string.select_hospital_add_pkg_notrequired_name), getString(R.string.select_hospital_add_pkg_notrequired_tip));
		}
		ListViewUtil.setListViewHeight(notRequiredListView);

		// This runs after headerLayoutParams is created at the top of this method, because it
		// applies them to a newly inflated header.
		addDateHeader(showTime, address);
	}

	/**
	 * 设置套餐项目个数
	 * @param count
	 */
	public void setComboCount(long count) {
		// The count is formatted into the string resource; for example, 12 is placed where the
		// resource expects its number.
		String str = getString(R.string.select_hospital_check_item_count, count);
		countText.setText(str);
	}

	private void addDateHeader(String showTime, String address) {
		// The header is inflated only once and then reused. Because it is inflated with no parent,
		// its layout params are set by hand.
		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_add_packge, null);
			headerView.setLayoutParams(headerLayoutParams);
		}
		// The header starts in content2Layout, which is the state onScroll expects below the
		// threshold.
		content2Layout.addView(headerView);
		// The date arrives as yyyy-MM-dd and is shown in the MM月dd日 form, followed by the
		// organization name.
		String showStr = getString(R.string.select_hospital_header_show, StringUtil.StringPattern(showTime, "yyyy-MM-dd", "MM月dd日"), address);
		TextView showText = (TextView) headerView.findViewById(R.id.tvHeaderShow);
		showText.setText(showStr);
	}

	private void addListHeader(ListView lists, String name, String tip) {
		View headView = LayoutInflater.from(activity).inflate(R.layout.view_add_pkg_header, null);
		((TextView) headView.findViewById(R.id.tvName)).setText(name);
		((TextView) headView.findViewById(R.id.tvTip)).setText(tip);
		// ListView header rows take AbsListView.LayoutParams; this one is full width and as tall
		// as its content.
		headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lists.addHeaderView(headView);
	}

	@Override
	public void onScroll(int y) {
		// At or past topHeight the header goes to content1Layout, otherwise to content2Layout. For
		// example, with topHeight 200, y 250 selects content1Layout and y 150 selects
		// content2Layout.
		if (y >= topHeight) {
			// The parent check skips work on every scroll tick once the header is already in
			// place.
			if (headerView.getParent() != content1Layout) {
				// The header is detached from the other container first, because adding a view
				// that still has a parent throws IllegalStateException.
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the header lets the retained headerView be added to a new container later;
		// removing the callback stops the posted task from running after the views are gone.
		content1Layout.removeAllViews();
		content2Layout.removeAllViews();
		handler.removeCallbacks(headerRunnable);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AppoinTijianByCardActivity) activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// The posted task runs on a later turn of the message loop, after the header has been
			// reset into content2Layout below.
			handler.post(headerRunnable);
			content1Layout.removeAllViews();
			content2Layout.removeAllViews();
			content2Layout.addView(headerView);
		}
	}

}
