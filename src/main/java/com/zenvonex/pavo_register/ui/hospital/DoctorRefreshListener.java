/*
 * Drives doctor paging from the pull gestures by setting the fragment's isRefreshing flag and page
 * before calling loadDoctors.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/***
 * 下拉刷新, 上拉加载更多事件实现
 */
class DoctorRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final HospitalDoctorFragment doctorFragment;

    DoctorRefreshListener(HospitalDoctorFragment doctorFragment) {
        this.doctorFragment = doctorFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        doctorFragment.isRefreshing = true;
        // Pull-down starts again from page 1, with isRefreshing set.
        doctorFragment.page = 1;
        doctorFragment.loadDoctors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        doctorFragment.isRefreshing = false;
        // Pull-up clears isRefreshing and asks for the next page; for example, page 2 becomes 3
        // before loadDoctors runs.
        doctorFragment.page++;
        doctorFragment.loadDoctors();
    }
}
