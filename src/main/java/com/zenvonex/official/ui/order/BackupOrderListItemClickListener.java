/*
 * Opens the detail screen for a tapped order and passes that orderList entry as the serializable
 * "order_info" extra.
 */
package com.zenvonex.official.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 类描述：跳转到详情页的listener
 */
class BackupOrderListItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListActivityBackupV3_0_0 listActivity;

    BackupOrderListItemClickListener(OrderListActivityBackupV3_0_0 listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes orderList directly, so the list must hold rows in the order the adapter
        // shows them.
        bundle.putSerializable("order_info", listActivity.orderList.get(position));
        Intent i = new Intent();
        // orderType 4 opens OrderPmedDetailActivity, and every other type opens
        // OrderDetailActivity.
        if (listActivity.orderList.get(position).orderType == 4) {
            i.setClass(listActivity.context, OrderPmedDetailActivity.class);
        } else {
            i.setClass(listActivity.context, OrderDetailActivity.class);
        }
        i.putExtras(bundle);
        listActivity.startActivityForResult(i, 2001);
    }
}
