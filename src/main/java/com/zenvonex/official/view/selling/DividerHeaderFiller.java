/*
 * Adds a divider layout as a ListView header. The String data is only checked for null by fillView
 * and is not used here.
 */
package com.zenvonex.official.view.selling;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.R;

/**
 * @Title: DividerHeaderFiller.java
 * @Description: ListView头部分隔线
 */

public class DividerHeaderFiller extends ListHeaderFiller<String> {

    public DividerHeaderFiller(Activity activity){
        super(activity);
    }

    @Override
    protected void fillHeader(String data, ListView listView) {
        // Inflating with the list as parent but without attaching gives the view list layout
        // params, and addHeaderView then does the single attach.
        View convenientBannerHeaderView = inflater.inflate(R.layout.header_divider_layout, listView, false);
        listView.addHeaderView(convenientBannerHeaderView);
    }

}
