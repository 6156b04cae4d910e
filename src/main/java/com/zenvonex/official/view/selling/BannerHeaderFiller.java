/*
 * Inflates a banner header layout and adds it to the top of the given ListView. It keeps the
 * ConvenientBanner found inside that header and exposes it through getConvenientBanner.
 */
package com.zenvonex.official.view.selling;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.view.convenientbanner.ConvenientBanner;

import java.util.List;

/**
 * @Title: BannerHeaderFiller.java
 * @Description: ListView轮播图
 */

public class BannerHeaderFiller extends ListHeaderFiller<List<AvertInfo>> {

    public BannerHeaderFiller(Activity activity){
        super(activity);
    }

    @Override
    protected void fillHeader(List<AvertInfo> data, ListView listView) {
        View convenientBannerHeaderView = inflater.inflate(R.layout.item_home_list_banner_header, listView, false);
        // The banner stays null until fillHeader runs, and ListHeaderFiller.fillView skips
        // fillHeader when data is null, so getConvenientBanner can return null.
        banner = (ConvenientBanner)convenientBannerHeaderView.findViewById(R.id.convenientBanner);
        listView.addHeaderView(convenientBannerHeaderView);
    }

    private ConvenientBanner banner;

    public ConvenientBanner getConvenientBanner(){
        return banner;
    }

}
