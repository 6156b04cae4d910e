/*
 * Connects the coupon list's pull-to-refresh gestures to CouponsListActivity's paging state.
 * Pulling down marks a refresh and resets pageIndex to 1. Pulling up marks an append, advances the
 * page and requests the list type chosen by requestType.
 */
package com.zenvonex.official.ui.coupons;

import android.widget.ListView;

import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final CouponsListActivity activity;
  RefreshListener(CouponsListActivity activity){
    this.activity = activity;
  }
  @Override
  public void onPullDownToRefresh(
    PullToRefreshBase<ListView> refreshView) {
    LeafLogger.e("onPullDownToRefresh >>>>>>>>>> ");
    activity.isRefreshing = true;
    activity.pageIndex = 1;
  }

  @Override
  public void onPullUpToRefresh(
    PullToRefreshBase<ListView> refreshView) {
    LeafLogger.e("onPullUpToRefresh >>>>>>>>>> ");
    activity.isRefreshing = false;
    // With pageIndex at 2, a pull-up asks for page 3; request types other than the two listed load
    // nothing.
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
