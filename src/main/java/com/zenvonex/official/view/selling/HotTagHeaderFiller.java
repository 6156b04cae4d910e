/*
 * Adds a hot-tag grid as a ListView header, backed by a HotTagAdapter that receives the click
 * listener given at construction. fillHeader finds the grid and builds the adapter, and setData
 * later passes a new list to that adapter. setData therefore only works after a fill with non-null
 * data.
 */
package com.zenvonex.official.view.selling;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HotTagAdapter;
import com.zenvonex.official.entity.HotQuickTag;
import com.zenvonex.official.view.SpreadGridView;

import java.util.List;

/**
 * @Title: HotTagHeaderFiller.java
 * @Description: ListView顶部热销Tag View
 */

public class HotTagHeaderFiller extends ListHeaderFiller<List<HotQuickTag>>{
    private HotTagAdapter adapter;

    public HotTagHeaderFiller(Activity activity,HotTagAdapter.OnHotTagClickListener listener){
        super(activity);
        this.listener = listener;
    }

    private HotTagAdapter.OnHotTagClickListener listener;

    @Override
    protected void fillHeader(List<HotQuickTag> data, ListView listView) {
        View hotTagView = inflater.inflate(R.layout.header_hottag_layout, listView, false);
        gridView = (SpreadGridView) hotTagView.findViewById(R.id.gvHotTag);
        // dealWithTheView needs gridView found first. Each call creates and sets a new adapter.
        dealWithTheView(data);
        listView.addHeaderView(hotTagView);
    }

    public SpreadGridView gridView;
    public void dealWithTheView(List<HotQuickTag> data){
        adapter = new HotTagAdapter(activity, data,listener);
        gridView.setAdapter(adapter);
    }

    public void setData( List<HotQuickTag> data){
        // The adapter is null until fillHeader has run, so calling setData earlier throws
        // NullPointerException.
        adapter.setData(data);
    }
}
