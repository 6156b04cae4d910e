/*
 * Shows city activities as a pull-to-refresh list. The list has two headers: an advert banner and
 * a hot/past filter tab row. A second, pinned copy of the tabs sits in the fragment layout, and
 * selectTab keeps both copies in the same state. loadData needs the views from initViews. It sets
 * the paging state, binds the adapter to activityItems and the banner to bannerList, then requests
 * both the activity list and the banner list. ActivityListCallback and ActivityBannerCallback
 * receive this fragment and handle the replies through its package-visible fields. The banner
 * turns automatically every 4500 ms only while there is more than one page, and it is stopped on
 * pause and on hide.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ActivityListAdapter;
import com.zenvonex.official.entity.ActivityListItem;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.home.BaseHomeFragment;
import com.zenvonex.official.view.convenientbanner.ConvenientBanner;
import com.zenvonex.official.view.convenientbanner.holder.BannerHolder;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;
import com.zenvonex.pavo_register.view.pull.XPullListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CityActivityFragment extends BaseHomeFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, PullToRefreshBase.PullRefreshListener<ListView> {
    private View bannerHeaderView;
    ConvenientBanner banner;
    /**
     * Separate lists for the two tabs; selectTab clears the one for the tab being opened.
     */
    ArrayList<ActivityListItem> hotActivities;
    ArrayList<ActivityListItem> pastActivities;
    /**
     * The list the adapter displays, passed to it in loadData, so replies must change it in place.
     */
    ArrayList<ActivityListItem> activityItems;
    private TextView hotActivityTab;
    private TextView pastActivityTab;
    private TextView hotActivityRealTab;
    private TextView pastActivityRealTab;
    /**
     * The filter row inside the list header; realFilterLayout below is the copy in the fragment
     * layout outside the list.
     */
    LinearLayout filterLayout;
    LinearLayout realFilterLayout;
    ListView listView;
    XPullListview pullListView;
    ActivityListAdapter adapter;
    LinearLayout emptyView;
    /**
     * Set to 1 by loadData and sent as the range query parameter.
     */
    private int range;
    /**
     * Read again before each request, falling back to "0" when LocationService has no location.
     */
    private String cityCode;
    /**
     * 1 for hot activities and 2 for past ones, sent as the type query parameter.
     */
    int type;
    /**
     * Reset to 1 by loadData, by each tab change and by pull-down; pull-up sends the current value
     * unchanged.
     */
    int pageNo;
    int startPage = 1;
    /**
     * Created at declaration so the size checks in onResume and onHiddenChanged work before
     * loadData runs; the banner is given this same list object.
     */
    ArrayList<AvertInfo> bannerList = new ArrayList();
    boolean isFirstHot;
    boolean isFirstPast;
    /**
     * 0 for the first load, 1 for pull-down and 2 for pull-up; a tab change leaves it as it was.
     */
    int refreshMode;
    /**
     * True only after a tap on a header tab changed the selection; taps on the pinned tabs leave
     * it false.
     */
    boolean tabClicked = false;
    public boolean enabled = true;

    @Override
    protected void initViews(View homeView) {
        this.pullListView = (XPullListview) homeView.findViewById(R.id.activityListView);
        this.pullListView.customMode = true;

        this.bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_list_banner_header, null);
        this.banner = (ConvenientBanner) this.bannerHeaderView.findViewById(R.id.convenientBanner);

        View filterHeaderView = View.inflate(getContext(), R.layout.header_city_activity_filter, null);
        this.filterLayout = (LinearLayout) filterHeaderView.findViewById(R.id.llFilter);
        this.hotActivityTab = (TextView) filterHeaderView.findViewById(R.id.hotActivity);
        this.pastActivityTab = (TextView) filterHeaderView.findViewById(R.id.pastActivity);

        this.listView = this.pullListView.getRefreshableView();
        // The banner header is added before the filter header, so it sits above the tabs, and both
        // are added before loadData sets the adapter.
        this.listView.addHeaderView(this.bannerHeaderView);
        this.listView.addHeaderView(filterHeaderView);
        this.listView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        this.realFilterLayout = (LinearLayout) homeView.findViewById(R.id.llRealFilter);
        this.hotActivityRealTab = (TextView) homeView.findViewById(R.id.hotActivityReal);
        this.pastActivityRealTab = (TextView) homeView.findViewById(R.id.pastActivityReal);
        this.emptyView = (LinearLayout) homeView.findViewById(R.id.llEmpty);
        // All four tabs send their clicks to onClick, which tells them apart by view id.
        this.hotActivityTab.setOnClickListener(this);
        this.pastActivityTab.setOnClickListener(this);
        this.hotActivityRealTab.setOnClickListener(this);
        this.pastActivityRealTab.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        this.pullListView.setOnRefreshListener(this);
        this.banner.setOnPageChangeListener(this);
        // CityScrollListener gets the whole fragment so it can reach its list and filter views.
        this.listView.setOnScrollListener(new CityScrollListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_activity;
    }

    @Override
    protected void loadData() {
        LogUtils.e("CityActivityFragment >>>>> 执行了。。。");
        this.range = 1;
        this.type = 1;
        this.pageNo = 1;
        this.isFirstHot = true;
        this.isFirstPast = true;
        this.refreshMode = 0;
        this.pastActivities = new ArrayList();
        this.hotActivities = new ArrayList();
        this.activityItems = new ArrayList();
        // The adapter keeps activityItems, so the list must later be changed in place rather than
        // replaced.
        this.adapter = new ActivityListAdapter(getContext(), this.activityItems);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalFadingEdgeEnabled(false);
        // Turns off the overscroll effect on the list.
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.pullListView.setPullRefreshEnabled(true);
        this.pullListView.setPullLoadEnabled(true);
        // The banner is given bannerList itself, so filling that list and notifying the banner
        // shows new pages.
        this.banner.setPages(new BannerHolderFactory(this), this.bannerList);
        this.tabClicked = false;
        // When loadData runs again, the tab that was already selected is kept; with none selected
        // it falls back to hot. Either way selectTab starts the first list request.
        if (this.hotActivityTab.isSelected() || this.hotActivityRealTab.isSelected()) {
            selectTab(this.hotActivityTab);
        } else if (this.pastActivityTab.isSelected() || this.pastActivityRealTab.isSelected()) {
            selectTab(this.pastActivityTab);
        } else {
            selectTab(this.hotActivityTab);
        }
        loadBannerList();
    }

    private void loadActivityList() {
        // With no location the code is "0", so the request asks for city "0" instead of failing.
        this.cityCode = LocationService.getInstance().getLocationInfo() == null ? "0" : LocationService.getInstance().getLocationInfo().cityCode;
        // With range 1, code "0", type 1 and pageNo 1, the string "range=1&code=0&type=1&pageNo=1"
        // is put into the URL's format placeholder.
        String request_url = String.format(UrlManager.getInstance().getBaseUrl().cityActivityListUrl, "range=" + this.range + "&code=" + this.cityCode + "&type=" + this.type + "&pageNo=" + this.pageNo);
        RequestParams<String> mapParam = new RequestParams();
        RequestManager.getInstance().doRequest(0, request_url, mapParam, new ActivityListCallback(this));
    }

    private void loadBannerList() {
        // Auto-turning is stopped while the banner list is reloaded; onResume or onHiddenChanged
        // start it again.
        if (this.banner.isTurning()) {
            this.banner.stopTurning();
        }
        this.cityCode = LocationService.getInstance().getLocationInfo() == null ? "0" : LocationService.getInstance().getLocationInfo().cityCode;
        String request_url = String.format(UrlManager.getInstance().getBaseUrl().cityActivityBannerUrl, this.cityCode);
        RequestParams<String> mapParam = new RequestParams();
        RequestManager.getInstance().doRequest(0, request_url, mapParam, new ActivityBannerCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Reset on every click, so it is true only when a header tab actually changed the
        // selection.
        this.tabClicked = false;
        switch (view.getId()) {
            case R.id.hotActivity:
                // Tapping a tab that is already selected does nothing, so no extra request is
                // sent.
                if (!this.hotActivityTab.isSelected()) {
                    selectTab(this.hotActivityTab);
                    this.tabClicked = true;
                    return;
                }
                return;
            case R.id.pastActivity:
                if (!this.pastActivityTab.isSelected()) {
                    selectTab(this.pastActivityTab);
                    this.tabClicked = true;
                    return;
                }
                return;
            case R.id.hotActivityReal:
                if (!this.hotActivityRealTab.isSelected()) {
                    // Only taps on the pinned tabs send an analytics event.
                    MobclickAgent.onEvent(getContext(), "hospital_popular_activities_list");
                    selectTab(this.hotActivityRealTab);
                    return;
                }
                return;
            case R.id.pastActivityReal:
                if (!this.pastActivityRealTab.isSelected()) {
                    MobclickAgent.onEvent(getContext(), "hospital_past_activities_tab");
                    selectTab(this.pastActivityRealTab);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // keep the banner at a 3:1 aspect ratio
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.banner.getWidth(), this.banner.getWidth() / 3);
                this.banner.setLayoutParams(params);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
        this.refreshMode = 1;
        // Pull-down always goes back to page 1, and it also asks for the banner again when no
        // banner has loaded yet.
        this.pageNo = 1;
        getProgressDialog().show();
        if (this.bannerList.size() == 0) {
            loadBannerList();
        }
        loadActivityList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
        this.refreshMode = 2;
        // Pull-up keeps pageNo as it is; the request uses whatever page the fragment holds now.
        getProgressDialog().show();
        loadActivityList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With zero or one banner page there is nothing to rotate, so turning is not started.
        if (this.bannerList.size() <= 1) {
            return;
        }
        if (!this.banner.isTurning()) {
            this.banner.startTurning(4500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.banner.stopTurning();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Showing or hiding the fragment starts and stops rotation the same way onResume and
            // onPause do. The null check covers calls made before initViews has run.
            if (!(this.banner == null || this.bannerList.size() <= 1 || this.banner.isTurning())) {
                this.banner.startTurning(4500);
            }
        } else if (!(this.banner == null || !this.banner.isTurning())) {
            this.banner.stopTurning();
        }
        super.onHiddenChanged(hidden);
    }

    // the list header tabs and the pinned tabs are kept in the same state
    private void selectTab(View view) {
        if (view == this.hotActivityTab || view == this.hotActivityRealTab) {
            this.hotActivityTab.setSelected(true);
            this.hotActivityTab.setTypeface(Typeface.DEFAULT_BOLD);
            this.hotActivityRealTab.setSelected(true);
            this.hotActivityRealTab.setTypeface(Typeface.DEFAULT_BOLD);
            this.pastActivityTab.setSelected(false);
            this.pastActivityTab.setTypeface(Typeface.DEFAULT);
            this.pastActivityRealTab.setSelected(false);
            this.pastActivityRealTab.setTypeface(Typeface.DEFAULT);
            // Switching to hot clears only hotActivities and restarts from page 1; activityItems
            // is left as it is here.
            this.type = 1;
            this.pageNo = 1;
            this.hotActivities.clear();
        } else if (view == this.pastActivityTab || view == this.pastActivityRealTab) {
            this.hotActivityTab.setSelected(false);
            this.hotActivityTab.setTypeface(Typeface.DEFAULT);
            this.hotActivityRealTab.setSelected(false);
            this.hotActivityRealTab.setTypeface(Typeface.DEFAULT);
            this.pastActivityTab.setSelected(true);
            this.pastActivityTab.setTypeface(Typeface.DEFAULT_BOLD);
            this.pastActivityRealTab.setSelected(true);
            this.pastActivityRealTab.setTypeface(Typeface.DEFAULT_BOLD);
            this.type = 2;
            this.pageNo = 1;
            this.pastActivities.clear();
        }
        // Loading more is turned back on because the new tab starts paging from the beginning.
        this.pullListView.setPullLoadEnabled(true);
        getProgressDialog().show();
        loadActivityList();
    }

    /**
     * Creates one ImageView per banner page and binds an advert to it: UpdateUI loads picLink into
     * the view and attaches an ActivityBannerClickListener for that advert.
     */
    public class AvertBannerHolder implements BannerHolder<AvertInfo> {
        final CityActivityFragment owner = CityActivityFragment.this;
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            this.imageView = new ImageView(context);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The light grey background shows until the advert image has loaded.
            this.imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            return this.imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AvertInfo data) {
            ImageLoaderUtil.getInstance().displayImage(CityActivityFragment.this.getContext(), 0, data.picLink, this.imageView);
            this.imageView.setOnClickListener(new ActivityBannerClickListener(this, data));
        }
    }
}
