/*
 * Turns taps on the first-level area screen into a result or a second step. A tap in the hot-city
 * grid, or on a list area without sub-areas, returns that area to the caller with RESULT_OK under
 * "aModel" and finishes the activity. A list area with sub-areas opens AreaSecondActivity for
 * result instead, passing its children and the activity's stored location fields. Null items, and
 * list items with a null areaId, are ignored.
 */
package com.zenvonex.pavo_register.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaInfo;

import java.util.ArrayList;

class AreaFirstItemClickListener implements AdapterView.OnItemClickListener {
    final AreaFirstActivity activity;

    AreaFirstItemClickListener(AreaFirstActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
        if (aParent.getId() == R.id.select_hot_city) {
            AreaInfo info = activity.hotCities.get(aPosition);
            if (info != null) {
                // Only the id and name are copied into a fresh AreaInfo, so the returned "aModel"
                // parcel carries just those two fields.
                AreaInfo buildInfo = new AreaInfo();
                buildInfo.areaId = info.areaId;
                buildInfo.areaName = info.areaName;
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("aModel", buildInfo);
                data.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } else if (aParent.getId() == R.id.select_city_list) {
            // -1 去头部的
            AreaInfo info = activity.filteredAreas.get(aPosition - activity.mode);
            if (info == null || info.areaId == null) {
                return;
            }
            // A null or empty subAreas list marks a leaf area, which is returned directly.
            if (info.subAreas == null || info.subAreas.size() <= 0) {
                AreaInfo areaInfo = new AreaInfo();
                areaInfo.areaId = info.areaId;
                areaInfo.areaName = info.areaName;
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("aModel", areaInfo);
                data.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                // AreaListCallback fills areasByInitial under each parent's areaId, and only for
                // parents that have children, so this lookup matches the else branch.
                ArrayList<AreaInfo> subAreas = activity.areasByInitial.get(info.areaId);
                Intent data = new Intent(activity.getApplicationContext(),
                    AreaSecondActivity.class);
                data.putParcelableArrayListExtra("sub_area", subAreas);
                data.putExtra("first_area_id", info.areaId);
                data.putExtra("first_area_name", info.areaName);
                data.putExtra("locationCityCode", activity.locationAreaId);
                data.putExtra("locationCityName", activity.locationAreaName);
                data.putExtra("LocationLon", activity.locationLon);
                data.putExtra("LocationLat", activity.locationLat);
                activity.startActivityForResult(data, 1001);
            }
        }
    }
}
