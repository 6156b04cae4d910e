/*
 * Receives the city-code lookup for a HospitalListActivity. On a parsed result with code 1, it
 * stores the area id in the activity's cityCode before calling requestHospitalList, so the list
 * request sees the new code. A null result, a non-1 code, a parse exception or a transport failure
 * all show the same get-data-failed message.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.AreaLocationResult;

class CityCodeCallback implements HttpResponseListener{
	
	final HospitalListActivity activity;

	CityCodeCallback(HospitalListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onSuccess(HttpResponse response) {
		try {
			AreaLocationResult result = JSON.parseObject(response.body, AreaLocationResult.class);
			if (result != null && result.code == 1) {
				activity.cityCode = result.results.areaId;
				activity.requestHospitalList();
				// Returning here skips the error message below, which every other path reaches.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.showError(activity.getString(R.string.pavo_msg_http_error_get_data_failed));
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.error("getDYTCityCode onHttpFailed >>>>> ");
		activity.showError(activity.getString(R.string.pavo_msg_http_error_get_data_failed));
	}
}
