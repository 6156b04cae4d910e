/*
 * Handles pull gestures on the hospital list. Pulling down reloads everything through
 * loadHospitals only when tag groups and banners are both non-null and empty. Otherwise it
 * requests the hospital list again. Pulling up does nothing.
 */
package com.zenvonex.official.ui.hospital;

import android.widget.ListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/**
 * 下拉刷新上拉加载监听
 */

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HospitalListFragment fragment;

    PullRefreshListener(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        LogUtils.e("onPullDownToRefresh >>>>> ");
        // If either list is null or has items, the pull takes the requestHospitalList path.
        if (fragment.tagGroups != null && fragment.tagGroups.isEmpty() && fragment.banners != null
                && fragment.banners.isEmpty()) {
            fragment.loadHospitals();
        } else {
            fragment.requestHospitalList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        LogUtils.e("onPullUpToRefresh >>>>> ");

    }
}
