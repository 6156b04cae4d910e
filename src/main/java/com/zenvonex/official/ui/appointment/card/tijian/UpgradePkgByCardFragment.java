/*
 * Shows the upgrade options for a card-appointment package in a list, under the same floating
 * header with the chosen date and organization name and a total check-item count. initListeners
 * reads the "data", "upgradeInfo", "select_date" and "orgName" arguments after initViews has
 * looked up the views, and uses activity, so onAttach must have run. refreshList swaps new upgrade
 * options into the same backing list, so the adapter keeps working on one list object. onScroll,
 * onHiddenChanged and onDestroyView move and reset the header between content1Layout and
 * content2Layout.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.UpgradeAdapter;
import com.zenvonex.official.entity.PmedHospitalList;
import com.zenvonex.official.entity.PmedUpgradeDetailInfo;
import com.zenvonex.official.entity.PmedUpgradeInfo;
import com.zenvonex.official.ui.appointment.card.AppointByCardFragment;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.ListViewForScroolView;
import com.zenvonex.official.view.pineedheaderlistview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级套餐
 */
public class UpgradePkgByCardFragment extends AppointByCardFragment implements MyScrollView.OnScrollListener {

	/** 头布局View */
	View headerView;
	/** 头布局LayoutParams */
	private ViewGroup.LayoutParams headerLayoutParams;
	/** 顶部布局 */
	private LinearLayout topLayout;

	/**
	 * The adapter's backing list, filled in initListeners and refilled by refreshList.
	 */
	private List<PmedUpgradeDetailInfo> upgradeDetails;
	private UpgradeAdapter upgradeAdapter;
	private ListViewForScroolView upgradeListView;
	/**
	 * Set in onAttach; used to inflate the header and to build the adapter.
	 */
	public AppoinTijianByCardActivity activity;
	MyScrollView scrollView;
	/** 头布局容器1 */
	private LinearLayout content1Layout;
	/** 头布局容器2 */
	private LinearLayout content2Layout;
	/**
	 * Scroll offset at which the header changes container.
	 */
	private int topHeight;
	/** 头部刷新任务 */
	Runnable headerRunnable;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_upgrade_pkg;
	}

	@Override
	protected void initData() {
		scrollView.setOnScrollListener(this);
		// Taps on the item count are handled by ComboDetailClickListener, which is given this
		// fragment.
		ComboDetailClickListener listener = new ComboDetailClickListener(this);
		countText.setOnClickListener(listener);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		topLayout = (LinearLayout) view.findViewById(R.id.llTop);
		content1Layout = (LinearLayout) view.findViewById(R.id.llContent1);
		content2Layout = (LinearLayout) view.findViewById(R.id.llContent2);
		scrollView = (MyScrollView) view.findViewById(R.id.slHospital);
		upgradeListView = (ListViewForScroolView) view.findViewById(R.id.lvUpgrade);
	}

	@Override
	protected void initListeners() {
		// 头布局Layout
		headerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Bundle args = getArguments();
		// The "data" argument must be a PmedHospitalList; its comboDetailInfo fills the shared
		// header.
		PmedHospitalList hospitalList = (PmedHospitalList) args.getSerializable("data");
		initHeader(hospitalList.comboDetailInfo);
		// 头布局滚动任务
		headerRunnable = new UpgradePkgScrollRunnable(this);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// An UNSPECIFIED measure gives the natural height of topLayout before layout has run.
		topLayout.measure(w, h);
		topHeight = topLayout.getMeasuredHeight();
		// "upgradeInfo" must be a PmedUpgradeInfo whose upgradeInfos is non-null, because addAll
		// of null throws NullPointerException.
		PmedUpgradeInfo info = (PmedUpgradeInfo) args.getSerializable("upgradeInfo");
		String showTime = args.getString("select_date");
		String address = args.getString("orgName");
		addDateHeader(showTime, address);
		// The count shown is the total item number from the upgrade info.
		setComboCount(info.allItemNumber);
		upgradeDetails = new ArrayList<PmedUpgradeDetailInfo>();
		upgradeDetails.addAll(info.upgradeInfos);
		upgradeAdapter = new UpgradeAdapter(activity, upgradeDetails);
		upgradeListView.setAdapter(upgradeAdapter);
		upgradeListView.setDivider(null);
		upgradeListView.setDividerHeight(0);
		ListViewUtil.setListViewHeight(upgradeListView);
	}

	/**
	 * Clears and refills the existing list so the adapter, which holds the same list, sees the new
	 * rows after the notify call.
	 */
	public void refreshList(PmedUpgradeInfo info){
		upgradeDetails.clear();
		upgradeDetails.addAll(info.upgradeInfos);
		upgradeAdapter.notifyDataSetChanged();
		// The list height is reset after its contents change.
		ListViewUtil.setListViewHeight(upgradeListView);
	}
	
	public void setComboCount(long count) {
		// The count is formatted into the resource string, as on the add-on screen.
		String str = getString(R.string.select_hospital_check_item_count, count);
		countText.setText(str);
	}

	private void addDateHeader(String showTime, String address) {
		// The header is inflated once with no parent, so its layout params are set explicitly.
		if (headerView == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.item_header_add_packge, null);
			headerView.setLayoutParams(headerLayoutParams);
		}
		content2Layout.addView(headerView);
		String showStr = getString(R.string.select_hospital_header_show, StringUtil.StringPattern(showTime, "yyyy-MM-dd", "MM月dd日"), address);
		TextView showText = (TextView) headerView.findViewById(R.id.tvHeaderShow);
		showText.setText(showStr);
	}

	@Override
	public void onScroll(int y) {
		// At or past topHeight the header sits in content1Layout, otherwise in content2Layout. The
		// parent checks avoid re-adding a view that is already in place.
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching the header lets it be re-added later, and removing the callback stops the
		// posted task from running on destroyed views.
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
			// The posted task runs after the header has been reset into content2Layout below.
			handler.post(headerRunnable);
			content1Layout.removeAllViews();
			content2Layout.removeAllViews();
			content2Layout.addView(headerView);
		}
	}
}
