/*
 * Returns the tapped city to the caller. A tap in either the hot-city grid or the main city list
 * becomes an AreaInfo stored under the key aModel and set as an OK result, and then the activity
 * finishes.
 */
package com.zenvonex.official.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityNewCitiesBean;
import com.zenvonex.pavo_register.entity.AreaInfo;

class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectActivity activity;

    CitySelectItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.select_hot_city) {
            // Grid positions index hotCities directly.
            CityNewCitiesBean selectedCity = activity.hotCities.get(position);
            if (selectedCity != null) {
                AreaInfo aModel = new AreaInfo();
                aModel.areaId = selectedCity.cityCode;
                aModel.areaName = selectedCity.cityName;
                aModel.tagCode = selectedCity.tagCode;
                Intent in = new Intent();
                Bundle b = new Bundle();
                b.putParcelable("aModel", aModel);
                in.putExtras(b);
                activity.setResult(Activity.RESULT_OK, in);
                activity.finish();
            }
        } else if (parent.getId() == R.id.select_city_list) {
            // List positions are shifted by pageIndex, which is 1 while the hot-city header sits
            // above the cities and 0 in search mode. So position 3 with the header maps to
            // displayedCities[2].
            CityNewCitiesBean selectedCity = activity.displayedCities.get(position - activity.pageIndex);
            // Unlike in the hot grid, a city without a cityCode is ignored here and the screen
            // stays open.
            if (selectedCity != null && selectedCity.cityCode != null) {
                AreaInfo aModel = new AreaInfo();
                aModel.areaId = selectedCity.cityCode;
                aModel.areaName = selectedCity.cityName;
                aModel.tagCode = selectedCity.tagCode;
                Intent in = new Intent();
                Bundle b = new Bundle();
                b.putParcelable("aModel", aModel);
                in.putExtras(b);
                activity.setResult(Activity.RESULT_OK, in);
                activity.finish();
            }
        }
    }
}
