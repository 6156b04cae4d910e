/*
 * Shows a paged product list inside a parent SellingFragment, with header rows chosen by
 * layoutType: a banner, hot or quick tags, and a filter bar that also has a floating copy above
 * the list. The host calls getDataForHomeTag to set the channel, layout type and preselected tag
 * codes. loadData then builds any missing headers once, resets the selection, and sends the
 * requests for hot tags, banner ads, filter reminders, the tag tree and page 1 of the list. Tag
 * choices from the hot or quick tags and from the filter popup become isChecked flags on leaves of
 * tagTree and are copied into selectedTags, whose codes form the JSON body of each list POST.
 * Response callbacks such as HotTagCallback write back into the package-visible fields, and
 * bindListData and showEmptyList use isRefresh, isLoadMore and pageNo to replace or append rows
 * and to switch the load-more footer.
 */
package com.zenvonex.official.ui.selling;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.DentistryAdapter;
import com.zenvonex.official.adapter.HotTagAdapter;
import com.zenvonex.official.adapter.QuickTagAdapter;
import com.zenvonex.official.entity.ChannelBean;
import com.zenvonex.official.entity.DentistryInfo;
import com.zenvonex.official.entity.HotQuickTag;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.home.BaseHomeFragment;
import com.zenvonex.official.ui.home.SellingFragment;
import com.zenvonex.official.view.convenientbanner.holder.BannerHolder;
import com.zenvonex.official.view.selling.BannerHeaderFiller;
import com.zenvonex.official.view.selling.DividerHeaderFiller;
import com.zenvonex.official.view.selling.FilterHeaderFiller;
import com.zenvonex.official.view.selling.FilterPopupWindow;
import com.zenvonex.official.view.selling.FilterView;
import com.zenvonex.official.view.selling.HotTagHeaderFiller;
import com.zenvonex.official.view.selling.QuickTagHeaderFiller;
import com.zenvonex.official.view.selling.SmoothListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Acts as the listener for banner paging, hot and quick tag clicks, pull-to-refresh and load-more,
 * and the popup's reset and confirm buttons, so every change to the selection and paging state
 * passes through this one object.
 */
public class GeneListFragmentNew extends BaseHomeFragment implements ViewPager.OnPageChangeListener, HotTagAdapter.OnHotTagClickListener, QuickTagAdapter.OnQuickTagClickListener, SmoothListView.LoadListener, FilterPopupWindow.PopupActionListener {

   SmoothListView listView;

    Activity activity;

    DentistryAdapter listAdapter;

    /**
     * 头部筛选器View
     */
    FilterHeaderFiller headerView;
    /**
     * 不滚动的筛选器View
     */
    FilterView filterView;

    HotTagHeaderFiller hotTagView;

    private DividerHeaderFiller tagHeaderView;

    /** 基本属性变量 */
    private ArrayList<DentistryInfo> dentistryList;

    /**
     * Shared by the hot tag header, the quick tag header and HotTagCallback. For layout type 5 it
     * starts as eight nameless placeholders, and an empty name at index 0 is the test for whether
     * real tags have arrived yet.
     */
    ArrayList<HotQuickTag> hotTags;

    /**
     * 1-based page number sent by getPhyList. onLoadMore increments it before the request, and
     * showEmptyList decrements it when a load-more comes back empty.
     */
    int pageNo = 1;

    /**
     * Substituted into every request URL; getDataForHomeTag replaces it.
     */
    private String channelType = "F1";

    /**
     * Stays -1 until getDataForHomeTag runs. loadData, onRefresh and the click handlers all branch
     * on fixed values of it, so it must be set before loadData.
     */
    int layoutType = -1;

    /**
     * Each request entry point sets exactly one of isRefresh and isLoadMore to true. bindListData
     * and showEmptyList read them to choose between replacing and appending rows.
     */
    boolean isRefresh;

    boolean isLoadMore;

    /**
     * 首页筛选的标签
     */
    Set<String> homeTagCodes;

    /**
     * Passed to DentistryAdapter. initViews casts getParentFragment to this type, so this fragment
     * must be nested inside a SellingFragment.
     */
    private SellingFragment sellingFragment;

    int lastPosition;

    View loadingView;

    View contentView;

    private FrameLayout contentLayout;

    /**
     * 头部筛选popup
     */
    FilterPopupWindow filterPopup;

    /** 列表可用高度 */
    int availableHeight;

    /** banner的view */
    BannerHeaderFiller bannerView;

    /**
     * Feeds the width-based height terms in the layout type 5 availableHeight formula.
     */
    private int screenWidth;

    /** 广告轮播图banner */
    ArrayList<AvertInfo> bannerList;

    /** 标记是否需要轮播图加载 */
    boolean needBannerLoad;

    /**
     * 快速问诊
     */
    QuickTagHeaderFiller quickTagView;

