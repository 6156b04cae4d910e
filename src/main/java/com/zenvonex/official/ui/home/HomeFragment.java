/*
 * Builds the home screen: an auto-turning advert banner, a menu with a second copy that hovers at
 * the top, two product pagers and a tip marquee. The view is built once and reused. On that first
 * build it requests recommended products and banners, and fills the pagers from a cached product
 * set. Callbacks in this package write straight into the package-visible fields, such as
 * bannerList, banner, serviceInfos, tipList and tipMarquee. User tips are fetched after a session
 * success or a successful refreshUi. Location text comes from LocationService, or from the
 * city-select screen's result.
 */
package com.zenvonex.official.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.AvertInfo;
import com.zenvonex.official.entity.HomeServiceInfo;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.RecommendProductInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.appointment.AppointmentCategoryActivity;
import com.zenvonex.official.ui.appointment.dentistry.DentistryListActivity;
import com.zenvonex.official.ui.base.BaseFragment;
import com.zenvonex.official.ui.help.HelpCenterActivity;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.view.HoverScrollView;
import com.zenvonex.official.view.SqueezeButton;
import com.zenvonex.official.view.WrapContentHeightViewPager;
import com.zenvonex.official.view.convenientbanner.ConvenientBanner;
import com.zenvonex.official.view.convenientbanner.holder.BannerHolderCreator;
import com.zenvonex.official.view.marqueeview.MarqueeView;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.ui.hospital.HospitalListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Set in onAttach by a cast, so attaching this fragment to any activity other than
	 * HomeActivity throws ClassCastException.
	 */
	HomeActivity activity = null;
	private View rootView = null;
	
	ConvenientBanner banner = null;
	private LinearLayout menuLayout = null;
	private LinearLayout hoverMenuLayout = null;
	
	WrapContentHeightViewPager choicenessPager = null;
	WrapContentHeightViewPager dentistryPager = null;
	ProductPagerAdapter choicenessAdapter;
	ProductPagerAdapter dentistryAdapter;
	/**
	 * These lists are handed to the adapters by reference. Adding a fragment here and then calling
	 * notifyDataSetChanged is how a page appears.
	 */
	List<Fragment> choicenessFragments = new ArrayList<Fragment>();
	List<Fragment> dentistryFragments = new ArrayList<Fragment>();
	private ArrayList<RecommendProductInfo> recommendProducts = new ArrayList<RecommendProductInfo>();
	
	/**
	 * Filled by BannerCallback, which then notifies banner.
	 */
	ArrayList<AvertInfo> bannerList = new ArrayList<AvertInfo>();

	/**
	 * Serves the fragments of a list it shares with the caller. Its count and items always reflect
	 * that list's current contents.
	 */
	class ProductPagerAdapter extends FragmentStatePagerAdapter{
		private List<Fragment> fragments=null;
		
		public ProductPagerAdapter(FragmentManager fm, List<Fragment> fs) {
			super(fm);
			
			fragments = fs;
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
	
	//Banner自定义提供者
	public class BannerHolder implements BannerHolderCreator<AvertInfo>{
		/**
		 * Gives BannerClickListener a path back to the fragment, for its context, activity and
		 * startActivity.
		 */
		final HomeFragment homeFragment = HomeFragment.this;
		private ImageView bannerImage;
		/**
		 * Creates one FIT_XY image per holder and keeps it in bannerImage. UpdateUI then binds
		 * into that same view, so each holder serves one page.
		 */
		@Override
		public View createView(Context context) {
			bannerImage = new ImageView(context);
			bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			return bannerImage;
		}

		@Override
		public void UpdateUI(Context context, final int position, final AvertInfo model) {
			ImageLoaderHelper.getInstance().displayImage(
					getContext(), R.drawable.banner_1, model.picLink, bannerImage);
			
			// A new listener is made on every bind, so a tap reports the model and position of the
			// most recent bind.
			bannerImage.setOnClickListener(new BannerClickListener(this, model, position));
		}
	}
	
	Handler handler = new BannerHandler(HomeFragment.this);
	
	private TextView locationView;
	private TextView userNameView;
	private ImageView timeIcon;
	MarqueeView tipMarquee;
	/**
	 * While service infos are shown, tipList[i] is the text of serviceInfos[i]. Marquee positions
	 * therefore index serviceInfos directly.
	 */
	List<String> tipList;
	List<HomeServiceInfo> serviceInfos;
	private HoverScrollView scrollView;
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.activity = (HomeActivity)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls return the view built the first time, keeping its fields, adapters and
		// fragments. Only the location text and scroll wiring below run again.
		if(rootView == null){
			setPageName("首页");
			rootView = inflater.inflate(R.layout.fragment_home, container,false);
			
			locationView = (TextView)rootView.findViewById(R.id.homeLocation);
			locationView.setOnClickListener(this);
			((TextView)rootView.findViewById(R.id.tvHelp)).setOnClickListener(this);
			scrollView = (HoverScrollView)rootView.findViewById(R.id.homeScroll);
			scrollView.smoothScrollTo(0, 0);
			
			timeIcon = (ImageView)rootView.findViewById(R.id.ivTime);
			userNameView = (TextView)rootView.findViewById(R.id.tvUserName);
			tipMarquee = (MarqueeView)rootView.findViewById(R.id.tvUserTip);
			// Created here, so refreshUserInfo, refreshUi and the service callback must not run
			// before the first onCreateView.
			tipList = new ArrayList<String>();
			serviceInfos = new ArrayList<HomeServiceInfo>();
			tipMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener(){
				@Override
				public void onItemClick(int position, TextView textView) {
					// Guards against greeting-only tips. For example, after showTipText the
					// marquee has one item and serviceInfos is empty, so tapping position 0 fails
					// 0 < 0 and does nothing.
					if(position < serviceInfos.size()){
						HomeServiceInfo info = serviceInfos.get(position);
						if(info.status == 1){
							// Removing from the marquee and from serviceInfos at the same position
							// keeps the two aligned for later taps.
							deleteServiceInfo(info.recordID);
							tipMarquee.removeAt(position);
							serviceInfos.remove(position);
						}
					}
				}
			});
			
			//顶部banner
			banner = (ConvenientBanner)rootView.findViewById(R.id.convenientBanner);
			// Posted so it runs on the main thread once the banner is attached. The height is two
			// fifths of the screen width, with integer division first: width 1080 gives 216 * 2 =
			// 432, and 1081 also gives 432.
			banner.post(new Runnable() {
				@Override
				public void run() {
					int width = getResources().getDisplayMetrics().widthPixels;
					RelativeLayout.LayoutParams lParams = 
							new RelativeLayout.LayoutParams(width, (width/5) * 2);
					
					banner.setLayoutParams(lParams);
				}
			});
			// Both menu copies are wired to this fragment's onClick with matching cases, so either
			// copy behaves the same.
			menuLayout = (LinearLayout)rootView.findViewById(R.id.homeMenuLayout);
			hoverMenuLayout = (LinearLayout) rootView.findViewById(R.id.hoverMenuTop);
			((SqueezeButton)rootView.findViewById(R.id.homePhysical)).setOnClickListener(this);
			((SqueezeButton)rootView.findViewById(R.id.homeDentistry)).setOnClickListener(this);
			((SqueezeButton)rootView.findViewById(R.id.homeRegister)).setOnClickListener(this);
			((SqueezeButton)rootView.findViewById(R.id.homePhysicalTop)).setOnClickListener(this);
			((SqueezeButton)rootView.findViewById(R.id.homeDentistryTop)).setOnClickListener(this);
			((SqueezeButton)rootView.findViewById(R.id.homeRegisterTop)).setOnClickListener(this);
			
			((RelativeLayout)rootView.findViewById(R.id.homePagerChoicenessBox))
				.setOnTouchListener(new HomeScrollTouchListener(HomeFragment.this));
			choicenessPager = (WrapContentHeightViewPager)rootView.findViewById(R.id.homePagerChoiceness);
			// Keeps up to three pages on each side of the current one alive, with a 15-pixel gap
			// between pages.
			choicenessPager.setOffscreenPageLimit(3);
			choicenessPager.setPageMargin(15);
			choicenessAdapter = new ProductPagerAdapter(getChildFragmentManager(),choicenessFragments);
			choicenessPager.setAdapter(choicenessAdapter);
			 
			((RelativeLayout)rootView.findViewById(R.id.homePagerDentistryBox))
				.setOnTouchListener(new HomeListTouchListener(HomeFragment.this));
			dentistryPager = (WrapContentHeightViewPager)rootView.findViewById(R.id.homePagerDentistry);
			dentistryPager.setOffscreenPageLimit(3);
			dentistryPager.setPageMargin(15);
			dentistryAdapter = new ProductPagerAdapter(getChildFragmentManager(),dentistryFragments);
			dentistryPager.setAdapter(dentistryAdapter);
			
			// Issued only on the first build, because this block runs only when rootView is null.
			requestRecommendProducts();
			
			loadBanners();
			
			// A null set means nothing is cached, and the pagers stay empty here.
			Set<String> products = com.zenvonex.official.util.SharedPrefsUtil.getStringSet(
					activity, "leaf_data", "home_product_list");
			if(products != null){
				Iterator<String> iter = products.iterator();
				while(iter.hasNext()){
					// Each stored string is the JSON of one RecommendProductInfo.
					recommendProducts.add(JSON.parseObject(iter.next(), RecommendProductInfo.class));
				}
				
				//Init view pager
				int physicalIndex = 0;
				int dentistryIndex = 0;
				for(RecommendProductInfo product : recommendProducts){
					Bundle bundle = new Bundle();
					if(product.category == 1){
						//体检
						product.index = physicalIndex;
						ChoicenessFragment cf = new ChoicenessFragment();
						bundle.putSerializable("product_info", product);
						cf.setArguments(bundle);
						choicenessFragments.add(cf);
						physicalIndex += 1;
					}else if(product.category == 3){
						//口腔体检
						product.index = dentistryIndex;
						DentistryFragment df = new DentistryFragment();
						bundle.putSerializable("product_info", product);
						df.setArguments(bundle);
						dentistryFragments.add(df);
						dentistryIndex += 1;
					}
				}
				choicenessAdapter.notifyDataSetChanged();
				dentistryAdapter.notifyDataSetChanged();
			}
		}
		
		//定位成功 & 定位关闭 & 定位失败
		if(LocationService.getInstance().getLocationInfo() != null 
				&& !StringUtil.isEmpty(LocationService.getInstance().getLocationInfo().cityName)){
			// Runs on every onCreateView. It falls back to a fixed default city when there is no
			// location info or its city name is empty.
			setLocation(LocationService.getInstance().getLocationInfo().cityName);
		}else{
			//设置默认地址
			setLocation("北京市");
		}
		scrollView.listenerFlowViewScrollState(menuLayout, hoverMenuLayout);
		return rootView;
	}
	
	public void setLocation(String location) {
		locationView.setText(location);
	}
	
	/**
	 * A GET with empty params. RecommendListCallback handles the reply.
	 */
	private void requestRecommendProducts() {
		RequestManager.getInstance().doRequest(Request.Method.GET, 
				UrlProvider.getInstance().getBaseUrl().recommendProductUrl, new RequestParams<String>(),
				new RecommendListCallback(HomeFragment.this));
	}
	
	/**
	 * Shows the logged-in or logged-out user name, then reloads the service tips.
	 */
	private void refreshUserInfo(){
		if(!StringUtil.isEmpty(UserManager.getAccount(getContext()).userName)){
			userNameView.setText(getString(R.string.home_user_name_login,
					UserManager.getAccount(getContext()).userName));
		}else{
			userNameView.setText(getString(R.string.home_user_name_logout));
		}
		// Both lists are emptied and the marquee stopped before the request, because
		// ServiceInfoCallback appends to these lists.
		tipList.clear();
		serviceInfos.clear();
		tipMarquee.stop();
		updateTimeIcon();
		
		RequestParams<String> params = new RequestParams<String>();
		// The account's session id is sent as the cookie, so the reply belongs to the current
		// session.
		params.setCookie(UserManager.getAccount(getContext()).sessionId);
		RequestManager.getInstance().doRequest(Request.Method.GET, 
				UrlProvider.getInstance().getBaseUrl().serviceInfoUrl,params,new ServiceInfoCallback(HomeFragment.this));
	}
	
	/**
	 * Substitutes id into the delete URL template with String.format and sends a GET.
	 * DeleteServiceCallback only logs the result.
	 */
	public void deleteServiceInfo(String id){
		String url = String.format(UrlProvider.getInstance().getBaseUrl().deleteServiceInfoUrl, id);
		RequestParams<String> params = new RequestParams<String>();
		params.setCookie(UserManager.getAccount(getContext()).sessionId);
		RequestManager.getInstance().doRequest(Request.Method.GET, url, 
				params, new DeleteServiceCallback(HomeFragment.this));
	}

	/**
	 * A GET with empty params. BannerCallback appends the results to bannerList.
	 */
	private void loadBanners(){
		RequestManager.getInstance().doRequest(Request.Method.GET, UrlProvider.getInstance().getBaseUrl().bannerUrl, 
				new RequestParams<String>(), new BannerCallback(HomeFragment.this));
	}

	@Override
	protected void onSessionIdSuccess() {
		super.onSessionIdSuccess();
		// After the base class has handled the new session, the user name and tips are reloaded.
		refreshUserInfo();
	}

	public void refreshUi(boolean isSuccess) {
		LeafLogger.e("HomeFragment refreshUi : " + isSuccess);
		// Resets both base-class fields on every call, before either branch runs.
		showErrorOnFailure = false;
		sessionIdExpireTime = 3;
		if(isSuccess){
			refreshUserInfo();
		}else{
			serviceInfos.clear();
			tipMarquee.stop();
			userNameView.setText(getString(R.string.home_user_name_logout));
			// showTipText clears tipList itself, so only serviceInfos needs clearing here.
			showTipText();
			updateTimeIcon();
		}
	}
	
	/**
	 * Picks one greeting by hour of day: 22–5, 6–9, 10–11, 12–13, 14–17, otherwise 18–21. For
	 * example, hour 21 falls through to the last tip. The marquee is then restarted with that
	 * single item.
	 */
	final void showTipText(){
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		tipList.clear();
		if(hour >= 22 || hour < 6){
			tipList.add(getString(R.string.home_user_tip_logout_1));
		}else if(hour >= 6 && hour < 10){
			tipList.add(getString(R.string.home_user_tip_logout_2));
		}else if(hour >= 10 && hour < 12){
			tipList.add(getString(R.string.home_user_tip_logout_3));
		}else if(hour >= 12 && hour < 14){
			tipList.add(getString(R.string.home_user_tip_logout_4));
		}else if(hour >= 14 && hour < 18){
			tipList.add(getString(R.string.home_user_tip_logout_5));
		}else{
			tipList.add(getString(R.string.home_user_tip_logout_6));
		}
		tipMarquee.startWithList(tipList);
	}
	
	/**
	 * Uses the same hour bands as showTipText, so the icon and the greeting always come from the
	 * same band.
	 */
	private void updateTimeIcon() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if(hour >= 22 || hour < 6){
			timeIcon.setImageResource(R.drawable.icon_time_status_1);
		}else if(hour >= 6 && hour < 10){
			timeIcon.setImageResource(R.drawable.icon_time_status_2);
		}else if(hour >= 10 && hour < 12){
			timeIcon.setImageResource(R.drawable.icon_time_status_3);
		}else if(hour >= 12 && hour < 14){
			timeIcon.setImageResource(R.drawable.icon_time_status_4);
		}else if(hour >= 14 && hour < 18){
			timeIcon.setImageResource(R.drawable.icon_time_status_5);
		}else{
			timeIcon.setImageResource(R.drawable.icon_time_status_6);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.homeLocation:
			intent.setClass(getContext(), CitySelectActivity.class);
			// Request code 1001 is the one onActivityResult handles.
			startActivityForResult(intent, 1001);
			activity.overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
			break;
		case R.id.tvHelp:
			MobclickAgent.onEvent(getContext(), "home_btn_help");
			intent.setClass(getContext(), HelpCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.homePhysical:
		case R.id.homePhysicalTop:
			MobclickAgent.onEvent(getContext(), "home_physical_btn");
			// When not logged in, opens the login screen and passes the intended target class in
			// the "class" extra.
			if(!UserManager.isLogin(getContext())){
				intent.setClass(getContext(), LoginActivity.class);
				intent.putExtra("class", AppointmentCategoryActivity.class);
			}else{
				intent.setClass(getContext(), AppointmentCategoryActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.homeDentistry:
		case R.id.homeDentistryTop:
			MobclickAgent.onEvent(getContext(), "home_dentistry_btn");
			if(!UserManager.isLogin(getContext())){
				intent.setClass(getContext(), LoginActivity.class);
				intent.putExtra("class", DentistryListActivity.class);
			}else{
				intent.setClass(getContext(), DentistryListActivity.class);
			}
			startActivity(intent);
			break;
		// Unlike physical and dentistry, hospital registration opens without a login check.
		case R.id.homeRegister:
		case R.id.homeRegisterTop:
			MobclickAgent.onEvent(getContext(), "home_pavo_btn");
			intent.setClass(getContext(), HospitalListActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Turning runs only between onResume and onPause, because onPause stops it.
		banner.startTurning(2000);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		banner.stopTurning();
	}

	// 处理城市选择结果
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode){
		case 1001:
			// Only an OK result is handled. Its extras must hold an AreaInfo under "aModel".
			if (activity.RESULT_OK == resultCode) {
				AreaInfo aModel = (AreaInfo) intent.getExtras().getParcelable(
						"aModel");
				if (null != aModel) {
					locationView.setText(aModel.areaName);
					// The chosen city replaces the name and code. The previous location type and
					// coordinates are carried over when a location already exists; otherwise they
					// keep LocationInfo's defaults.
					LocationInfo info = new LocationInfo();
					info.cityCode = aModel.areaId;
					info.cityName = aModel.areaName;
					LocationInfo locationInfo = LocationService.getInstance().getLocationInfo();
					if(locationInfo != null){
						info.locationType = locationInfo.locationType;
						info.latitude = locationInfo.latitude;
						info.longitude = locationInfo.longitude;
					}
					LocationService.getInstance().setLocationInfo(info);
				}
			}
			break;
		}
	}
}
