/*
 * Receives a location fix and stops the location client, then shows a failure text or hands the
 * fix on. Server, network and criteria errors, and a fix with no city code, hide the city text and
 * put a failure message in the GPS text view. A usable fix goes to activity.requestLocationCity. A
 * null location is only logged and leaves the UI unchanged.
 */
package com.zenvonex.pavo_register.ui.area;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.location.LocationLogHelper;

class AreaFirstLocationListener implements BDLocationListener {
    final AreaFirstActivity activity;

    AreaFirstLocationListener(AreaFirstActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LogUtils.d("SelectCityActivity.doLocation.onReceiveLocation()");
        // Stopping the client before any branch runs ends location updates whatever the outcome,
        // including a null location.
        activity.locationClient.stop();

        if (location != null) {
            LogUtils.d("SelectCityActivity.doLocation.onReceiveLocation. "
                       + location.getLocType()
                       + ", "
                       + LocationLogHelper.getInstance().getLocationLogOnReceive(location));
            if (location.getLocType() == BDLocation.TypeServerError) {
                activity.locationCityText.setVisibility(View.GONE);
                activity.locationGpsText
                    .setText(activity.getResources().getString(R.string.pavo_location_failed_service));
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                activity.locationCityText.setVisibility(View.GONE);
                activity.locationGpsText
                    .setText(activity.getResources().getString(R.string.pavo_location_failed_net));
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                activity.locationCityText.setVisibility(View.GONE);
                activity.locationGpsText
                    .setText(activity.getResources().getString(R.string.pavo_location_failed_service));
            } else {
                if (!StringUtils.isEmpty(location.getCityCode())) {
                    // A fix without a city code cannot be resolved to a city, so it is treated
                    // like a service failure.
                    activity.requestLocationCity(location);
                } else {
                    activity.locationCityText.setVisibility(View.GONE);
                    activity.locationGpsText
                        .setText(activity.getResources().getString(R.string.pavo_location_failed_service));
                    LogUtils.e("SelectCityActivity.doLocation.onReceiveLocation. cityCode is empty. ");
                }
            }
        } else {
            LogUtils.e("SelectCityActivity.doLocation.onReceiveLocation. location == null. ");
        }
    }
}
