/*
 * Shows one hospital's details. It reads a serialized request from the launching intent and posts
 * it as JSON, with the account cookie, to the hospital detail URL. The returned info is rendered
 * into text fields, an image pager, a hospital map image and an embedded Baidu map with a marker.
 * The pager's page list is shared by reference between the activity and ImagePagerAdapter, so
 * pages appended in showHospitalInfo appear after notifyDataSetChanged. The last shown info is
 * kept so the GPS button can hand its coordinates, name and address to an installed external map
 * app.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.PackageUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalDetailInfo;
import com.zenvonex.official.entity.HospitalDetailRequest;
import com.zenvonex.official.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：体检详情
 */
public class HospitalDetailActivity extends BasicBaseActivity implements
        View.OnClickListener {

    /**
     * Built from the "hospital_info" intent extra and sent again unchanged when onSessionDone
     * runs.
     */
    private HospitalDetailRequest request;
    /**
     * Same list instance the adapter reads, so adding views here changes the pager's page count.
     */
    List<View> viewList;
    private ImagePagerAdapter adapter;
    private TextView nameText, distanceText, addressText, timeText;
    private ImageView mapImage;
    private ImageButton gpsButton;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Holds the latest detail passed to showHospitalInfo; onClick reads its coordinates, name and
     * address for the GPS button.
     */
    private HospitalDetailInfo info;
    private ImageButton backButton;
    TextView countText;
    int pageCount;
    private ViewPager viewPager;
    /**
     * Starts from AppSettings.retryCount but is replaced by selectImageSize in initListeners,
     * before the detail request is sent.
     */
    private int imageHeight = AppSettings.retryCount;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_hospital_detail;
    }

    @Override
    protected void findViews() {

        backButton = (ImageButton) findViewById(R.id.btnLeft);
        countText = (TextView) findViewById(R.id.tvCount);
        viewPager = (ViewPager) findViewById(R.id.vpHospital);
        nameText = (TextView) findViewById(R.id.tvHospitalName);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        addressText = (TextView) findViewById(R.id.tvAddress);
        timeText = (TextView) findViewById(R.id.tvTime);
        mapImage = (ImageView) findViewById(R.id.ivMap);
        gpsButton = (ImageButton) findViewById(R.id.btnGps);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
    }

    @Override
    protected void initData() {

        backButton.setOnClickListener(this);
        gpsButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
    }

    @Override
    protected void initListeners() {

        setFitsSystemWindows(this, false);

        // The extra is cast directly, so it must have been stored as a HospitalDetailRequest.
        request = (HospitalDetailRequest) getIntent().getExtras()
                .getSerializable("hospital_info");

        viewList = new ArrayList<View>();

        // The adapter starts with an empty list; pages are only added once detail data is shown.
        adapter = new ImagePagerAdapter(viewList);
        viewPager.setAdapter(adapter);

        // Marks coordinates given to the Baidu SDK as GCJ02, the same system named in the URIs
        // openMapApp builds for external map apps.
        SDKInitializer.setCoordType(CoordType.GCJ02);

        // Runs before the request so that showHospitalInfo sizes the pager and every page with the
        // screen-based height.
        selectImageSize();

        if (request != null) {
            // 请求详情
            requestHospitalDetail(request);
        }
    }

    /**
     * 轮播图高度按屏幕宽度 750:470 的比例计算
     */
    private void selectImageSize() {

        // Multiplying before dividing keeps precision under integer arithmetic: a 1080-pixel-wide
        // display gives 1080 * 470 / 750 = 507600 / 750 = 676 pixels, whereas 1080 / 750 * 470
        // would give 470.
        imageHeight = ((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() * 470 / 750;
    }

    /**
     * Baidu's MapView needs the host activity's lifecycle forwarded to it; each of these overrides
     * calls the superclass first, then the map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 功能：显示详情各条信息
     * 
     * @param info
     */
    void showHospitalInfo(HospitalDetailInfo info) {

        // Stored before any view work so onClick sees this detail even if a later step returns
        // early.
        this.info = info;

        // 医院名称
        if (!StringUtils.isEmpty(info.name)) {
            nameText.setText(info.name);
        }

        // 距离
        if (info.distance <= 0) {
            // The formatted distance text is still set below; only its visibility depends on the
            // value, so a zero or negative distance is set but not shown.
            distanceText.setVisibility(View.INVISIBLE);
        } else {
            distanceText.setVisibility(View.VISIBLE);
        }
        distanceText.setText(getString(R.string.hospital_detail_distance,
                info.distance));

        // 营业时间
        if (!StringUtils.isEmpty(info.businessHours)) {
            timeText.setText(info.businessHours);
        } else {
            timeText.setText(getString(R.string.hospital_detail_time_none));
        }

        // 地址
        if (!StringUtils.isEmpty(info.address)) {
            addressText.setText(info.address);
        } else {
            addressText.setText(getString(R.string.hospital_detail_address_none));
        }

        // 经纬度
        try {
            // Double.valueOf throws on null, empty or malformed strings, and the catch hides the
            // button then too; "0" with "0.0" hides it, while "0" with "116.4" keeps it.
            if (Double.valueOf(info.latitude) == 0
                    && Double.valueOf(info.longitude) == 0) {
                // 两个都为0时，隐藏定位图标
                gpsButton.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            gpsButton.setVisibility(View.INVISIBLE);
        }

        // 医院地图
        if (!StringUtils.isEmpty(info.hospMap)) {
            ImageLoaderUtil.getInstance().displayImage(this, 0, info.hospMap,
                    mapImage);
        }

        RelativeLayout.LayoutParams pageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        viewPager.setLayoutParams(pageLayoutParams);
        // One LayoutParams instance is shared by every page view created below, each with full
        // width and imageHeight.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);

        if (info.hospPic != null && info.hospPic.size() > 0) {

            // The counter starts at 1 of n and is only made visible for two or more images.
            if (info.hospPic.size() > 1) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(getString(R.string.hospital_detail_img_count,
                        1, info.hospPic.size()));
            }

            for (int i = 0; i < info.hospPic.size(); i++) {
                ImageView image = new ImageView(getApplicationContext());
                image.setLayoutParams(layoutParams);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = info.hospPic.get(i);
                // hospital_default is passed as the placeholder for each remote picture.
                ImageLoaderUtil.getInstance().displayImage(this,
                        R.drawable.hospital_default, url, image);
                viewList.add(image);
            }
        } else {
            // 医院轮播图默认显示
            ImageView image = new ImageView(getApplicationContext());
            image.setLayoutParams(layoutParams);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundResource(R.drawable.hospital_default);
            viewList.add(image);
        }

        // The adapter reads viewList directly, and ViewPager expects a notification whenever
        // getCount changes.
        adapter.notifyDataSetChanged();

        // The map is hidden when both strings are empty or a coordinate cannot be parsed.
        // Otherwise it is centred on the parsed point at zoom level 18.
        if (StringUtils.isEmpty(this.info.latitude)
                && StringUtils.isEmpty(this.info.longitude)) {
            // 经纬度都为空的情况下，隐藏地图view
            mapView.setVisibility(View.GONE);
        } else {
            // 医院百度地图
            mapView.setVisibility(View.VISIBLE);
            // If one coordinate is empty and the other is not, parsing fails here and the map is
            // hidden as well.
            LatLng latLng;
            try {
                latLng = new LatLng(Double.valueOf(this.info.latitude),
                        Double.valueOf(this.info.longitude));
            } catch (Exception e) {
                mapView.setVisibility(View.GONE);
                return;
            }
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(latLng).icon(
                    bitmap);
            // 在地图上添加Marker，并显示
            baiduMap.addOverlay(option);

            MapStatusUpdate update = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(latLng)
                            .zoom(18).build());
            baiduMap.setMapStatus(update);
        }

    }

    @Override
    protected void onSessionDone() {

        super.onSessionDone();
        requestHospitalDetail(request);
    }

    /**
     * 功能：分店信息详情
     * 
     */
    private void requestHospitalDetail(HospitalDetailRequest request) {

        // Shown before the asynchronous request; this method does not hide it.
        getProgressDialog().show();

        RequestParams mRequestParams = new RequestParams();
        mRequestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        JSONObject jModel = null;
        try {
            // fastjson turns the request into a JSON string, which org.json then parses into the
            // JSONObject the params take; on failure jModel stays null and is still passed on.
            jModel = new JSONObject(JSON.toJSONString(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRequestParams.setJsonParams(jModel);
        RequestManager.getInstance().doRequest(1,
                UrlManager.getInstance().getBaseUrl().hospitalDetailUrl, mRequestParams,
                new HospitalDetailCallback(this));
    }

    /**
     * 打开地图APP（优先高德地图，其次百度地图）标注医院位置
     * 
     * @param longitude
     * @param latitude
     * @param name
     * @param address
     */
    private void openMapApp(String longitude, String latitude, String name,
            String address) {

        // A missing coordinate makes the GPS button do nothing, with no toast.
        if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude))
            return;

        // Amap is checked first, so when both apps are installed the Baidu branch is not reached.
        if (PackageUtil.isAvilible(getApplicationContext(),
                "com.autonavi.minimap")) { // 判断是否安装高德地图
            // Only the name is URI-encoded; latitude and longitude go in as the raw strings.
            String uri = String
                    .format("androidamap://viewMap?sourceApplication=healthapp&poiname=%1$s&lat=%2$s&lon=%3$s&coordinate=gcj02",
                            Uri.encode(name), latitude, longitude);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(uri));
            startActivity(intent);

        } else if (PackageUtil.isAvilible(getApplicationContext(),
                "com.baidu.BaiduMap")) { // 判断是否安装百度地图

            // The location parameter takes latitude then longitude separated by a comma; name and
            // address are encoded as title and content.
            String uri = String
                    .format("baidumap://map/marker?coord_type=gcj02&src=示例健康|healthapp&location=%1$s,%2$s&title=%3$s&content=%4$s&traffic=on",
                            latitude, longitude, Uri.encode(name), Uri.encode(address));

            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } else {
            // Reached only when neither map app is installed.
            ToastUtil.show(getApplicationContext(), R.string.map_empty_toast);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btnLeft:
            finish();
            break;
        // Reads info, which is only set by showHospitalInfo.
        case R.id.btnGps:
            // 打开地图APP
            openMapApp(info.longitude, info.latitude, info.name, info.address);
            break;
        default:
            break;
        }
    }

    /**
     * Pages are the pre-built views in the shared list; this adapter neither creates nor recycles
     * views.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private List<View> views;

        public ImagePagerAdapter(List<View> views) {

            this.views = views;
        }

        /**
         * 删除指定项
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {

            // Removes the same view that instantiateItem added for this position.
            container.removeView(views.get(position));
        }

        /**
         * 实例化指定项
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is added at index 0 and returned as its own key, which isViewFromObject
            // checks by identity.
            container.addView(views.get(position), 0);

            return views.get(position);
        }

        @Override
        public int getCount() {

            // Follows the live size of the shared list, so it grows as showHospitalInfo appends
            // views.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }
    }
}
