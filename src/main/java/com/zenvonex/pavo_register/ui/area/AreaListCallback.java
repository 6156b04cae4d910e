/*
 * Parses the full area list from the server and fills the activity's shared collections. The "-1"
 * entry feeds hotCities; every other entry goes to allAreas, and its children go to
 * areasByInitial. The first-seen initials become the letter index. Afterwards filteredAreas is
 * seeded with all areas and initialPositions maps each initial to its first row. The hot-city
 * header is then sized to fit its rows. A parse error shows a toast, and a request failure
 * switches the loading layout to its failed state.
 */
package com.zenvonex.pavo_register.ui.area;

import android.view.View;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.entity.AreaResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class AreaListCallback implements ResultCallback {
    final AreaFirstActivity activity;

    AreaListCallback(AreaFirstActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onSuccess(NetResponse aResponse) {
        LogUtils.d("getAllCityList>>>>>>" + aResponse.text);
        try {
            AreaResult result = JSON.parseObject(aResponse.text, AreaResult.class);

            // Only code 1 fills the lists; any other code returns without touching the loading
            // layout.
            if (1 == result.code) {
                // letList keeps initials in first-seen order for the letter index, while
                // initialSet only drops repeats; areas with initials A, A, B give ["A","B"].
                List<String> letList = new ArrayList<String>(26);
                HashSet<String> initialSet = new HashSet<String>();
                AreaInfo cInfo;
                for (int i = 0; i < result.results.size(); i++) {
                    cInfo = result.results.get(i);
                    // areaId "-1" holds the hot cities
                    if ("-1".equals(cInfo.areaId)) {
                        activity.hotCities.addAll(cInfo.subAreas);
                    } else {
                        activity.allAreas.add(cInfo);

                        // Children are copied into a new list keyed by the parent's areaId, which
                        // AreaFirstItemClickListener reads when opening AreaSecondActivity.
                        if (cInfo.subAreas != null && cInfo.subAreas.size() > 0) {
                            ArrayList<AreaInfo> tmp = new ArrayList<AreaInfo>();
                            tmp.addAll(cInfo.subAreas);
                            activity.areasByInitial.put(cInfo.areaId, tmp);
                        }
                        if (!StringUtils.isEmpty(cInfo.initial)
                            && !initialSet.contains(cInfo.initial)) {
                            initialSet.add(cInfo.initial);
                            letList.add(cInfo.initial);
                        }
                    }
                }
                activity.filteredAreas.addAll(activity.allAreas);
                // If no area had an initial, the letter index keeps whatever letters it had
                // before.
                if (letList.size() > 0) {
                    activity.letters = letList.toArray(new String[letList.size()]);
                    activity.letterList.setB(activity.letters);
                    activity.letterList.invalidate(); // 刷新字母列表
                }

                letList.clear();
                initialSet.clear();
                // The empty state appears only when both the area list and the hot cities are
                // empty.
                if (((activity.filteredAreas == null || activity.filteredAreas.size() == 0) && (activity.hotCities == null || activity.hotCities
                    .size() == 0))) {
                    activity.loadingLayout.onResultEmpty(activity.handler);
                } else {
                    // 刷新城市列表
                    activity.loadingLayout.setVisibility(View.GONE);

                    if (activity.filteredAreas != null && activity.filteredAreas.size() > 0) {
                        activity.areaAdapter.notifyDataSetChanged();
                        String initial1;
                        String initial2;
                        // Stores the index of the first area in each run of equal initials, which
                        // AreaFirstLetterListener jumps to. At i = 0 the previous initial is taken
                        // as " ", so the first area's initial is stored; initials A, A, B give A→0
                        // and B→2.
                        for (int i = 0; i < activity.filteredAreas.size(); i++) {
                            initial1 = activity.filteredAreas.get(i).initial;
                            initial2 = (i - 1) >= 0 ? activity.filteredAreas.get(i - 1).initial : " ";
                            if (!initial2.equals(initial1)) {
                                activity.initialPositions.put(initial1, i);
                            }
                        }
                    }
                    if (activity.hotCities != null && activity.hotCities.size() > 0) {
                        activity.hotCityAdapter.notifyDataSetChanged();
                        // The header's view type is kept, so the list never recycles it as a city row.
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER);
                        // The header height is a 48 dp location row plus 42 dp per hot-city row,
                        // converted to pixels.
                        int locationHeight = DeviceInfo.dip2px(
                            activity.getApplicationContext(), 48.0F);
                        int itemHeight = DeviceInfo.dip2px(activity.getApplicationContext(), 42.0F);
                        // hot cities are laid out three per row
                        int lines = activity.hotCities.size() % 3 > 0 ? activity.hotCities
                            .size() / 3 + 1
                            : activity.hotCities.size() / 3;
                        params.height = locationHeight + itemHeight * lines;
                        activity.headerView.setLayoutParams(params);
                        activity.headerView.invalidate();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(activity.getApplicationContext(),
                R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    @Override
    public void onFailed(VolleyError aError) {
        // A transport failure passes the activity handler to the loading layout's failed state.
        LogUtils.e("area onHttpFailed >>>>> ");
        activity.loadingLayout.onLoadingFailed(activity.handler);
    }
}
