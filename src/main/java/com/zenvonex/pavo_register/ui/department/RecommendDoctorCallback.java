/*
 * Handles the doctor-list HTTP response for the recommend-doctor fragment. It parses the JSON body
 * into a DoctorResult and calls exactly one of the fragment's loaded, empty or failed handlers.
 */
package com.zenvonex.pavo_register.ui.department;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.DoctorResult;

class RecommendDoctorCallback implements HttpResponseListener {

	final DeptRecommendDoctorFragemnt fragment;

	RecommendDoctorCallback(DeptRecommendDoctorFragemnt fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(HttpResponse httpResponse) {
		LeafLogger.error("getDoctorList onHttpSuccess >>>>> " + httpResponse.body);
		try {
			DoctorResult result = JSON.parseObject(httpResponse.body, DoctorResult.class);
			// Only code 1 counts as success. Any other code, or a parse exception (which is caught
			// below), falls through to onLoadFailed.
			if (result.code == 1) {
				if (result.results.size() > 0) {
					fragment.onDoctorsLoaded(result.results);
				} else {
					fragment.onEmptyResult();
				}
				// Returning here skips the shared failure call at the end of the method.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.onLoadFailed();
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getDoctorList onHttpFailed >>>>> ");
		fragment.onLoadFailed();
	}

}
