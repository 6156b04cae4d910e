/*
 * Single-choice click handler for a tag checkbox. Clicking a tag unchecks every other tag in its
 * group and flips the clicked one, so at most one tag per group stays checked. When the tag
 * belongs to a list in FilterTagGroupAdapter.sharedGroups, that whole list is used, so tags hidden
 * by a collapsed grid are unchecked too.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.List;

class ProductTagCheckListener implements View.OnClickListener {
    final ProductTagAdapter adapter;
    final int position;
    ProductTagCheckListener(ProductTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<List<ProductNewTagInfo>> temTagLists = FilterTagGroupAdapter.sharedGroups;
        int temIndex = -1;
        // Keeps the last list that contains the clicked tag; -1 means no shared group holds it,
        // and only the adapter's own tags are used.
        for(int i=0;i<temTagLists.size();i++) {
            if (temTagLists.get(i).contains(adapter.tags.get(position)))
            {
                temIndex = i;
            }
        }
        if (temIndex == -1)
        {
            for (int i = 0; i < adapter.tags.size(); i++) {
                if (position != i) {
                    adapter.tags.get(i).isChecked = false;
                } else {
                    if (adapter.tags.get(position).isChecked) {
                        adapter.tags.get(position).isChecked = false;
                    } else {
                        adapter.tags.get(position).isChecked = true;
                    }
                }
            }
        }
        else
        {
            // position indexes the full group because a collapsed grid shows the group's first
            // three tags in order. For example, in a group of five with the fifth checked,
            // clicking the second tag unchecks the fifth and checks the second.
            for(int j=0;j<temTagLists.get(temIndex).size();j++)
            {
                if(position!=j)
                {
                    temTagLists.get(temIndex).get(j).isChecked=false;
                }
                else
                {
                    if (temTagLists.get(temIndex).get(position).isChecked)
                    {
                        temTagLists.get(temIndex).get(position).isChecked = false;
                    }
                    else
                    {
                        temTagLists.get(temIndex).get(position).isChecked = true;
                    }
                }
            }
        }
        // The grid's adapter holds the same item objects as the shared list, so this redraw shows
        // the new states.
        adapter.notifyDataSetChanged();
    }
}
