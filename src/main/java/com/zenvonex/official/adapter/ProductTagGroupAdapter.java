/*
 * Lists product tag groups, each row showing a group name and a grid of its tags. A group with
 * more than three tags shows its first three until the arrow is tapped or a tag past the third is
 * checked, and then shows the full list. Three lists, kept in step by index, hold each such
 * position in the order it was first drawn, its cached grid adapter and whether it is expanded.
 * ProductTagToggleListener reads and updates these lists directly.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.view.SpreadGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：产品页面的展开项adapter
 */
public class ProductTagGroupAdapter extends BaseAdapter {

    private Context context;
    List<ProductNewTagInfo> tagInfos;
    /**
     * 缓存已经展开的adapter，避免已经展开的多次推送数据
     */
    List<ProductTagFilterAdapter> tagAdapters;

    /**
     * 记录可展开项
     */
    List<Integer> expandedPositions;

    /**
     * 可展开的已经展开的项
     */
    List<Boolean> expandedStates;
    private ProductTagFilterAdapter singleTagAdapter;

    private List<ProductNewTagInfo> tagBuffer;

    /**
     * The list is static, so it is shared by every instance of this adapter. Each long group's
     * full tag list is added once and skipped when an equal list is already present.
     */
    public static List<List<ProductNewTagInfo>> expandedTagLists = new ArrayList<>();

    public ProductTagGroupAdapter(Context context, List<ProductNewTagInfo> tagInfos) {
        this.context = context;
        this.tagInfos = tagInfos;
        tagBuffer = new ArrayList<>();
        tagAdapters = new ArrayList<>();
        expandedPositions = new ArrayList<>();
        expandedStates = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return tagInfos.size();
    }

    @Override
    public Object getItem(int position) {

        return tagInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder type belongs to FilterTagGroupAdapter and is reused here for the name, grid
        // and arrow views.
        FilterTagGroupAdapter.ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_tag, null);
            holder = new FilterTagGroupAdapter.ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.gridView = (SpreadGridView) convertView.findViewById(R.id.gvTag);
            holder.toggleIcon = (ImageView) convertView.findViewById(R.id.ivOpenOrClose);
            convertView.setTag(holder);
        } else {
            holder = (FilterTagGroupAdapter.ViewHolder) convertView.getTag();
        }

        // Appending "" turns the name into a string, so a null tagName shows as the text null.
        holder.nameView.setText(tagInfos.get(position).tagName + "");
        if (tagInfos.get(position).tagList.size() > 3) {
            holder.toggleIcon.setVisibility(View.VISIBLE);
            if (!expandedPositions.contains(position)) {
                expandedPositions.add(position);
            }
            List<ProductNewTagInfo> tempList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tempList.add(tagInfos.get(position).tagList.get(i));
            }

            // A position seen for the first time has just been appended, so one adapter built on
            // its first three tags is added for it. This keeps tagAdapters index-aligned with
            // expandedPositions.
            if (tagAdapters.size() < expandedPositions.size()) {
                ProductTagFilterAdapter tagAdapter = new ProductTagFilterAdapter(context, tempList);

                if(!expandedTagLists.contains(tagInfos.get(position).tagList)){
                    expandedTagLists.add(tagInfos.get(position).tagList);
                }
                tagAdapters.add(tagAdapter);
            }

            if (expandedStates.size() < expandedPositions.size()) {
                expandedStates.add(false);
            }

            for (int i = 0; i < expandedPositions.size(); i++) {
                // Unboxing makes this comparison match by value. The cached adapter keeps the tags
                // last pushed into it, so the row redraws expanded or collapsed as it was left.
                if (position == expandedPositions.get(i)) {
                    holder.gridView.setAdapter(tagAdapters.get(i));
                    holder.toggleIcon.setImageResource(expandedStates.get(i) ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_gray_down);
                }
            }


            // A checked tag beyond the first three forces the row open, because collapsing it
            // would hide the selection.
            for (int j = 3; j < tagInfos.get(position).tagList.size(); j++) {
                if (tagInfos.get(position).tagList.get(j).isChecked) {
                    int temp = -1;

                    for (int i = 0; i < expandedPositions.size(); i++) {
                        if (position == expandedPositions.get(i)) {
                            temp = i;
                        }
                    }
                    holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_up);
                    tagAdapters.get(temp).setData(tagInfos.get(position).tagList);
                    expandedStates.set(temp, true);
                }
            }
        } else {
            holder.toggleIcon.setVisibility(View.GONE);
            // A group of three or fewer tags gets a fresh adapter over the whole list on every
            // bind, and only the latest is kept in singleTagAdapter.
            singleTagAdapter = new ProductTagFilterAdapter(context, tagInfos.get(position).tagList);
            holder.gridView.setAdapter(singleTagAdapter);
        }

        // This is attached on every row. For short groups the arrow is hidden, and the listener
        // finds no recorded position.
        holder.toggleIcon.setOnClickListener(new ProductTagToggleListener(this, position, holder));

        return convertView;
    }
}
