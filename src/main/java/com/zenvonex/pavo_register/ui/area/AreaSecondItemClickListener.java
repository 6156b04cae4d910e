/*
 * Returns the tapped second-level area to the caller. A tap in the select_city_list view copies
 * the item's id and name into a new AreaInfo, sets it as the RESULT_OK result under "aModel" and
 * finishes. Null items and taps in other views do nothing.
 */
package com.zenvonex.pavo_register.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaInfo;

class AreaSecondItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSecondActivity activity;

    AreaSecondItemClickListener(AreaSecondActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
        if (aParent.getId() == R.id.select_city_list) {
            // This list has no header offset, so the position indexes subAreas directly.
            AreaInfo info = activity.subAreas.get(aPosition);
            if (info != null) {
                AreaInfo cInfo = new AreaInfo();
                cInfo.areaId = info.areaId;
                cInfo.areaName = info.areaName;

                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("aModel", cInfo);

                data.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }
}
