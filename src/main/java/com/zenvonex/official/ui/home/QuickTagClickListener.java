/*
 * Reacts to a tap on a quick-tag entrance image: it records an analytics event and asks the
 * fragment's activity to show the sell screen for the tag's type and tag set.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;

class QuickTagClickListener implements View.OnClickListener {
    final HomeQuickTagCallback outer;
    final int index;
    final String tagType;
    final HashSet tagSet;

    QuickTagClickListener(HomeQuickTagCallback outer, int index, String tagType, HashSet tagSet) {
        this.outer = outer;
        this.index = index;
        this.tagType = tagType;
        this.tagSet = tagSet;
    }

    @Override
    public void onClick(View v) {
        // The event name is one-based: index 0 sends "home_theme1".
        MobclickAgent.onEvent(this.outer.homeFragment.getContext(), "home_theme" + (this.index + 1));
        // tagType must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException here and nothing catches it.
        this.outer.homeFragment.activity.showSellFragmentByTag(Integer.parseInt(this.tagType), this.tagSet);
    }
}
