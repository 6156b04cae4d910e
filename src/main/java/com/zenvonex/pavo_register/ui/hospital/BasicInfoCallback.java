/*
 * Handles the hospital basic-info response for a HospitalInfoFragment. It parses the body with
 * fastjson and moves the fragment's loading layout to one of three ends: content shown and the
 * layout hidden, the empty state, or the failed state. Both the empty and failed states are handed
 * the fragment's handler.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.HospitalBasicInfoResult;

class BasicInfoCallback implements HttpResponseListener {

	final HospitalInfoFragment fragment;

	BasicInfoCallback(HospitalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.error("getHospitalBasicInfo onHttpSuccess >>>>> "
				+ response.body);
		// JSON解析
		try {
			HospitalBasicInfoResult result = JSON.parseObject(response.body,
					HospitalBasicInfoResult.class);
			// A code other than 1, an exception or a transport failure shows the failure state.
			if (result.code == 1) {// 请求成功
				if (result.results != null) {
					// showBasicInfo runs before the loading layout is hidden, so the content is
					// already filled in when it becomes visible.
					fragment.showBasicInfo(result.results);
					fragment.loadingLayout.setVisibility(View.GONE);
				} else {
					// 没有简介
					fragment.loadingLayout.onResultEmpty(fragment.handler);
				}
			} else {
				// 请求失败
				fragment.loadingLayout.onLoadingFailed(fragment.handler);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// 请求失败
			fragment.loadingLayout.onLoadingFailed(fragment.handler);
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getHospitalBasicInfo onHttpFailed >>>>> ");
		// 请求失败
		fragment.loadingLayout.onLoadingFailed(fragment.handler);
	}
}
