/*
 * Sets the recommended list's paging state before each pull request.
 */
package com.zenvonex.pavo_register.ui.department;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {

    final DeptRecommendDoctorFragemnt deptRecommendDoctorFragemnt;

    RecommendRefreshListener(DeptRecommendDoctorFragemnt deptRecommendDoctorFragemnt) {
        this.deptRecommendDoctorFragemnt = deptRecommendDoctorFragemnt;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 and replaces the rows.
        deptRecommendDoctorFragemnt.isRefresh = true;
        deptRecommendDoctorFragemnt.pageNo = 1;
        deptRecommendDoctorFragemnt.loadDoctors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up appends the next page; if that page fails or is empty the fragment steps pageNo
        // back, so 3 becomes 2 again.
        deptRecommendDoctorFragemnt.isRefresh = false;
        deptRecommendDoctorFragemnt.pageNo++;
        deptRecommendDoctorFragemnt.loadDoctors();
    }
}
