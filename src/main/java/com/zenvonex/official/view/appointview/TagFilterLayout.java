/*
 * Shows one tag group as a title followed by one CheckBox per tag, rebuilding its children on each
 * setData call. Every box gets a TagCheckListener that carries its tag, the multi flag, the shared
 * selection set and the parent index. In multi mode a toggle is only reported, with the tag code,
 * through the childs listener. Otherwise the listener first edits the selection set itself and
 * then reports through the single-group listener.
 */
package com.zenvonex.official.view.appointview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.Set;

/**
 * 一组筛选标签：组名和可勾选的标签。多组时勾选结果交给TableChildsCheckListener，
 * 单组时直接改选中集合并交给TableChildCheckListener
 */
public class TagFilterLayout extends LinearLayout {
	private TopFilterView.TableChildsCheckListener childsCheckListener;
	private TableDownNew.TableChildCheckListener childCheckListener;

	public TagFilterLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setOnTableChildsCheckListener(TopFilterView.TableChildsCheckListener listener) {
		childsCheckListener = listener;
	}

	public void setOnTableChildCheckListener(TableDownNew.TableChildCheckListener listener) {
		childCheckListener = listener;
	}

	/**
	 * @param multi 是否多组（多组时等确定后才生效）
	 * @param selectedTags 已选的标签编码
	 * @param parentIndex 所在标签栏的位置
	 */
	public void setData(ProductNewTagInfo data, boolean multi, Set<String> selectedTags, int parentIndex) {
		// Clears the old rows so repeated setData calls do not stack up groups.
		removeAllViews();
		TextView title = new TextView(getContext());
		title.setText(data.tagName);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(title);
		// With no tags, only the title is shown.
		if (data.tagList == null) {
			return;
		}
		for (ProductNewTagInfo tag : data.tagList) {
			CheckBox box = new CheckBox(getContext());
			box.setText(tag.tagName);
			// The initial check state comes from the set; a null set leaves every box unchecked.
			// setChecked runs before the listener is attached, so it fires no callback.
			box.setChecked(selectedTags != null && selectedTags.contains(tag.tagCode));
			box.setOnCheckedChangeListener(new TagCheckListener(this, tag, multi, selectedTags, parentIndex));
			addView(box);
		}
	}

	static class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
		final TagFilterLayout layout;
		final ProductNewTagInfo tag;
		final boolean multi;
		final Set<String> selectedTags;
		final int parentIndex;

		TagCheckListener(TagFilterLayout layout, ProductNewTagInfo tag, boolean multi, Set<String> selectedTags,
				int parentIndex) {
			this.layout = layout;
			this.tag = tag;
			this.multi = multi;
			this.selectedTags = selectedTags;
			this.parentIndex = parentIndex;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Multi mode leaves selectedTags untouched and lets the receiver decide what to keep.
			if (multi) {
				if (layout.childsCheckListener != null) {
					layout.childsCheckListener.onTableChildsCheck(isChecked, tag.tagCode);
				}
				return;
			}
			// The set passed to setData is changed in place, so the caller's set reflects each
			// toggle. A null set skips this step, and only the callback fires.
			if (selectedTags != null) {
				if (isChecked) {
					selectedTags.add(tag.tagCode);
				} else {
					selectedTags.remove(tag.tagCode);
				}
			}
			if (layout.childCheckListener != null) {
				layout.childCheckListener.onTableChildCheck(isChecked, tag, parentIndex);
			}
		}
	}
}
