/*
 * Supplies a ViewPager with a fixed list of fragments. getItem returns the list entry at the
 * position and getCount returns the list's size. The list is held by reference.
 */
package com.zenvonex.official.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter{
	private List<Fragment> fragments;
	public TabPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
