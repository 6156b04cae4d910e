/*
 * Builds the scrolling home screen: a pull-to-refresh list whose six inflated header views carry
 * an auto-turning ad banner, a two-page service pager, an entrance banner, horizontal product and
 * hospital strips, an info block and service shortcuts, with product rows from HomeProductAdapter
 * below them. The base-class hooks findViews, initData and initListeners inflate and wire the
 * views, attach click and page listeners, then set up image loading, bind banner pages, queue
 * resize messages and fire the first network requests. Each request hands its response to a
 * callback object built with this fragment. Clicks route through onClick and getMoreClick, and
 * actions that need a signed-in user start login with a request code that onActivityResult matches
 * to resume them.
 */
package com.zenvonex.official.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.ActivityLauncher;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.AdvertAdapter;
import com.zenvonex.official.adapter.HealthServicePagerAdapter;
import com.zenvonex.official.adapter.HomeProductAdapter;
import com.zenvonex.official.adapter.NewRecommendAdapter;
import com.zenvonex.official.entity.HomeProductBean;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;
import com.zenvonex.official.ui.info.MessageActivity;
import com.zenvonex.official.view.AdvertDialog;
import com.zenvonex.official.view.AutoFitViewPager;
import com.zenvonex.official.view.HomeHeaderTitleView;
import com.zenvonex.official.view.RoundedImageDisplayer;
import com.zenvonex.official.view.convenientbanner.ConvenientBanner;
import com.zenvonex.official.view.convenientbanner.holder.BannerHolder;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.ui.hospital.HospitalListActivity;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;
import com.zenvonex.pavo_register.view.pull.XPullListview;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance acts as page, click, "more" and pull-refresh listener for most of its own widgets,
 * and it needs the context and activity set in onAttach before any view is built.
 */
public class HomeFragmentNew extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		HomeHeaderTitleView.MoreClickListener, PullToRefreshBase.PullRefreshListener<ListView> {
	// 声明四个对象 来实现加载网络小图片 上面的轮播图需要
	// 1.网络图片的管理
	private ImageLoaderConfiguration imageLoaderConfig;
	// 2.载入资源图片
	ImageLoader imageLoader;
	// 3.显示图片的配置
	DisplayImageOptions.Builder imageOptionsBuilder;

	/**
	 * Set in onAttach to the hosting activity; most navigation goes through it, and several click
	 * paths check it for null first.
	 */
	HomeActivity activity = null;
	// 轮播广告的容器
	ArrayList<AvertInfo> adList = new ArrayList<>();
	// 选中、未选中点点的View
	ImageView[] bannerPointViews = new ImageView[] {};
	/**
	 * Container for the top banner's dot indicators; operatePointItem empties and refills it, and
	 * handleMessage case 1 repositions it.
	 */
	LinearLayout bannerPointLl;

	private AutoFitViewPager healthServiceViewPager;
	private LinearLayout healthPointLl;
	/**
	 * Pages of the service pager in page order; findViews fills it with two layouts, and its size
	 * sets how many dots operatePointItem builds for the pager.
	 */
	private List<LinearLayout> healthServiceViews;
	ImageView[] healthPointViews = new ImageView[] {};

	private HealthServicePagerAdapter healthServiceAdapter;
	private LinearLayout healthServiceOneLl;
	private LinearLayout healthServiceTwoLl;

	private TextView locationTv;
	private ImageView messageIv;
	ImageView messageCountIv;
	private ImageView categoryIv;
	private TextView messageBadgeTv;
	private TextView reportBadgeTv;
	ConvenientBanner topBanner;
	private RelativeLayout bannerRl;

	private RelativeLayout examineRl;
	private RelativeLayout vaccinRl;
	private RelativeLayout registrationRl;
	private RelativeLayout watsonRl;
	private RelativeLayout outpatientRl;
	private RelativeLayout jianWeiRl;

	private LinearLayout quickEntranceLl;
	ConvenientBanner entranceBanner;
	/**
	 * Backing list given to entranceBanner in initListeners; its size decides how many entrance
	 * dots operatePointItem builds.
	 */
	ArrayList<AvertInfo> entranceList = new ArrayList<>();
	ImageView entranceOneIv;
	ImageView entranceTwoIv;
	ImageView entranceThreeIv;
	private LinearLayout entrancePointLl;
	ImageView[] entrancePointViews = new ImageView[] {};
	private RelativeLayout appointmentRl;
	private RelativeLayout reportRl;
	private RelativeLayout dentistryRl;
	private RelativeLayout geneRl;

	private RecyclerView productRecycle;
	NewRecommendAdapter productAdapter;
	/**
	 * Created in findViews and passed to productAdapter for the horizontal recommendation strip.
	 */
	List<HomeProductBean> productList;
	private TextView getMoreTv;

	private RecyclerView hospitalRecycle;
	List<AvertInfo> infoList;
	AdvertAdapter hospitalAdapter;
	/**
	 * Page number appended to the info-list URL; it is set to 1 before the first load and on every
	 * pull-down refresh.
	 */
	int currentPage;

	LinearLayout infoContainerLl;
	private LinearLayout changeInfoLl;

	LinearLayout serviceImageLl;

	private LinearLayout reportReadLl;
	private LinearLayout slowSickLl;
	private LinearLayout greenDoctorLl;
	private LinearLayout diagnosisTwiceLl;

