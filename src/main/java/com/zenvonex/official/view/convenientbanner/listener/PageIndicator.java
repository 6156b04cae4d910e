/*
 * Swaps each indicator image between two drawable resources as the ViewPager selection changes,
 * then passes every paging callback on to an optional second listener. resId[1] is the selected
 * image and resId[0] the unselected one, so a caller can still watch paging while this object is
 * registered.
 */
package com.zenvonex.official.view.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 当ViewPager切换页面时，改变指示器的图片
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {
	//指示器图标集合
    private ArrayList<ImageView> indicators;
    //指示器的状态
    private int[] resId;
    /**
     * Stays null until setOnPageChangeListener is called; each callback skips forwarding while it
     * is null.
     */
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * 设置指示器图片
     */
    public PageIndicator(ArrayList<ImageView> iv, int[] res) {
        indicators = iv;
        resId = res;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	if (pageListener != null) {
    		pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    	}
    }

    @Override
    public void onPageSelected(int position) {
        // Each pass marks the selected indicator and resets every other one: with 3 indicators and
        // position 1, index 1 gets resId[1] and indexes 0 and 2 get resId[0]. position must be a
        // valid index into indicators, and resId must hold at least two entries.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(position).setImageResource(resId[1]);
            if (position != i) {
                indicators.get(i).setImageResource(resId[0]);
            }
        }
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }
}
