/*
 * Handles the server reply that maps a location fix to an area. A reply with code 1 and a
 * non-empty areaId and areaName stores the area and the fix's coordinates on the activity and
 * shows the name. Any other reply hides the city text and shows the "no city" message. A parse
 * exception or a request failure hides it too but shows the network-failure message instead.
 */
package com.zenvonex.pavo_register.ui.area;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaLocationInfo;
import com.zenvonex.pavo_register.entity.AreaLocationResult;

class AreaLocationCallback implements ResultCallback {
    final AreaFirstActivity activity;
    /**
     * The fix that produced this request, kept so its coordinates can be stored once the server
     * answers.
     */
    final BDLocation location;

    AreaLocationCallback(AreaFirstActivity aActivity, BDLocation aLocation) {
        this.activity = aActivity;
        this.location = aLocation;
    }

    @Override
    public void onSuccess(NetResponse aResponse) {
        boolean isError = false;
        try {
            AreaLocationResult result = JSON.parseObject(aResponse.text, AreaLocationResult.class);
            if (result != null && result.code == 1) {
                AreaLocationInfo info = result.results;
                if (info != null && !StringUtils.isEmpty(info.areaId)) {
                    // These fields are assigned before the name is checked, so with an empty name
                    // they stay set while the error text is shown.
                    activity.locationAreaId = info.areaId;
                    activity.locationAreaName = info.areaName;
                    // Coordinates are kept as decimal strings; AreaFirstItemClickListener forwards
                    // them as the LocationLat and LocationLon extras.
                    activity.locationLat = Double.toString(location.getLatitude());
                    activity.locationLon = Double.toString(location.getLongitude());
                    if (!StringUtils.isEmpty(activity.locationAreaId) && !StringUtils.isEmpty(activity.locationAreaName)) {
                        activity.locationCityText.setText(activity.locationAreaName);
                    } else {
                        isError = true;
                    }
                } else {
                    isError = true;
                }
            } else {
                isError = true;
            }

            // isError gathers the three rejection paths into one UI update.
            if (isError) {
                activity.locationCityText.setVisibility(View.GONE);
                activity.locationGpsText.setText(activity.getResources()
                    .getString(R.string.pavo_location_failed_no_city));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.locationCityText.setVisibility(View.GONE);
            activity.locationGpsText.setText(activity.getResources()
                .getString(R.string.pavo_location_failed_net));
        }
    }

    @Override
    public void onFailed(VolleyError aError) {
        activity.locationCityText.setVisibility(View.GONE);
        activity.locationGpsText.setText(activity.getResources().getString(
            R.string.pavo_location_failed_net));
    }
}
