/*
 * Loads a combo's check items into OrderComboDetailActivity from the combo-detail reply. Code 1
 * takes the first result item and adds its four groups to the activity under their localized
 * titles. It then either refreshes the adapter or toasts that nothing was found. Codes 2 and 3
 * refresh the session or go to login, and other codes close the dialog with the server's message.
 * Empty bodies and exceptions end with the generic failure message.
 */
package com.zenvonex.official.ui.order;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderComboDetailItem;
import com.zenvonex.official.entity.OrderComboDetailResult;

class OrderComboDetailCallback implements ResultCallback {
    final OrderComboDetailActivity activity;

    OrderComboDetailCallback(OrderComboDetailActivity orderComboDetailActivitys) {
        this.activity = orderComboDetailActivitys;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getComboDetail onSuccess : " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                OrderComboDetailResult result = JSON
                        .parseObject(response.text, OrderComboDetailResult.class);
                switch (result.code) {
                    case 1:
                        // Only the first element is read. An empty or null results list throws
                        // here, and the catch below turns that into the generic failure message.
                        OrderComboDetailItem item = result.results.get(0);
                        // Sections are added in this order: KS, SYS, YJ, then QT, each paired with
                        // its own title string.
                        activity.addCheckItems(item.KS, activity.getString(R.string.product_tijian_ks_title));
                        activity.addCheckItems(item.SYS, activity.getString(R.string.product_tijian_sys_title));
                        activity.addCheckItems(item.YJ, activity.getString(R.string.product_tijian_yj_title));
                        activity.addCheckItems(item.QT, activity.getString(R.string.product_tijian_qt_title));
                        // Checked once, after all four addCheckItems calls, so it sees what
                        // activity.items holds at the end rather than after each group.
                        if (activity.items.size() == 0) {
                            ToastUtil.show(activity.getApplicationContext(), "未查询到该套餐详情");
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                        // The loading dialog closes on both branches of the emptiness check.
                        activity.dismissDialog();
                        return;
                    case 2:
                        activity.getSessionId();
                        return;
                    case 3:
                        activity.gotoLogin();
                        return;
                    default:
                        activity.dismissDialog(result.message);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getComboDetail onFailed");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
