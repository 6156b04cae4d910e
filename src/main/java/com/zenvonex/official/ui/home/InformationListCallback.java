/*
 * Feeds pages of information records into InformationListActivity for a paged list with pull-down
 * refresh and pull-up load-more. On a successful reply, the records come from pageRecord in the
 * first result. On REFRESH the old items are cleared first; then the records are appended, page
 * advances by one and the adapter is told to redraw. loadEnabled then records whether this reply
 * brought any records. The pull gesture that started the request, or the dialog for other load
 * types, is closed on both success and failure.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeInfoBean;
import com.zenvonex.official.entity.HomeInfoStation;

import java.util.ArrayList;

class InformationListCallback implements ResultCallback {
    final InformationListActivity listActivity;

    InformationListCallback(InformationListActivity informationListActivity) {
        listActivity = informationListActivity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getInformationList sucess>>>>>>" + response.text);
        try {
            HomeInfoStation result;
            result = JSON.parseObject(response.text, HomeInfoStation.class);
            if (result != null && result.code == 1  &&
                    result.results != null && result.results.size() > 0) {

                    ArrayList<HomeInfoBean> records =  result.results.get(0).pageRecord;

                    if (records != null && records.size() > 0) {
                        // Clearing only on REFRESH means a load-more reply adds to what is shown,
                        // while a refresh replaces it.
                        if (listActivity.loadType == InformationListActivity.LoadType.REFRESH) {
                            listActivity.items.clear();
                        }
                        // page moves forward only when records arrived, so an empty reply leaves
                        // the next request on the same page. Example: page 2 with 10 records
                        // becomes 3, and with 0 records it stays 2.
                        ++listActivity.page;
                        listActivity.items.addAll(records);

                        // The adapter is notified only while listView is set, but items is updated
                        // either way.
                        if (listActivity.listView != null) {
                            listActivity.adapter.notifyDataSetChanged();
                        }
                    }
            }

            // Repeats the checks above, so loadEnabled is true exactly when this reply carried at
            // least one record. A parse exception thrown earlier skips this and leaves loadEnabled
            // as it was.
            if (result != null && result.code == 1  &&
                    result.results != null && result.results.size() > 0  &&
                    result.results.get(0).pageRecord != null && result.results.get(0).pageRecord.size() > 0) {
                listActivity.loadEnabled = true;
            } else {
                listActivity.loadEnabled = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(listActivity.getApplicationContext(), R.string.pavo_msg_http_error_get_data_failed);
        }
        // Completes the gesture that matches loadType, and any other load type dismisses the
        // dialog instead.
        if (listActivity.loadType == InformationListActivity.LoadType.LOADMORE) {
            if (listActivity.listView != null) {
                listActivity.listView.onPullUpRefreshComplete();
            }
        } else if (listActivity.loadType == InformationListActivity.LoadType.REFRESH) {
            if (listActivity.listView != null) {
                listActivity.listView.onPullDownRefreshComplete();
            }
        } else {
            listActivity.dismissDialog();
        }

        // Shows the end-of-list message whenever no further records can be loaded, including after
        // a refresh that returned nothing.
        if (!listActivity.loadEnabled) {
            ToastUtil.show(listActivity, R.string.pavo_msg_list_show_end);
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getInformationList onHttpFailed>>>>>>" + error.getMessage());
        // Unlike the success path, a failure dismisses the dialog for every load type and also
        // completes any pull gesture.
        listActivity.dismissDialog();
        ToastUtil.showNetError(listActivity.getApplicationContext(), error);
        if (listActivity.loadType == InformationListActivity.LoadType.LOADMORE) {
            if (listActivity.listView != null) {
                listActivity.listView.onPullUpRefreshComplete();
            }
        } else if (listActivity.loadType == InformationListActivity.LoadType.REFRESH) {
            if (listActivity.listView != null) {
                listActivity.listView.onPullDownRefreshComplete();
            }
        }
    }
}
