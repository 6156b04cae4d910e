/*
 * Adds a filter-bar header to a ListView and keeps the FilterView found inside it, exposed through
 * getFilterView. The Object data only has to be non-null for fillView to add the header.
 */
package com.zenvonex.official.view.selling;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;

/**
 * @Title: FilterHeaderFiller.java
 * @Description: ListView筛选条
 */

public class FilterHeaderFiller extends ListHeaderFiller<Object> {

    public FilterHeaderFiller(Activity activity){
        super(activity);
    }

    @Override
    protected void fillHeader(Object data, ListView listView) {
        View convenientBannerHeaderView = inflater.inflate(R.layout.header_filter, listView, false);
        filterView = (FilterView)convenientBannerHeaderView.findViewById(R.id.fakeFilterView);
        listView.addHeaderView(convenientBannerHeaderView);
    }

    /**
     * Package-private and null until a fill with non-null data has run fillHeader.
     */
    FilterView filterView;

    public FilterView getFilterView(){
        return filterView;
    }

}
