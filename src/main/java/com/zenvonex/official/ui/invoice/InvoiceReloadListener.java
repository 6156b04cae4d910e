/*
 * Reloads the invoice list when the loading layout asks for a reload, by calling the activity's
 * loadInvoices with false.
 */
package com.zenvonex.official.ui.invoice;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

/**
 * 重新加载页面重新初始化页面数据
 */
class InvoiceReloadListener implements  LoadingLayout.ReloadListener{

    final InvoiceListActivity activity;

    InvoiceReloadListener(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadInvoices(false);
    }

}