	private XPullListview pullListView;

	private ListView contentListView;
	/**
	 * Rows shown below the header views; empty at first, so only the headers and footer show until
	 * rows are added.
	 */
	List<HomeProductBean> listData;

	HomeProductAdapter listAdapter;
	AdvertDialog advertDialog;

	private View bannerHeaderView;
	private View healthHeaderView;
	private View horizontalHeaderView;
	private View infoHeaderView;
	private View serviceHeaderView;
	private View moreHeaderView;

	private View footView;

	private HomeHeaderTitleView healthTitleView;
	private HomeHeaderTitleView subjectTitleView;
	private HomeHeaderTitleView recommendTitleView;
	private HomeHeaderTitleView hospitalTitleView;
	private HomeHeaderTitleView infoTitleView;
	private HomeHeaderTitleView serviceTitleView;
	private HomeHeaderTitleView zenvonexCareTitleView;
	private HomeHeaderTitleView hotSellTitleView;
	/**
	 * Taken from onAttach; findViews inflates every header with it, so the fragment must be
	 * attached before views are built.
	 */
	Context context;

	/**
	 * Each case sizes a view from its measured width, so cases 1, 2 and 4 give useful sizes only
	 * once layout has run; a width of 0 yields a height of 0.
	 */
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 设置头布局图片高度
			int width = topBanner.getWidth();
			// For a 1080 px wide banner the height is (int)(1080 / 2.14) = 504 px.
			int height = (int) (width / 2.14);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerRl.getLayoutParams();
			// The box gets 15dp side margins and a top margin 25dp short of the banner height, so
			// it overlaps the banner's lower edge; with the example that is 504 - dip2px(25).
			params.setMargins(DeviceInfo.dip2px(getContext(), 15f), height - DeviceInfo.dip2px(getContext(), 25f),
					DeviceInfo.dip2px(getContext(), 15f), 0);
			bannerRl.setLayoutParams(params);
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) bannerPointLl.getLayoutParams();
			// The dots sit 35dp above the banner's bottom edge.
			mParams.setMargins(0, height - DeviceInfo.dip2px(getContext(), 35f), 0, 0);
			bannerPointLl.setLayoutParams(mParams);
			// Fresh params hold only the computed width and height, with no RelativeLayout rules
			// carried over from the old ones.
			android.widget.RelativeLayout.LayoutParams widthParams = new android.widget.RelativeLayout.LayoutParams(width,
					height);
			topBanner.setLayoutParams(widthParams);
			break;
		case 2:// 设置quickEntrance高度
			int width2 = quickEntranceLl.getWidth();
			// A 1080 px wide row becomes (int)(1080 / 2.63) = 410 px tall.
			int height2 = (int) (width2 / 2.63);
			android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(width2,
					height2);
			quickEntranceLl.setLayoutParams(params2);
			break;
		case 3:
			// Sent 500 ms after a pull-down starts; it closes the refresh indicator whether or not
			// the requests have returned.
			if (pullListView != null) {
				pullListView.onPullDownRefreshComplete();
			}
			break;
		case 4:
			// A 1080 px wide entrance banner becomes (int)(1080 / 3.04) = 355 px tall, full parent
			// width.
			int height4 = (int) (entranceBanner.getWidth() / 3.04);
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height4);
			entranceBanner.setLayoutParams(params4);
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_new;
	}

	/**
	 * Headers are inflated with a null parent, so the root layout params in their XML are not
	 * applied at inflation; every field is looked up here because initData and initListeners use
	 * them without null checks.
	 */
	@Override
	protected void findViews(View view) {
		locationTv = (TextView) view.findViewById(R.id.homeLocationNewTv);
		messageIv = (ImageView) view.findViewById(R.id.homeMessageNewIv);
		messageCountIv = (ImageView) view.findViewById(R.id.homeMessageCountIv);
		categoryIv = (ImageView) view.findViewById(R.id.homeCategoryIv);

		bannerHeaderView = LayoutInflater.from(context).inflate(R.layout.item_home_list_banner_channel_header, null);
		bannerRl = (RelativeLayout) bannerHeaderView.findViewById(R.id.rl);
		topBanner = (ConvenientBanner) bannerHeaderView.findViewById(R.id.convenientBanner);
		// Top banner page changes reach onPageSelected, which restyles the banner dots.
		topBanner.setOnPageChangeListener(this);
		bannerPointLl = (LinearLayout) bannerHeaderView.findViewById(R.id.convenientBannerPoint);
		healthHeaderView = LayoutInflater.from(context).inflate(R.layout.item_home_list_header, null);
		horizontalHeaderView = LayoutInflater.from(context).inflate(R.layout.item_home_list_header_horizontal, null);
		infoHeaderView = LayoutInflater.from(context).inflate(R.layout.item_home_list_header_info, null);
		serviceHeaderView = LayoutInflater.from(context).inflate(R.layout.item_home_list_header_service, null);
		moreHeaderView = LayoutInflater.from(context).inflate(R.layout.item_home_list_header_more, null);
		footView = LayoutInflater.from(context).inflate(R.layout.item_home_list_foot_view, null);

		healthTitleView = (HomeHeaderTitleView) healthHeaderView.findViewById(R.id.titleHealth);
		healthTitleView.setTitle(getContext().getString(R.string.health_service));
		healthServiceViewPager = (AutoFitViewPager) healthHeaderView.findViewById(R.id.healthServiceVp);
		healthPointLl = (LinearLayout) healthHeaderView.findViewById(R.id.healthServicePoint);

		// Pager pages are inflated standalone and listed before the adapter is created, so the
		// adapter sees both pages from the start.
		healthServiceViews = new ArrayList<>();
		healthServiceOneLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_health_service_one,
				null);
		healthServiceTwoLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_health_service_two,
				null);

		healthServiceViews.add(healthServiceOneLl);
		healthServiceViews.add(healthServiceTwoLl);

		healthServiceAdapter = new HealthServicePagerAdapter(healthServiceViews);
		healthServiceViewPager.setAdapter(healthServiceAdapter);
		healthServiceAdapter.notifyDataSetChanged();

		// Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the first page is measured at its
		// natural size.
		healthServiceOneLl.measure(0, 0);
		// Must come after healthServiceViews is filled: type 1 with selector 1 builds one dot per
		// pager page, two here, with the first selected.
		operatePointItem(1, 1, healthPointViews, 0);

		// The first page holds four shortcuts and the second two; each id is looked up in its own
		// page layout, not in the header.
		examineRl = (RelativeLayout) healthServiceOneLl.findViewById(R.id.homeExamineRl);
		vaccinRl = (RelativeLayout) healthServiceOneLl.findViewById(R.id.homeVaccinRl);
		registrationRl = (RelativeLayout) healthServiceOneLl.findViewById(R.id.homeRegistrationRl);
		watsonRl = (RelativeLayout) healthServiceOneLl.findViewById(R.id.homeWatsonRl);

		outpatientRl = (RelativeLayout) healthServiceTwoLl.findViewById(R.id.homeOutpatientRl);
		jianWeiRl = (RelativeLayout) healthServiceTwoLl.findViewById(R.id.homeJianWeiRl);

		subjectTitleView = (HomeHeaderTitleView) healthHeaderView.findViewById(R.id.titleSubject);
		subjectTitleView.setTitle((getContext().getString(R.string.album_special)));
		quickEntranceLl = (LinearLayout) healthHeaderView.findViewById(R.id.homeQuickEntrance);
		entranceBanner = (ConvenientBanner) healthHeaderView.findViewById(R.id.homeEntranceZero);
		entranceOneIv = (ImageView) healthHeaderView.findViewById(R.id.homeEntranceOne);
		entranceTwoIv = (ImageView) healthHeaderView.findViewById(R.id.homeEntranceTwo);
		entranceThreeIv = (ImageView) healthHeaderView.findViewById(R.id.homeEntranceThree);
		entrancePointLl = (LinearLayout) healthHeaderView.findViewById(R.id.homeEntrancePoint);

		recommendTitleView = (HomeHeaderTitleView) horizontalHeaderView.findViewById(R.id.titleRecommend);
		recommendTitleView.setTitle(getContext().getString(R.string.recommend_news));
		// setMore(this) sends the title's "more" tap to getMoreClick, which dispatches on the
		// title view id.
		recommendTitleView.setMore(this);
		productRecycle = (RecyclerView) horizontalHeaderView.findViewById(R.id.homeHorizontalRecycle);
		// Each RecyclerView needs its own LayoutManager instance; both strips scroll horizontally.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		productRecycle.setLayoutManager(layoutManager);
		productList = new ArrayList<>();
		productAdapter = new NewRecommendAdapter(getContext(), productList);
		productRecycle.setAdapter(productAdapter);

		getMoreTv = (TextView) horizontalHeaderView.findViewById(R.id.tvGetMore);

		hospitalTitleView = (HomeHeaderTitleView) horizontalHeaderView.findViewById(R.id.titleHospital);
		hospitalTitleView.setTitle(getContext().getString(R.string.home_hospital_info));
		hospitalTitleView.setMore(this);
		hospitalRecycle = (RecyclerView) horizontalHeaderView.findViewById(R.id.homeHospitalRecycle);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		hospitalRecycle.setLayoutManager(linearLayoutManager);
		infoList = new ArrayList<>();
		hospitalAdapter = new AdvertAdapter(getContext(), infoList);
		hospitalRecycle.setAdapter(hospitalAdapter);

		infoTitleView = (HomeHeaderTitleView) infoHeaderView.findViewById(R.id.titleInfo);
		infoTitleView.setTitle(getContext().getString(R.string.zenvonex_info_station));
		infoTitleView.setMore(this);

		infoContainerLl = (LinearLayout) infoHeaderView.findViewById(R.id.llInfoContainer);
		changeInfoLl = (LinearLayout) infoHeaderView.findViewById(R.id.llChangeInfo);

		serviceTitleView = (HomeHeaderTitleView) serviceHeaderView.findViewById(R.id.titleService);
		serviceTitleView.setTitle(context.getString(R.string.special_service));
		serviceImageLl = (LinearLayout) serviceHeaderView.findViewById(R.id.llSerivceImage);

		zenvonexCareTitleView = (HomeHeaderTitleView) serviceHeaderView.findViewById(R.id.titleZenvoNexCare);
		zenvonexCareTitleView.setTitle(context.getString(R.string.home_zenvonex_care));
		zenvonexCareTitleView.setMore(this);
		reportReadLl = (LinearLayout) serviceHeaderView.findViewById(R.id.llReportRead);
		slowSickLl = (LinearLayout) serviceHeaderView.findViewById(R.id.llSlowSick);
		greenDoctorLl = (LinearLayout) serviceHeaderView.findViewById(R.id.llGreenDoctor);
		diagnosisTwiceLl = (LinearLayout) serviceHeaderView.findViewById(R.id.llDiagnosistwice);

		hotSellTitleView = (HomeHeaderTitleView) moreHeaderView.findViewById(R.id.titleHotSell);
		hotSellTitleView.setTitle(context.getString(R.string.home_hot_sell_product));
		hotSellTitleView.setMore(this);

		// These four shortcuts live in the banner header, not in the pager pages.
		appointmentRl = (RelativeLayout) bannerHeaderView.findViewById(R.id.rlAppointment);
		reportRl = (RelativeLayout) bannerHeaderView.findViewById(R.id.rlReport);
		dentistryRl = (RelativeLayout) bannerHeaderView.findViewById(R.id.rlDentistry);
		geneRl = (RelativeLayout) bannerHeaderView.findViewById(R.id.rlGenne);

		pullListView = (XPullListview) view.findViewById(R.id.homeEmptyListLv);
		pullListView.pullLoadEnable = true;
		// Headers and the footer go on the inner ListView returned by getRefreshableView.
		contentListView = pullListView.getRefreshableView();
		contentListView.setDivider(null);
		contentListView.setDividerHeight(0);
		// Headers stack top to bottom in the order added; they are all added before setAdapter,
		// which older Android ListView versions require.
		contentListView.addHeaderView(bannerHeaderView);
		contentListView.addHeaderView(healthHeaderView);
		contentListView.addHeaderView(horizontalHeaderView);
		contentListView.addHeaderView(infoHeaderView);
		contentListView.addHeaderView(serviceHeaderView);
		contentListView.addHeaderView(moreHeaderView);
		contentListView.addFooterView(footView);
		listData = new ArrayList<>();
		listAdapter = new HomeProductAdapter(context, listData);
		contentListView.setAdapter(listAdapter);
	}

	/**
	 * Every shortcut uses this fragment as listener, so onClick dispatches by view id; the two
	 * page listeners are separate objects built with this fragment.
	 */
	@Override
	protected void initData() {
		examineRl.setOnClickListener(this);
		vaccinRl.setOnClickListener(this);
		registrationRl.setOnClickListener(this);
		watsonRl.setOnClickListener(this);
		outpatientRl.setOnClickListener(this);
		jianWeiRl.setOnClickListener(this);

		entranceOneIv.setOnClickListener(this);
		entranceTwoIv.setOnClickListener(this);
		entranceThreeIv.setOnClickListener(this);

		locationTv.setOnClickListener(this);
		messageCountIv.setOnClickListener(this);
		messageIv.setOnClickListener(this);
		categoryIv.setOnClickListener(this);
		// Pull gestures on the list reach onPullDownToRefresh and onPullUpToRefresh.
		pullListView.setOnRefreshListener(this);

		appointmentRl.setOnClickListener(this);
		dentistryRl.setOnClickListener(this);
		reportRl.setOnClickListener(this);
		geneRl.setOnClickListener(this);

		changeInfoLl.setOnClickListener(this);
		reportReadLl.setOnClickListener(this);
		slowSickLl.setOnClickListener(this);
		greenDoctorLl.setOnClickListener(this);
		diagnosisTwiceLl.setOnClickListener(this);

		entranceBanner.setOnPageChangeListener(new EntranceBannerPageListener(this));

		healthServiceViewPager.addOnPageChangeListener(new HealthServicePageListener(this));
	}

	/**
	 * Image loading is configured before banner pages are bound, because
	 * ImageBannerHolder.UpdateUI reads imageLoader and imageOptionsBuilder.
	 */
	@Override
	protected void initListeners() {

		// Shared builder with 5dp rounded corners on all sides plus memory and disk caching;
		// ImageBannerHolder adds its placeholders to this same builder each time it binds.
		imageOptionsBuilder = new DisplayImageOptions.Builder()
				.displayer(new RoundedImageDisplayer(DeviceInfo.dip2px(context, 5f), RoundedImageDisplayer.CORNER_ALL)).cacheInMemory()
				.cacheOnDisc();

		// 4.初始化图片加载器
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

		// 5.图片加载器使用的策略，相当于调用图片加载管理器imageLoader需要注册配置管理器
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, and init hands it the configuration built
		// above.
		imageLoader.init(imageLoaderConfig);

		// Pages come from HomeBannerHolderFactory over adList, which starts empty; the banner's
		// own dots are hidden because bannerPointLl supplies them.
		topBanner.setPages(new HomeBannerHolderFactory(this), adList);
		topBanner.setPointViewVisible(false);
		// 广告加载完成需要修改顶部广告视图大小
		topBanner.post(new SendMessageOneRunnable(this));
		// 精选栏目需要修改广告视图大小
		quickEntranceLl.post(new SendMessageTwoRunnable(this));
		// post runs the runnable after the view is attached and laid out, so the resize cases in
		// handleMessage read real widths.
		entranceBanner.post(new SendMessageFourRunnable(this));
		entranceBanner.setPages(new ThemeBannerHolderFactory(this), entranceList);
		entranceBanner.setPointViewVisible(false);
		// Must be set before requestInformationList builds its URL from it.
		currentPage = 1;

		// All requests start together without waiting on each other, and each response arrives at
		// its own callback; requestDeviceInfo and requestQuickTags run here but not on pull-down
		// refresh.
		requestDeviceInfo();
		requestBannerList();
		requestQuickTags();
		// The subject list is fetched twice, for type 1 and type 2, and each
		// SpecialServiceCallback carries its type.
		requestSubjectList(1);
		requestRecommendNews();
		requestRecommendProducts();
		requestHomeConfig();
		requestInformationList();
		requestSubjectList(2);
		requestHotProducts();
		// Pull-down refresh is on and pull-up loading is off, so onPullUpToRefresh is not expected
		// to fire.
		pullListView.setPullRefreshEnabled(true);
		pullListView.setPullLoadEnabled(false);
		// Shows the stored city name, or a fixed default city label when there is no location info
		// or its city name is empty.
		if (LocationService.getInstance().getLocationInfo() == null
				|| StringUtils.isEmpty(LocationService.getInstance().getLocationInfo().cityName)) {
			locationTv.setText("北京市");
		} else {
			locationTv.setText(LocationService.getInstance().getLocationInfo().cityName);
		}

	}

	/**
	 * Posts device details with the account cookie; the response goes to PopAdvertCallback. The
	 * first doRequest argument is 1 here, while the other requests in this file pass 0.
	 */
	private void requestDeviceInfo() {
		RequestParams requestParams = new RequestParams<>();
		JSONObject newDevice = new JSONObject();
		try {
			newDevice.put("clientType", "android");
			newDevice.put("deviceId", DeviceInfo.getDeviceId(context.getApplicationContext()));
			// An account with an empty userId sends "" rather than leaving the key out.
			newDevice.put("userId",
					TextUtils.isEmpty(UserManager.getAccount(context.getApplicationContext()).userId) ? ""
							: UserManager.getAccount(context.getApplicationContext()).userId);
		} catch (Exception e) {
			// An exception while filling the JSON is caught here, and the request still goes out
			// with whatever keys were added before it.
			e.getMessage();
		}
		requestParams.setCookie(UserManager.getAccount(context).cookie);
		requestParams.setJsonParams(newDevice);
		RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().deviceInfoUrl, requestParams,
				new PopAdvertCallback(this));
	}

	/**
	 * Fetches the home configuration with empty params; HomeConfigCallback receives the result.
	 */
	private void requestHomeConfig() {
		RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().homeConfigUrl, new RequestParams<>(),
				new HomeConfigCallback(this));
	}

	// 广告轮播图布局
	public class ImageBannerHolder implements BannerHolder<AvertInfo> {

		/**
		 * createView stores the view it returns and UpdateUI binds into that same field, so one
		 * holder instance serves one page view.
		 */
		private ImageView bannerImageView;

		@Override
		public View createView(Context context) {
			bannerImageView = new ImageView(context);
			bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A light grey background shows behind the image while it loads.
			bannerImageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			return bannerImageView;
		}

		@Override
		public void UpdateUI(Context context, int position, AvertInfo advertInfo) {
			// Loading, empty-URI and failure placeholders all use the same drawable; build() then
			// makes the options for this display call.
			imageOptionsBuilder.showImageOnLoading(R.drawable.default_pic_horizontal)
					.showImageForEmptyUri(R.drawable.default_pic_horizontal)
					.showImageOnFail(R.drawable.default_pic_horizontal);
			// 绑定要加载的一个图片资源
			imageLoader.displayImage(advertInfo.picLink, bannerImageView, imageOptionsBuilder.build());
			// The click handler receives this holder and the bound ad.
			bannerImageView.setOnClickListener(new ThemeBannerClickListener(this, advertInfo));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * @说明 当viewPager页面改变事件
	 * @param position
	 */
	@Override
	public void onPageSelected(int position) {
		// Type 2 only restyles existing dots, and selector 0 gives the white selected style; with
		// the initial empty array nothing happens until a type-1 call with selector 0 has built
		// the banner dots.
		operatePointItem(2, 0, bannerPointViews, position);
	}

	/**
	 * type 1 rebuilds the dot row chosen by viewPagerSize, which acts as a selector (0 banner, 1
	 * service pager, anything else entrance) rather than a size; any other type restyles the
	 * passed array so that position is selected.
	 */
	public void operatePointItem(int type, int viewPagerSize, ImageView[] imageViews, int position) {
		if (type == 1) {
			if (viewPagerSize == 0) {
				if (bannerPointLl != null) {
					bannerPointLl.removeAllViews();
				}
				// Replaces the caller's array argument with one sized to the backing list, and
				// stores it in the field so later restyle calls find these views.
				bannerPointViews = new ImageView[adList.size()];
				imageViews = bannerPointViews;
			} else if (viewPagerSize == 1) {
				if (healthPointLl != null) {
					healthPointLl.removeAllViews();
				}
				healthPointViews = new ImageView[healthServiceViews.size()];
				imageViews = healthPointViews;
			} else {
				if (entrancePointLl != null) {
					entrancePointLl.removeAllViews();
				}
				entrancePointViews = new ImageView[entranceList.size()];
				imageViews = entrancePointViews;
			}

		}
		// An empty backing list gives a zero-length array, so the loop is skipped and the
		// container is left empty.
		for (int itemSize = 0; itemSize < imageViews.length; itemSize++) {
			if (type == 1) {
				imageViews[itemSize] = new ImageView(context);
				// LayoutParams sizes are raw pixels: 16 by 16 with 10 px on each side.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
				lp.setMargins(10, 0, 10, 0);
				imageViews[itemSize].setLayoutParams(lp);
			}
			// When the fragment is not added, dots are still created and attached but get no image
			// or alpha.
			if (isAdded()) {
				// A rebuild always selects dot 0; a restyle selects the given position.
				int index = 0;
				if (type != 1) {
					index = position;
				}
				int selectId = 0;
				float selectAlpha = 0.9f;
				float unSelectAlpha = 0.2f;
				// Only selector 1 gets the red style at alpha 1 with unselected at 0.1; selectors
				// 0 and 2 get white at 0.9 with unselected at 0.2.
				if (viewPagerSize != 0 && viewPagerSize != 2) {
					selectId = R.drawable.point_shape_red;
					selectAlpha = 1f;
					unSelectAlpha = 0.1f;
				} else {
					selectId = R.drawable.point_shape_white;
				}
				// Example: service pager restyled to position 1 gives dot 0 black at alpha 0.1 and
				// dot 1 red at alpha 1.
				if (itemSize == index) {
					imageViews[itemSize].setImageResource(selectId);
					imageViews[itemSize].setAlpha(selectAlpha);
				} else {
					imageViews[itemSize].setImageResource(R.drawable.point_shape_black);
					imageViews[itemSize].setAlpha(unSelectAlpha);
				}
			}
			// Dots are added to a container only during a rebuild, and skipped when that container
			// is null.
			if (type == 1) {
				if (viewPagerSize == 0) {
					if (bannerPointLl != null) {
						bannerPointLl.addView(imageViews[itemSize]);
					}
				} else if (viewPagerSize == 1) {
					if (healthPointLl != null) {
						healthPointLl.addView(imageViews[itemSize]);
					}
				} else {
					if (entrancePointLl != null) {
						entrancePointLl.addView(imageViews[itemSize]);
					}
				}

			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Reloads every section except device info and quick tags, restarting the info list at page 1.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		currentPage = 1;
		requestBannerList();
		requestSubjectList(1);
		requestRecommendNews();
		requestRecommendProducts();
		requestHomeConfig();
		requestInformationList();
		requestSubjectList(2);
		requestHotProducts();
		// The indicator is closed 500 ms later through handleMessage case 3, independent of any
		// response.
		handler.sendEmptyMessageDelayed(3, 500);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {

	}

	@Override
	public void getMoreClick(View view) {
		// The intent is used only by the titleZenvoNexCare case, through openAdvert.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.titleSubject:
			activity.showSellFragmentByTag(SellingFragment.defaultCategoryType, null);
			break;
		case R.id.titleRecommend:
			MobclickAgent.onEvent(getContext(), "home_new_recommend_all");
			activity.showSellFragmentByTag(SellingFragment.defaultCategoryType, null);
			break;
		case R.id.titleHospital:
			MobclickAgent.onEvent(getContext(), "home_branch_activities_all");
			// The hospital "more" action is a broadcast with this action string rather than direct
			// navigation.
			context.sendBroadcast(new Intent("com.zenvonex.official.home.hostpitalfragment"));
			break;
		case R.id.titleInfo:
			MobclickAgent.onEvent(getContext(), "home_news_all");
			activity.startActivity(new Intent(context, InformationListActivity.class));
			break;
		case R.id.titleHotSell:
			MobclickAgent.onEvent(getContext(), "home_recomdation_all");
			activity.showSellFragmentByTag(SellingFragment.defaultCategoryType, null);
			break;
		case R.id.titleZenvoNexCare:
			MobclickAgent.onEvent(getContext(), "home_ikangcare");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().zenvonexCareUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// One intent is created per click and filled by whichever case matches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rlReport:// 体检报告查看
			MobclickAgent.onEvent(getContext(), "home_report_top");
			if (!UserManager.isLogin(getContext())) {
				// Request code 2004 is matched in onActivityResult, where result 12001 sends this
				// same report broadcast.
				ActivityLauncher.startLoginActivityForResult(HomeFragmentNew.this, 2004);
			} else {
				getContext().sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
			}
			break;
		case R.id.homeLocationNewTv:
			intent.setClass(getContext(), CitySelectActivity.class);
			intent.putExtra("city_from", 1);
			// Pre-fills the picker with the current city; with no location info an empty AreaInfo
			// is sent.
			LocationInfo loc = LocationService.getInstance().getLocationInfo();
			AreaInfo area = new AreaInfo();
			if (loc != null) {
				area.areaId = loc.cityCode;
				area.areaName = loc.cityName;
			}
			intent.putExtra("city_selected", area);
			// Request code 1001 is handled in onActivityResult, which stores the picked city.
			startActivityForResult(intent, 1001);
			activity.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
			break;
		case R.id.homeCategoryIv:
			if (activity != null) {
				MobclickAgent.onEvent(getContext(), "home_fl");
				intent.setClass(context, CateGoryActivity.class);
				// Started from the activity, so the result is delivered to the activity's
				// onActivityResult, not this fragment's.
				activity.startActivityForResult(intent, 0);
			}
			break;
		case R.id.homeMessageNewIv:
		case R.id.homeMessageCountIv:
			MobclickAgent.onEvent(getContext(), "home_message");
			if (!UserManager.isLogin(getContext())) {
				// After login, request code 2003 with result 12001 opens MessageActivity from
				// onActivityResult.
				ActivityLauncher.startLoginActivityForResult(HomeFragmentNew.this, 2003);
			} else {
				intent.setClass(getContext(), MessageActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.homeExamineRl:// 体检
			MobclickAgent.onEvent(getContext(), "home_physical_purchase");
			if (activity != null) {
				// Each shop shortcut passes its own tag to showSellFragmentByTag and does nothing
				// when activity is null.
				activity.showSellFragmentByTag(5, null);
			}
			break;
		case R.id.homeVaccinRl:// 疫苗
			MobclickAgent.onEvent(getContext(), "home_vaccine");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().vaccineUrl);
			break;
		case R.id.homeRegistrationRl:// 挂号医院列表
			MobclickAgent.onEvent(getContext(), "home_pavo_btn");
			intent.setClass(getContext(), HospitalListActivity.class);
			startActivity(intent);
			break;
		case R.id.homeWatsonRl:
			MobclickAgent.onEvent(getContext(), "home_watson");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().watsonUrl);
			break;
		case R.id.homeOutpatientRl:// 门诊
			// These two shortcuts open their page without an analytics event.
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().outpatientUrl);
			break;
		case R.id.homeJianWeiRl:
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().jianWeiUrl);
			break;
		case R.id.rlAppointment:// 跳转 预约服务包页面 判断是否登录
			MobclickAgent.onEvent(getContext(), "home_reservation_collection");
			if (!UserManager.isLogin(getContext())) {
				// After login, request code 2001 with result 12001 opens
				// AppointmentServiceListActivity from onActivityResult.
				ActivityLauncher.startLoginActivityForResult(HomeFragmentNew.this, 2001);
			} else {
				intent.setClass(getContext(), AppointmentServiceListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rlDentistry:// 牙科
			MobclickAgent.onEvent(getContext(), "home_dental_purchase");
			if (activity != null) {
				activity.showSellFragmentByTag(0, null);
			}
			break;
		case R.id.rlGenne:// 基因
			MobclickAgent.onEvent(getContext(), "home_gene_purchase");
			if (activity != null) {
				activity.showSellFragmentByTag(6, null);
			}
			break;
		case R.id.llChangeInfo:// 换一批点击
			MobclickAgent.onEvent(getContext(), "home_news_replace");
			// Re-requests the list with the current value of currentPage; this case does not
			// change it.
			requestInformationList();
			break;
		case R.id.llReportRead:
			MobclickAgent.onEvent(getContext(), "home_report_interpretation");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().reportReadUrl);
			break;
		case R.id.llSlowSick:
			MobclickAgent.onEvent(getContext(), "home_chronic");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().chronicUrl);
			break;
		case R.id.llGreenDoctor:
			MobclickAgent.onEvent(getContext(), "home_screening");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().greenDoctorUrl);
			break;
		case R.id.llDiagnosistwice:
			MobclickAgent.onEvent(getContext(), "home_consultation");
			openAdvert(intent, UrlManager.getInstance().getBaseUrl().consultationUrl);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the page URL under the "avertEvent" extra and opens AdvertH5Activity; does nothing when
	 * activity is null.
	 */
	private void openAdvert(Intent intent, String url) {
		if (activity != null) {
			Bundle bundle = new Bundle();
			bundle.putString("avertEvent", url);
			intent.setClass(context, AdvertH5Activity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	public void refreshUi(boolean isLogin) {
		LogUtils.e("HomeFragmentNew refreshUi : " + isLogin);
		// Resets showErrorToast to false and retryCount to 3 before any request below runs.
		showErrorToast = false;
		retryCount = 3;
		// When logged in, quick tags are fetched again with the current account cookie; when
		// logged out, the message and report badges and the report notify icon are hidden.
		if (isLogin) {
			requestQuickTags();
		} else {
			if (messageBadgeTv != null)
				messageBadgeTv.setVisibility(View.GONE);

			if (reportBadgeTv != null)
				reportBadgeTv.setVisibility(View.GONE);

			if (messageCountIv != null) {
				messageCountIv.setVisibility(View.GONE);
			}
			if (activity.reportNotifyIcon != null) {
				activity.setReportNotifyIcon(false);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent = new Intent();
		// Only the city picker with RESULT_OK updates the location.
		if (requestCode == 1001 && resultCode == activity.RESULT_OK) {
			AreaInfo bea = (AreaInfo) data.getExtras().getParcelable("aModel");
			if (bea != null) {
				locationTv.setText(bea.areaName);
				// A new LocationInfo takes the picked city's id and name and keeps the previous
				// location type and coordinates, so only the city changes.
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.cityCode = bea.areaId;
				locationInfo.cityName = bea.areaName;
				LocationInfo loc = LocationService.getInstance().getLocationInfo();
				if (loc != null) {
					locationInfo.locationType = loc.locationType;
					locationInfo.latitude = loc.latitude;
					locationInfo.longitude = loc.longitude;
				}
				LocationService.getInstance().setLocationInfo(locationInfo);
			}
			// The location broadcast is sent on every OK result from the picker, even when no area
			// came back.
			getContext().sendBroadcast(new Intent("com.zenvonex.official.location"));
		} else if (requestCode == 2001) {
			// Only result code 12001 resumes the action that needed login; any other result does
			// nothing.
			if (resultCode == 12001) {
				intent.setClass(getContext(), AppointmentServiceListActivity.class);
				startActivity(intent);
			}
		} else if (requestCode == 2003) {
			if (resultCode == 12001) {
				intent.setClass(getContext(), MessageActivity.class);
				startActivity(intent);
			}
		} else if (requestCode == 2004) {
			if (resultCode == 12001) {
				context.sendBroadcast(new Intent("com.zenvonex.official.myreport.list"));
			}
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a HomeActivity; any other host throws ClassCastException here.
		activity = (HomeActivity) context;
		this.context = context;
	}

	/**
	 * Runs on show/hide transactions, which do not call onPause or onResume, so banner turning is
	 * managed here as well.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// The banner turns every 4500 ms, and only when it has more than one ad and is not
			// already turning.
			if (topBanner != null && adList.size() > 1) {
				if (!topBanner.isTurning()) {
					topBanner.startTurning(4500);
				}
			}
			// Login-dependent UI is refreshed each time the fragment is shown.
			refreshUi(UserManager.isLogin(context));
		} else {
			if (topBanner != null && topBanner.isTurning()) {
				topBanner.stopTurning();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 开启广告轮播
		if (adList.size() > 1) {
			// Turning restarts only when more than one ad is loaded and the banner is not already
			// turning.
			if (!topBanner.isTurning()) {
				topBanner.startTurning(4500);
			}
		}

	}

	@Override
	public void onPause() {
		// Turning stops on every pause, whatever the ad count.
		super.onPause();
		// 停止广告轮播
		topBanner.stopTurning();
	}

	private void requestBannerList() {
		// Turning is stopped before the banner list is requested again; BannerAdvertCallback then
		// receives the response.
		if (topBanner.isTurning())
			topBanner.stopTurning();
		RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().bannerUrl, new RequestParams<>(),
				new BannerAdvertCallback(this));
	}

	private void requestQuickTags() {
		RequestParams requestParams = new RequestParams<>();
		// The cookie comes from the current account, so the tags follow the login state.
		requestParams.setCookie(UserManager.getAccount(context.getApplicationContext()).cookie);
		RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().quickTagUrl, requestParams,
				new HomeQuickTagCallback(this));
	}

	private void requestRecommendNews() {
		// The response is handled by HomeNotifyNumCallback.
		RequestManager.getInstance().doRequest(0, UrlManager.getInstance().getBaseUrl().recommendNewsUrl, new RequestParams<>(),
				new HomeNotifyNumCallback(HomeFragmentNew.this));
	}

	private void requestInformationList() {
		// With currentPage 1 the query appended to infoListUrl reads currentPage=1&pageSize=3, so
		// infoListUrl must end where a query parameter can follow directly.
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().infoListUrl + "currentPage=" + currentPage + "&pageSize=3",
				new RequestParams<>(), new HomeInfoCallback(HomeFragmentNew.this));
	}

	private void requestHotProducts() {
		// productListUrl holds a format placeholder, filled with "1" here and with "2" for the
		// recommended products.
		RequestManager.getInstance().doRequest(0, String.format(UrlManager.getInstance().getBaseUrl().productListUrl, "1"),
				new RequestParams<>(), new HotProductCallback(HomeFragmentNew.this));
	}

	private void requestRecommendProducts() {
		RequestManager.getInstance().doRequest(0, String.format(UrlManager.getInstance().getBaseUrl().productListUrl, "2"),
				new RequestParams<>(), new NewProductCallback(HomeFragmentNew.this));
	}

	private void requestSubjectList(int type) {
		// The type is formatted as an int, so subjectUrl's placeholder must accept one, such as %d
		// or %s.
		RequestManager.getInstance().doRequest(0, String.format(UrlManager.getInstance().getBaseUrl().subjectUrl, type),
				new RequestParams<>(), new SpecialServiceCallback(HomeFragmentNew.this, type));
	}

	/**
	 * Same page view as ImageBannerHolder, but images load through ImageLoaderUtil instead of the
	 * fragment's imageLoader and shared options.
	 */
	public class ServiceBannerHolder implements BannerHolder<AvertInfo> {

		private ImageView bannerImageView;

		@Override
		public View createView(Context context) {
			bannerImageView = new ImageView(context);
			bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerImageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			return bannerImageView;
		}

		@Override
		public void UpdateUI(Context context, int position, AvertInfo advertInfo) {
			// Loads with the fragment's context rather than the context passed to UpdateUI.
			ImageLoaderUtil.getInstance().displayImage(getContext(), 0, advertInfo.picLink, bannerImageView);
			bannerImageView.setOnClickListener(new ThemeBannerClickListener(this, advertInfo));
		}
	}
}
