/*
 * Handles the department-list response for HospitalDeptFragment. A code-1 result with entries is
 * added to the left-hand list, its first row is marked current, and that row's sub-departments are
 * shown before the loading layout is hidden. An empty code-1 list shows the empty state; a non-1
 * code, a parse exception or a transport failure shows the failed state.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.DeptListResult;

class DeptListCallback implements HttpResponseListener {

	final HospitalDeptFragment fragment;

	DeptListCallback(HospitalDeptFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.error("getHospitalDeptList onHttpSuccess >>>>> "
				+ response.body);
		// JSON解析
		try {
			DeptListResult result = JSON.parseObject(response.body,
					DeptListResult.class);
			if (result.code == 1) {// 请求成功
				if (result.results.size() > 0) {
					// Each success appends to leftItems without clearing it.
					fragment.leftItems.addAll(result.results);
					// setCruPosition(0) and showSubDepartments(0) both use index 0, so the
					// highlighted row matches the sub-departments shown.
					fragment.leftAdapter.setCruPosition(0);
					fragment.leftAdapter.notifyDataSetChanged();

					fragment.showSubDepartments(0);

					fragment.loadingLayout.setVisibility(View.GONE);
				} else {
					// 没有科室
					fragment.loadingLayout.onResultEmpty(fragment.handler);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 请求失败
		fragment.loadingLayout.onLoadingFailed(fragment.handler);
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getHospitalDeptList onHttpFailed >>>>> ");
		fragment.loadingLayout.onLoadingFailed(fragment.handler);
	}
}
