/*
 * Switches the city list between browse mode and search mode on each edit. An empty trimmed query
 * restores all cities along with the index, the location row and the hot-city header. Any other
 * query shows only the matching cities, without those extras. pageIndex tracks whether the header
 * is attached, and the item click subtracts it from list positions.
 */
package com.zenvonex.official.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;

class CitySearchTextWatcher implements TextWatcher {
    final CitySelectActivity activity;

    CitySearchTextWatcher(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The list is cleared first so both modes rebuild it from allCities instead of appending
        // to the previous result.
        activity.displayedCities.clear();
        if (StringUtils.isEmpty(editable.toString().trim())) {//退出查询模式
            activity.displayedCities.addAll(activity.allCities);
            activity.cityListAdapter.searchMode = 0;
            activity.letterListView.setVisibility(View.VISIBLE);//是否显示indexer
            activity.locationCityLayout.setVisibility(View.VISIBLE);
            // The header is re-added only after search mode has removed it, so repeated empty
            // edits don't add it twice.
            if (activity.pageIndex == 0) {
                activity.cityListView.addHeaderView(activity.hotCityHeader);
            }
            activity.pageIndex = 1;
            activity.cleanButton.setImageResource(R.drawable.pavo_icon_search);
            activity.cleanButton.setOnClickListener(null);
        } else {//进入查询模式
            // The filter uses the trimmed text, the same text the emptiness test uses.
            String key = activity.searchEdit.getText().toString().trim();
            activity.displayedCities.addAll(activity.getContainedCities(activity.allCities, key));
            activity.cityListAdapter.searchMode = 1;
            // INVISIBLE keeps the index's space in the layout, while GONE on the location row
            // frees its space.
            activity.letterListView.setVisibility(View.INVISIBLE);
            activity.locationCityLayout.setVisibility(View.GONE);
            activity.cityListView.removeHeaderView(activity.hotCityHeader);
            activity.pageIndex = 0;
            activity.cleanButton.setImageResource(R.drawable.nav_close);
            // The activity handles clicks on this button only in search mode; browse mode clears
            // the listener.
            activity.cleanButton.setOnClickListener(activity);
        }
        activity.cityListAdapter.notifyDataSetChanged();
    }
}
