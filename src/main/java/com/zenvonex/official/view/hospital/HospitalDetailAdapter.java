/*
 * Builds the list header for an institution's detail page: an image pager, name, distance, hours,
 * phone and address, plus a button that opens an installed map app. fillHeader stores the
 * hospital, inflates the header and looks up its views, then refreshView fills them and rebuilds
 * the image pages before the header joins the list. refreshView needs fillHeader to have run,
 * because it uses those views and the hospital field. HospitalPageChangeListener reads
 * currentPage, imageCountView and pageViews to keep the "n of m" image counter current.
 */
package com.zenvonex.official.view.hospital;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.basic.util.PackageUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalInfo;
import com.zenvonex.official.view.selling.ListHeaderFiller;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检机构详情页ListView的HeaderAdapter
 */
public class HospitalDetailAdapter extends ListHeaderFiller<OdbHospitalInfo> implements View.OnClickListener {
    private TextView nameView, distanceView, timeView, addressView, telView;
    private ImageButton gpsButton;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private OdbHospitalInfo hospital;
    /**
     * These three fields are package-private because HospitalPageChangeListener reads and writes
     * them directly.
     */
    int currentPage;
    TextView imageCountView;
    List<View> pageViews;

    public HospitalDetailAdapter(Activity context) {
        super(context);
    }

    @Override
    protected void fillHeader(OdbHospitalInfo hospital, ListView listView) {
        this.hospital = hospital;
        // attachToRoot is false, so the list only supplies layout parameters here; the view is
        // attached later through addHeaderView.
        View headerView = inflater.inflate(R.layout.item_hospital_detail_header, listView, false);
        imageCountView = (TextView) headerView.findViewById(R.id.tvCount);
        viewPager = (ViewPager) headerView.findViewById(R.id.vpHospital);
        nameView = (TextView) headerView.findViewById(R.id.tvHospitalName);
        distanceView = (TextView) headerView.findViewById(R.id.tvDistance);
        addressView = (TextView) headerView.findViewById(R.id.tvAddress);
        timeView = (TextView) headerView.findViewById(R.id.tvTime);
        gpsButton = (ImageButton) headerView.findViewById(R.id.btnGps);
        telView = (TextView) headerView.findViewById(R.id.tvTel);
        // This adapter handles the click itself, and onClick picks the action by view id.
        gpsButton.setOnClickListener(this);
        refreshView();
        listView.addHeaderView(headerView);
    }

    /**
     * 更新页面
     */
    public void refreshView() {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        // Keeps a 750:470 width-to-height ratio to the screen width, multiplying before the
        // integer division: a 1080 px screen gives 1080*470/750 = 676.
        int imageHeight = wm.getDefaultDisplay().getWidth() * 470 / 750;

        // Each call builds a fresh page list and adapter, and also registers one more page change
        // listener on the pager.
        pageViews = new ArrayList<>();

        pagerAdapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, imageHeight);
        viewPager.setLayoutParams(lp);
        //设置滑动监听
        viewPager.addOnPageChangeListener(new HospitalPageChangeListener(HospitalDetailAdapter.this));
        //显示机构名称
        if (!StringUtils.isEmpty(hospital.orgName)) {
            nameView.setText(hospital.orgName);
        }
        //显示距离
        if (hospital.distance <= 0) {
            distanceView.setVisibility(View.INVISIBLE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
        }
        distanceView.setText(activity.getString(R.string.hospital_detail_distance, hospital.distance));
        if (!StringUtils.isEmpty(hospital.businessHours)) {
            timeView.setText(hospital.businessHours);
        } else {
            timeView.setText(activity.getString(R.string.hospital_detail_time_none));
        }
        //显示电话
        if (!StringUtils.isEmpty(hospital.orgPhone)) {
            telView.setText(hospital.orgPhone);
        }
        //显示地址
        if (!StringUtils.isEmpty(hospital.orgAddress)) {
            addressView.setText(hospital.orgAddress);
        } else {
            addressView.setText(activity.getString(R.string.hospital_detail_address_none));
        }
        //经纬度为0是无效位置,隐藏点击图标
        try {
            Double lat = Double.valueOf(hospital.orgLatitude);
            if (lat == 0.0 && Double.valueOf(hospital.orgLongitude) == 0.0) {
                gpsButton.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            gpsButton.setVisibility(View.INVISIBLE);
        }

        // All image pages share this single LayoutParams instance.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, imageHeight);
        if (hospital.orgPic != null && hospital.orgPic.size() > 0) {
            // The counter appears only with more than one image and starts at the first: 3 images
            // format it with 1 and 3.
            if (hospital.orgPic.size() > 1) {
                imageCountView.setVisibility(View.VISIBLE);
                imageCountView.setText(activity.getString(R.string.hospital_detail_img_count, 1, hospital.orgPic.size()));
            }
            for (int i = 0; i < hospital.orgPic.size(); i++) {
                ImageView imageView = new ImageView(activity.getApplicationContext());
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //如果机构图片为null,加载默认图片
                String ulr = hospital.orgPic.get(i);
                ImageLoaderUtil.getInstance().displayImage(activity, R.drawable.hospital_default, ulr, imageView);
                pageViews.add(imageView);
            }
        } else {
            ImageView imageView = new ImageView(activity.getApplicationContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundResource(R.drawable.hospital_default);
            pageViews.add(imageView);
        }

        // The adapter was given pageViews while it was still empty, and it holds that same list,
        // so it must be told the pages are now filled.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 打开地址
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param name      名称
     * @param address   地址
     */
    private void openMap(String longitude, String latitude, String name, String address) {
        // Without both coordinates the click does nothing.
        if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude)) {
            return;
        }
        String uri;
        // The map packages are tried in order and the first one installed is used. Here the name
        // is URI-encoded and passed with latitude and longitude as given.
        if (PackageUtil.isAvilible(activity.getApplicationContext(), "com.autonavi.minimap")) {
            uri = String.format("androidamap://viewMap?sourceApplication=examplecorp&poiname=%1$s&lat=%2$s&lon=%3$s&coordinate=gcj02",
                    Uri.encode(name), latitude, longitude);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(uri));
            activity.startActivity(intent);
        } else if (PackageUtil.isAvilible(activity.getApplicationContext(), "com.baidu.BaiduMap")) {
            // This app takes the location as "latitude,longitude", and both name and address are
            // URI-encoded.
            uri = String.format("baidumap://map/marker?coord_type=gcj02&src=\u793a\u4f8b\u516c\u53f8|examplecorp&location=%1$s,%2$s&title=%3$s&content=%4$s&traffic=on",
                    latitude, longitude, Uri.encode(name), Uri.encode(address));
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            activity.startActivity(intent);
        } else {//手机均未安装以上两个地图
            ToastUtil.show(activity.getApplicationContext(), R.string.map_empty_toast);
        }
    }

    /**
     * 轮播图适配器
     */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * This is the same list object as the outer pageViews, so pages added there appear here.
         */
        private List<View> pages;

        public ImagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        /**
         * 从容器中移除图片
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem added for this position.
            container.removeView(pages.get(position));
        }

        /**
         * 在容器中添加图片
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the GPS button is handled; other ids fall through with no action.
        switch (v.getId()) {
            case R.id.btnGps:
                openMap(hospital.orgLongitude, hospital.orgLatitude, hospital.orgName, hospital.orgAddress);
                break;
        }
    }
}
