/*
 * Handles the reply to the information-list request for HomeFragmentNew. It parses the JSON text
 * into HomeInfoStation and, for code 1, moves the fragment's shared currentPage counter on by one.
 * It then rebuilds the fragment's infoContainerLl with one HomeInfoItem per record of the first
 * result. The fragment's container and context must exist before the reply arrives, because this
 * callback writes to them directly.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.entity.HomeInfoBean;
import com.zenvonex.official.entity.HomeInfoStation;
import com.zenvonex.official.entity.HomeInfoStationList;
import com.zenvonex.official.view.HomeInfoItem;

import java.util.ArrayList;

class HomeInfoCallback implements ResultCallback {
    final HomeFragmentNew homeFragment;

    HomeInfoCallback(HomeFragmentNew hfn) {
        this.homeFragment = hfn;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getInformationList sucess>>>>>>" + response.text);
        try {
            HomeInfoStation homeInfoStation = JSON.parseObject(response.text, HomeInfoStation.class);
            if (homeInfoStation != null && homeInfoStation.code == 1) {
                HomeInfoStationList stationList = homeInfoStation.results.get(0);
                // advance to the next page, wrapping around after the last one
                this.homeFragment.currentPage++;
                // With totalPage 3, page 3 becomes 4 here and is reset to 1, so the next request
                // starts again from the first page.
                if (this.homeFragment.currentPage > stationList.totalPage) {
                    this.homeFragment.currentPage = 1;
                }

                if (stationList == null || stationList.pageRecord == null || stationList.pageRecord.size() <= 0) {
                    return;
                }

                ArrayList<HomeInfoBean> infoBeans = stationList.pageRecord;
                if (infoBeans != null && infoBeans.size() > 0) {
                    // The old items are cleared first, so each page replaces the previous one
                    // instead of being added below it.
                    this.homeFragment.infoContainerLl.removeAllViews();
                    for (int i = 0, arrayLength = infoBeans.size(); i < arrayLength; i++) {
                        HomeInfoBean infoBean = infoBeans.get(i);
                        HomeInfoItem infoItem = new HomeInfoItem(this.homeFragment.context);
                        infoItem.setData(infoBean);
                        this.homeFragment.infoContainerLl.addView(infoItem);
                    }
                }
            }
        } catch (Exception e) {
            // A parse or data error is only printed, and whatever the container already showed
            // stays on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // A failed request is only logged and currentPage is left unchanged, so the next request
        // asks for the same page again.
        LogUtils.d("getInformationList onHttpFailed>>>>>>" + error.getMessage());
    }
}