    /**
     * 当前 选择的标签列表
     */
    Set<ProductNewTagInfo> selectedTags;

    /** 标签树 */
    List<ProductNewTagInfo> tagTree;

    /**
     * 当前选择的标签个数
     */
    int selectedTagCount = 0;

    /**
     * 选中的标签
     */
    String selectedTag = "";

    /**
     * 当前选中的快速问诊标签
     */
    private List<String> productTagCodes;

    boolean initialized = true;

    boolean isPaused = false;

    int scrollOffset;

    int loadedCount = 0;

    int listHeaderCount = 1;

    int stickyOffset = 0;

    boolean isDetached = false;

    int selectedHotTagIndex = -1;

    /**
     * -1 means the screen has not been measured yet. loadData computes it once, and bindListData
     * compares the size of the first page against it.
     */
    private int oneScreenCount = -1;


    /**
     * Runs before loadData. It allocates every collection that later code clears or iterates
     * without a null check, and it finds the list, the floating filter and the FrameLayout that
     * the popup resize listener observes.
     */
    @Override
    protected void initViews(View contentView) {
        sellingFragment = (SellingFragment) getParentFragment();
        contentLayout = (FrameLayout) contentView.findViewById(R.id.fl);
        this.activity = getActivity();

        selectedTags = new HashSet<ProductNewTagInfo>();
        dentistryList = new ArrayList<DentistryInfo>();
        hotTags = new ArrayList<HotQuickTag>();
        bannerList = new ArrayList<AvertInfo>();
        tagTree = new ArrayList<ProductNewTagInfo>();
        productTagCodes = new ArrayList<String>();
        listView = (SmoothListView) contentView.findViewById(R.id.lvSmooth);
        filterView = (FilterView) contentView.findViewById(R.id.realFilterView);
        screenWidth = DeviceInfo.getScreenWidth(activity);
    }

    /**
     * Can run more than once. Headers, the popup and listeners are built only while still null,
     * but the selection reset, the scroll position and all requests run on every call.
     */
    @Override
    protected void loadData() {
        LogUtils.e("GeneListFrainit=====>执行了");
        // Marks this load as a refresh, so bindListData replaces the rows instead of appending
        // them.
        isRefresh = true;
        isLoadMore = false;

        if (selectedTags != null) {
            selectedTags.clear();
        }
        selectedTagCount = 0;
        selectedTag = "";
        selectedHotTagIndex = -1;
        // Every layout type except 5 gets a banner header; type 5 gets the hot tag grid and a
        // divider instead.
        if (layoutType != 5) {
            if (bannerView == null) {
                bannerView = new BannerHeaderFiller(activity);
                bannerView.fillView(bannerList, listView);
                // BannerHolderFactory creates one BannerImageHolder per page; bannerList is still
                // empty when the banner is first built.
                bannerView.getConvenientBanner().setPages(new BannerHolderFactory(this), bannerList);
                if (bannerView != null) {
                    // Posted to the banner view's queue instead of being run inline, so it runs
                    // after the current pass of view setup.
                    bannerView.getConvenientBanner().post(new MessageRunnable(this));
                }
            }
            //快速问诊模板
            if(layoutType == 0 && quickTagView == null){
                quickTagView = new QuickTagHeaderFiller(activity, this);
                quickTagView.fillView(hotTags, listView);
            }
        } else {
            if (hotTagView == null) {
                //组装假数据
                for (int i = 0; i < 8; i++) {
                    HotQuickTag hot = new HotQuickTag();
                    hotTags.add(hot);
                }
                hotTagView = new HotTagHeaderFiller(activity, this);
                hotTagView.fillView(hotTags, listView);

                tagHeaderView = new DividerHeaderFiller(activity);
                tagHeaderView.fillView("", listView);
            }
        }

        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(activity, this);
            // Registered only once, because the whole block is guarded by filterPopup == null.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PopupResizeListener(this));
        }

        // The adapter and all listeners are attached under this guard, so repeated loadData calls
        // do not attach them twice.
        if (headerView == null) {
            headerView = new FilterHeaderFiller(activity);
            // The in-list filter header and the floating filterView receive the same filter data;
            // the floating one starts hidden.
            headerView.fillView(new Object(), listView);
            headerView.getFilterView().setFilterData(activity);
            filterView.setFilterData(activity);
            filterView.setVisibility(View.GONE);

            // The adapter keeps dentistryList, and later rows are pushed to it through
            // setAdapterData.
            listAdapter = new DentistryAdapter(activity, dentistryList, sellingFragment);
            listView.setAdapter(listAdapter);
            listHeaderCount = listView.getHeaderViewsCount() - 1;

            /** 启用刷新加载功能 */
            listView.setRefreshEnable(true);
            listView.setLoadMoreEnable(true);
            listView.setSmoothListViewListener(this);
            if (layoutType == 5||layoutType==0||layoutType==6) {
                listView.setOnScrollListener(new ScrollListener(this));
            }

            if (bannerView != null) {
                bannerView.getConvenientBanner().setOnPageChangeListener(this);
            }

            filterPopup.setOnDismissListener(new FilterDismissListener(this));

            headerView.getFilterView().setOnFilterClickListener(new FilterScrollListener(this));

            //筛选器滚动式
            filterView.setOnFilterClickListener(new FilterShowListener(this));
            //一级导航
            filterView.setOnOneItemClickListener(new OneItemClickListener(this));
            //二级导航
            filterView.setOnTwoItemClickListener(new TwoItemClickListener(this));


        }

