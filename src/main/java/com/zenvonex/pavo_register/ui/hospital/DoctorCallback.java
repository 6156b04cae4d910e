/*
 * Handles the recommended-doctor response for HospitalDoctorFragment through the fragment's own
 * methods: showDoctors for a code-1 result with doctors, onLoadEmpty for an empty code-1 list, and
 * onLoadFailed otherwise.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.DoctorResult;

class DoctorCallback implements HttpResponseListener {

	final HospitalDoctorFragment fragment;

	DoctorCallback(HospitalDoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.error("getRecommendDoctor onHttpSuccess >>>>> "
				+ response.body);
		// JSON解析
		try {
			DoctorResult result = JSON.parseObject(response.body,
					DoctorResult.class);
			if (result.code == 1) {
				if (result.results.size() > 0) {
					fragment.showDoctors(result.results);
				} else {
					fragment.onLoadEmpty();
				}
				// Returning keeps both code-1 outcomes from also reaching onLoadFailed below,
				// which is meant for non-1 codes and parse exceptions.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.onLoadFailed();
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getRecommendDoctor onHttpFailed >>>>> ");
		fragment.onLoadFailed();
	}
}
