/*
 * Shows a horizontal row of tag labels inside a centering scroll view, one TextView for each tag
 * with a name. setData builds the labels, and setFilterPosition and filterViewFresh restyle them
 * by walking the tags and the labels side by side. Unnamed tags are skipped, so the j-th label
 * matches the j-th named tag. Clicks go through FilterClickListener, which reads scrollView and
 * filterListener directly. setData must run before the other two methods, since they read tags.
 */
package com.zenvonex.official.view.hospital;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrgDetailTag;
import com.zenvonex.official.view.CenterShowHorizontalScrollView;
import com.zenvonex.official.view.selling.FilterView;

import java.util.ArrayList;
import java.util.List;

public class HospitalFilterView extends LinearLayout {
	private Context context;
	public CenterShowHorizontalScrollView scrollView;
	public List<TextView> itemViews;
	private List<OrgDetailTag> tags;
	private Drawable selectedBackground;
	private Drawable normalBackground;
	private int filterPosition = -1;
	/**
	 * Package-private so FilterClickListener can call it.
	 */
	FilterView.OnFilterClickListener filterListener;

	public HospitalFilterView(Context _context) {
		super(_context);
		init(_context);
	}

	public HospitalFilterView(Context _context, AttributeSet attrs) {
		super(_context, attrs);
		init(_context);
	}

	public HospitalFilterView(Context _context, AttributeSet attrs, int defStyle) {
		super(_context, attrs, defStyle);
		init(_context);
	}

	private void init(Context _context) {
		context = _context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_hospital_filter, this);
		scrollView = (CenterShowHorizontalScrollView) view.findViewById(R.id.scrollView);
		itemViews = new ArrayList<TextView>();
		// setCompoundDrawables draws with the drawable's own bounds, so bounds are set to the
		// minimum size here. Both drawables are shared by every label.
		selectedBackground = getResources().getDrawable(R.drawable.background_orgdetail_tag_ea5504);
		selectedBackground.setBounds(0, 0, selectedBackground.getMinimumWidth(), selectedBackground.getMinimumHeight());
		normalBackground = getResources().getDrawable(R.drawable.background_orgdetail_tag_ffffff);
		normalBackground.setBounds(0, 0, normalBackground.getMinimumWidth(), normalBackground.getMinimumHeight());
	}

	public void setData(ArrayList<OrgDetailTag> listTag) {
		this.tags = listTag;
		// Tags with an empty name get no label. The scroll view gets the label index, the click
		// listener the loop index i, so clicked positions refer to the tags list. itemViews is
		// not cleared, so each call appends.
		for (int i = 0; i < tags.size(); i++) {
			OrgDetailTag tag = tags.get(i);
			if (StringUtils.isEmpty(tag.getTagName())) {
				continue;
			}
			TextView tv = new TextView(context);
			tv.setText(tag.getTagName());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setGravity(Gravity.CENTER);

			scrollView.addItemView(tv, itemViews.size());
			// The tag at index 0 starts selected; if that tag has an empty name, no label starts
			// highlighted.
			if (i == 0) {
				tv.setCompoundDrawables(null, null, null, selectedBackground);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
			} else {
				tv.setCompoundDrawables(null, null, null, normalBackground);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
			}
			// The label is 44dp high with 20dp side margins, converted to pixels for the current
			// screen.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DeviceInfo.dip2px(context, 44));
			layoutParams.setMargins(DeviceInfo.dip2px(context, 20), 0, DeviceInfo.dip2px(context, 20), 0);
			tv.setLayoutParams(layoutParams);
			tv.setOnClickListener(new FilterClickListener(this, i));
			itemViews.add(tv);
		}
	}

	/**
	 * position is a tags index, and this marks selection with background resources, not the bottom
	 * drawables used elsewhere. With tags [A, "", C] and position 2, label 0 gets the normal
	 * background, the empty tag is skipped, and label 1 gets the selected one.
	 */
	public void setFilterPosition(int position) {
		this.filterPosition = position;
		int j = 0;
		for (int i = 0; i < tags.size() && j < itemViews.size(); i++) {
			if (StringUtils.isEmpty(tags.get(i).getTagName())) {
				continue;
			}
			if (i != position) {
				itemViews.get(j++).setBackgroundResource(R.drawable.checkbox_filter_child_normal);
			} else {
				itemViews.get(j++).setBackgroundResource(R.drawable.checkbox_filter_child_select);
			}
		}

	}

	/**
	 * Redraws each label from its tag's checked flag, pairing each tag that has a label with its
	 * label in order.
	 */
	public void filterViewFresh() {
		// Nothing bounds j, so there must be at least one label for each named tag. After a second
		// setData the labels are appended, and the first ones are the ones restyled.
		int j = 0;
		for (int i = 0; i < tags.size(); i++) {
			if (StringUtils.isEmpty(tags.get(i).getTagName())) {
				continue;
			}
			TextView tv = itemViews.get(j++);
			if (tags.get(i).checked) {
				tv.setCompoundDrawables(null, null, null, selectedBackground);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
			} else {
				tv.setCompoundDrawables(null, null, null, normalBackground);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
			}
		}
	}

	public void setOnFilterClickListener(FilterView.OnFilterClickListener listener) {
		filterListener = listener;
	}
}
