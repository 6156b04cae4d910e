/*
 * Turns the full city list response into CitySelectActivity state. It matches the device location
 * to a city, splits the sections into hot cities and indexed cities, builds the side index letters
 * and the letter-to-position map, and sizes the hot-city header. Each section passes through the
 * location match first, then goes either into hotCities or into allCities plus letterList. The
 * loading layout shows empty for no results, shows failed for a null or non-1 response or a
 * network error, and is hidden otherwise; a parse exception only shows a toast.
 */
package com.zenvonex.official.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenvonex.official.entity.CityNewCitiesBean;
import com.zenvonex.official.entity.CityNewListBean;
import com.zenvonex.official.entity.CityNewResult;
import com.zenvonex.official.location.LocationService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CityListCallback implements ResultCallback {
    final CitySelectActivity activity;

    CityListCallback(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getAllCityList sucess>>>>>>" + response.text);

        try {
            CityNewResult data = JSON.parseObject(response.text, CityNewResult.class);
            // The location is read once per response, and if it is null no city is matched and the
            // location row stays as it was.
            activity.locationInfo = LocationService.getInstance().getLocationInfoBaidu();

            if (data != null && data.code == 1) {
                if (data.results != null && data.results.size() > 0) {

                    List<String> letterList = new ArrayList<>(26);
                    Set<String> cnStrList = new HashSet<>();

                    for (CityNewListBean source : data.results) {

                        // Once a match is found, later sections skip this loop, but within the
                        // section that matched, a later matching item replaces the earlier one.
                        if (!activity.locationCityMatched) {
                            for (CityNewCitiesBean item : source.cityList) {
                                if (activity.locationInfo != null && item.baiduCityCode.equals(activity.locationInfo.cityCode)) {
                                    activity.locationCityBean = item;
                                    activity.locationCityMatched = true;
                                    activity.locationCityContainer.setVisibility(View.VISIBLE);
                                    activity.locationCityView.setVisibility(View.VISIBLE);
                                    activity.locationCityView.setText(item.cityName);
                                    activity.locationCityContainer.invalidate();
                                }
                            }
                        }

                        // A section goes to hotCities only if its name equals this literal and it
                        // has no index char. Such sections add nothing to allCities or to the
                        // index letters.
                        if ("热门城市".equals(source.classifyName) && TextUtils.isEmpty(source.classifyIndexChar)) {
                            activity.hotCities.addAll(source.cityList);
                        } else {
                            if (source.cityList != null && source.cityList.size() > 0) {
                                for (int i = 0; i < source.cityList.size(); ++i) {
                                    CityNewCitiesBean item = source.cityList.get(i);
                                    activity.allCities.add(item);
                                }
                            }

                            // cnStrList is only used to test for repeats, while letterList keeps
                            // first-seen order. Sections sharing a letter therefore yield one
                            // index entry: A, A, B gives [A, B].
                            if (!StringUtils.isEmpty(source.classifyIndexChar) && !cnStrList.contains(source.classifyIndexChar)) {
                                cnStrList.add(source.classifyIndexChar);
                                letterList.add(source.classifyIndexChar);
                            }
                        }
                    }

                    // displayedCities starts as every indexed city; the search watcher later
                    // refills it from allCities.
                    activity.displayedCities.addAll(activity.allCities);

                    // If there are no letters, the index view keeps whatever letters it had
                    // before.
                    if (letterList.size() > 0) {

                        activity.letters = letterList.toArray(new String[letterList.size()]);
                        activity.letterListView.setB(activity.letters);
                        activity.letterListView.invalidate();
                    }

                    letterList.clear();
                    cnStrList.clear();

                    if ((activity.displayedCities == null || activity.displayedCities.size() == 0)
                            && (activity.hotCities == null || activity.hotCities.size() == 0)) {
                        activity.loadingLayout.onResultEmpty(activity.handler);
                    } else {
                        activity.loadingLayout.setVisibility(View.GONE);

                        //indexer

                        if (activity.displayedCities != null && activity.displayedCities.size() > 0) {
                            activity.cityListAdapter.notifyDataSetChanged();

                            // Maps each cityChar to the position of its first city by comparing
                            // each entry with the previous one, using a blank for position 0. For
                            // example, chars A, A, B, B, C give A→0, B→2, C→4. Cities sharing a
                            // char must be adjacent, or a later run overwrites the earlier
                            // position.
                            for (int i = 0; i < activity.displayedCities.size(); ++i) {
                                String char_en = activity.displayedCities.get(i).cityChar;
                                String char_pre = (i - 1) >= 0 ? activity.displayedCities.get(i - 1).cityChar : " ";
                                if (!char_pre.equals(char_en)) {
                                    activity.letterIndexMap.put(char_en, i);
                                }
                            }
                        }

                        //hot city
                        if (activity.hotCities != null && activity.hotCities.size() > 0) {
                            activity.hotCityAdapter.notifyDataSetChanged();
                            AbsListView.LayoutParams hotCityHeaderLayoutParams = (AbsListView.LayoutParams) activity.hotCityHeader.getLayoutParams();
                            if (activity.locationCityContainer.getVisibility() == View.VISIBLE) {
                                int titleHeight = DeviceInfo.dip2px(activity.getApplicationContext(), 96f);//标题都高度
                                int itemHeight = DeviceInfo.dip2px(activity.getApplicationContext(), 42);//GridView  每一行Item高度
                                // rows is the ceiling of the hot city count over four cities per
                                // grid row: 10 cities give 10 / 4 + 1 = 3 rows, and 8 give 2.
                                int rows = activity.hotCities.size() % 4 > 0 ? activity.hotCities.size() / 4 + 1 : activity.hotCities.size() / 4;

                                // With the location row shown, the header gets one extra 42 dp row
                                // on top of the 96 dp title: 3 rows give 96 + 4 × 42 = 264 dp.
                                hotCityHeaderLayoutParams.height = titleHeight + (rows + 1) * itemHeight;
                            } else {
                                int titleHeight = DeviceInfo.dip2px(activity.getApplicationContext(), 48f);//标题都高度
                                int itemHeight = DeviceInfo.dip2px(activity.getApplicationContext(), 42);//GridView  每一行Item高度
                                int rows = activity.hotCities.size() % 4 > 0 ? activity.hotCities.size() / 4 + 1 : activity.hotCities.size() / 4;

                                // Without the location row, the height is the 48 dp title plus one
                                // 42 dp row per grid row, e.g. 48 + 3 × 42 = 174 dp.
                                hotCityHeaderLayoutParams.height = titleHeight + rows * itemHeight;
                            }
                            // Setting the params back is what applies the changed height.
                            activity.hotCityHeader.setLayoutParams(hotCityHeaderLayoutParams);
                            activity.hotCityHeader.invalidate();
                        }
                    }
                } else {
                    activity.loadingLayout.onResultEmpty(activity.handler);
                }
            } else {
                activity.loadingLayout.onLoadingFailed(activity.handler);
            }
        } catch (Exception e) {
            // A parse or view error shows a toast but leaves the loading layout in its current
            // state.
            e.printStackTrace();
            ToastUtil.show(activity.getApplicationContext(), R.string.pavo_msg_http_error_get_data_failed);
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getAllCityList onHttpFailed>>>>>>" + e.getMessage());
        activity.loadingLayout.onLoadingFailed(activity.handler);
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
