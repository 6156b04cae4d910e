/*
 * Basic-info tab for one hospital. The first time the tab becomes visible, it loads the hospital
 * record, fills the text fields, folds a long description, and links the address row to a map app.
 * initData reads the hospital id from the activity intent. loadBasicInfo sends the request with
 * BasicInfoDataCallback as its callback, and showBasicInfo renders a record.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.HospitalBasicInfo;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

public class HospitalInfoFragment extends BaseFragment {

    private TextView levelView;
    private TextView addressView;
    private RelativeLayout addressLayout;
    private TextView trafficView;
    private TextView phoneView;
    private TextView totalView;
    LoadingLayout loadingLayout;
    TextView summaryView;

    private long hospitalId;


    @Override
    protected int getLayoutId() {
        return R.layout.pavo_fragment_hospital_basic_info;
    }

    @Override
    protected void initViews(View view) {
        loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
        loadingLayout.attachToView(view);

        levelView = (TextView) view.findViewById(R.id.tvLevel);// 级别
        addressView = (TextView) view.findViewById(R.id.tvAddress);// 地址
        addressLayout = (RelativeLayout) view.findViewById(R.id.rlAddress);//地址
        trafficView = (TextView) view.findViewById(R.id.tvTraffic);// 交通
        phoneView = (TextView) view.findViewById(R.id.tvPhone);// 电话
        totalView = (TextView) view.findViewById(R.id.tvTotal);// 科室及医生数量
        summaryView = (TextView) view.findViewById(R.id.tvSummary);// 简介

    }

    @Override
    protected void initListeners() {
        loadingLayout.setLoadListener(new InfoReloadListener(this));
    }

    @Override
    protected void initData() {
        // Default 0 marks a missing id, which loadBasicInfo refuses with a toast.
        hospitalId = getActivity().getIntent().getLongExtra("hospitalId", 0);
    }


    /**
     * Stops with a toast when the id is 0; otherwise it shows the loading overlay and requests the
     * info URL built from the id.
     */
    final void loadBasicInfo() {
        if (hospitalId == 0) {
            ToastUtil.show(getActivity(), R.string.pavo_toast_no_hospital_id);
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        String url = String.format(UrlManager.getInstance().getBaseUrl().basicInfoUrl, hospitalId);
        LogUtils.e("getHospitalBasicInfo >>>>> " + url);
        RequestManager.getInstance().doRequest(0, url, new RequestParams<>(), new BasicInfoDataCallback(this));
    }

    /**
     * A null record leaves the screen unchanged. Each text field is overwritten only when its
     * value is non-empty, so an empty value keeps the view's current text.
     */
    void showBasicInfo(HospitalBasicInfo data) {
        if (data == null) return;
        LogUtils.e("initView >>>>> ");
        if (!StringUtils.isEmpty(data.hospGraded)) {
            levelView.setText(data.hospGraded);
        }
        if (!StringUtils.isEmpty(data.address)) {
            addressView.setText(data.address);
        }
        if (!StringUtils.isEmpty(data.trafficRoute)) {
            trafficView.setText(data.trafficRoute);
        }
        if (!StringUtils.isEmpty(data.hospTel)) {
            phoneView.setText(data.hospTel);
        }
        // The counts are always formatted, even when zero; e.g. 20 departments and 150 doctors
        // fill the resource's two slots in that order.
        String total = String.format(getString(R.string.pavo_hospital_detail_dept_docter_count),
                data.departmentCount, data.doctorCount);
        totalView.setText(total);
        if (!StringUtils.isEmpty(data.hospDesc)) {
            summaryView.setText(data.hospDesc);
            // The text is clamped to three lines first, then the fold check is posted so it runs
            // after layout, when the line count is known.
            summaryView.setMaxLines(3);
            summaryView.post(new FoldTextLayoutListener(this));
        }
        // The listener captures this record, so each showBasicInfo call replaces it with the
        // latest data.
        addressLayout.setOnClickListener(new MapNavigateListener(this, data));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoad from BaseFragment limits the automatic load to the first time the tab is
        // shown.
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            loadBasicInfo();
        }
    }

    final void gotoMap(String longitude, String latitude, String address) {
        // Does nothing unless both coordinates are non-empty.
        if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude)) return;
        try {
            // A geo URI takes latitude first, so the arguments are reordered: e.g. latitude 31.2,
            // longitude 121.5 and address A give geo:31.2,121.5?q=A.
            String url = String.format("geo:%1$s,%2$s?q=%3$s", latitude, longitude, address);
            LogUtils.e("gotoMap >>>>> " + url);
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when no app handles geo URIs; that
            // case, like any other exception here, ends in this toast.
            ToastUtil.show(getContext(), R.string.map_empty_toast);
        }
    }
}
