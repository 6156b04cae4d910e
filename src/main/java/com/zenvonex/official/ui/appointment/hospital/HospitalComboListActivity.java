/*
 * Shows one hospital's details and the health-check combos it offers. The hospital arrives as an
 * intent extra, and showHospitalInfo fills the header and builds one image view per photo for the
 * pager. A GET for the hospital's combos then goes to HospitalProductListCallback, and
 * deliverComboList is the static entry that passes a result on to the private showComboList. The
 * GPS button opens an installed map app at the hospital's coordinates, and the back button closes
 * the screen.
 */
package com.zenvonex.official.ui.appointment.hospital;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.HospitalProductAdapter;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.entity.HospitalProductInfo;
import com.zenvonex.official.entity.HospitalProductResult;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.EmptyListView;

import java.util.ArrayList;
import java.util.List;

public class HospitalComboListActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager imagePager;
    private ImagePagerAdapter imageAdapter;
    private ImageButton backButton;
    TextView imageCountText;
    private TextView hospitalNameText;
    private TextView distanceText;
    private TextView addressText;
    private TextView timeText;
    private ImageButton gpsButton;
    OdbHospitalInfo hospitalInfo;
    private LinearLayout titleLayout;
    private EmptyListView comboListView;
    private HospitalProductAdapter comboAdapter;
    /**
     * Height of the pager and of each image, in pixels, computed once from the screen width.
     */
    private int imageHeight;

    List<View> imageViews;
    List<HospitalProductInfo> products;

    int currentImageIndex;

    // Lets the request callback hand over the loaded combo list.
    static void deliverComboList(HospitalComboListActivity activity, HospitalProductResult result) {
        // showComboList fills the list and always closes the progress dialog opened before the
        // request.
        activity.showComboList(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_combo_list;
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnLeft);
        imageCountText = (TextView) findViewById(R.id.tvCount);
        imagePager = (ViewPager) findViewById(R.id.vpHospital);

        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        addressText = (TextView) findViewById(R.id.tvAddress);
        timeText = (TextView) findViewById(R.id.tvTime);
        gpsButton = (ImageButton) findViewById(R.id.btnGps);

        titleLayout = (LinearLayout) findViewById(R.id.llComboTitle);
        comboListView = (EmptyListView) findViewById(R.id.lvContent);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        gpsButton.setOnClickListener(this);
        comboListView.setOnItemClickListener(new ComboItemClickListener(this));
        imagePager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFromIntent binds adapters to the pager and list, so those views must already have
        // been looked up by initViews.
        this.initFromIntent();
    }

    private void initFromIntent() {
        hospitalInfo = (OdbHospitalInfo) this.getIntent().getExtras().getSerializable("hospital_info");

        // The list is created empty and bound to the pager before showHospitalInfo fills it,
        // because the adapter reads this same list.
        imageViews = new ArrayList<View>();
        imageAdapter = new ImagePagerAdapter(imageViews);
        imagePager.setAdapter(imageAdapter);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // height = w * 47 / 75
        imageHeight = wm.getDefaultDisplay().getWidth() * 470 / 750;

        products = new ArrayList<HospitalProductInfo>();
        comboAdapter = new HospitalProductAdapter(this, products);
        comboListView.setAdapter(comboAdapter);

        // Without the hospital extra, the header and list stay empty. With a hospital but an empty
        // org code, the header is shown, but no combos are requested and no progress dialog opens.
        if (hospitalInfo != null) {
            this.showHospitalInfo(hospitalInfo);
            if (!StringUtil.isEmpty(hospitalInfo.orgCode)) {
                this.getProgressDialog().show();
                this.loadHospitalCombos(hospitalInfo.orgCode);
            }
        }
    }

    /**
     * 显示机构信息
     * 
     * @param hospital
     */
    private void showHospitalInfo(OdbHospitalInfo hospital) {
        if (hospital == null) {
            return;
        }
        // 机构名称
        if (!StringUtil.isEmpty(hospital.orgName)) {
            hospitalNameText.setText(hospital.orgName);
        }
        // 距离
        if (hospital.distance <= 0) {
            distanceText.setVisibility(View.INVISIBLE);
        } else {
            distanceText.setVisibility(View.VISIBLE);
        }
        distanceText.setText(getString(R.string.select_hospital_distance,
                hospital.distance));
        // 地址
        if (!StringUtil.isEmpty(hospital.orgAddress)) {
            addressText.setText(hospital.orgAddress);
        } else {
            addressText.setText(getString(R.string.hospital_detail_address_none));
        }
        // 营业时间
        if (!StringUtil.isEmpty(hospital.businessHours)) {
            timeText.setText(getString(R.string.hospital_detail_time, hospital.businessHours));
        } else {
            timeText.setText(getString(R.string.hospital_detail_time_none));
        }
        // 经纬度
        try {
            // Double.valueOf throws on a null or non-numeric string, so a missing or malformed
            // coordinate hides the GPS button just as a 0,0 position does. A single zero
            // coordinate leaves the button visible.
            if (Double.valueOf(hospital.orgLatitude) == 0 && Double.valueOf(hospital.orgLongitude) == 0) {
                gpsButton.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            gpsButton.setVisibility(View.INVISIBLE);
        }
        // 图片显示
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
        imagePager.setLayoutParams(layoutParam);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);

        // With no photos, the pager gets one placeholder image so it is never empty.
        if (hospital.orgPic == null || hospital.orgPic.size() <= 0) {
            ImageView imageView = new ImageView(this.getApplicationContext());
            imageView.setLayoutParams(imageParam);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.hospital_default);
            imageViews.add(imageView);
        } else {
            // The count label is filled with page 1 and the total only when there are two or more
            // photos; with one photo it keeps its layout visibility.
            if (hospital.orgPic.size() > 1) {
                imageCountText.setVisibility(View.VISIBLE);
                imageCountText.setText(getString(
                        R.string.hospital_detail_img_count, 1,
                        hospital.orgPic.size()));
            }
            for (int i = 0; i < hospital.orgPic.size(); i++) {
                ImageView imageView = new ImageView(this.getApplicationContext());
                imageView.setLayoutParams(imageParam);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = hospital.orgPic.get(i);
                ImageLoaderHelper.getInstance().displayImage(
                        this,
                        R.drawable.hospital_default,
                        url,
                        imageView);
                imageViews.add(imageView);
            }
        }
        // Tells the pager the list has grown; getCount reads the list size on every call.
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the list URL template with the org code; the GET carries no parameters.
     */
    private void loadHospitalCombos(String orgCode) {
        String url = String.format(UrlProvider.getInstance().getBaseUrl().hospitalProductListUrl,
                orgCode);
        RequestManager.getInstance().doRequest(
                Request.Method.GET, url, new RequestParams<Object>(),
                new HospitalProductListCallback(this));
    }

    /**
     * 显示机构的组合列表
     * 
     * @param result
     */
    private void showComboList(HospitalProductResult result) {
        // A null result or null list leaves the list untouched, but the dialog is still dismissed
        // below.
        // The combos are the records of the first page of results.
        if (result != null && result.results != null && result.results.size() > 0
                && result.results.get(0).pageRecord != null) {
            // Replaces rather than appends, so a repeated load cannot duplicate combos.
            products.clear();
            products.addAll(result.results.get(0).pageRecord);
            comboListView.notifyDataSetChanged();

            // An empty first page hides the combo heading. Otherwise the heading shows, and
            // setListViewHeight is called after the rows change.
            if (products.size() == 0) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                comboListView.setListViewHeight();
            }
        }
        this.dismissDialog();
    }

    /**
     * Does nothing, not even show a toast, when either coordinate is empty. Of the two package
     * names checked, the first installed one is launched; the toast appears only when neither is
     * installed.
     */
    private void openMapNavigation(String longitude, String latitude, String hospitalName, String address) {
        if (!StringUtil.isEmpty(longitude) && !StringUtil.isEmpty(latitude)) {
            boolean isInstalledThird = false;
            if (AppUtil.isAvilible(this.getApplicationContext(), "com.autonavi.minimap")) {// 传入指定应用包名
                isInstalledThird = true;
                // The hospital name is URL-encoded, while latitude and longitude go in as given
                // and are marked as gcj02 coordinates.
                String uriString = String
                        .format("androidamap://viewMap?sourceApplication=samplehealth&poiname=%1$s&lat=%2$s&lon=%3$s&coordinate=gcj02",
                                Uri.encode(hospitalName), latitude, longitude);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(uriString));
                startActivity(intent); // 启动调用
            } else if (AppUtil.isAvilible(this.getApplicationContext(), "com.baidu.BaiduMap")) {
                isInstalledThird = true;
                // Here the location value puts latitude before longitude, and both name and
                // address are URL-encoded.
                String uriString = String
                        .format("baidumap://map/marker?coord_type=gcj02&src=示例健康|samplehealth&location=%1$s,%2$s&title=%3$s&content=%4$s&traffic=on",
                                latitude, longitude, Uri.encode(hospitalName), Uri.encode(address));
                Intent intent = new Intent();
                intent.setData(Uri.parse(uriString));
                startActivity(intent); // 启动调用
            }
            if (!isInstalledThird) {
                ToastUtil.show(this.getApplicationContext(), R.string.map_empty_toast);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                this.finish();
                break;
            case R.id.btnGps:
                // The stored strings are passed longitude first, matching the method's parameter
                // order.
                this.openMapNavigation(hospitalInfo.orgLongitude, hospitalInfo.orgLatitude, hospitalInfo.orgName,
                        hospitalInfo.orgAddress);
                break;
        }
    }

    /**
     * Serves the prebuilt views of the shared image list without creating any. Each view is its
     * own page key, so isViewFromObject compares by identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private List<View> images;

        public ImagePagerAdapter(List<View> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserted at index 0 of the container, and the same view object is returned as the
            // page key that destroyItem later removes.
            container.addView(images.get(position), 0);
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