        // 套餐类页面都不显示不能直接预约的筛选器
        if (layoutType == 13 || layoutType == 14 || layoutType == 11) {
            headerView.getFilterView().filterIsVisibility(false);
        }

        // 用于显示筛选popupwindow
        if (filterView.showing) {
            // Closes the floating filter if a previous load left it showing.
            filterView.hide();
        }

        // 首页进入的页面
        if (homeTagCodes != null) {
            // The badge shows the number of codes received from the home page, before the tag tree
            // is known.
            selectedTagCount = homeTagCodes.size();
            // setSelection jumps toward the filter header. Types 5 and 0 place two headers above
            // it (hot tags and divider, or banner and quick tags), while the banner-only types
            // place one, so the index is one higher for them.
            if (layoutType == 5||layoutType==0) {
                listView.setSelection(3);
            } else {
                listView.setSelection(2);
            }
            filterView.setVisibility(View.VISIBLE);
            for (String code : homeTagCodes) {
                // 由于首页进入没有加载标签树，这生成一个标签占位
                ProductNewTagInfo tag = new ProductNewTagInfo();
                tag.setTagCode(code);
                selectedTags.add(tag);
            }
        } else {
            // Without home tags the list returns to the top and the floating filter stays hidden.
            listView.setSelection(0);
            filterView.setVisibility(View.GONE);
        }
        LogUtils.e("111type===>>>" + layoutType);
        filterView.setFilterTagNum(selectedTagCount);
        headerView.getFilterView().setFilterTagNum(selectedTagCount);

        // 请求热门标签，并将相应的标签置空
        if (layoutType == 5) {
            // For type 5, an empty name at index 0 means only placeholders are present, so tags
            // are fetched. Otherwise the loaded tags are unchecked and redrawn.
            if (hotTags != null && TextUtils.isEmpty(hotTags.get(0).getTagName())) {
                requestHotTags();
            } else {
                if (hotTags != null && !TextUtils.isEmpty(hotTags.get(0).getTagName())) {
                    for (int i = 0; i < hotTags.size(); i++) {
                        hotTags.get(i).setChecked(false);
                    }
                    hotTagView.dealWithTheView(hotTags);
                }
            }
        }

        // 请求热门标签，并将相应的标签置空
        if (layoutType == 0) {
            // Type 0 starts with an empty list rather than placeholders, so emptiness decides
            // whether to fetch.
            if (hotTags != null && hotTags.size() == 0) {
                requestHotTags();
            } else {
                if (hotTags != null && hotTags.size() > 0) {
                    for (int i = 0; i < hotTags.size(); i++) {
                        hotTags.get(i).setChecked(false);
                    }
                    quickTagView.setData(hotTags);
                }
            }
        }

        // 非体检类的请求数据
        if (layoutType != 5) {
            if (bannerList != null && bannerList.size() == 0) {
                needBannerLoad = true;
                requestBannerAds();
            }
            if (bannerView != null) {
                if (bannerList != null && bannerList.size() > 0) {
                    // Returns the banner to its first page on every load.
                    bannerView.getConvenientBanner().setcurrentitem(0);
                }
            }
        }
        // 请求检查及药物延期提示
        if (layoutType == 6) {
            requestFilterRemind();
        }

        // Every load starts again from page 1.
        pageNo = 1;
        getProgressDialog().show();
        if (layoutType == 5||layoutType == 0||layoutType == 6) {
            // These types need the tag tree before the list. When the tree is empty, only the tag
            // request is sent here and getPhyList is not called in this branch.
            if (tagTree != null && tagTree.size() == 0) {
                requestProductTags();
            } else {
                // With a cached tree, both filters get it again, all leaf checks are cleared, the
                // home codes are applied again, and then the list is fetched.
                headerView.getFilterView().setTag(tagTree);
                filterView.setTag(tagTree);

                uncheckLeafTags(tagTree);
                if (homeTagCodes != null && homeTagCodes.size() > 0) {
                    LogUtils.e("size===>>>" + homeTagCodes.size());
                    markHomeTags(tagTree);
                }
                getPhyList();
            }
        } else {
            getPhyList();
        }

