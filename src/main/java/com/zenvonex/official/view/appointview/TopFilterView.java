/*
 * Builds a drop-down filter panel with one TagFilterLayout for each child of a tag group. With two
 * or more children, checks go into tempTags, a copy of the caller's selection. The sure button
 * submits that copy, and the cancel button clears this panel's codes from it and rebuilds. With
 * one child, the buttons are hidden, and the child layout gets selectedTags and the outside
 * listener directly. Call setOnTableChildCheckListener before setData, because each rebuild wires
 * that listener into new layouts.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * 顶部弹出筛选框
 */
public class TopFilterView extends AppointLayout {
	
	private LinearLayout contentLayout;
	private RelativeLayout operateLayout;
	
	private Button sureButton;
	private Button cancelButton;
	
	private Set<String> selectedTags;
	/**
	 * This is the working selection. It is package-private so the filter listeners can edit it.
	 */
	Set<String> tempTags;
	
	ProductNewTagInfo tagInfo;
 	private int parentIndex;
 	
 	private TableChildsCheckListener childsCheckListener;
 	TableDownNew.TableChildCheckListener childCheckListener;
	
 	
 	private Context context;
 	
 	public TopFilterView(Context context) {
 		super(context);
 		this.context = context;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.view_top_filter;
	}

	@Override
	protected void bindViews(View root) {
		contentLayout = (LinearLayout) root.findViewById(R.id.llContent);
		operateLayout = (RelativeLayout) root.findViewById(R.id.rlOperate);
		sureButton = (Button) root.findViewById(R.id.btnSure);
		cancelButton = (Button) root.findViewById(R.id.btnCancle);
	}

	@Override
	protected void initListeners() {
		sureButton.setOnClickListener(new FilterSureClickListener(TopFilterView.this));
		cancelButton.setOnClickListener(new FilterCancelClickListener(TopFilterView.this));
	}
	
	public void setOnTableChildCheckListener(
			TableDownNew.TableChildCheckListener childCheckListener) {
		this.childCheckListener = childCheckListener;
	}
	
	/**
	 * Use this overload rather than setData(Object), because only this one fills tempTags and
	 * selectedTags. Copying into a new HashSet keeps edits out of the caller's set.
	 */
	public void setData(Object data, Set<String> selectedTags, int index) {
		tempTags = new HashSet<String>();
		tempTags.addAll(selectedTags);
		this.selectedTags = selectedTags;
		this.parentIndex = index;
		setData(data);
	}

	@Override
	public void setData(Object data) {
		tagInfo = (ProductNewTagInfo) data;
		
		// The sure/cancel row is shown only for two or more children, which is the case where
		// checks go to tempTags.
		if (tagInfo.tagList.size() > 1) {
			operateLayout.setVisibility(View.VISIBLE);
		} else {
			operateLayout.setVisibility(View.GONE);
		}
		
		childsCheckListener = new FilterChildsCheckListener(TopFilterView.this);
		rebuildChildViews();
	}
	
	/**
	 * Discards every child layout and recreates it so it reads the current tempTags or
	 * selectedTags. It is called from setData and from the cancel listener.
	 */
	final void rebuildChildViews() {
		contentLayout.removeAllViews();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		for (int i = 0; i < tagInfo.tagList.size(); i++) {
			ProductNewTagInfo data = tagInfo.tagList.get(i);
			
			TagFilterLayout layout = new TagFilterLayout(context);
			
			if (tagInfo.tagList.size() > 1) {
				layout.setOnTableChildsCheckListener(childsCheckListener);
				layout.setData(data, true, tempTags, parentIndex);
			} else {
				layout.setOnTableChildCheckListener(childCheckListener);
				layout.setData(data, false, selectedTags, parentIndex);
			}
	
			contentLayout.addView(layout, params);
		}
	}
	
	public interface TableChildsCheckListener {
		public void onTableChildsCheck(boolean checked, String tagCode);
	}
}
