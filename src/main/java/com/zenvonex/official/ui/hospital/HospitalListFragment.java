/*
 * Shows a city's hospitals either as a pull-to-refresh list with a banner header or as Baidu map
 * markers, and flips between the two views with a 3D animation. loadData reads the location held
 * by LocationService, or falls back to a default city, and calls loadHospitals to request the
 * tags. requestHospitalList later posts the city, the coordinates and the chosen tags, and
 * showHospitals fills the adapter and then either drops markers or geocodes the city name. The
 * selected tags are shared state: the popup callbacks reset or replace them, and helper methods
 * walk the tag tree's isChecked flags recursively. The user's own position is converted between
 * coordinate systems and turned with the orientation sensor.
 */
package com.zenvonex.official.ui.hospital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.SystemInfo;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HospitalAdapter;
import com.zenvonex.official.animation.Flip3dAnimation;
import com.zenvonex.official.entity.LocationInfo;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.location.LocationListener;
import com.zenvonex.official.location.LocationService;
import com.zenvonex.official.ui.home.BaseHomeFragment;
import com.zenvonex.official.ui.home.CitySelectActivity;
import com.zenvonex.official.ui.home.HospitalHomeFragment;
import com.zenvonex.official.ui.permission.PermissionChecker;
import com.zenvonex.official.view.ListViewLayout;
import com.zenvonex.official.view.appointview.TableDownNew;
import com.zenvonex.official.view.convenientbanner.ConvenientBanner;
import com.zenvonex.official.view.convenientbanner.holder.BannerHolder;
import com.zenvonex.official.view.selling.SellingTagPopupWindow;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.luck.picture.lib.permissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is itself the listener for sensor, banner page, geocoder, flip-animation, location,
 * tag-bar and tag-popup events, so all of those callbacks read and write the fields below.
 */
