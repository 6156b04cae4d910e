/*
 * Handles the doctor summary response for DocterDetailSummaryFragment. The parsed body is stored
 * in the fragment's summary field. With code 1 and non-null results it binds the text and hides
 * the loading layout; with code 1 and no results it shows the empty state.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.entity.DoctorSummary;

class SummaryDataCallback implements ResultCallback {
    final DocterDetailSummaryFragment fragment;

    SummaryDataCallback(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final NetResponse response) {
        try {//序列化JSON响应数据
            fragment.summary = JSON.parseObject(response.text, DoctorSummary.class);
            if (fragment.summary != null && fragment.summary.code == 1) {//解析成功
                if (fragment.summary.results != null) {
                    // bindSummary reads results without a null check, so the check above must come
                    // first.
                    fragment.bindSummary();
                    fragment.loadingLayout.setVisibility(View.GONE);
                } else {//获取简介为空
                    fragment.loadingLayout.onResultEmpty(fragment.handler);
                }
            } else {//获取失败
                // Any other code, a null parse result, an exception or a network failure shows the
                // loading layout's failed state.
                fragment.loadingLayout.onLoadingFailed(fragment.handler);
            }
        } catch (Exception e) {//解析失败
            e.printStackTrace();
            fragment.loadingLayout.onLoadingFailed(fragment.handler);
        }
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.e("HttpManager.doStringRequest(true, ). onError:");
        fragment.loadingLayout.onLoadingFailed(fragment.handler);
    }
}
