/*
 * Shows hot quick tags as a row of check boxes in a RecyclerView, each followed by a divider
 * except the last. Padding and divider width are converted once in the constructor from UI-width
 * pixels to screen pixels and applied on every bind. Clicks go through QuickTagClickListener,
 * which looks the tag up by position in the tags field and passes it to the listener; setData
 * swaps that list and redraws every item.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HotQuickTag;

import java.util.List;

public class QuickTagAdapter extends RecyclerView.Adapter<QuickTagAdapter.ViewHolder> {

    private Context context;
    List<HotQuickTag> tags;
    OnQuickTagClickListener listener;

    private int paddingPx;
    private int tagWidthPx;

    public QuickTagAdapter(Context context, List<HotQuickTag> tags, OnQuickTagClickListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
        // Converted once here through DeviceInfo rather than on every bind.
        paddingPx = DeviceInfo.uiWidthPxToScreenPx(context, 26);
        tagWidthPx = DeviceInfo.uiWidthPxToScreenPx(context, 20);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_tag, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.checkBox.setPadding(paddingPx, 0, paddingPx, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
        layoutParams.width = tagWidthPx;
        viewHolder.divider.setLayoutParams(layoutParams);
        // Appending "" makes a null tag name show as the text "null" rather than passing null to
        // setText.
        viewHolder.checkBox.setText(tags.get(i).getTagName()+"");
        viewHolder.checkBox.setChecked(tags.get(i).isChecked());
        // Reset to VISIBLE first because a recycled holder may have shown the last tag before;
        // with 4 tags, positions 0 to 2 keep the divider and 3 hides it.
        viewHolder.divider.setVisibility(View.VISIBLE);
        if(i == tags.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        }
        // The listener keeps the bind-time position and reads the tag from the current tags list
        // only when clicked.
        viewHolder.checkBox.setOnClickListener(new QuickTagClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or setData shows no items.
        return null == tags ? 0 : tags.size();
    }

    public void setData(List<HotQuickTag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        View divider;

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cbTag);
            divider = view.findViewById(R.id.divider);
        }
    }

    public interface OnQuickTagClickListener {
        void onHeaderQuickTagClick(HotQuickTag tag);
    }
}
