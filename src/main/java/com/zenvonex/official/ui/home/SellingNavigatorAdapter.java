/*
 * Supplies the selling screen's tab strip. It builds one colored title per channel name, each of
 * which switches the fragment's ViewPager when tapped, plus a single rounded underline indicator.
 */
package com.zenvonex.official.ui.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.zenvonex.official.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

class SellingNavigatorAdapter extends CommonNavigatorAdapter {
    final SellingFragment fragment;

    SellingNavigatorAdapter(SellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The tab count follows channelNameList, so it must match the pager's pages for
        // index-based clicks and selection to line up.
        return fragment.channelNameList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The title color moves between the normal and selected colors as the pager scrolls.
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(fragment.getContext(), R.color.color_333333));
        titleView.setSelectedColor(ContextCompat.getColor(fragment.getContext(), R.color.color_ea5504));
        titleView.setText(fragment.channelNameList.get(index));
        titleView.setTextSize(16f);
        // Each title gets its own listener that holds its index, so a tap selects that page.
        titleView.setOnClickListener(new SellingTabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 26 dp width set below rather than at the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setRoundRadius(5f);
        indicator.setLineWidth(UIUtil.dip2px(fragment.getContext(), 26));
        indicator.setLineHeight(UIUtil.dip2px(fragment.getContext(), 3));
        indicator.setYOffset(0);
        indicator.setColors(ContextCompat.getColor(fragment.getContext(), R.color.color_ea5504));
        return indicator;
    }

}
