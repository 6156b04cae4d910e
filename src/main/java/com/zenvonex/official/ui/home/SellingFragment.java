/*
 * Hosts one list page per product channel in a ViewPager with a MagicIndicator tab strip.
 * initViews builds six ChannelBean entries from three parallel arrays, creates a
 * GeneListPagerAdapter and primes each page with its channel and no tags. It does not yet attach
 * the adapter to the pager. getCurrentItemForTag attaches the adapter on its first call, selects
 * the page for a category, hands that page the tags and sets the category icon. A call made before
 * the views exist is stored in the pending fields and replayed from initListeners.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.GeneListPagerAdapter;
import com.zenvonex.official.entity.ChannelBean;
import com.zenvonex.official.ui.selling.GeneListFragmentNew;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 首页第三个 tab：健康精选。每个频道一页 GeneListFragmentNew，频道的布局类型与分类类型相同：
 * 5 体检、0 牙科、6 基因、13 疫苗、14 全球定制、11 瓴沃服务包。
 */
public class SellingFragment extends BaseHomeFragment implements View.OnClickListener {

    /** 默认显示的分类（体检） */
    public static int defaultCategoryType = 5;

    /**
     * Index i lines up with CHANNEL_TYPES[i] and CATEGORY_TYPES[i], so the three arrays must keep
     * the same length and order.
     */
    private static final String[] CHANNEL_NAMES = {"体检", "牙科", "基因检测", "疫苗", "全球定制", "瓴沃服务包"};
    /** 频道编号（channelType，用于 phyList、banner、标签接口）即分类类型 */
    private static final String[] CHANNEL_TYPES = {"5", "0", "6", "13", "14", "11"};
    /**
     * The loop in initViews runs over this array's length, and each value is used as both layout
     * type and category type.
     */
    private static final int[] CATEGORY_TYPES = {5, 0, 6, 13, 14, 11};

    ViewPager viewPager;
    /**
     * Filled in array order, so an index here equals the pager page index.
     */
    List<ChannelBean> channels;
    List<String> channelNameList;
    private GeneListPagerAdapter pagerAdapter;
    private ImageView categoryIcon;

    /** view 创建前收到的分类和标签 */
    private boolean hasPending;
    /**
     * Only the latest early call is kept; a second call before the view exists overwrites the
     * first.
     */
    private int pendingCategoryType;
    private Set<String> pendingTags;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selling;
    }

    @Override
    protected void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vpSelling);
        // 频道页面的 view 一直保留：被销毁后重建的页面不会再加载数据（lazyLoaded 仍为 true，列表为空）
        viewPager.setOffscreenPageLimit(CATEGORY_TYPES.length);
        categoryIcon = (ImageView) view.findViewById(R.id.ivSellingCategory);
        FrameLayout indicatorLayout = (FrameLayout) view.findViewById(R.id.flSellingIndicator);

        channels = new ArrayList<>();
        channelNameList = new ArrayList<>();
        for (int i = 0; i < CATEGORY_TYPES.length; i++) {
            ChannelBean bean = new ChannelBean();
            bean.setChannelType(CHANNEL_TYPES[i]);
            bean.setLayoutType(CATEGORY_TYPES[i]);
            bean.setCategoryType(CATEGORY_TYPES[i]);
            channels.add(bean);
            channelNameList.add(CHANNEL_NAMES[i]);
        }
        // The loop below expects fragments to hold one page per channel, in the same order as
        // channels.
        pagerAdapter = new GeneListPagerAdapter(getChildFragmentManager(), channels);
        for (int i = 0; i < channels.size(); i++) {
            // null tags means no filtering.
            pagerAdapter.fragments.get(i).getDataForHomeTag(channels.get(i), null);
        }

        MagicIndicator magicIndicator = new MagicIndicator(getContext());
        indicatorLayout.addView(magicIndicator);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new SellingNavigatorAdapter(this));
        magicIndicator.setNavigator(navigator);
        // 标题之间留 14dp 间隔
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new SellingIndicatorDrawable(this));
        // Binds the indicator to the pager so that swipes and tab selection stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initListeners() {
        viewPager.addOnPageChangeListener(new SellingPageChangeListener(this));
        categoryIcon.setOnClickListener(this);
        // Cleared before the replay so the stored call runs only once.
        if (hasPending) {
            hasPending = false;
            getCurrentItemForTag(pendingCategoryType, pendingTags);
        }
    }

    /**
     * 各频道页面自己加载数据
     */
    @Override
    protected void loadData() {
    }

    /**
     * HomeActivity 每次显示本 tab 时调用：切换到 categoryType 对应的频道，并按 tags 筛选（null 为不筛选），
     * 该频道重新加载。频道页面在第一次显示时才挂到 ViewPager 上，避免在其他 tab 显示时加载。
     */
    public void getCurrentItemForTag(int categoryType, Set<String> tags) {
        // viewPager stays null until initViews runs, so the request is stored instead of being
        // lost.
        if (viewPager == null) {
            hasPending = true;
            pendingCategoryType = categoryType;
            pendingTags = tags;
            return;
        }
        // Example: category 13 gives index 3. An unknown category such as 99 falls back to
        // defaultCategoryType 5, which gives index 0.
        int index = indexOfCategory(categoryType);
        GeneListFragmentNew fragment = pagerAdapter.fragments.get(index);
        // Tags are set before refreshUI and before any page switch, so whatever load follows uses
        // them.
        fragment.getDataForHomeTag(channels.get(index), tags);
        fragment.refreshUI();
        if (viewPager.getAdapter() == null) {
            // The adapter is attached only on the first call; setCurrentItem with false jumps to
            // the page without animation.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(index, false);
        } else if (viewPager.getCurrentItem() != index) {
            // A page change is left to the pager and its page-change listener.
            viewPager.setCurrentItem(index, false);
        } else if (fragment.getView() != null) {
            // The page is already current, so no page change happens; it is reloaded directly, but
            // only when its view exists.
            pagerAdapter.lazyLoad(index);
        }
        updateCategoryIcon(categoryType);
    }

    /**
     * 切换到 categoryType 对应的频道
     */
    public void setSvpCurrent(int categoryType) {
        // Unlike getCurrentItemForTag, this animates, passes no tags and does not update the icon;
        // it assumes initViews has run.
        viewPager.setCurrentItem(indexOfCategory(categoryType));
    }

    /**
     * 分类页只有体检、牙科、基因三类，其他频道不显示分类入口
     */
    void updateCategoryIcon(int categoryType) {
        // Types 5, 0 and 6 are the first three channels in CATEGORY_TYPES.
        if (categoryType == 5 || categoryType == 0 || categoryType == 6) {
            categoryIcon.setVisibility(View.VISIBLE);
        } else {
            categoryIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 找不到时返回默认分类所在的频道
     */
    private int indexOfCategory(int categoryType) {
        // First pass looks for an exact match, the second pass for the default category, and 0 is
        // the last resort.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getCategoryType() == categoryType) {
                return i;
            }
        }
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getCategoryType() == defaultCategoryType) {
                return i;
            }
        }
        // Reached only when defaultCategoryType, a public static field, holds a value no channel
        // has.
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSellingCategory:
                // 分类页的结果由 HomeActivity 处理（requestCode 0）
                MobclickAgent.onEvent(getContext(), "home_fl");
                getActivity().startActivityForResult(new Intent(getContext(), CateGoryActivity.class), 0);
                break;
            default:
                break;
        }
    }
}
