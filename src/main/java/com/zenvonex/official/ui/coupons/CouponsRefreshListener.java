/*
 * Drives paging for CouponsListActivity by setting its pageIndex and isRefreshing, and on pull-up
 * sends the next page request.
 */
package com.zenvonex.official.ui.coupons;

import android.widget.ListView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class CouponsRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {

    final CouponsListActivity activity;

    CouponsRefreshListener(CouponsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.e("onPullDownToRefresh >>>>>>>>>> ");
        // Only resets paging state; no request is sent from here.
        activity.isRefreshing = true;
        activity.pageIndex = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.e("onPullUpToRefresh >>>>>>>>>> ");
        activity.isRefreshing = false;
        // Asks for the next page of whichever list was last requested; any other recorded request
        // type sends nothing.
        activity.pageIndex++;
            switch (activity.requestType) {
                case GET_COUPONS_LIST:
                    activity.requestCouponsList();
                    break;

                case GET_PAY_COUPONS_LIST:
                    activity.requestPayCouponsList();
                    break;

                default:
                    break;
            }
    }
}
