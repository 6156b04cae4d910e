/*
 * Handles the card physical combo detail response. It stores the first result in
 * activity.comboDetailInfo, then sets the sale price, renders the detail and starts the branch
 * list load, in that order. A non-1 code closes the dialog with the server's message. Empty text,
 * or any exception while parsing or updating the screen, closes it with the generic failure text.
 * A network error closes the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedComboDetailResult;

/**
 * 获取卡式体检套餐详情
 */
class CardPhysicalComboCallback implements ResultCallback {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalComboCallback(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getComboDetail onSuccess >>> " + response.text);
        if (StringUtils.isEmpty(response.text) == false) {
            try {
                PmedComboDetailResult result = JSON.parseObject(response.text, PmedComboDetailResult.class);
                // On code 1 the dialog is not closed here; loading continues with
                // loadBranchList(false).
                if (result != null && result.code == 1) {
                    // Only the first element of results is used. An empty list throws here and
                    // ends in the generic failure message below.
                    activity.comboDetailInfo = result.results.get(0);
                    activity.setSalePrice(activity.comboDetailInfo);
                    activity.showComboDetail();
                    activity.loadBranchList(false);
                } else {
                    activity.dismissDialog(result.message);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.e("getComboDetail onFailed >>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
    }
}
