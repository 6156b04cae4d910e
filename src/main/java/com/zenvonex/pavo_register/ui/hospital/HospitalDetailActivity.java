/*
 * Hospital detail screen that shows the hospital name from the launching intent above a two-page
 * ViewPager: departments first, basic info second. The radio group and the pager are kept in step
 * through DetailTabCheckListener and DetailPageChangeListener. setupTitleAndPages runs after
 * super.onCreate and uses hospitalNameView and viewPager, so those fields must already be assigned
 * by then.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

public class HospitalDetailActivity extends BaseFragmentActivity {
    private TextView hospitalNameView;
    private RadioGroup tabGroup;
    private String hospitalName;
    ViewPager viewPager;
    /**
     * Checked state mirrors page 0, the department list.
     */
    RadioButton deptTab; // viewpager切换的RadioButton radioGroup
    /**
     * Checked state mirrors page 1, the basic info page.
     */
    RadioButton infoTab; // viewpager切换的RadioButton radioGroup

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_activity_hospital_detail;
    }

    @Override
    protected void initViews() {
        hospitalNameView = (TextView) findViewById(R.id.tvHospName);
        tabGroup = (RadioGroup) findViewById(R.id.rgHospital);
        deptTab = (RadioButton) findViewById(R.id.rbDepList);
        infoTab = (RadioButton) findViewById(R.id.rbBasicInfo);

        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    @Override
    protected void initListeners() {
        tabGroup.setOnCheckedChangeListener(new DetailTabCheckListener(this));
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleAndPages();
    }

    // 设置医院名称并初始化ViewPager
    private void setupTitleAndPages() {
        // getExtras() is dereferenced directly, so the activity must be started with extras. If
        // the name itself is missing or empty, the title view keeps its existing text.
        hospitalName = getIntent().getExtras().getString("hospitalName");
        if (!StringUtils.isEmpty(hospitalName)) {
            hospitalNameView.setText(hospitalName);
        }

        ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
        // List order sets page order: index 0 is departments and index 1 is basic info, matching
        // the two radio buttons.
        fragmentsList.add(new HospitalDeptFragment());
        fragmentsList.add(new HospitalInfoFragment());
        HospitalPagerAdapter pagerAdapter = new HospitalPagerAdapter(
                getSupportFragmentManager(), fragmentsList); // 使用ViewPager，使用FragmentManager
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 2, so both fragments stay attached and are not torn
        // down when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentsList.size());// 设置缓存的数量
        // Page 0 opens first, which is the department list.
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the fixed fragment instances created in setupTitleAndPages, by position.
     */
    private class HospitalPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public HospitalPagerAdapter(FragmentManager fm,
                                    ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance for a position each time; a position outside the list
            // throws.
            return fragments.get(position); // 传fragment进去
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed whenever the
            // adapter is notified, so pages are removed and re-added.
            return PagerAdapter.POSITION_NONE; // 刷新显示
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Passes through to FragmentPagerAdapter, which reuses a fragment already in the
            // FragmentManager under its tag before falling back to getItem.
            return super.instantiateItem(container, position);
        }
    }
}
