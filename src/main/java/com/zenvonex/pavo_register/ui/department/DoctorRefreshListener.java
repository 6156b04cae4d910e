/*
 * Maps pull gestures on the doctor list to paging state before each request. Pull-down marks a
 * refresh and restarts at page 1; pull-up marks an append and asks for the next page, for example
 * page 2 after page 1.
 */
package com.zenvonex.pavo_register.ui.department;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class DoctorRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {

    final DeptDoctorFragment deptDoctorFragment;

    DoctorRefreshListener(DeptDoctorFragment deptDoctorFragment) {
        this.deptDoctorFragment = deptDoctorFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        deptDoctorFragment.isRefresh = true;
        deptDoctorFragment.pageNo = 1;
        deptDoctorFragment.loadDoctors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        deptDoctorFragment.isRefresh = false;
        deptDoctorFragment.pageNo++;
        deptDoctorFragment.loadDoctors();
    }
}
