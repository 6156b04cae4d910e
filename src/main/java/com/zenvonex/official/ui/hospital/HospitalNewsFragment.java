/*
 * Shows the hospital news list for the located city under a banner header, with pull-down refresh
 * and pull-up paging. loadData builds the banner header once and resets paging to page 1 with a
 * fresh list and adapter. It requests the banner only before the first completed load, and the
 * news page every time. The request callbacks and RefreshListener write back into the
 * package-visible fields here, so pageNo, refreshing and the lists are shared state. The banner's
 * height is set after layout by a posted runnable that sends message 1 to handleMessage.
 */
package com.zenvonex.official.ui.hospital;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HospitalNewsAdapter;
import com.zenvonex.official.entity.HospitalNewsInfo;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.home.BaseHomeFragment;
import com.zenvonex.official.view.convenientbanner.holder.Holder;
import com.zenvonex.official.view.selling.BannerHeaderFiller;
import com.zenvonex.pavo_register.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.List;

public class HospitalNewsFragment extends BaseHomeFragment implements ViewPager.OnPageChangeListener{

    /**
     * Shown by the banner callback when a code 1 reply has no entries.
     */
    LinearLayout emptyLayout;
    XPullListview pullListView;
    ArrayList<HospitalNewsInfo> newsList;
    ArrayList<AvertInfo> bannerList;
    HospitalNewsAdapter newsAdapter;
    BannerHeaderFiller bannerView;

    private ListView refreshableListView;
    private LocationInfo locationInfo;
    private Activity activity;

    boolean bannerFirstLoad;
    /**
     * True when the next news reply should replace the list (first page); false for a load-more
     * that appends.
     */
    boolean refreshing = true;
    /**
     * One-based page requested next; RefreshListener raises it before a load-more, and the news
     * callback lowers it again if that load fails.
     */
    int pageNo =  1;
    /**
     * These three dp offsets total 249 dp, the space showNoData subtracts from the screen height.
     */
    private int topOffsetDp = 71;
    private int tabOffsetDp = 52;
    private int bannerOffsetDp = 126;
    public boolean loadEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_news;
    }

    @Override
    protected void initViews(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.hospitalNewsEmpty);
        pullListView = (XPullListview) view.findViewById(R.id.hospitalNewsLv);
        refreshableListView = pullListView.getRefreshableView();
        // 0x000000 has zero alpha, so the divider draws nothing, and height 0 removes its space.
        refreshableListView.setDivider(new ColorDrawable(0x000000));
        refreshableListView.setDividerHeight(0);
    }

    @Override
    protected void initListeners() {
        refreshableListView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    @Override
    protected void loadData() {
        LogUtils.e("HospitalListFragment >>>>> 执行了。。。");
        activity = getActivity();
        bannerList = new ArrayList<>();
        // The banner header is built and attached only once; later loadData calls keep the
        // existing one.
        if(bannerView == null) {
            bannerView = new BannerHeaderFiller(activity);
            bannerView.fillView(bannerList, refreshableListView);
            bannerView.getConvenientBanner().setPages(new HospitalNewsBannerHolderFactory(this),bannerList);
            if(bannerView != null) {
                // Posting defers the resize until the banner has been laid out and has a width.
                bannerView.getConvenientBanner().post(new BannerLayoutRunnable(this));
            }
        }
        if(bannerView != null) {
            bannerView.getConvenientBanner().setOnPageChangeListener(this);
        }

        // Every loadData starts over at page 1 in replace mode, with an empty list and a new
        // adapter.
        refreshing = true;
        pageNo = 1;
        newsList = new ArrayList<>();
        newsAdapter = new HospitalNewsAdapter(getContext(), newsList);
        refreshableListView.setAdapter(newsAdapter);
        pullListView.setPullLoadEnabled(true);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setOnRefreshListener(new RefreshListener(this));
        locationInfo = LocationService.getInstance().getLocationInfo();
        // Without a known location, the hard-coded city code and name are used, so both requests
        // still have a city.
        if(locationInfo == null) {
            locationInfo = new LocationInfo();
            locationInfo.cityCode = "0010";
            locationInfo.cityName = "北京市";
        }

        // loadedOnce comes from the base fragment; the banner is requested only while it is false.
        if (!loadedOnce) {
            bannerFirstLoad = true;
            requestBanner();
            refreshableListView.setSelection(0);
        }
        // HospitalNewsCallback dismisses this dialog on every path.
        getProgressDialog().show();
        requestNews();
    }

    /**
     * 从服务端获取医院资讯列表
     */
    final void requestNews() {
        // With pageNo 2 and city code 0010, the query is "range=1&code=0010&pageNo=2", which is
        // formatted into the news URL template.
        String params = "range=" + 1 + "&code=" + locationInfo.cityCode + "&pageNo=" + pageNo;
        String url = String.format(UrlManager.getInstance().getBaseUrl().hospitalNewsUrl, params);
        RequestParams requestParams = new RequestParams();
        RequestManager.getInstance().doRequest(Request.Method.GET, url, requestParams, new HospitalNewsCallback(HospitalNewsFragment.this));
    }

    final void requestBanner() {
        // The city code alone is formatted into the banner URL template.
        String url = String.format(UrlManager.getInstance().getBaseUrl().hospitalNewsBannerUrl, locationInfo.cityCode);
        RequestParams requestParams = new RequestParams();
        RequestManager.getInstance().doRequest(Request.Method.GET, url, requestParams, new HospitalNewsBannerCallback(HospitalNewsFragment.this));
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // Banner height is a third of its width; for example, 1080 px wide gives 360 px.
                int bannerWidth = bannerView.getConvenientBanner().getWidth();
                RelativeLayout.LayoutParams bannerLlayoutParams = new RelativeLayout.LayoutParams(bannerWidth, (int) (bannerWidth/3f));
                bannerView.getConvenientBanner().setLayoutParams(bannerLlayoutParams);
                break;
        }
    }

    /**************************
     * 页面轮播View 适配器
     */
    public class BannerHolder implements Holder<AvertInfo> {

        // 所属的 fragment，供点击监听使用
        final HospitalNewsFragment owner = HospitalNewsFragment.this;

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final AvertInfo data) {
            ImageLoaderUtil.getInstance().displayImage(getContext(), 0, data.picLink, imageView);
            // A new listener on each bind captures this position's data and replaces the listener
            // from an earlier bind of the same ImageView.
            imageView.setOnClickListener(new BannerClickListener(this, data));
        }
    }

    /**
     * The fragment registers itself as the banner's page listener in loadData, but ignores all
     * three events.
     */
    @Override
    public void onPageScrolled(int index, float offset, int dis) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    final void showNoData() {
        pullListView.setPullLoadEnabled(false);
        // The height fills the space below the 249 dp of offsets; on a 1920 px screen at density
        // 3, 249 dp is about 747 px, leaving about 1173 px.
        int blankHeight = DeviceInfo.getAllScreenHeight(getActivity()) - DeviceInfo.dip2px(getContext(), topOffsetDp + tabOffsetDp + bannerOffsetDp);
        newsAdapter.setData(getNoDataEntityNews(blankHeight), true, 1);
    }

    /**
     * 没有数据时需要显示的view的实体对象
     */
    public List<HospitalNewsInfo> getNoDataEntityNews(int h){
        // The single entry carries the no-data flag and height h, so one row of that height fills
        // the list.
        List<HospitalNewsInfo> list = new ArrayList<>();
        HospitalNewsInfo info = new HospitalNewsInfo();
        info.setNoData(true);
        info.setHeight(h);
        list.add(info);
        return list;
    }

}
