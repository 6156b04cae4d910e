/*
 * Responds to pull gestures on the card list by changing the activity's shared paging fields.
 * Pull-down marks a refresh and resets to page one. Pull-up clears the refresh flag, advances the
 * page and starts a fetch matching the activity's current request type.
 */
package com.zenvonex.official.ui.valuablecard;

import android.widget.ListView;

import com.zenvonex.official.util.LogUtil;
import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class CardListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ValuableCardListActivity activity;

    CardListRefreshListener(ValuableCardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.error("onPullDownToRefresh >>>>>>>>>> ");
        // Pull-down only resets isRefresh and pageNo here; no request is started in this method.
        activity.isRefresh = true;
        activity.pageNo = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.error("onPullUpToRefresh >>>>>>>>>> ");
        activity.isRefresh = false;
        // The page number is advanced before the request method runs, so that method sees the next
        // page, for example 1 becoming 2.
        activity.pageNo++;
        // Any request type other than these two leaves pageNo advanced without fetching anything.
        switch (activity.requestType) {
            case GET_CARD_LIST:
                activity.getCardList();
                break;
            case GET_PAY_CARD_LIST:
                activity.requestPayCardList();
                break;
            default:
                break;
        }
    }
}
