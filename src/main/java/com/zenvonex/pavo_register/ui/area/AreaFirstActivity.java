/*
 * Lets the user pick a top-level area, either from a server-loaded list with a hot-area grid
 * header, a text filter and a side letter bar, or from the area the device location resolves to.
 * findViews must run before initData and initListeners, which use the views it binds.
 * initListeners starts location, builds the list, header and adapters, and then requests the area
 * list. Results return through AreaListCallback and AreaLocationCallback, which hold this
 * activity. The chosen AreaInfo goes back to the caller under aModel with RESULT_OK, either
 * directly or relayed from the child list opened with request code 1001.
 */
package com.zenvonex.pavo_register.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.NetUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.adapter.CityAdapter;
import com.zenvonex.pavo_register.adapter.HotCityAdapter;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.location.LocationLogHelper;
import com.zenvonex.pavo_register.view.LetterListView;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择所在城市（一级找大区）
 */
public class AreaFirstActivity extends BasicBaseActivity implements View.OnClickListener {

	/**
	 * 列表子项参数
	 */
	private AbsListView.LayoutParams itemLayoutParams;

	/**
	 * 输入属性
	 */
	EditText searchInput;

	/**
	 * 主界面容器
	 */
	private ViewGroup contentLayout;

	/**
	 * 加载进度
	 */
	LoadingLayout loadingLayout;

	/**
	 * 列表
	 */
	ListView areaList;

	/**
	 * 热门城市
	 */
	private GridView hotCityGrid;

	/**
	 * 主适配器
	 */
	CityAdapter areaAdapter;

	/**
	 * 热门城市适配器
	 */
	HotCityAdapter hotCityAdapter;

	/**
	 * 切换主项
	 */
	private LinearLayout headerLocationLayout;

	/**
	 * 定位状态
	 */
	private TextView locationNowText;

	/**
	 * 子列表主项
	 */
	View headerView;

	/**
	 * 界面模式，1-普通界面
	 */
	int mode = 1;

	/**
	 * 最常用城市列表
	 */
	ArrayList<AreaInfo> hotCities = new ArrayList<AreaInfo>();

	/**
	 * 全部城市列表
	 */
	ArrayList<AreaInfo> allAreas = new ArrayList<AreaInfo>();

	/**
	 * 过滤后的城市列表
	 */
	ArrayList<AreaInfo> filteredAreas = new ArrayList<AreaInfo>();

	/**
	 * 按照首字母分类区号
	 */
	HashMap<String, ArrayList<AreaInfo>> areasByInitial = new HashMap<String, ArrayList<AreaInfo>>();

	/**
	 * map存储首字母索引和存储index
	 */
	HashMap<String, Integer> initialPositions = new HashMap<String, Integer>();

	/**
	 * 用于右侧字母
	 */
	String[] letters = null;
	/**
	 * ListView item点击监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new AreaFirstItemClickListener(this);

	/**
	 * 拖动显示字母
	 */
	TextView selectedLetterView;

	/**
	 * 右侧字母栏
	 */
	LetterListView letterList;

	/**
	 * 字母监听
	 */
	LetterListView.LetterTouchListener letterTouchListener = new AreaFirstLetterListener(this);

	/**
	 * 用于拖动字母列表
	 */
	Handler hideLetterHandler;

	/**
	 * 拖动字母列表消失
	 */
	HideSelectedLetterTask hideLetterTask;

	/**
	 * 定位父布局
	 */
	LinearLayout locationCityLayout;

	/**
	 * 定位城市名称
	 */
	TextView locationCityText;

	/**
	 * 定位状态
	 */
	TextView locationGpsText;

	/**
	 * 定位Station ID
	 */
	String locationAreaId;

	/**
	 * 定位Staion 名称
	 */
	String locationAreaName;

	/**
	 * 定位纬度
	 */
	String locationLat;

	/**
	 * 定位经度
	 */
	String locationLon;

	/**
	 * 百度定位客户端
	 */
	LocationClient locationClient;

	/**
	 * 输入监听
	 */
	TextWatcher searchWatcher = new AreaFirstSearchWatcher(this);

	@Override
	protected int getLayoutId() {
		return R.layout.pavo_activity_area_first;
	}

