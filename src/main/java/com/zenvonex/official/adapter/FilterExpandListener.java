/*
 * Expand and collapse handler for a collapsible tag group in FilterTagGroupAdapter. It swaps the
 * group's grid between all tags and the first three, flips the arrow, and records the new state.
 * It relies on the adapter's parallel lists expandedPositions, adapters and expandedStates sharing
 * one index per collapsible group.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.ArrayList;
import java.util.List;

class FilterExpandListener implements View.OnClickListener {
    final FilterTagGroupAdapter adapter;
    final int position;
    final FilterTagGroupAdapter.ViewHolder holder;
    FilterExpandListener(FilterTagGroupAdapter adapter, int position, FilterTagGroupAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Finds the slot for this group's position, keeping the last match; a position that is not
        // registered leaves -1, and the click does nothing.
        int temIndex = -1;
        for (int k = 0; k < adapter.expandedPositions.size(); k++) {
            if (position == adapter.expandedPositions.get(k)) {
                temIndex = k;
            }
        }
        if (temIndex != -1) {
            // A collapsed group is given its full tagList and the up arrow; an expanded one falls
            // back to its first three tags and the down arrow.
            if (!adapter.expandedStates.get(temIndex)) {
                holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_up);
                adapter.adapters.get(temIndex).setData(adapter.tagGroups.get(position).tagList);
                adapter.expandedStates.set(temIndex, true);
            } else {
                holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_down);
                List<ProductNewTagInfo> temTagList = new ArrayList<ProductNewTagInfo>();
                // Indices 0 to 2 exist because only groups with more than three tags are
                // registered in expandedPositions.
                for (int k = 0; k < 3; k++) {
                    temTagList.add(adapter.tagGroups.get(position).tagList.get(k));
                }
                adapter.adapters.get(temIndex).setData(temTagList);
                adapter.expandedStates.set(temIndex, false);
            }
        }
    }
}
