/*
 * Shows one department under a title bar, with a two-page ViewPager holding the doctor list and
 * the department summary, kept in step with a radio group. The department name and id come from
 * the launching intent's extras, and the pages read the id from the same intent.
 * RadioCheckListener moves the pager when a button is checked, and PageChangeListener checks the
 * matching button when the page changes.
 */
package com.zenvonex.pavo_register.ui.department;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 科室详情
 *
 */
public class DepartmentActivity extends BaseFragmentActivity {

    private RadioGroup radioGroup;
    /**
     * Package visible so PageChangeListener can check these buttons.
     */
    RadioButton doctorListButton;
    RadioButton summaryButton;
    /**
     * Package visible so RadioCheckListener can switch pages.
     */
    ViewPager viewPager;

    private String departmentName;
    private long departmentId;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_activity_department_detail;
    }

    @Override
    protected void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.rgDept);
        doctorListButton = (RadioButton) findViewById(R.id.rbDoctorList);
        summaryButton = (RadioButton) findViewById(R.id.rbSummary);
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    @Override
    protected void initListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * super.onCreate has already bound titleBar and viewPager, so setupTitleAndPages below can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleAndPages();
    }

    private void setupTitleAndPages() {
        // Throws if the intent has no extras; a missing or empty name leaves the layout's own
        // title.
        departmentName = getIntent().getExtras().getString("departmentName");
        departmentId = getIntent().getExtras().getLong("departmentId");
        if (!StringUtils.isEmpty(departmentName)) {
            titleBar.setTitle(departmentName);
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DeptDoctorFragment());
        fragments.add(new DeptSummaryFragment());
        DepartmentPagerAdapter adapter = new DepartmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 2, keeps both pages alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the fixed fragment list by index; positions are 0 for the doctor list and 1 for the
     * summary.
     */
    private class DepartmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;

        public DepartmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
