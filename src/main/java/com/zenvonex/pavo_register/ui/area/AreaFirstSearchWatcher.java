/*
 * Rebuilds activity.filteredAreas after every edit of the search box and switches the screen
 * between browse and search mode. Empty text restores all areas, the header, the letter index and
 * the location row, and sets mode to 1. Otherwise filterAreas results are shown without them and
 * mode is set to 0. AreaFirstItemClickListener subtracts that value from clicked positions.
 */
package com.zenvonex.pavo_register.ui.area;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.pavo_register.entity.AreaInfo;

import java.util.List;

class AreaFirstSearchWatcher implements TextWatcher {
    final AreaFirstActivity activity;

    AreaFirstSearchWatcher(AreaFirstActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing first lets both branches refill the same list object the adapter draws from;
        // notifyDataSetChanged at the end then redraws it.
        activity.filteredAreas.clear();
        if (StringUtils.isEmpty(s.toString())) {
            activity.filteredAreas.addAll(activity.allAreas);
            activity.areaAdapter.searchMode = 0;
            activity.letterList.setVisibility(View.VISIBLE);
            activity.locationCityLayout.setVisibility(View.VISIBLE);
            activity.areaList.addHeaderView(activity.headerView);
            activity.mode = 1;
        } else {
            String keywords = activity.searchInput.getText().toString();
            List<AreaInfo> list = activity.filterAreas(activity.allAreas, keywords);
            activity.filteredAreas.addAll(list);
            activity.areaAdapter.searchMode = 1;
            activity.letterList.setVisibility(View.INVISIBLE);
            activity.locationCityLayout.setVisibility(View.GONE);
            activity.areaList.removeHeaderView(activity.headerView);
            activity.mode = 0;
        }
        activity.areaAdapter.notifyDataSetChanged();
    }
}
