/*
 * Shows a combo's details for a card appointment: a column of images taken from itemImages, then
 * one list of check items. The list is built by joining four category lists (ksCheck, sysCheck,
 * yjCheck, qtCheck) in that order and marking the first item of each category as a title.
 * initViews must run before initListeners, which reads the "data" argument and fills the views.
 * Each time the fragment becomes visible, it posts a new DetailScrollRunnable on the shared
 * handler.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PmedCheckItemAdapter;
import com.zenvonex.official.entity.PmedCheckItemInfo;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.ui.appointment.card.AppointByCardFragment;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.ListViewForScroolView;

import java.util.ArrayList;
import java.util.List;

public class TijianDetailByCardFragment extends AppointByCardFragment {

	private ListViewForScroolView checkListView;
	private LinearLayout imageLayout;
	ScrollView scrollView;
	private List<PmedCheckItemInfo> checkItems;
	private PmedCheckItemAdapter checkAdapter;
	/**
	 * Set in onAttach by a cast to AppoinTijianByCardActivity.
	 */
	public AppoinTijianByCardActivity activity;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_combo_detail;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {

		Bundle args = getArguments();
		// The "data" argument must be a PmedComboDetailInfo.
		PmedComboDetailInfo pmedCombo = (PmedComboDetailInfo) args.getSerializable("data");
		initHeader(pmedCombo);
		// All image views share one params object: full width, natural height and a top margin of
		// 10 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);
		// With a null or empty image list the image container is hidden instead of left empty.
		if (pmedCombo.itemImages != null && pmedCombo.itemImages.size() > 0) {
			for (String url : pmedCombo.itemImages) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each URL goes through urlCheck before loading, and default_load_img is shown
				// until the image arrives.
				ImageLoaderHelper.getInstance().displayImage(getContext(), R.drawable.default_load_img, StringUtil.urlCheck(url), imageView);
				imageView.setLayoutParams(params);
				imageLayout.addView(imageView);
			}
		} else {
			imageLayout.setVisibility(View.GONE);
		}
		checkItems = new ArrayList<PmedCheckItemInfo>();
		// The call order fixes the display order of the categories.
		addCheckItems(pmedCombo.ksCheck);
		addCheckItems(pmedCombo.sysCheck);
		addCheckItems(pmedCombo.yjCheck);
		addCheckItems(pmedCombo.qtCheck);
		checkAdapter = new PmedCheckItemAdapter(getActivity(), checkItems);
		checkListView.setAdapter(checkAdapter);
		checkListView.setDivider(null);
		checkListView.setDividerHeight(0);
		checkAdapter.notifyDataSetChanged();
		ListViewUtil.setListViewHeight(checkListView);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		scrollView = (ScrollView) view.findViewById(R.id.slHospital);
		checkListView = (ListViewForScroolView) view.findViewById(R.id.lvCheckList);
		imageLayout = (LinearLayout) view.findViewById(R.id.llImgShow);
	}

	/**
	 * A null category adds nothing. Otherwise index 0 is flagged as a title and the rest are added
	 * unchanged; for example, a category of 3 items gives one title row followed by two plain
	 * rows.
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

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// A fresh runnable is created on each show, so no earlier one needs to be removed
			// here.
			DetailScrollRunnable run = new DetailScrollRunnable(TijianDetailByCardFragment.this);
			handler.post(run);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AppoinTijianByCardActivity) activity;
	}
}
