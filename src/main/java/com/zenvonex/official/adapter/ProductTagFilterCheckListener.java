/*
 * Multiple-choice click handler for ProductTagFilterAdapter. Each click flips only the clicked
 * tag, leaves the others as they are, and redraws. It first looks the tag up in
 * ProductTagGroupAdapter.expandedTagLists. If a list there contains it, the flip is applied to
 * that list's item at the same position; otherwise it is applied to the adapter's own item.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.ProductNewTagInfo;

import java.util.List;

class ProductTagFilterCheckListener implements View.OnClickListener {
    final ProductTagFilterAdapter adapter;
    final int position;
    ProductTagFilterCheckListener(ProductTagFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<List<ProductNewTagInfo>> temTagLists = ProductTagGroupAdapter.expandedTagLists;
        int temIndex = -1;
        // Keeps the last matching list; -1 means no list there contains the clicked tag.
        for(int i=0;i<temTagLists.size();i++) {
            if (temTagLists.get(i).contains(adapter.tags.get(position)))
            {
                temIndex = i;
            }
        }
        if (temIndex == -1)  //多选
        {
            // The loop acts only at index position, so it amounts to flipping that one tag.
            for (int i = 0; i < adapter.tags.size(); i++) {
                if (position == i) {
                    if (adapter.tags.get(position).isChecked)
                    {
                        adapter.tags.get(position).isChecked = false;
                    }
                    else
                    {
                        adapter.tags.get(position).isChecked = true;
                    }
                }
            }
        }
        else
        {
            for(int j=0;j<temTagLists.get(temIndex).size();j++)
            {
                if(position==j)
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
        adapter.notifyDataSetChanged();
    }
}
