/*
 * Hosts three child fragments in a ViewPager under three tab labels and keeps currentPage, the
 * pager position and the tab styling in agreement. initViews builds the views and the page array,
 * but only loadData attaches the adapter. A loadData that arrives before the views exist sets
 * loadPending so that initListeners runs it later. Tab clicks go through setCurrentPge and swipes
 * through onPageSelected, and both end in selectTab. The switch icon appears only on page 0 and
 * opens the list page's map once loadedOnce is set on that page.
 */
package com.zenvonex.official.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.hospital.CityActivityFragment;
import com.zenvonex.official.ui.hospital.HospitalListFragment;
import com.zenvonex.official.ui.hospital.HospitalNewsFragment;

/**
 * 首页第二个 tab：机构。三个子页面：0 机构列表（列表/地图），1 城市活动，2 医院资讯。
 * 子页面只在 HomeActivity 切换到本 tab（loadData）时才挂到 ViewPager 上，避免在其他 tab 显示时加载。
 */
public class HospitalHomeFragment extends BaseHomeFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /** 列表/地图切换按钮，HospitalListFragment 翻转时更换图标 */
    public ImageView locationView;

    private ViewPager viewPager;
    private TextView[] tabViews;
    /**
     * The index in this array is both the pager position and the tab index.
     */
    private BaseHomeFragment[] pages;
    /**
     * Stays null until the first loadData after the views exist. While it is null the pager has no
     * pages, so setCurrentPge only records the page.
     */
    private HospitalPagerAdapter pagerAdapter;

    /** 当前（或待显示的）子页面 */
    private int currentPage = 0;

    /** view 创建前就调用了 loadData */
    private boolean loadPending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_home;
    }

    @Override
    protected void initViews(View view) {
        locationView = (ImageView) view.findViewById(R.id.ivHospitalSwitch);
        viewPager = (ViewPager) view.findViewById(R.id.vpHospitalHome);
        // Tab order must follow pages, since selectTab matches the array index to the page number.
        tabViews = new TextView[]{(TextView) view.findViewById(R.id.tvHospitalTabList),
                (TextView) view.findViewById(R.id.tvHospitalTabActivity),
                (TextView) view.findViewById(R.id.tvHospitalTabNews)};
        pages = new BaseHomeFragment[]{new HospitalListFragment(), new CityActivityFragment(), new HospitalNewsFragment()};
        // A limit of pages.length keeps every other page alive, so switching tabs does not tear
        // down child views.
        viewPager.setOffscreenPageLimit(pages.length);
    }

    @Override
    protected void initListeners() {
        locationView.setOnClickListener(this);
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(this);
        selectTab(currentPage);
        // Clearing the flag before calling loadData means a later initListeners will not replay it
        // again.
        if (loadPending) {
            loadPending = false;
            loadData();
        }
    }

    /**
     * 创建 view 时不加载，等 HomeActivity 显示本 tab 时调用 loadData
     */
    @Override
    public void lazyLoad() {
    }

    /**
     * HomeActivity 每次切换到本 tab 时调用：第一次挂上子页面，之后加载当前子页面
     */
    @Override
    protected void loadData() {
        // A null pager means initViews has not run yet.
        if (viewPager == null) {
            loadPending = true;
            return;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new HospitalPagerAdapter(getChildFragmentManager(), pages);
            viewPager.setAdapter(pagerAdapter);
            // Applies a page picked earlier: setCurrentPge(1) before the first load opens the city
            // activity page directly, and false skips the animation.
            viewPager.setCurrentItem(currentPage, false);
        } else if (pages[viewPager.getCurrentItem()].getView() != null) {
            pages[viewPager.getCurrentItem()].lazyLoad();
        }
        selectTab(currentPage);
    }

    /**
     * 定位变化后，子页面下次显示时重新加载
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        if (pages != null) {
            for (BaseHomeFragment page : pages) {
                page.refreshUI();
            }
        }
    }

    /**
     * 切换到指定子页面（1 为城市活动）
     */
    public void setCurrentPge(int page) {
        currentPage = page;
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(page, false);
        }
        // Before initViews tabViews is null, and initListeners styles the stored currentPage
        // later.
        if (tabViews != null) {
            selectTab(page);
        }
    }

    private void selectTab(int page) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == page);
            tabViews[i].setTextColor(ContextCompat.getColor(getContext(), i == page ? R.color.color_ea5504 : R.color.color_333333));
        }
        // 列表/地图切换只属于机构列表页
        locationView.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHospitalSwitch:
                // 机构列表加载过（已有定位信息）才能切换地图
                if (pages[0].loadedOnce) {
                    ((HospitalListFragment) pages[0]).showMap();
                }
                break;
            case R.id.tvHospitalTabList:
                setCurrentPge(0);
                break;
            case R.id.tvHospitalTabActivity:
                setCurrentPge(1);
                break;
            case R.id.tvHospitalTabNews:
                setCurrentPge(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records swipes as well, so selectTab in loadData restyles the page actually shown.
        currentPage = position;
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 机构 tab 的子页面适配器
     */
    static class HospitalPagerAdapter extends FragmentPagerAdapter {
        private final Fragment[] pages;

        HospitalPagerAdapter(FragmentManager fm, Fragment[] pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from initViews instead of creating a new fragment.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }
    }
}
