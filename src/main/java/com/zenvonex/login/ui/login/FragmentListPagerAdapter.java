/*
 * Feeds a pager from a caller-supplied list of fragments: getItem indexes straight into the list
 * and getCount is its size.
 */
package com.zenvonex.login.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvonex.basic.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    /** Fragment */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 构造方法
     */
    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list itself is kept instead of the default empty one, so the adapter
        // reflects whatever that list holds when it is queried.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        LogUtils.d(">>>>>>getItemPosition(" + object.getClass().getSimpleName() + ")");
        // Each time the pager re-asks for positions, an OrdinaryFragment gets refreshUI called as
        // a side effect. The returned position still comes from the superclass.
        if(object instanceof OrdinaryFragment) {
            ((OrdinaryFragment) object).refreshUI();
        }
        return super.getItemPosition(object);
    }

}
