/*
 * Adds a horizontally scrolling row of quick-filter tags as a ListView header. It uses a
 * RecyclerView with a horizontal LinearLayoutManager and a QuickTagAdapter that gets the listener
 * passed at construction. setData hands a new tag list to that adapter for later updates.
 */
package com.zenvonex.official.view.selling;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.QuickTagAdapter;
import com.zenvonex.official.entity.HotQuickTag;

import java.util.List;

/**
 * @Title: QuickTagHeaderFiller.java
 * @Description: ListView顶部快速筛选tag View
 */

public class QuickTagHeaderFiller extends ListHeaderFiller<List<HotQuickTag>>{
    private QuickTagAdapter adapter;

    public QuickTagHeaderFiller(Activity activity, QuickTagAdapter.OnQuickTagClickListener listener){
        super(activity);
        this.listener = listener;
    }

    private QuickTagAdapter.OnQuickTagClickListener listener;

    @Override
    protected void fillHeader(List<HotQuickTag> data, ListView listView) {
        View quickTagView = inflater.inflate(R.layout.header_quicktag_layout, listView, false);
        RecyclerView recyclerView = (RecyclerView) quickTagView.findViewById(R.id.rvQuickTag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Without this orientation the manager lays the tags out vertically.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created only here, so it stays null until fillView receives non-null
        // data.
        adapter = new QuickTagAdapter(activity,data,listener);
        recyclerView.setAdapter(adapter);
        listView.addHeaderView(quickTagView);
    }

    public void setData( List<HotQuickTag> data){
        // Throws NullPointerException if called before a fill with non-null data.
        adapter.setData(data);
    }
}