	@Override
	public void findViews() {
		// 第一个搜索框
		searchInput = (EditText) findViewById(R.id.select_city_search);

		// The loading layout covers contentLayout and stays hidden until getAreaList shows it.
		// Its reload callback calls getAreaList again.
		contentLayout = (ViewGroup) findViewById(R.id.select_city_layout);
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachToView(contentLayout);
		loadingLayout.setVisibility(View.GONE);
		loadingLayout.setLoadListener(new AreaFirstReloadListener(this));

		// 所有城市列表
		areaList = (ListView) findViewById(R.id.select_city_list);

		// 侧边字母列表
		letterList = (LetterListView) findViewById(R.id.select_letter_list);

		// 侧边字母选中字母
		selectedLetterView = (TextView) findViewById(R.id.selected_letter);

		// 切换城市大区
		locationCityLayout = (LinearLayout) findViewById(R.id.ll_location_city);
		// These views show the located area or why location failed; startLocation writes to them,
		// so they must be bound first.
		locationCityText = (TextView) findViewById(R.id.tv_location_city);
		locationGpsText = (TextView) findViewById(R.id.tv_location_GPS);
		locationNowText = (TextView) findViewById(R.id.tv_location_now);
		locationNowText.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {

		// 搜索框输入监听
		searchInput.addTextChangedListener(searchWatcher);

		// Taps on the location row go to onClick, which does nothing until a located area id and
		// name are known.
		locationCityLayout.setOnClickListener(this);

		// Shared listener instance; initListeners also sets it on the hot-city grid.
		areaList.setOnItemClickListener(itemClickListener);

		// 侧边字母区域添加监听
		letterList.setOnTouchingLetterChangedListener(letterTouchListener);
	}

	/**
	 * Order matters: startLocation needs views from findViews, the header is added before
	 * setAdapter, and getAreaList runs last.
	 */
	@Override
	protected void initListeners() {

		// 百度定位当前站点
		startLocation();

		// 全部城市列表适配器
		areaAdapter = new CityAdapter(getApplicationContext(), filteredAreas);

		// 创建热门城市的子表主项
		headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pavo_listitem_header_hot_city, null);
		itemLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(itemLayoutParams);

		headerLocationLayout = (LinearLayout) headerView.findViewById(R.id.select_location_city_ll);
		headerLocationLayout.setVisibility(View.GONE);

		// 列表添加表头
		areaList.addHeaderView(headerView);
		// 列表绑定适配器
		areaList.setAdapter(areaAdapter);

		// 常用城市表头切换
		hotCityGrid = (GridView) headerView.findViewById(R.id.select_hot_city);
		// Grid positions start at 0 for the first hot area, but areaList counts its header as
		// position 0, so the shared listener gets offset positions from the list.
		hotCityGrid.setOnItemClickListener(itemClickListener);
		// Built over the hotCities list held by this activity; the grid is empty while that list
		// is empty.
		hotCityAdapter = new HotCityAdapter(getApplicationContext(), hotCities);
		hotCityGrid.setAdapter(hotCityAdapter);

		// Created on the main thread, so tasks posted to it run where views may be changed.
		hideLetterHandler = new Handler();
		hideLetterTask = new HideSelectedLetterTask();

		getAreaList();
	}

