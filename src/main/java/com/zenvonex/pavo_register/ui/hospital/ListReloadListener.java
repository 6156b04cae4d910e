/*
 * Retry action of the activity's loading layout; it repeats the request named by requestType. A
 * failed area lookup is retried as a lookup, and a failed list or search is retried as the same
 * list or search.
 */
package com.zenvonex.pavo_register.ui.hospital;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/***
 * 页面重新加载事件
 */
class ListReloadListener implements LoadingLayout.LoadingListener {

    final HospitalListActivity listActivity;

    ListReloadListener(HospitalListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onReload() {
        if (listActivity.requestType == HospitalListActivity.RequestType.GET_HOSPITAL_LIST) {
            listActivity.requestHospitalList();
        } else if (listActivity.requestType == HospitalListActivity.RequestType.SEARCH_HOSPITAL) {
            listActivity.searchHospital(listActivity.keyword);
        } else if (listActivity.requestType == HospitalListActivity.RequestType.BAIDU_CITY_CODE) {
            listActivity.requestAreaByCityCode();
        }
    }
}
