/*
 * Shows the tag options of one filter category in a dropdown. A row counts as selected when its
 * tagCode is in the shared tags set. Tapping a row goes to SortChildClickListener, which rewrites
 * that set and reports the choice together with parentPosition. setTags must be called before the
 * first getView, and setOnSortChildCheckListener before any tap, because neither value is
 * null-checked.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.view.appointview.TableDownNew;

import java.util.List;
import java.util.Set;

/**
 * 筛选下拉 标签
 */
public class SortChildAdapter extends BaseAdapter {

    private Context context;
    List<ProductNewTagInfo> tagInfos;
    /**
     * The set is shared with the caller and not copied; SortChildClickListener adds and removes
     * codes in it directly.
     */
    Set<String> tags;
    /**
     * The index of the parent category; it is passed back with each tap so the receiver knows
     * which category the tag belongs to.
     */
    int parentPosition;
    TableDownNew.SortChildCheckListener onSortChildCheckListener;

    public SortChildAdapter(Context context, List<ProductNewTagInfo> tagInfos) {
        this.context = context;
        this.tagInfos = tagInfos;
    }

    public void setParent(int position) {
        parentPosition = position;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void setOnSortChildCheckListener(TableDownNew.SortChildCheckListener listener) {
        onSortChildCheckListener = listener;
    }

    @Override
    public int getCount() {
        return tagInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return tagInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sort_child, null);
            viewHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.rlSort);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tvSortName);
            viewHolder.checkIcon = (ImageView) view.findViewById(R.id.ivSort);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final ProductNewTagInfo item = tagInfos.get(i);

        // With an empty tagName the text is cleared, so a recycled row does not keep the previous
        // tag's name.
        if (!StringUtils.isEmpty(item.tagName)) {
            viewHolder.nameText.setText(item.tagName);
        } else {
            viewHolder.nameText.setText("");
        }

        boolean isSelected = false;
        // The whole set is scanned and null entries are skipped. For example, tags {"A", null,
        // "B"} and tagCode "B" make the row selected.
        for (String tagCode : tags) {
            if (tagCode != null && tagCode.equals(item.tagCode)) {
                isSelected = true;
            }
        }
        // Both branches set the icon visibility and the text colour, so a recycled row never keeps
        // the old selection look.
        if (isSelected) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_ea5504));
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        }

        // A new listener is made on every bind so that it captures this row's current position and
        // item.
        viewHolder.rootLayout.setOnClickListener(new SortChildClickListener(this, i, item));

        return view;
    }

    class ViewHolder {
        private RelativeLayout rootLayout;
        public TextView nameText;
        public ImageView checkIcon;
    }


}
