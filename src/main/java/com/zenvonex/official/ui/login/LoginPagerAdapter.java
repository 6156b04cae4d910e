/*
 * Supplies the login and password-recovery pages to a ViewPager from a list that the caller owns
 * and may change. When notifyDataSetChanged runs, getItemPosition refreshes each live page of the
 * three known fragment types in place instead of recreating it.
 */
package com.zenvonex.official.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvonex.official.ui.login.fragment.ForgetPwdSecondFragment;
import com.zenvonex.official.ui.login.fragment.ForgetPwdThirdFragment;
import com.zenvonex.official.ui.login.fragment.OrdinaryFragment;

import java.util.List;

/**
 * 登录、找回密码页面的Fragment分页适配器。
 * 持有调用方的列表本身，数据变化后调用notifyDataSetChanged时刷新已创建的页面。
 */
public class LoginPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the same list object the caller passed, not a copy, so the caller's edits show up
     * after notifyDataSetChanged.
     */
    private List<Fragment> fragments;

    public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof OrdinaryFragment) {
            ((OrdinaryFragment) object).refreshUI();
        } else if (object instanceof ForgetPwdSecondFragment) {
            ((ForgetPwdSecondFragment) object).refreshUI();
        } else if (object instanceof ForgetPwdThirdFragment) {
            ((ForgetPwdThirdFragment) object).refreshUI();
        }
        // The base adapter reports POSITION_UNCHANGED here, so existing pages are kept and only
        // refreshed above.
        return super.getItemPosition(object);
    }
}