        // Measured only once, because oneScreenCount keeps its computed value afterwards.
        if (oneScreenCount == -1) {
            // Dividing the available height by H0 estimates how many rows fit on one screen; at
            // density 2, 143.5 dp is 287 px.
            int H0 = DeviceInfo.dip2px(activity, 143.5f);
            if (layoutType == 5) {
                listAdapter.setIsPhy(true);
                availableHeight = DeviceInfo.getAllScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - DeviceInfo.dip2px(activity, 141.5f) - (int) ((float) screenWidth / 4.5f + screenWidth / 3f);
                // Example at density 2 with a 720x1280 screen and a 50 px status bar: 1280 − 50 −
                // 283 − (160 + 240) = 547. ceil(547 / 287) = 2, and adding 2 gives 4.
                oneScreenCount = (int) Math.ceil((availableHeight * 1.0 / H0)) + 2;
                LogUtils.e("1111H====>>>" + availableHeight + "::::" + oneScreenCount);
            } else {
                if (layoutType == 13 || layoutType == 14 || layoutType == 11) {
                    //套餐有一排筛选
                    availableHeight = DeviceInfo.getAllScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - DeviceInfo.dip2px(activity, 96f);
                    // Same estimate with a 96 dp top area. In the same example, 1280 − 50 − 192 =
                    // 1038 px, and ceil(1038 / 287) = 4.
                    oneScreenCount = (int) Math.ceil((availableHeight * 1.0 / H0));
                    LogUtils.e("2222H====>>>" + availableHeight + "::::" + oneScreenCount);
                } else {
                    availableHeight = DeviceInfo.getAllScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - DeviceInfo.dip2px(activity, 141.5f);
                    // In the same example, 1280 − 50 − 283 = 947 px, and ceil(947 / 287) = 4.
                    oneScreenCount = (int) Math.ceil((availableHeight * 1.0 / H0));
                    LogUtils.e("3333H====>>>" + availableHeight + "::::" + oneScreenCount);
                }
            }
            // 列表可用高度
            listAdapter.setAvailableHeight(availableHeight);
            // 1屏能容纳几个item
            listAdapter.setOneScreenCount(oneScreenCount);
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Banner auto-turning follows page visibility: it turns every 4500 ms while visible and stops
     * when hidden. A single banner or none is never turned or stopped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            LogUtils.d("setUserVisibleHint===>>>>>" + layoutType);
            if(bannerList != null && bannerList.size() > 1) {
                if(bannerView != null){
                    LogUtils.d("setUserVisibleHint===>>>>>start");
                    //开始滚动
                    bannerView.getConvenientBanner().startTurning(4500);
                }
            }
        }else{
            if(bannerList != null && bannerList.size() > 1) {
                if(bannerView != null){
                    LogUtils.d("setUserVisibleHint===>>>>>stop");
                    //停止滚动
                    bannerView.getConvenientBanner().stopTurning();
                }
            }
        }
    }

    /**
     * 设置首页传递过来的属性和标签信息
     *
     * @param channelBean
     * @param tagCodes
     */
    public void getDataForHomeTag(ChannelBean channelBean, Set<String> tagCodes) {
        channelType = channelBean.getChannelType();
        layoutType = channelBean.getLayoutType();
        homeTagCodes = tagCodes;
    }

    /**
     * 请求热门标签
     */
    private void requestHotTags() {
        // The second format argument is fixed at 1. HotTagCallback acts on the result only for
        // layout types 5 and 0.
        String url = String.format(UrlManager.getInstance().getBaseUrl().hotTagUrl, channelType, 1);
        LogUtils.d("getHotTag Url====>>>" + url);
        RequestManager.getInstance().doRequest(Request.Method.GET, url, new RequestParams<String>(), new HotTagCallback(this));
    }

    /**
     * 请求筛选器提醒
     */
    private void requestFilterRemind() {
        // 如果不登录的话，不在请求该接口，并将所有提醒设为0
        if (!UserManager.isLogin(getContext())) {
            headerView.getFilterView().setTvFilterRemind(0);
            filterView.setTvFilterRemind(0);
        } else {
            //获取筛选项提醒
            RequestParams<String> params = new RequestParams<>();
            // The logged-in account's cookie is attached to the reminder request.
            params.setCookie(UserManager.getAccount(getContext()).cookie);
            RequestManager.getInstance().doRequest(Request.Method.GET, UrlManager.getInstance().getBaseUrl().filterRemindUrl, params, new RemindCallback(this));
        }
    }

    /**
     * 请求标签树
     */
    private void requestProductTags() {
        // The tag tree URL depends only on channelType; ProductTagCallback receives the response.
        String url = String.format(UrlManager.getInstance().getBaseUrl().productTagUrl, channelType);
        LogUtils.e("getProductTagUrl=====>>>", url);
        RequestParams<String> params = new RequestParams<String>();
        RequestManager.getInstance().doRequest(Request.Method.GET, url, params, new ProductTagCallback(this));
    }


    /**
     * 请求产品列表数据
     */
    public void getPhyList() {
        // The city code falls back to a fixed default when there is no location or its cityCode is
        // empty.
        String city = "0010";
        if (LocationService.getInstance().getLocationInfo() != null
                && !StringUtils.isEmpty(LocationService.getInstance().getLocationInfo().cityCode)) {
            city = LocationService.getInstance().getLocationInfo().cityCode;
        } else {
            city = "0010";
        }


        String phyListUrl;
        // Layout type 5 adds one extra isOperate query parameter. Otherwise both branches build
        // the same URL from channelType, pageNo and city.
        if (layoutType == 5) {
            phyListUrl = String.format(UrlManager.getInstance().getBaseUrl().phyListUrl, channelType, pageNo, city);
            phyListUrl += "&isOperate=2.5.0";
            LogUtils.e("PhyListUrl=====>>>", phyListUrl);
        } else {
            phyListUrl = String.format(UrlManager.getInstance().getBaseUrl().phyListUrl, channelType, pageNo, city);
            LogUtils.e("PhyListUrl=====>>>", phyListUrl);
        }
        RequestParams<JSONArray> params = new RequestParams<JSONArray>();
        params.setCookie(UserManager.getAccount(getContext()).cookie);
        // The POST body is a JSON array of tag codes: selectedTag first when it is set, then each
        // code in selectedTags in HashSet iteration order, e.g. ["a","b"]. Home placeholders carry
        // only a code, which is all that is sent.
        JSONArray jsonBody = new JSONArray();
        if (!StringUtils.isEmpty(selectedTag)) {
            jsonBody.put(selectedTag);
            LogUtils.d("555222str===>>>>>" + selectedTag);

        }
        if (selectedTags != null && selectedTags.size() > 0) {
            for (ProductNewTagInfo tagInfo : selectedTags) {
                LogUtils.d("000222str===>>>>>" + tagInfo.tagCode);
                jsonBody.put(tagInfo.tagCode);
            }
        }
        params.setJsonArrayParams(jsonBody);
        RequestManager.getInstance().doRequest(Request.Method.POST, phyListUrl, params, new PhyListCallback(this));
    }


    /**
     * 绑定PhyList请求接口返回的数据
     *
     * @param dentists
     */
    void bindListData(List<DentistryInfo> dentists) {

        // Type 5 recomputes availableHeight here, so a no-data row created in setAdapterData uses
        // the height that also subtracts the width-based header terms.
        if (layoutType == 5) {
            availableHeight = DeviceInfo.getAllScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - DeviceInfo.dip2px(activity, 141.5f) - (int) ((float) screenWidth / 4.5f + screenWidth / 3f);
        }

        if (isRefresh) {
            // A first page shorter than one screen needs no footer. With oneScreenCount 4, a first
            // page of 3 items removes the footer and turns load-more off.
            if (pageNo == 1 && dentists.size() < oneScreenCount) {
                listView.removeFooter();
                listView.setLoadMoreEnable(false);
            } else {
                listView.addFooter();
                // A page of fewer than 10 items is treated as the last one, so the footer stays
                // but shows no more data. A page of 7 stops paging, while 10 or more keeps
                // load-more on.
                if (dentists.size() < 10) {
                    listView.setNoMoreData(true);
                    listView.setLoadMoreEnable(false);
                } else {
                    listView.setNoMoreData(false);
                    listView.setLoadMoreEnable(true);
                }
            }
            setAdapterData(dentists, true, 1);
        }
        // Load-more applies the same footer rules to the page just fetched, then appends it with
        // refresh=false.
        if (isLoadMore) {
            if (pageNo == 1 && dentists.size() < oneScreenCount) {
                listView.removeFooter();
                listView.setLoadMoreEnable(false);
            } else {
                listView.addFooter();
                if (dentists.size() < 10) {
                    listView.setNoMoreData(true);
                    listView.setLoadMoreEnable(false);
                } else {
                    listView.setNoMoreData(false);
                    listView.setLoadMoreEnable(true);
                }
            }
            setAdapterData(dentists, false, 1);
        }
    }

    /**
     * 无数据时显示空页面
     */
    final void showEmptyList() {
        // On refresh the list is replaced by a single no-data row. Type 5 uses a height here
        // without the width-based terms, unlike bindListData.
        if (isRefresh) {
            if (layoutType == 5) {
                availableHeight = DeviceInfo.getAllScreenHeight(activity) - DeviceInfo.getStatusBarHeight(activity) - DeviceInfo.dip2px(activity, 141.5f);
            }
            setAdapterData(new ArrayList<DentistryInfo>(), true, 1);
        }
        if (isLoadMore) {

            // Only pages after the first switch load-more off at this point.
            if(pageNo>1){
                listView.setNoMoreData(true);
                listView.setLoadMoreEnable(false);
            }

            // Reverses the increment from onLoadMore, so pageNo names the last page that had data;
            // an empty page 3 leaves pageNo at 2.
            pageNo--;
        }
    }

    /**
     * Pull-to-refresh sends the same page-1 requests as loadData, but leaves the selections,
     * headers, scroll position and progress dialog as they are. With a cached tag tree it goes
     * straight to getPhyList without marking the tree again.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        isRefresh = true;
        isLoadMore = false;

        if (layoutType == 5) {
            if (hotTags != null && TextUtils.isEmpty(hotTags.get(0).getTagName())) {
                requestHotTags();
            }
        }

        if (layoutType == 0) {
            if (hotTags != null && hotTags.size() == 0) {
                requestHotTags();
            }
        }

        // 非体检类的请求数据
        if (layoutType != 5) {
            if (bannerList != null && bannerList.size() == 0) {
                needBannerLoad = true;
                requestBannerAds();
            }
        }
        // 请求检查及药物延期提示
        if (layoutType == 6) {
            requestFilterRemind();
        }

        if (layoutType == 5||layoutType == 0||layoutType == 6) {
            if (tagTree != null && tagTree.size() == 0) {
                requestProductTags();
            } else {
                getPhyList();
            }
        } else {
            getPhyList();
        }
    }

    /**
     * Moves to the next page before the request; showEmptyList moves back if that page is empty.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        isLoadMore = true;
        pageNo++;
        getPhyList();
    }

    /**
     * 将数据设置到列表，无数据时显示空页面
     */
    final void setAdapterData(List<DentistryInfo> dentists, boolean refresh, int dataType) {
        // Null or empty input becomes one no-data row sized to availableHeight, and paging stops.
        // dataType is passed to the adapter unchanged.
        if (dentists != null && dentists.size() != 0) {
            listAdapter.setData(dentists, refresh, dataType);
        } else {
            listAdapter.setData(getNoDataEntity(availableHeight), refresh, dataType);
            listView.removeFooter();
            listView.setLoadMoreEnable(false);
        }
    }

    /**
     * 生成一个指定高度的无数据占位条目
     */
    public List<DentistryInfo> getNoDataEntity(int height) {
        // Returns a new one-element list, so the adapter can show the empty state as an ordinary
        // row of the given pixel height.
        List<DentistryInfo> list = new ArrayList<>();
        DentistryInfo info = new DentistryInfo();
        info.setNoData(true);
        info.setHeight(height);
        list.add(info);
        return list;
    }

    /**
     * banner图片的Holder
     */
    public class BannerImageHolder implements BannerHolder<AvertInfo> {

        /**
         * Inner, non-static class, so each instance needs an enclosing fragment;
         * BannerHolderFactory supplies it through fragment.new.
         */
        final GeneListFragmentNew fragment = GeneListFragmentNew.this;

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Each holder builds its own ImageView. FIT_XY stretches every picture to fill the
            // banner box, and the grey background shows while the image loads.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, final AvertInfo data) {
            // Called with the AvertInfo of each page. The click listener is replaced each time, so
            // it always refers to the data currently shown.
            ImageLoaderUtil.getInstance().displayImage(getContext(), 0, data.picLink, imageView);
            imageView.setOnClickListener(new AdvertClickListener(this, data));
        }
    }




    /**
     * 请求banner图片数据
     */
    private void requestBannerAds() {
        String url = String.format(UrlManager.getInstance().getBaseUrl().bannerAvertUrl, channelType);
        LogUtils.d("getBannerAvertUrl>>>>>>" + url);
        RequestManager.getInstance().doRequest(Request.Method.GET, url, new RequestParams<String>(), new BannerAvertCallback(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gene_new;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 gives the banner a 3:1 box from its current width, so 1080 px wide
                // becomes 1080 x 360. New RelativeLayout params replace the existing ones.
                int height = (int) (bannerView.getConvenientBanner().getWidth() / 3.0f);
                int width = bannerView.getConvenientBanner().getWidth();

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                bannerView.getConvenientBanner().setLayoutParams(lp);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 重置按钮
     */
    @Override
    public void onResetClick() {
        LogUtils.d("onResetClick=====>>>onResetClick");
        getProgressDialog().show();
        // Reset from the filter popup: page 1 is loaded as a refresh, every hot or quick tag is
        // unchecked and redrawn, and selectedTags is emptied before the list is fetched.
        pageNo = 1;
        isRefresh = true;
        isLoadMore = false;

        for (int i = 0; i < hotTags.size(); i++) {
            hotTags.get(i).setChecked(false);
        }

        if (hotTagView != null) {
            hotTagView.dealWithTheView(hotTags);
        }
        if (quickTagView != null) {
            quickTagView.setData(hotTags);
        }
        selectedTags.clear();
        getPhyList();
    }

    /**
     * 确认按钮
     */
    @Override
    public void onSureClick() {

        LogUtils.d("onSureClick=====>>>onSureClick");

        pageNo = 1;
        isRefresh = true;
        isLoadMore = false;

        // Confirming in the popup clears any hot or quick tag choice, so the tree's checked leaves
        // become the only filter.
        for (int i = 0; i < hotTags.size(); i++) {
            hotTags.get(i).setChecked(false);
        }

        if (hotTagView != null) {
            hotTagView.dealWithTheView(hotTags);
        }
        if (quickTagView != null) {
            quickTagView.setData(hotTags);
        }
        // Only the subtree under the second top-level node is collected, so tagTree must hold at
        // least two nodes. The returned set is the shared checkedTagSet.
        selectedTags = collectCheckedTags(tagTree.get(1).tagList);
        filterPopup.dismiss();


        getProgressDialog().show();
        getPhyList();

    }


    /**
     * 点击热门标签按钮
     */
    @Override
    public void onHeaderHotTagClick(HotQuickTag tag) {
        // Sends an analytics event on every hot tag click, placeholders included.
        MobclickAgent.onEvent(getContext(), "sale_tijian_label");
        pageNo = 1;
        isRefresh = true;
        isLoadMore = false;
        // Clicking the tag that is already checked turns it off and clears the whole filter: both
        // badges go to 0, leaves under tagTree[1] are unchecked, and selectedTags is emptied.
        if (tag.isChecked()) {
            //未选中
            tag.setChecked(false);
            hotTagView.setData(hotTags);

            filterView.setFilterTagNum(0);
            headerView.getFilterView().setFilterTagNum(0);
            if (tagTree.size() > 1) {
                uncheckLeafTags(tagTree.get(1).tagList);
            }
            selectedTags.clear();

        } else {
            //选中
            for (int i = 0; i < hotTags.size(); i++) {
                if (TextUtils.isEmpty(hotTags.get(i).getTagName())) {
                    continue;
                } else {
                    if (!hotTags.get(i).getTagName().equals(tag.getTagName())) {
                        hotTags.get(i).setChecked(false);
                    } else {
                        tag.setChecked(true);
                    }
                }
            }
            // Runs only once real tags are loaded. The clicked tag's product codes set the badge,
            // so a tag with codes [x, y, z] shows 3 even if fewer leaves match.
            if (!TextUtils.isEmpty(hotTags.get(0).getTagName())) {
                hotTagView.setData(hotTags);
                productTagCodes = tag.getProductTags();
                selectedTagCount = productTagCodes.size();
                filterView.setFilterTagNum(selectedTagCount);
                headerView.getFilterView().setFilterTagNum(selectedTagCount);
                if (tagTree.size() > 1) {
                    // Leaves under tagTree[1] are cleared first because checkLeafTags only sets
                    // flags. Matching leaves anywhere in the tree are then checked, and those
                    // under tagTree[1] are collected.
                    uncheckLeafTags(tagTree.get(1).tagList);
                }
                checkLeafTags(tagTree);
                selectedTags.clear();
                if (tagTree.size() > 1) {
                    selectedTags = collectCheckedTags(tagTree.get(1).tagList);
                }

            }
        }

        // A click while only placeholders are loaded never sends a list request.
        if (!TextUtils.isEmpty(hotTags.get(0).getTagName())) {
            getProgressDialog().show();
            getPhyList();
        }
    }

    /**
     * 点击快速问诊按钮
     */
    @Override
    public void onHeaderQuickTagClick(HotQuickTag tag) {
        pageNo = 1;
        isRefresh = true;
        isLoadMore = false;
        // Same toggle logic as onHeaderHotTagClick, but it redraws quickTagView, sends no
        // analytics event, and treats a non-empty list as the loaded test.
        if (tag.isChecked()) {
            //未选中
            tag.setChecked(false);
            quickTagView.setData(hotTags);

            filterView.setFilterTagNum(0);
            headerView.getFilterView().setFilterTagNum(0);
            if (tagTree.size() > 1) {
                uncheckLeafTags(tagTree.get(1).tagList);
            }
            selectedTags.clear();

        } else {
            //选中
            for (int i = 0; i < hotTags.size(); i++) {
                if (TextUtils.isEmpty(hotTags.get(i).getTagName())) {
                    continue;
                } else {
                    if (!hotTags.get(i).getTagName().equals(tag.getTagName())) {
                        hotTags.get(i).setChecked(false);
                    } else {
                        tag.setChecked(true);
                    }
                }
            }
            if (hotTags.size() > 0) {
                quickTagView.setData(hotTags);
                productTagCodes = tag.getProductTags();
                selectedTagCount = productTagCodes.size();
                filterView.setFilterTagNum(selectedTagCount);
                headerView.getFilterView().setFilterTagNum(selectedTagCount);
                if (tagTree.size() > 1) {
                    uncheckLeafTags(tagTree.get(1).tagList);
                }
                checkLeafTags(tagTree);
                selectedTags.clear();
                if (tagTree.size() > 1) {
                    selectedTags = collectCheckedTags(tagTree.get(1).tagList);
                }

            }
        }

        if (hotTags.size() > 0) {
            getProgressDialog().show();
            getPhyList();
        }
    }

    /**
     * 将所有选中的叶子节点设为false
     *
     * @param tagTree 待处理的标签树
     */
    final void uncheckLeafTags(List<ProductNewTagInfo> tagTree) {
        // Depth-first walk in which only leaves (empty tagList) are cleared and parent flags are
        // left as they are. Every node must have a non-null tagList.
        for (ProductNewTagInfo tagInfo : tagTree) {
            if (tagInfo.tagList.size() == 0) {
                if (tagInfo.isChecked) {
                    tagInfo.isChecked = false;
                    Log.i("name000=====>>>", tagInfo.tagName);
                }
            } else {
                uncheckLeafTags(tagInfo.tagList);
            }
        }
    }

    /**
     * 将当前快速标签对应的叶子节点标记为true
     *
     * @param tagTree 待处理的标签树
     */
    private void checkLeafTags(List<ProductNewTagInfo> tagTree) {
        // Only sets flags and never clears them, so callers uncheck first. Each leaf is compared
        // against every code in productTagCodes.
        for (ProductNewTagInfo tagInfo : tagTree) {
            if (tagInfo.tagList.size() == 0) {
                for (String code : productTagCodes) {
                    if (code.equals(tagInfo.tagCode)) {
                        tagInfo.isChecked = true;
                        Log.i("name111=====>>>", tagInfo.tagName);
                    }
                }
            } else {
                checkLeafTags(tagInfo.tagList);
            }
        }
    }

    final void markHomeTags(List<ProductNewTagInfo> tagTree) {
        // Same walk as checkLeafTags but matched against homeTagCodes; loadData uses it on a
        // cached tree to turn the home codes into checked leaves.
        for (ProductNewTagInfo tagInfo : tagTree) {
            if (tagInfo.tagList.size() == 0) {
                // 这里的条件是针对首页进入的
                for (String code : homeTagCodes) {
                    if (code.equals(tagInfo.tagCode)) {
                        // 判断是首页进入的标签
                        tagInfo.isChecked = true;
                        Log.i("name=====>>>", tagInfo.tagName);
                    }
                }
            } else {
                markHomeTags(tagInfo.tagList);
            }
        }
    }


    /**
     * 标志选中的标签树节点为true
     */
    final void markSelectedTags(List<ProductNewTagInfo> tagTree) {
        // Matches leaves against the codes in selectedTags, so placeholder tags that carry only a
        // code still mark the real leaves.
        for (ProductNewTagInfo tagInfo : tagTree) {
            if (tagInfo.tagList.size() == 0) {
                // 这里的条件是针对手动选择的
                for (ProductNewTagInfo tag : selectedTags) {
                    if (tag.tagCode.equals(tagInfo.tagCode)) {
                        // 判断是手动选择的标签
                        tagInfo.isChecked = true;
                        Log.i("name=====>>>", tagInfo.tagName);
                    }
                }
            } else {
                markSelectedTags(tagInfo.tagList);
            }
        }
    }

    /**
     * 清空结果集合，并取出全部的选中的叶子节点
     *
     * @param tagTree 标签树
     */
    final Set<ProductNewTagInfo> collectCheckedTags(List<ProductNewTagInfo> tagTree) {
        // The same set instance is cleared and returned on every call, so a caller still holding
        // the previous result, such as selectedTags, sees it emptied and refilled.
        if (checkedTagSet == null) {
            checkedTagSet = new HashSet<ProductNewTagInfo>();
        }
        checkedTagSet.clear();
        return gatherChecked(tagTree);
    }

    /**
     * Created lazily and shared by collectCheckedTags and gatherChecked as their accumulator.
     */
    private Set<ProductNewTagInfo> checkedTagSet;

    private Set<ProductNewTagInfo> gatherChecked(List<ProductNewTagInfo> tagTree) {
        // Recursive calls add straight into checkedTagSet, so their return values are not needed;
        // repeated leaves are merged by HashSet rules.
        for (ProductNewTagInfo tagInfo : tagTree) {
            if (tagInfo.tagList.size() == 0) {
                if (tagInfo.isChecked) {
                    checkedTagSet.add(tagInfo);
                    Log.i("name=====>>>", tagInfo.tagName);
                }
            } else {
                gatherChecked(tagInfo.tagList);
            }
        }

        return checkedTagSet;
    }
}
