/*
 * Creates one GeneListFragmentNew per channel and serves them to a ViewPager by index. Refresh and
 * lazy-load requests are passed on to those fragments. Only the number of channels is used here;
 * no channel data reaches the fragments.
 */
package com.zenvonex.official.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvonex.official.entity.ChannelBean;
import com.zenvonex.official.ui.selling.GeneListFragmentNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 基因检测Tab列表Fragment适配器
 */
public class GeneListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The index in this list matches the pager position. FragmentPagerAdapter calls getItem only
     * when its FragmentManager has no fragment for that position yet.
     */
    public List<GeneListFragmentNew> fragments = new ArrayList<>();

    public GeneListPagerAdapter(FragmentManager fm, List<ChannelBean> channel) {
        super(fm);
        for (int i = 0; i < channel.size(); i++) {
            GeneListFragmentNew fragment = new GeneListFragmentNew();
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void refreshUI() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).refreshUI();
        }
    }

    /**
     * Only the fragment at position is loaded; a position outside the list matches nothing and
     * does nothing.
     */
    public void lazyLoad(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            if (position == i) {
                fragments.get(i).lazyLoad();
            }
        }
    }

}