public class HospitalListFragment extends BaseHomeFragment implements SensorEventListener, ViewPager.OnPageChangeListener,
        OnGetGeoCoderResultListener, Flip3dAnimation.InterpolatedTimeListener, LocationListener, TableDownNew.TableDownListener, SellingTagPopupWindow.OnTagActionListener {

    private ImageView locationIcon;
    /**
     * Set in setUserVisibleHint; the location callbacks act, and the failure toast shows, only
     * while it is true.
     */
    private boolean userVisible;// 页面是否显示
    /**
     * The tag bar in the fragment's own layout; showTag and hideTag change its visibility unless
     * tagsLocked is set.
     */
    TableDownNew tableDown;
    ListViewLayout listViewLayout;
    // 为了实现翻转动画
    private LinearLayout mapContainer;
    /**
     * Set when a flip starts and cleared once interpolatedTime passes halfway, so the view swap
     * runs only once per animation even though the time callback fires many times.
     */
    private boolean isFlipping;
    /**
     * Toggled when a flip starts, so during the animation it already holds the view being switched
     * to.
     */
    private boolean showingList = true;
    public boolean initialLoad = true;

    // 定位相关
    private LocationInfo locationInfo;
    private TextureMapView mapView;
    BaiduMap baiduMap;// 百度地图控制
    private SensorManager sensorManager;// 传感器，获取朝向
    private MyLocationConfiguration.LocationMode locationMode; // 定位模式
    private MyLocationData myLocationData;// 当前位置信息封装
    /**
     * Overwritten on every sensor event, so the change threshold compares consecutive readings
     * rather than the last reading that was applied.
     */
    private Double lastSensorValue = 0.0;// 传感器上一次值
    private int direction = 0;// 拿到的方向信息
    private float accuracy = 0;// 定位的精确度范围
    /**
     * Written only by bd09_To_Gcj02; setupMyLocation and onSensorChanged read this pair when they
     * build MyLocationData.
     */
    private double gcjLatitude = 0;// 纠正后的纬度信息
    private double gcjLongitude = 0;// 纠正后的经度信息

    int selectedIndex = -1;
    BitmapDescriptor locationMarker;// 当前位置marker
    BitmapDescriptor hospitalIconUnselected;// 医院正常的气泡样式
    BitmapDescriptor hospitalIconSelected;// 医院选中的气泡样式
    InfoWindow infoWindow;
    /**
     * The markers added by resetOverlay, in the same order as hospitalsWithLatLng, so index i of
     * both lists refers to the same hospital.
     */
    List<Marker> markers;
    /**
     * While true, camera moves wait for a map-loaded callback instead of being applied at once.
     */
    boolean waitForMapLoad = true;

    /**
     * resetOverlay replaces this only when it receives points, so an empty result keeps the bounds
     * from the previous result.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * While true, the location-failure toast may still be shown; onGetLocationFailed clears it, so
     * the toast appears at most once per fragment instance.
     */
    private boolean locationToastShown = true;

    // 存放显示在地图上的数据
    List<OdbHospitalInfo> hospitalsWithLatLng = new ArrayList<>();

    // geocode查询
    private GeoCoder geoCoder = null;

    ArrayList<AvertInfo> banners = new ArrayList<AvertInfo>(); // banner 广告
    private View bannerHeader;
    ConvenientBanner banner;

    /**
     * Replaced by the city chosen in CitySelectActivity; requestHospitalList, loadBannerAdvert and
     * the geocode branch of showHospitals all dereference it.
     */
    AreaInfo areaInfo; // 城市信息
    private PermissionChecker permissionChecker;
    private RxPermissions permissionRequester;
    private Runnable permissionRunnable;
    private boolean firstPermissionCheck = true;
    /**
     * The same two permissions are built again inline in requestLocationPermission; this array is
     * the one used for the lacksPermissions checks in showMap.
     */
    static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * A tree of tag groups whose nodes carry isChecked flags and child tagList entries;
     * onSureClick reads only the group at index 2.
     */
    List<ProductNewTagInfo> tagGroups;
    /**
     * The tag codes in this set are appended to tagList in every hospital search. After
     * onSureClick it is the same object as checkedTags.
     */
    private Set<ProductNewTagInfo> selectedTags;
    private Set<ProductNewTagInfo> checkedTags;
    SellingTagPopupWindow tagPopupWindow;
    private RelativeLayout contentLayout;

    ListView hospitalListView;
    HospitalAdapter hospitalAdapter;
    List<OdbHospitalInfo> hospitals;
    TableDownNew headerTableDown;
    /**
     * When true, showTag and hideTag leave the pinned tag bar as it is.
     */
    boolean tagsLocked;
    int selectedTagCount = 0;
    Drawable arrowDrawable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_hospital;
    }

    @Override
    protected void initViews(View v) {
        locationIcon = v.findViewById(R.id.ivLocation);
        tableDown = v.findViewById(R.id.tdTag);
        tableDown.setReally(true);
        listViewLayout = v.findViewById(R.id.lvContent);
        mapContainer = v.findViewById(R.id.llMap);
        mapView = v.findViewById(R.id.mapView);

        // Inflated with no parent because initListeners later adds it to the list as the first
        // header.
        bannerHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_home_list_banner_header, null);
        banner = bannerHeader.findViewById(R.id.convenientBanner);
        banner.setOnPageChangeListener(this);
        baiduMap = mapView.getMap();

        // geocode初始化
        geoCoder = GeoCoder.newInstance();

        // 医院 marker 图标
        hospitalIconUnselected = BitmapDescriptorFactory.fromResource(R.drawable.hospital_icon_unselected);
        hospitalIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.hospital_icon_selected);

        markers = new ArrayList<>();

        arrowDrawable = ContextCompat.getDrawable(getContext(), R.drawable.basic_arrow_right);
        // The bounds fix the drawable at 30 by 30 pixels wherever it is drawn with explicit
        // bounds.
        arrowDrawable.setBounds(0, 0, 30, 30);

        contentLayout = v.findViewById(R.id.rlContent);

        // The popup reports reset and confirm clicks back to this fragment through
        // OnTagActionListener.
        tagPopupWindow = new SellingTagPopupWindow(getContext(), this);
    }

    @Override
    protected void initListeners() {
        geoCoder.setOnGetGeoCodeResultListener(this);
        LocationService.getInstance().setLocationListener(this);
        // The layout listener and every other listener set here gets the fragment itself, so the
        // callbacks can reach its fields.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));
        View headerView = View.inflate(getContext(), R.layout.header_view_two, null);
        headerTableDown = headerView.findViewById(R.id.tdTag);
        headerTableDown.setReally(false);
        hospitalListView = listViewLayout.getLvList();
        // Both headers are added here, before loadData sets the adapter, which older ListView
        // versions require. The banner comes first and the second tag bar after it.
        hospitalListView.addHeaderView(bannerHeader);
        hospitalListView.addHeaderView(headerView);
        tagPopupWindow.setOnDismissListener(new FilterDismissListener(this));
        hospitalListView.setOnScrollListener(new HospitalScrollListener(this));
        hospitalListView.setOnItemClickListener(new HospitalItemClickListener(this));
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
    }

    @Override
    protected void loadData() {
        // The pages are bound to the banners list object itself, which is empty when first created
        // here.
        banner.setPages(new NewsBannerHolderFactory(this), banners);
        banner.post(new DelayedMessageRunnable(this));
        LogUtils.e("HospitalListFragment >>>>> 执行了。。。");
        // Each call creates new collections, so tags, selections and hospitals from an earlier
        // load are dropped.
        tagGroups = new ArrayList<>();
        selectedTags = new HashSet<>();
        hospitals = new ArrayList<>();
        hospitalAdapter = new HospitalAdapter(getActivity(), getContext(), hospitals);
        listViewLayout.setAdapter(hospitalAdapter);
        listViewLayout.setPullLoadEnabled(false);
        listViewLayout.setPullRefreshEnabled(true);
        listViewLayout.setOnRefreshListener(new PullRefreshListener(this));

        // 设置百度坐标系
        SDKInitializer.setCoordType(CoordType.GCJ02);
        locationInfo = LocationService.getInstance().getLocationInfo();
        // With no location from LocationService, a default city is used and isLocationed stays at
        // its default, so the map's own-location layer is turned off below.
        if (locationInfo == null) {
            locationInfo = new LocationInfo();
            locationInfo.cityCode = "0010";
            locationInfo.cityName = "北京市";
        }

        // Dismissed by showHospitals once the list arrives.
        getProgressDialog().show();
        this.loadHospitals();
        if (locationInfo.isLocationed) {
            setupMyLocation();
        } else {
            baiduMap.setMyLocationEnabled(false);
        }
        // A destroyed or stale geocoder is replaced, and the new instance needs the listener again
        // because a fresh GeoCoder has none.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapView.onResume();
        initialLoad = false;
    }

    /**
     * Called by the host each time this page becomes shown or hidden, and it may run before the
     * views exist, hence the null checks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // The banner only auto-turns with more than one advert, moving every 4500 ms.
            if (banners != null && banners.size() > 1 && banner != null) {
                LogUtils.d("setUserVisibleHint===>>>>>start");
                banner.startTurning(4500);
            }
        } else {
            if (banners != null && banners.size() > 1 && banner != null) {
                LogUtils.d("setUserVisibleHint===>>>>>stop");
                banner.stopTurning();
            }
        }
        // 如果当前选项卡不可见，停止传感器、释放 geocode 并暂停地图
        if (!isVisibleToUser) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            // The geocoder is destroyed here and only loadData creates a new one.
            if (geoCoder != null) {
                geoCoder.destroy();
            }

            if (mapView != null) {
                mapView.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The sensor listener is removed and the map view destroyed before the superclass tears
        // the fragment down.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    final void loadBannerAdvert() {
        // Turning is stopped before the reload so the banner is not moving pages while the advert
        // list changes.
        if (banner.isTurning()) {
            banner.stopTurning();
        }
        // The URL template is filled with the current areaInfo.areaId, so areaInfo must be set
        // before this runs.
        String bannerUrl = String.format(UrlManager.getInstance().getBaseUrl().bannerAreaUrl, areaInfo.areaId);
        LogUtils.d("getBannerAvert bannerUrl>>>>>>" + bannerUrl);
        // The response is handled by BannerAdvertCallback.
        RequestManager.getInstance().doRequest(0, bannerUrl, new RequestParams<>(), new BannerAdvertCallback(this));
    }

    final void loadHospitals() {
        String loadHospitalTagUrl = UrlManager.getInstance().getBaseUrl().hospitalTagsUrl;
        // The tag URL uses locationInfo.cityCode, not areaInfo, so it follows the located or
        // default city rather than a chosen one.
        loadHospitalTagUrl = String.format(loadHospitalTagUrl, locationInfo.cityCode);
        // The response is handled by HospitalTagCallback.
        RequestManager.getInstance().doRequest(0, loadHospitalTagUrl, new RequestParams<>(), new HospitalTagCallback(this));
    }

    /**
     * Builds a JSON body of city, coordinates and tags and posts it to the search URL. The result
     * is handled by HospitalListCallback.
     */
    final void requestHospitalList() {
        RequestParams<JSONObject> params = new RequestParams<>();
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            object.put("cityCode", areaInfo.areaId);
            object.put("latitude", locationInfo.latitude);
            object.put("longitude", locationInfo.longitude);
            // tagList holds the tag bar's values first, then each selected tag's code. For
            // example, bar tags ["a"] and a selection holding code "x" give ["a","x"]. Selection
            // order follows HashSet iteration and duplicates are not removed.
            for (Object s : tableDown.getTags()) {
                jsonArray.put(s.toString());
            }
            if (selectedTags != null && selectedTags.size() > 0) {
                for (ProductNewTagInfo tag : selectedTags) {
                    jsonArray.put(tag.tagCode);
                }
            }
            object.put("tagList", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setJsonParams(object);
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().hospitalSearchUrl, params, new HospitalListCallback(this));
    }

    /**
     * Completes a search: it fills the list, then places markers or centres the map on the city.
     */
    void showHospitals(ArrayList<OdbHospitalInfo> list) {
        dismissProgressDialog();
        // A null or empty result shows one placeholder row built by getNoDataEntity, in adapter
        // mode 1.
        if (list != null && !list.isEmpty()) {
            hospitalAdapter.setData(list);
        } else {
            hospitalAdapter.setNoData(getNoDataEntity(), 1);
        }
        // Only hospitals with both coordinates become markers. When none have them, the city name
        // is geocoded instead and onGetGeoCodeResult moves the map.
        List<LatLng> latLngs = toLatLngs(list != null ? list : new ArrayList<OdbHospitalInfo>());
        if (latLngs.size() > 0) {
            resetOverlay(latLngs);
        } else {
            // 没有可显示的医院坐标时，定位到所选城市
            LogUtils.d("citySelected====>>>" + areaInfo.areaName);
            geoCoder.geocode(new GeoCodeOption().city(areaInfo.areaName).address(areaInfo.areaName));
        }
        // Runs on every path, so a pull-to-refresh always finishes even when no results come back.
        listViewLayout.onPullDownRefreshComplete();
    }

    /**
     * Returns a new one-element list whose only entry has isNoData set, so the adapter can draw an
     * empty-state row.
     */
    public List<OdbHospitalInfo> getNoDataEntity() {
        List<OdbHospitalInfo> noDataList = new ArrayList<>();
        OdbHospitalInfo info = new OdbHospitalInfo();
        info.isNoData = true;
        noDataList.add(info);
        return noDataList;
    }

    @Override
    public void filter(ProductNewTagInfo productNewTagInfo, int index) {
        // 更新列表头部的标题并重新请求
        headerTableDown.titleViews.get(index).setTitle(productNewTagInfo.tagName);
        headerTableDown.tableTitleUp();
        getProgressDialog().show();
        this.requestHospitalList();
    }

    @Override
    public void scroolToTop(boolean isToTop) {

    }

    /**
     * Shows the pinned tag bar, and for index 1 marks its second title as the active one with the
     * fold background.
     */
    @Override
    public void scrooToTop(int index) {
        tableDown.setVisibility(View.VISIBLE);
        listViewLayout.setSelectedIdndex(1);
        if (1 == index) {
            tableDown.selectedIndex = 1;
            tableDown.titleViews.get(1).setBackgroundResource(R.drawable.pavo_ic_new_fold);
            tableDown.titleViews.get(1).setCheckedWithIcon(true);
            tableDown.titleViews.get(1).setForceChecked(false);
        }
    }

    @Override
    public void selectCity(String cityCode) {
        listViewLayout.setSelectedIdndex(1);
        Intent intent = new Intent();
        intent.setClass(getContext(), CitySelectActivity.class);
        // Request code 1003 is matched in onActivityResult, and the current areaInfo is passed so
        // the picker can show it.
        intent.putExtra("city_from", 3);
        intent.putExtra("city_selected", areaInfo);
        startActivityForResult(intent, 1003);
        getActivity().overridePendingTransition(R.anim.anim_bottom_to_top, R.anim.anim_none);
    }

    @Override
    public void showPopupWindow() {
        listViewLayout.setSelectedIdndex(1);
        tagPopupWindow.showPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful city pick is handled, and data is then read without a null check.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            areaInfo = bundle.getParcelable("aModel");
            if (areaInfo != null) {
                // Both tag bars get the new city so the pinned bar and the list header bar stay in
                // step.
                headerTableDown.setCityCode(areaInfo);
                tableDown.setCityCode(areaInfo);
                getProgressDialog().show();
                requestHospitalList();
            }
        }
    }

    @Override
    public void onResetClick() {
        // Only the selection set is emptied; the tree's isChecked flags are left as they are.
        selectedTags.clear();
        getProgressDialog().show();
        requestHospitalList();
    }

    @Override
    public void onSureClick() {
        // collectCheckedTags returns the reused checkedTags field, so afterwards selectedTags and
        // checkedTags are the same object and the next collection clears and refills both. The
        // third top-level group (index 2) is the only one read here, so tagGroups needs at least
        // three entries.
        selectedTags = collectCheckedTags(tagGroups.get(2).tagList);
        tagPopupWindow.dismiss();
        getProgressDialog().show();
        requestHospitalList();
    }


    /**
     * Turns on the map's own-location layer, sets the current position and starts orientation
     * updates.
     */
    private void setupMyLocation() {
        baiduMap.setMyLocationEnabled(true);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, locationMarker));
        LogUtils.d("111location===>>>longitude:" + locationInfo.longitude + "-----latitude:" + locationInfo.latitude);
        // The stored location is treated as BD-09 and converted, because the map was switched to
        // GCJ-02 in loadData.
        bd09_To_Gcj02(this.locationInfo.longitude, this.locationInfo.latitude);
        LogUtils.d("222location===>>>longitude:" + gcjLongitude + "-----latitude:" + gcjLatitude);
        accuracy = this.locationInfo.currentAccracy;
        myLocationData = new MyLocationData.Builder().accuracy(this.locationInfo.currentAccracy).direction(direction).latitude(gcjLatitude).longitude(gcjLongitude).build();
        baiduMap.setMyLocationData(myLocationData);
        // Registered again on every call; it is removed in onDestroy and when the page is hidden.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 取消选择所有标签
     */
    void uncheckTags(List<ProductNewTagInfo> list) {
        for (ProductNewTagInfo tagInfo : list) {
            uncheckTag(tagInfo);
        }
    }

    /**
     * A checked node is cleared without visiting its children, and only unchecked nodes are
     * searched deeper. So with checked parent P and checked child C, only P is cleared.
     */
    private void uncheckTag(ProductNewTagInfo tagInfo) {
        if (tagInfo.isChecked) {
            tagInfo.isChecked = false;
        } else {
            ArrayList<ProductNewTagInfo> subTags = tagInfo.tagList;
            if (subTags != null && subTags.size() > 0) {
                for (ProductNewTagInfo tag : subTags) {
                    uncheckTag(tag);
                }
            }
        }
    }

    /**
     * 选中筛选项
     */
    void checkTags(List<ProductNewTagInfo> tagList) {
        for (ProductNewTagInfo tag : tagList) {
            checkTag(tag);
        }
    }

    /**
     * 遍历列表内选择标签
     */
    private void checkTag(ProductNewTagInfo tag) {
        for (ProductNewTagInfo selectedTag : selectedTags) {
            if (selectedTag.tagCode.equals(tag.tagCode)) {
                tag.isChecked = true;
            } else {
                ArrayList<ProductNewTagInfo> subList = tag.tagList;
                if (subList != null && subList.size() > 0) {
                    for (ProductNewTagInfo info : subList) {
                        checkTag(info);
                    }
                }
            }
        }
    }

    public void showTag() {
        if (!tagsLocked) {
            tableDown.setVisibility(View.VISIBLE);
        }
    }

    public void hideTag() {
        if (!tagsLocked) {
            tableDown.setVisibility(View.GONE);
        }
    }

    /**
     * 搜集被筛选的标签
     */
    Set<ProductNewTagInfo> collectCheckedTags(List<ProductNewTagInfo> tagList) {
        // The set is created lazily and cleared on each call, so a null or empty tagList returns
        // the emptied set.
        if (checkedTags == null) {
            checkedTags = new HashSet<>();
        }
        checkedTags.clear();
        if (tagList == null || tagList.size() == 0) {
            return checkedTags;
        }

        for (ProductNewTagInfo tag : tagList) {
            collectCheckedTag(tag);
        }
        return checkedTags;
    }

    /**
     * Stops at the first checked node on each branch, so checked children of a checked parent are
     * not collected.
     */
    private void collectCheckedTag(ProductNewTagInfo tag) {
        if (tag.isChecked) {
            checkedTags.add(tag);
        } else {
            ArrayList<ProductNewTagInfo> subList = tag.tagList;
            if (subList != null && subList.size() > 0) {
                for (ProductNewTagInfo info : subList) {
                    collectCheckedTag(info);
                }
            }
        }
    }

    private void startFlipAnimation() {
        isFlipping = true;
        // The pivot is the list view's centre, and this is used for the map flip too, since both
        // views fill the same space.
        float centerX = listViewLayout.getWidth() / 2.0f;
        float centerY = listViewLayout.getHeight() / 2.0f;
        // 创建 3D 旋转动画对象并传入旋转过程中的必要参数
        Flip3dAnimation mAnimation = new Flip3dAnimation(centerX, centerY, true);
        // 监听动画的插值时间
        if (mAnimation != null) {
            mAnimation.setInterpolatedTimeListener(this);
            // 设置为 true 以防止动画执行后恢复原状
            mAnimation.setFillAfter(true);
        }
        // Which view animates depends on the state before the toggle: the list leaves when it was
        // showing, otherwise the map leaves.
        if (showingList) {
            showingList = false;
            listViewLayout.startAnimation(mAnimation);
        } else {
            showingList = true;
            mapContainer.startAnimation(mAnimation);
        }
    }

    /**
     * When no location is known, this asks for or re-requests location before flipping; the flip
     * happens in every case.
     */
    public void showMap() {
        if (!locationInfo.isLocationed) {
            permissionRequester = new RxPermissions(getActivity());
            permissionChecker = new PermissionChecker(getActivity());
            // Only for the system and model checked here, a first check with missing permission
            // delays the request by one second through one reusable runnable.
            if (SystemInfo.SYS_MIUI.equals(SystemInfo.getSystem())) {
                if ("MI 3W".equals(SystemInfo.getSystemModel())) {
                    if (firstPermissionCheck && permissionChecker.lacksPermissions(LOCATION_PERMISSIONS)) {
                        // 如果第一次进入权限未授权，采取延迟处理
                        if (permissionRunnable == null) {
                            permissionRunnable = new PermissionRequestRunnable(this);
                        }
                        handler.postDelayed(permissionRunnable, 1000);
                    } else {
                        // 权限已授权，或者权限未授权但不是第一次进入
                        if (!permissionChecker.lacksPermissions(LOCATION_PERMISSIONS) && LocationService.getInstance().getLocationInfo() == null) {
                            // 有定位权限但未获取到定位信息的时候重新定位
                            LocationService.getInstance().setLocationListener(this);
                            LocationService.getInstance().requestLocation();
                        }
                    }
                } else {
                    // permissionRequester was created just above, which requestLocationPermission
                    // needs.
                    requestLocationPermission();
                }
            } else {
                requestLocationPermission();
            }
        }
        // 执行翻转动画
        startFlipAnimation();
    }

    /**
     * 申请地图定位权限
     */
    private void requestLocationPermission() {
        String[] perms = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        // The grant result is handled by LocationPermissionObserver.
        permissionRequester.request(perms)
                .subscribe(new LocationPermissionObserver(this));
    }

    @Override
    public void interpolatedTime(float interpolatedTime) {
        // The views are swapped past the halfway point of the flip, when the turning view is
        // edge-on.
        if (isFlipping && interpolatedTime > 0.5f) {
            if (!showingList) {
                // 切换到地图
                showTag();
                listViewLayout.setVisibility(View.GONE);
                listViewLayout.clearAnimation();
                mapContainer.setVisibility(View.VISIBLE);
                ((HospitalHomeFragment) getParentFragment()).locationView.setImageResource(R.drawable.org_ic_list);
            } else {
                hideTag();
                listViewLayout.setVisibility(View.VISIBLE);
                mapContainer.setVisibility(View.GONE);
                mapContainer.clearAnimation();
                ((HospitalHomeFragment) getParentFragment()).locationView.setImageResource(R.drawable.org_ic_map);
            }
            isFlipping = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // DATA_X is index 0, the azimuth in degrees for the orientation sensor.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // Only changes larger than one degree redraw. For example, 10.4 then 11.0 differs by 0.6
        // and is skipped, and 12.2 next differs by 1.2 and sets direction to 12 after the int
        // cast.
        if (Math.abs(x - lastSensorValue) > 1) {
            direction = (int) x;
            myLocationData = new MyLocationData.Builder().accuracy(accuracy).direction(direction).latitude(gcjLatitude).longitude(gcjLongitude).build();
            baiduMap.setMyLocationData(myLocationData);
        }
        lastSensorValue = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Clears hospitalsWithLatLng and rebuilds it in step with the returned points. An empty field
     * skips the hospital, but a non-numeric value throws NumberFormatException out of this method.
     */
    private List<LatLng> toLatLngs(List<OdbHospitalInfo> hospitals) {
        List<LatLng> items = new ArrayList<>();
        hospitalsWithLatLng.clear();
        for (int i = 0; i < hospitals.size(); i++) {
            if (TextUtils.isEmpty(hospitals.get(i).orgLatitude) || TextUtils.isEmpty(hospitals.get(i).orgLongitude)) {
                continue;
            }
            LatLng ll = new LatLng(Double.parseDouble(hospitals.get(i).orgLatitude), Double.parseDouble(hospitals.get(i).orgLongitude));
            LogUtils.d("Double====>>>" + Double.parseDouble(hospitals.get(i).orgLatitude) + " ::::: " + Double.parseDouble(hospitals.get(i).orgLongitude));
            items.add(ll);

            hospitalsWithLatLng.add(hospitals.get(i));
        }
        return items;
    }

    public void clearOverlay() {
        // The marker list is cleared together with the map overlays so that it does not keep
        // removed markers.
        baiduMap.clear();
        markers.clear();
    }

    /**
     * Replaces all markers with unselected drop-animated ones for the given points, then fits the
     * camera to their bounds.
     */
    public void resetOverlay(List<LatLng> hospitals) {
        // 重新添加覆盖物时，先清除之前的
        clearOverlay();
        // 将点的集合作为option参数传入给覆盖物类，添加进地图
        if (hospitals.size() > 0) {
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (int i = 0; i < hospitals.size(); i++) {
                MarkerOptions option = new MarkerOptions().position(hospitals.get(i)).icon(hospitalIconUnselected).animateType(MarkerOptions.MarkerAnimateType.drop);
                // addOverlay returns the general overlay type, which is a Marker for
                // MarkerOptions.
                Marker marker = (Marker) baiduMap.addOverlay(option);
                markers.add(marker);
                b.include(hospitals.get(i));
            }
            boundsBuilder = b;
        }
        // While the map is still loading, fitting the bounds is deferred to
        // MapLoadedBoundsCallback.
        if (waitForMapLoad) {
            baiduMap.setOnMapLoadedCallback(new MapLoadedBoundsCallback(this));
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
        }
    }

    @Override
    public void onGetLocationFailed() {
        if (userVisible && locationToastShown) {
            locationToastShown = false;
            ToastUtil.show(getActivity(), getString(R.string.permission_location));
        }
    }

    @Override
    public void onGetLocationSuccess(BDLocation bdLocation) {
        // The event's own location is not used; the value is read again from LocationService and
        // applied only while the page is shown.
        if (userVisible) {
            this.locationInfo = LocationService.getInstance().getLocationInfo();
            setupMyLocation();
        }
    }

    @Override
    public void onGetLocationOffLine(BDLocation bdLocation) {

    }

    /**
     * Forward conversion with x as longitude and y as latitude. It returns a new LocationInfo with
     * only latitude and longitude set.
     */
    public LocationInfo gcj02_To_Bd09(double x, double y) {
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double longitude = z * Math.cos(theta) + 0.0065;
        double latitude = z * Math.sin(theta) + 0.006;
        LocationInfo info = new LocationInfo();
        info.latitude = latitude;
        info.longitude = longitude;
        return info;
    }

    /**
     * Works out to about 52.3599, i.e. pi times 3000 divided by 180.
     */
    public static double xPi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * BD-09 坐标转 GCJ-02，结果存入 gcjLongitude / gcjLatitude
     */
    public void bd09_To_Gcj02(double x, double y) {
        // Subtracts the fixed offsets, then adjusts radius and angle in polar form. For example, x
        // = 0.0065 and y = 0.006 become 0 and 0, giving z = 0 and a result of 0, 0.
        x = x - 0.0065;
        y = y - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        gcjLongitude = z * Math.cos(theta);
        gcjLatitude = z * Math.sin(theta);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Removes every overlay and zooms to level 11 before the null check, so even a failed
        // geocode leaves an empty map at that zoom.
        baiduMap.clear();
        //定义地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(11.0f);
        baiduMap.setMapStatus(u);
        if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
            return;
        }
        // The move to the geocoded point waits for map load while waitForMapLoad is set, otherwise
        // it animates at once.
        if (waitForMapLoad) {
            baiduMap.setOnMapLoadedCallback(new MapLoadedCenterCallback(this, geoCodeResult));
        } else {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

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


    @Override
    protected void handleMessage(Message message) {
        // Message 1 resizes the banner to its measured width; other messages are ignored.
        switch (message.what) {
            case 1:
                // banner 的宽高比为 3:1
                int width = banner.getWidth();
                // Integer division keeps a 3:1 ratio, e.g. width 1080 gives 360 and 1000 gives
                // 333. RelativeLayout params assume the banner's parent is a RelativeLayout.
                int height = width / 3;
                LogUtils.d("222height====>>>>width:::" + width + ":::" + height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                banner.setLayoutParams(params);
                break;
            default:
                break;
        }
    }

    /**
     * One holder per banner page, owning a single ImageView that createView must build before
     * UpdateUI uses it.
     */
    public class BannerViewHolder implements BannerHolder<AvertInfo> {
        final HospitalListFragment fragment = HospitalListFragment.this;
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, final AvertInfo data) {
            // Loads the advert picture using the fragment's context rather than the context passed
            // in. The click listener is set again on each update so it carries the current advert.
            ImageLoaderUtil.getInstance().displayImage(getContext(), 0, data.picLink, imageView);
            imageView.setOnClickListener(new AdvertClickListener(this, data));
        }
    }
}
