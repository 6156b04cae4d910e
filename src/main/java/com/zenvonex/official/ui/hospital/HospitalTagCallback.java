/*
 * Handles the filter-tag response for HospitalListFragment and starts the first load. With code 1
 * it stores the tag groups and feeds them to both filter bars and the tag popup. It then takes the
 * first tag of the first group as the current area and requests the banner adverts and the
 * hospital list. Other codes, empty bodies, failed parses and network errors show a message and
 * end the pull-to-refresh.
 */
package com.zenvonex.official.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.entity.ProductNewTagResult;
import com.zenvonex.pavo_register.entity.AreaInfo;

/**
 * 机构列表筛选标签回调
 */

class HospitalTagCallback implements ResultCallback {

    final HospitalListFragment fragment;

    HospitalTagCallback(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHospitalTag onSuccess >>>>> " +response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ProductNewTagResult result = JSON.parseObject(response.text, ProductNewTagResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            //获取筛选标签成功
                            fragment.tagGroups = result.results;
                            fragment.headerTableDown.setData(result.results, fragment);
                            fragment.tableDown.setData(result.results, fragment);
                            // Group index 2 supplies the popup's tag list, so a result needs at
                            // least three groups. With fewer, get(2) throws and the catch below
                            // leads to the generic failure message.
                            fragment.tagPopupWindow.setTag(fragment.tagGroups.get(2).tagList);
                            //加载tag后，默认选中一个tag
                            ProductNewTagInfo info = result.results.get(0).tagList.get(0);
                            if (fragment.areaInfo == null) {
                                fragment.areaInfo = new AreaInfo();
                            }
                            fragment.areaInfo.areaId = info.tagCode;
                            fragment.areaInfo.areaName = info.tagName;
                            fragment.headerTableDown.initByLocation(info);
                            fragment.tableDown.initByLocation(info);
                            // Both requests start only after areaInfo has been filled, so they run
                            // with the default area already in place.
                            fragment.loadBannerAdvert();
                            fragment.requestHospitalList();
                            break;
                        default:
                            fragment.showMessage(result.message);
                            fragment.listViewLayout.onPullDownRefreshComplete();
                            break;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment.showMessage(fragment.getString(R.string.msg_operate_failed));
        fragment.listViewLayout.onPullDownRefreshComplete();
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("getHospitalTag onFailed >>>>> " +e.toString());
        // A network failure also closes the progress dialog, which the code-1 path leaves to the
        // later list callback.
        fragment.dismissProgressDialog();
        ToastUtil.showNetError(fragment.getContext(), e);
        fragment.listViewLayout.onPullDownRefreshComplete();
    }
}
