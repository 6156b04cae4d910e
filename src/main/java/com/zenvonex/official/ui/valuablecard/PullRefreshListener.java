/*
 * Drives record paging on the activity's pull-to-refresh list by writing its isRecordMode and
 * recordPageNo fields.
 */
package com.zenvonex.official.ui.valuablecard;

import android.widget.ListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {

    final ValuableCardListActivity activity;

    PullRefreshListener(ValuableCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.e("onPullDownToRefresh >>>>>>>>>> ");
        // Pull-down only resets the state to page 1 and sends no request itself.
        activity.isRecordMode = true;
        activity.recordPageNo = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.e("onPullUpToRefresh >>>>>>>>>> ");
        activity.isRecordMode = false;
        // Pull-up moves to the next page, e.g. from 1 to 2, and then requests it at once with
        // isRecordMode false.
        activity.recordPageNo++;
        activity.requestRecordList();
    }
}
