/*
 * Flips a long tag group between its first three tags and its full list when the arrow is tapped,
 * using the index-aligned lists owned by ProductTagGroupAdapter. The index of the row's position
 * in expandedPositions selects both its cached grid adapter and its expanded flag.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.ArrayList;
import java.util.List;

class ProductTagToggleListener implements View.OnClickListener {
    final ProductTagGroupAdapter adapter;
    final int position;
    final FilterTagGroupAdapter.ViewHolder holder;

    ProductTagToggleListener(ProductTagGroupAdapter adapter, int position, FilterTagGroupAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int expandedIndex = -1;
        // The loop has no break, so the last match wins. Positions are recorded once, so there is
        // at most one match.
        for (int i = 0; i < adapter.expandedPositions.size(); i++) {
            if (position == adapter.expandedPositions.get(i)) {
                expandedIndex = i;
            }
        }

        // Positions never recorded, those with three or fewer tags, leave expandedIndex at -1, and the
        // click does nothing.
        if (expandedIndex != -1) {
            if (!adapter.expandedStates.get(expandedIndex)) {
                holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_up);
                // The data goes into the cached adapter rather than a new one, so the state
                // survives the next getView of this row.
                adapter.tagAdapters.get(expandedIndex).setData(adapter.tagInfos.get(position).tagList);
                adapter.expandedStates.set(expandedIndex, true);

            } else {
                holder.toggleIcon.setImageResource(R.drawable.ic_arrow_gray_down);

                // Collapsing rebuilds the first-three list. Only groups with more than three tags
                // have recorded positions, so the three reads stay in range.
                List<ProductNewTagInfo> tempList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    tempList.add(adapter.tagInfos.get(position).tagList.get(i));
                }
                adapter.tagAdapters.get(expandedIndex).setData(tempList);
                adapter.expandedStates.set(expandedIndex, false);
            }
        }
    }
}
