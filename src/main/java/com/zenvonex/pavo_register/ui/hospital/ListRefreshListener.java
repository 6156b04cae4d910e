/*
 * Repeats the activity's last list request from the pull gestures. It sets refreshing and pageNo
 * first, so the result handlers know whether to replace or append.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/***
 * 下拉刷新, 上拉加载更多事件实现
 */
class ListRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final HospitalListActivity listActivity;

    ListRefreshListener(HospitalListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        listActivity.refreshing = true;
        // Pull-down resets to page 1. The request type chooses between the hospital list and a new
        // search with the stored keyword.
        listActivity.pageNo = 1;
        if (listActivity.requestType == HospitalListActivity.RequestType.GET_HOSPITAL_LIST) {
            listActivity.requestHospitalList();
        } else if (listActivity.requestType == HospitalListActivity.RequestType.SEARCH_HOSPITAL) {
            listActivity.searchHospital(listActivity.keyword);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        listActivity.refreshing = false;
        // Pull-up advances the page, for example from 1 to 2. If that request fails or comes back
        // empty, the activity takes the page back to 1.
        listActivity.pageNo++;
        if (listActivity.requestType == HospitalListActivity.RequestType.GET_HOSPITAL_LIST) {
            listActivity.requestHospitalList();
        } else if (listActivity.requestType == HospitalListActivity.RequestType.SEARCH_HOSPITAL) {
            listActivity.searchHospital(listActivity.keyword);
        }
    }
}
