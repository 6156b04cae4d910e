/*
 * Turns the hospital basic-info reply into one of three states of the fragment's loading layout:
 * content shown with the layout hidden, empty, or failed. The fragment's handler is passed along
 * for the retry.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.entity.HospitalBasicInfoResult;

class BasicInfoDataCallback implements ResultCallback {

    final HospitalInfoFragment infoFragment;

    BasicInfoDataCallback(HospitalInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHospitalBasicInfo onHttpSuccess >>>>> " + response.text);
        try {
            HospitalBasicInfoResult result = JSON.parseObject(response.text, HospitalBasicInfoResult.class);
            // A null parse result throws here and is caught below, so it ends in the failed state,
            // as a code other than 1 does.
            if (result.code == 1) {
                // Code 1 with no results object counts as empty, not as failed.
                if (result.results != null) {
                    infoFragment.showBasicInfo(result.results);
                    infoFragment.loadingLayout.setVisibility(View.GONE);
                } else {
                    infoFragment.loadingLayout.onResultEmpty(infoFragment.handler);
                }
            } else {
                infoFragment.loadingLayout.onLoadingFailed(infoFragment.handler);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            infoFragment.loadingLayout.onLoadingFailed(infoFragment.handler);
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHospitalBasicInfo onHttpFailed >>>>> ");
        infoFragment.loadingLayout.onLoadingFailed(infoFragment.handler);
    }
}
