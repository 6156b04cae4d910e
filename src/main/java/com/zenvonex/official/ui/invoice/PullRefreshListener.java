/*
 * Forwards pull-to-refresh gestures on the invoice ListView to the activity that owns the list. A
 * pull-down calls loadInvoices(true) and a pull-up calls loadInvoices(false).
 */
package com.zenvonex.official.ui.invoice;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

/**
 * 刷新页面数据
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final InvoiceListActivity activity;

    PullRefreshListener(InvoiceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadInvoices(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up passes the same false flag as the reload listener, so both paths enter
        // loadInvoices the same way.
        activity.loadInvoices(false);
    }

}