	@Override
	public void onClick(View view) {
		// Setting empty text fires searchWatcher as any edit would.
		if (view.getId() == R.id.city_text_clean) {
			// 清除输入框内容
			searchInput.setText("");
		} else if (view.getId() == R.id.ll_location_city) {
			// 切换地区
			if (StringUtils.isEmpty(locationAreaId) || StringUtils.isEmpty(locationAreaName)) {
				// With no located area yet, the tap is ignored and the screen stays open.
				return;
			}

			// Only id and name are set; initial, tagCode and subAreas stay null in the returned
			// AreaInfo.
			AreaInfo areaInfo = new AreaInfo();
			areaInfo.areaId = locationAreaId;
			areaInfo.areaName = locationAreaName;

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("aModel", areaInfo);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 获取大区城市
	 */
	final void getAreaList() {
		// Request id 0 with empty parameters; the overlay becomes visible before the request, so a
		// retry from the reload listener shows it again.
		loadingLayout.setVisibility(View.VISIBLE);
		// 后台获取大区城市列表
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().areaListUrl, new RequestParams<>(),
				new AreaListCallback(this));
	}

	/**
	 * 过滤城市显示
	 *
	 * @param areaList
	 *            待过滤区号列表
	 * @param key
	 *            过滤关键字
	 */
	ArrayList<AreaInfo> filterAreas(ArrayList<AreaInfo> areaList, String key) {
		ArrayList<AreaInfo> newCityList = new ArrayList<AreaInfo>();
		// The key must consist entirely of common CJK ideographs (U+4E00 to U+9FA5), because
		// matches tests the whole string and + needs at least one; 北京 passes, while bj or an empty
		// key fails.
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher matcher = pattern.matcher(key);
		if (matcher.matches()) {
			for (int i = 0; i < areaList.size(); i++) {
				// A substring match on areaName keeps the input order, so 京 keeps every area whose
				// name contains it; every areaName must be non-null here.
				if (areaList.get(i).areaName.contains(key)) {
					newCityList.add(areaList.get(i));
				}
			}
		} else {
			// A non-matching key shows a hint toast and yields an empty list rather than the
			// unfiltered one.
			ToastUtil.show(getApplicationContext(), R.string.pavo_search_city_name);
		}
		return newCityList;
	}

	/**
	 * Without a network no LocationClient is created, leaving locationClient null, which onDestroy
	 * allows for.
	 */
	private void startLocation() {

		// 判断网络状态
		if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
			LogUtils.e("SelectCityActivity.doLocation(), network is not available.");
			locationCityText.setVisibility(View.GONE);
			locationGpsText.setText(getResources().getString(R.string.pavo_location_failed_net));
			return;
		} else {
			locationClient = new LocationClient(getApplicationContext());
			// Options come from the shared LocationLogHelper instance.
			LocationClientOption logOption = LocationLogHelper.getInstance().getLocationClientOption();
			locationClient.setLocOption(logOption);
			locationClient.registerLocationListener(new AreaFirstLocationListener(this));
			// start begins asynchronous locating; fixes are delivered to
			// AreaFirstLocationListener, not returned here.
			locationClient.start();
		}
		
	}

	/**
	 * 一级城市获取定位城市
	 *
	 * @param locationInfo
	 */
	void requestLocationCity(BDLocation locationInfo) {
		// locationCityUrl is a format template whose placeholder takes the location's city code;
		// the BDLocation itself also goes to the callback.
		String locationUrl = String.format(UrlManager.getInstance().getBaseUrl().locationCityUrl,locationInfo.getCityCode());
		RequestManager.getInstance().doRequest(0,locationUrl, new RequestParams<>(),
				new AreaLocationCallback(this, locationInfo));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(this.getClass().getName() + ".onActivityResult().");
		// 1001 is the request code for the sub-area list; other codes or a cancelled result leave
		// this screen open.
		if (1001 == requestCode && Activity.RESULT_OK == resultCode) {
			// 从子城市列表选择返回，并传递结果继续返回
			AreaInfo areaInfo = data.getParcelableExtra("aModel");
			// A missing aModel extra also leaves the screen open; otherwise the same parcel is
			// passed straight back to this activity's caller.
			if (areaInfo != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putParcelable("aModel", areaInfo);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}

		LogUtils.d(this.getClass().getName() + ".onActivityResult(). end");
	}

	@Override
	protected void onDestroy() {

		// Stopped only if created and running; the null check covers the no-network case.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		// The animation is set after super.finish, so every exit through this method, both result
		// paths included, uses it.
		super.finish();

		// 自定义动画
		overridePendingTransition(R.anim.anim_none, R.anim.anim_top_to_bottom);
	}

	/**
	 * 定时隐藏拖动选择的字母标志
	 */
	class HideSelectedLetterTask implements Runnable {

		/**
		 * Non-static, so run() hides the selectedLetterView of its enclosing activity. It is meant
		 * to be posted through hideLetterHandler.
		 */
		private HideSelectedLetterTask() {
		}

		@Override
		public void run() {
			selectedLetterView.setVisibility(View.GONE);
		}

	}

}
